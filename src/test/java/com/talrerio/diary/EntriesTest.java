/*
 * setUp clears static state, makes AsyncTasks run inline on the calling thread, and opens a fresh
 * writable database, which tearDown closes. The tests drive real screens through Robolectric and
 * then check the result in table_diary, read back by rows() as "save|text|images" strings in
 * insertion order. Picked images are expected as copies under imagesDir(). dialog confirmation and
 * PhotoView rotation have their own small helpers.
 */
package com.talrerio.diary;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Matrix;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.talrerio.diary.db.DatabaseEntry;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import data.EntryRepository;
import uk.co.senab.photoview.PhotoView;
import utils.DateFormatter;

// Writing, editing, reading diary entries, their images and the gallery.
@RunWith(RobolectricTestRunner.class)
public class EntriesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private SQLiteDatabase db;

    @Before
    public void setUp() {
        TestSupport.resetStatics();
        // Running tasks inline makes their effects visible as soon as the triggering call returns.
        // One test below swaps in a queue instead.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        db = new DatabaseEntry(app).getWritableDatabase();
    }

    @After
    public void tearDown() {
        db.close();
    }

    @Test
    public void newEntryIsSavedWithTextAndPickedImage() throws Exception {
        HommActivity home = Robolectric.buildActivity(HommActivity.class).setup().get();
        TestSupport.tap(home.findViewById(R.id.btn_new_entry));
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(WriteEntriesActivity.class.getName(), open.getComponent().getClassName());
        WriteEntriesActivity write = Robolectric.buildActivity(WriteEntriesActivity.class, open).setup().get();
        ((EditText) write.findViewById(R.id.edit_text_body)).setText("A day");
        // With the permission already granted, the add-photo tap goes straight to the ACTION_PICK
        // picker under request code 202, with no permission prompt first.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        write.findViewById(R.id.img_add_photo).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(write).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(202, pick.requestCode);
        File photo = new File(app.getCacheDir(), "photo.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // Only a file Uri comes back. The editor has to copy the bytes into imagesDir, which is
        // checked by the content {1, 2, 3}.
        shadowOf(write).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        File[] copies = imagesDir().listFiles();
        assertEquals(1, copies.length);
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(copies[0].toPath()));
        write.findViewById(R.id.img_save_note).performClick();
        assertTrue(write.isFinishing());
        String key = DateFormatter.formatDateKey(app, home.selectedDate);
        // The row's date key comes from the home screen's selectedDate, and its image column is
        // the copy's path followed by a comma, the form that parseImagePaths reads.
        assertEquals(Arrays.asList(key + "|A day|" + copies[0].getPath() + ","), rows());
    }

    @Test
    public void pickedImageWithoutExtensionIsCopiedToo() throws Exception {
        Intent intent = new Intent(app, WriteEntriesActivity.class).putExtra("bundle_key_new_date_string", "2024-03-05");
        WriteEntriesActivity write = Robolectric.buildActivity(WriteEntriesActivity.class, intent).setup().get();
        File scan = new File(app.getCacheDir(), "scan");
        Files.write(scan.toPath(), new byte[]{4});
        // The file has no extension and onActivityResult is called directly with 202. The copy
        // must be made even without a .jpg or .png name.
        write.onActivityResult(202, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(scan)));
        assertEquals(1, imagesDir().listFiles().length);
    }

    @Test
    public void editedEntryIsSavedWithoutTheDeletedImage() {
        EntryRepository.insertEntry(db, "2024-03-05", "Old", "/x/a.jpg,/x/b.jpg,");
        // Passing an existing id opens the editor on that entry, with its body already filled in.
        Intent intent = new Intent(app, WriteEntriesActivity.class).putExtra("bundle_key_diary_id", EntryRepository.getEntryIds(db).get(0));
        WriteEntriesActivity write = Robolectric.buildActivity(WriteEntriesActivity.class, intent).setup().get();
        EditText body = write.findViewById(R.id.edit_text_body);
        assertEquals("Old", body.getText().toString());
        body.setText("New");
        RecyclerView images = write.findViewById(R.id.rv_diary_slider);
        // Running pending layout first makes sure the view holder at position 0 exists.
        TestSupport.idle(0);
        // A long press on the first image asks for confirmation. Once accepted, one image is left,
        // and the saved row keeps its date and holds only "/x/b.jpg,".
        images.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        confirm();
        assertEquals(1, images.getAdapter().getItemCount());
        write.findViewById(R.id.img_save_note).performClick();
        assertEquals(Arrays.asList("2024-03-05|New|/x/b.jpg,"), rows());
    }

    @Test
    public void leavingWithoutSavingAsksFirstAndSavesNothing() {
        Intent intent = new Intent(app, WriteEntriesActivity.class).putExtra("bundle_key_new_date_string", "2024-03-05");
        WriteEntriesActivity write = Robolectric.buildActivity(WriteEntriesActivity.class, intent).setup().get();
        ((EditText) write.findViewById(R.id.edit_text_body)).setText("Draft");
        // Back with unsaved text shows a dialog instead of finishing. Only the confirm finishes
        // the screen, and no row is written.
        write.onBackPressed();
        assertFalse(write.isFinishing());
        confirm();
        assertTrue(write.isFinishing());
        assertTrue(rows().isEmpty());
    }

    @Test
    public void readerOpensOnChosenEntryPagesAndEditsThePageShown() {
        EntryRepository.insertEntry(db, "2024-03-01", "First", "");
        EntryRepository.insertEntry(db, "2024-03-09", "Second", "/x/a.jpg,/x/b.jpg,");
        // getEntryIds lists the newest day first, so ids.get(0) is "Second" on 03-09 and
        // ids.get(1) is "First" on 03-01.
        List<Integer> ids = EntryRepository.getEntryIds(db);
        Intent intent = new Intent(app, DiarySliderActivity.class).putExtra("bundle_key_diary_id", ids.get(1));
        DiarySliderActivity reader = Robolectric.buildActivity(DiarySliderActivity.class, intent).setup().get();
        ViewPager pager = reader.findViewById(R.id.pager);
        // The reader opens on the chosen entry at pager position 1, so its pages follow the same
        // newest-first order. Page 0 holds "Second" with two images.
        assertEquals(1, pager.getCurrentItem());
        assertPage(reader, pager, "2024-03-01", "First", 0);
        pager.setCurrentItem(0, false);
        TestSupport.idle(0);
        assertPage(reader, pager, "2024-03-09", "Second", 2);
        TestSupport.tap(reader.findViewById(R.id.img_edit_note));
        Intent edit = shadowOf(reader).getNextStartedActivity();
        assertEquals(WriteEntriesActivity.class.getName(), edit.getComponent().getClassName());
        // The edit button passes the id of the page that is showing, not the id the reader was
        // opened with.
        assertEquals(ids.get(0).intValue(), edit.getIntExtra("bundle_key_diary_id", -1));
    }

    @Test
    public void readerPageKeepsItsImagesWhenItsViewIsRebuiltAndOutlivesItsActivity() {
        EntryRepository.insertEntry(db, "2024-03-09", "Second", "/x/a.jpg,/x/b.jpg,");
        Intent intent = new Intent(app, DiarySliderActivity.class).putExtra("bundle_key_diary_id", EntryRepository.getEntryIds(db).get(0));
        ActivityController<DiarySliderActivity> controller = Robolectric.buildActivity(DiarySliderActivity.class, intent).setup();
        ViewPager pager = controller.get().findViewById(R.id.pager);
        // instantiateItem returns the fragment that already sits at position 0. Detaching and
        // attaching it rebuilds its view, and the image list must still hold two items afterwards.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, 0);
        FragmentManager fragments = controller.get().getSupportFragmentManager();
        fragments.beginTransaction().detach(page).commitNow();
        fragments.beginTransaction().attach(page).commitNow();
        assertEquals(2, ((RecyclerView) page.getView().findViewById(R.id.rv_diary_slider)).getAdapter().getItemCount());

        List<Runnable> pending = new ArrayList<>();
        // From here on, AsyncTasks are queued instead of run. The lifecycle must start at least
        // one task, and running the queued tasks after destroy must not throw.
        ShadowPausedAsyncTask.overrideExecutor(pending::add);
        controller.pause().resume().pause().stop().destroy();
        assertFalse(pending.isEmpty());
        for (Runnable task : pending) task.run();
    }

    @Test
    public void imageSliderStartsAtChosenImageRotatesCurrentAndCloses() {
        Intent intent = new Intent(app, ImageSliderActivity.class)
                .putStringArrayListExtra("bundle_key_image_path_list", new ArrayList<>(Arrays.asList("/x/a.jpg", "/x/b.jpg", "/x/c.jpg")))
                .putExtra("bundle_key_image_init_index", 1);
        ImageSliderActivity slider = Robolectric.buildActivity(ImageSliderActivity.class, intent).setup().get();
        ViewPager pager = slider.findViewById(R.id.attach_image_pager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2, false);
        TestSupport.idle(0);
        slider.findViewById(R.id.button_turn_right).performClick();
        assertEquals(90, rotation(pager, 2), 0.01);
        assertEquals(0, rotation(pager, 1), 0.01);
        slider.findViewById(R.id.button_back).performClick();
        TestSupport.idle(0);
        assertTrue(slider.isFinishing());
    }

    @Test
    public void galleryShowsDiaryImagesAndOpensTheTappedOne() throws Exception {
        // With no images directory yet, the empty view shows.
        NoteImagesActivity empty = Robolectric.buildActivity(NoteImagesActivity.class).setup().get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.txtEmptyView).getVisibility());
        imagesDir().mkdirs();
        File a = new File(imagesDir(), "a.jpg"), b = new File(imagesDir(), "b.png");
        for (File f : new File[]{a, b, new File(imagesDir(), "notes.txt")}) assertTrue(f.createNewFile());

        NoteImagesActivity gallery = Robolectric.buildActivity(NoteImagesActivity.class).setup().get();
        assertEquals(View.GONE, gallery.findViewById(R.id.txtEmptyView).getVisibility());
        RecyclerView grid = gallery.findViewById(R.id.recyclerGallery);
        // Of the three files, only a.jpg and b.png are listed, so notes.txt is left out as a
        // non-image.
        assertEquals(2, grid.getAdapter().getItemCount());
        TestSupport.idle(0);
        TestSupport.tap(grid.findViewHolderForAdapterPosition(1).itemView);
        Intent open = shadowOf(gallery).getNextStartedActivity();
        assertEquals(ImageSliderActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1, open.getIntExtra("bundle_key_image_init_index", -1));
        // The paths are compared as sets because the order of a directory listing is not fixed.
        // The tapped position becomes the start index.
        assertEquals(new HashSet<>(Arrays.asList(a.getPath(), b.getPath())),
                new HashSet<>(open.getStringArrayListExtra("bundle_key_image_path_list")));
    }

    @Test
    public void repositoryRules() {
        assertEquals(Arrays.asList("a", "b"), EntryRepository.parseImagePaths("a,b,"));
        assertTrue(EntryRepository.parseImagePaths(null).isEmpty());
        assertTrue(EntryRepository.parseImagePaths("").isEmpty());
        EntryRepository.insertEntry(db, "2024-03-01", "old", "");
        EntryRepository.insertEntry(db, "2024-03-09", "newest day", "");
        // This is a second entry on 03-01, inserted later and with null images. It must sort above
        // the first 03-01 entry because of its higher _id, and below 03-09.
        EntryRepository.insertEntry(db, "2024-03-01", "old, written later", null);
        List<String> titles = new ArrayList<>();
        for (com.talrerio.diary.Adapters.DataMod.EntriesList e : EntryRepository.getEntries(db)) titles.add(e.getTitle());
        assertEquals(Arrays.asList("newest day", "old, written later", "old"), titles);
        assertNull(EntryRepository.getEntry(db, 999));
    }

    private File imagesDir() {
        // Images are kept under "SecretDiaryData/.images" in the app's external files directory.
        return new File(app.getExternalFilesDir(""), "SecretDiaryData/.images");
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling afterwards runs the work the button posted, so its effect is visible.
        TestSupport.idle(0);
    }

    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        try (Cursor c = db.rawQuery("select save_time_text, text_body, image_path_list from table_diary order by _id", null)) {
            while (c.moveToNext()) rows.add(c.getString(0) + "|" + c.getString(1) + "|" + c.getString(2));
        }
        return rows;
    }

    private void assertPage(DiarySliderActivity reader, ViewPager pager, String date, String text, int images) {
        // The title is expected to be DateFormatter.formatDate of the entry's key. The page itself
        // must show the body and the given number of images.
        assertEquals(DateFormatter.formatDate(app, date), ((TextView) reader.findViewById(R.id.txTitle)).getText().toString());
        View page = ((Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).getView();
        assertEquals(text, ((TextView) page.findViewById(R.id.text_text_body)).getText().toString());
        assertEquals(images, ((RecyclerView) page.findViewById(R.id.rv_diary_slider)).getAdapter().getItemCount());
    }

    private static double rotation(ViewPager pager, int page) {
        PhotoView view = ((Fragment) pager.getAdapter().instantiateItem(pager, page)).getView().findViewById(R.id.attach_image);
        float[] m = new float[9];
        view.getDisplayMatrix().getValues(m);
        // For a rotation by θ at scale s, MSCALE_X is s·cosθ and MSKEW_Y is s·sinθ, so 90 degrees
        // gives atan2(s, 0) = 90 whatever the zoom.
        return Math.toDegrees(Math.atan2(m[Matrix.MSKEW_Y], m[Matrix.MSCALE_X]));
    }
}

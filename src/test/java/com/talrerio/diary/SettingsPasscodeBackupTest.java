/*
 * Drives the settings, passcode and backup screens by clicks under Robolectric, starting each test
 * from reset statics. Results are read back from views, toasts, Robolectric shadows and
 * EntryRepository. Font choices made in settings are checked on freshly built writing and reading
 * screens, and passcode and backup behaviour is checked through the stored passcode and the diary
 * database.
 */
package com.talrerio.diary;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrerio.diary.db.DatabaseEntry;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import data.EntryRepository;

@RunWith(RobolectricTestRunner.class)
public class SettingsPasscodeBackupTest {
    /**
     * The same application context is given to DatabaseEntry and EntryRepository, so the screens
     * and the assertions share one database and one set of stored settings.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestSupport.resetStatics();
    }

    /**
     * Works on the most recent dialog, which is the one the preceding click opened, and clicks the
     * row at the given adapter position. The dialog must have closed after the pick.
     */
    private static void pickRow(int row) {
        Dialog d = ShadowDialog.getLatestDialog();
        TestSupport.idle(0);
        ((RecyclerView) d.findViewById(R.id.fontRecycler)).findViewHolderForAdapterPosition(row).itemView.performClick();
        assertFalse(d.isShowing());
    }

    private static Intent next(Activity a) {
        // Each call takes one started intent off the shadow's queue and returns null when none is
        // left.
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void settingsSaveFontsAndPasscodeAndOpenScreens() {
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView font = s.findViewById(R.id.txtSelecedFont);
        TextView size = s.findViewById(R.id.txtSizeFont);
        // These are the values shown before any choice is made.
        assertEquals("Lota Font", font.getText().toString());
        assertEquals("Middle", size.getText().toString());
        s.findViewById(R.id.lin_fontChange).performClick();
        // Row 2 of the font list is "Times Font"; row 0 of the size list is "Very Large".
        pickRow(2);
        assertEquals("Times Font", font.getText().toString());
        s.findViewById(R.id.layFontSize).performClick();
        pickRow(0);
        assertEquals("Very Large", size.getText().toString());

        // A new writing screen picks up the saved choices: size row 0 gives a text size of 22, and
        // "Times Font" gives Typeface.SERIF.
        TextView body = Robolectric.buildActivity(WriteEntriesActivity.class).setup().get().findViewById(R.id.edit_text_body);
        assertEquals(22f, body.getTextSize(), 0.01f);
        assertSame(Typeface.SERIF, body.getTypeface());
        SQLiteDatabase db = new DatabaseEntry(app).getWritableDatabase();
        // One entry is inserted so the slider has a page to show. The database is closed before
        // the reader opens its own.
        EntryRepository.insertEntry(db, "2024-05-06", "read me", "");
        db.close();
        Activity reader = Robolectric.buildActivity(DiarySliderActivity.class).setup().get();
        // The reader's page views are looked up only after this idle.
        TestSupport.idle(0);
        TextView text = reader.findViewById(R.id.text_text_body);
        assertEquals(22f, text.getTextSize(), 0.01f);
        assertSame(Typeface.SERIF, text.getTypeface());

        // Each click toggles the setting: the first turns the passcode on, the second turns it off
        // again.
        s.findViewById(R.id.linPasscodeEnable).performClick();
        assertTrue(EntryRepository.isPasscodeEnabled(app));
        s.findViewById(R.id.linPasscodeEnable).performClick();
        assertFalse(EntryRepository.isPasscodeEnabled(app));

        TestSupport.tap(s.findViewById(R.id.layLanguage));
        Intent i = next(s);
        assertEquals(LanguagePreferenceActivity.class.getName(), i.getComponent().getClassName());
        // comingUpInside marks a screen opened from settings. The language tests show that a
        // language screen opened this way starts nothing after it finishes.
        assertTrue(i.getBooleanExtra("comingUpInside", false));
        TestSupport.tap(s.findViewById(R.id.layHowtouse));
        i = next(s);
        assertEquals(UseOfHowActivity.class.getName(), i.getComponent().getClassName());
        assertTrue(i.getBooleanExtra("comingUpInside", false));
        TestSupport.tap(s.findViewById(R.id.layChangePasscode));
        i = next(s);
        assertEquals(PasscodeActivity.class.getName(), i.getComponent().getClassName());
        assertTrue(i.getBooleanExtra("bundle_key_change_password", false));
    }

    /**
     * Clicks each key in order, then returns what the passcode field shows, so the field can be
     * checked after each batch of keys.
     */
    private static String press(Activity p, int... keys) {
        for (int key : keys) p.findViewById(key).performClick();
        return ((TextView) p.findViewById(R.id.text_input_password)).getText().toString();
    }

    @Test
    public void passcodeLocksHomeUntilTheRightCode() {
        EntryRepository.setPasscodeEnabled(app, true);
        HommActivity home = Robolectric.buildActivity(HommActivity.class).setup().get();
        ShadowActivity.IntentForResult lock = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(PasscodeActivity.class.getName(), lock.intent.getComponent().getClassName());
        // With the passcode on, home starts the lock screen for a result under request code 101.
        assertEquals(101, lock.requestCode);
        PasscodeActivity p = Robolectric.buildActivity(PasscodeActivity.class, lock.intent).setup().get();
        // Digit keys append, backspace removes the last digit and close clears the field.
        assertEquals("123", press(p, R.id.button_1, R.id.button_2, R.id.button_3));
        assertEquals("12", press(p, R.id.button_back_space));
        assertEquals("", press(p, R.id.button_close));
        // A fourth digit submits the code. A wrong code clears the field and shows a toast, and
        // the screen stays open.
        assertEquals("", press(p, R.id.button_1, R.id.button_2, R.id.button_3, R.id.button_5));
        assertEquals("Wrong passcode", ShadowToast.getTextOfLatestToast());
        assertFalse(p.isFinishing());
        // 1234 is the passcode in force after the reset, as the stored value checked in the change
        // test also shows.
        press(p, R.id.button_1, R.id.button_2, R.id.button_3, R.id.button_4);
        assertTrue(p.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(p).getResultCode());
        // Home keeps running on RESULT_OK and finishes on RESULT_CANCELED.
        shadowOf(home).receiveResult(lock.intent, Activity.RESULT_OK, null);
        assertFalse(home.isFinishing());
        shadowOf(home).receiveResult(lock.intent, Activity.RESULT_CANCELED, null);
        assertTrue(home.isFinishing());
    }

    @Test
    public void changePasscodeNeedsOldCodeAndMatchingNewOnes() {
        PasscodeActivity p = Robolectric.buildActivity(PasscodeActivity.class,
                new Intent().putExtra("bundle_key_change_password", true)).setup().get();
        TextView prompt = p.findViewById(R.id.text_plz_input_password);
        // The old code comes first. 5678 is wrong here, so the prompt still asks for the current
        // passcode.
        press(p, R.id.button_5, R.id.button_6, R.id.button_7, R.id.button_8);
        assertEquals("Please enter your current passcode", prompt.getText().toString());
        press(p, R.id.button_1, R.id.button_2, R.id.button_3, R.id.button_4);
        // After 1234 is accepted, 5678 is taken as the new code and the prompt asks for it again.
        press(p, R.id.button_5, R.id.button_6, R.id.button_7, R.id.button_8);
        assertEquals("Please enter the new passcode again", prompt.getText().toString());
        // A repeat that does not match leaves the stored code at 1234. The screen still waits for
        // the repeat, so entering 5678 next saves it and closes the screen.
        press(p, R.id.button_5, R.id.button_6, R.id.button_7, R.id.button_9);
        assertEquals("Wrong passcode", ShadowToast.getTextOfLatestToast());
        assertEquals("1234", EntryRepository.loadPasscode(app));
        press(p, R.id.button_5, R.id.button_6, R.id.button_7, R.id.button_8);
        assertEquals("5678", EntryRepository.loadPasscode(app));
        assertTrue(p.isFinishing());
    }

    @Test
    public void backupExportsAndRestoresTheDiary() {
        // The media permission is granted up front, so the write goes ahead without a request. The
        // last test covers the case without it.
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_IMAGES");
        SQLiteDatabase db = new DatabaseEntry(app).getWritableDatabase();
        EntryRepository.insertEntry(db, "2024-05-06", "kept", "");
        db.close();
        BackupActivity b = Robolectric.buildActivity(BackupActivity.class).setup().get();
        b.findViewById(R.id.button_write).performClick();
        assertEquals("Completed.", ShadowToast.getTextOfLatestToast());
        File[] backups = new File(Environment.getExternalStorageDirectory(),
                "Android/media/" + app.getPackageName() + "/MyDiaryBackups").listFiles();
        assertEquals(1, backups.length);
        assertTrue(backups[0].getName().matches("MyDiary_\\d{8}_\\d{6}\\.db"));

        db = new DatabaseEntry(app).getWritableDatabase();
        // Every diary row is deleted, so the entry can only come back through the restore.
        db.delete(DatabaseEntry.TABLE_DIARY, null, null);
        db.close();
        b.findViewById(R.id.button_read).performClick();
        // The picker's list is the first child of the AppCompat custom container inside the dialog
        // held in the activity's dialog field.
        ListView list = (ListView) ((ViewGroup) b.dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        assertEquals(backups[0].getName(), list.getItemAtPosition(0));
        // Picking the file restores it and sets the dialog field to null.
        list.performItemClick(null, 0, 0);
        assertNull(b.dialog);
        db = new DatabaseEntry(app).getReadableDatabase();
        assertEquals("kept", EntryRepository.getEntries(db).get(0).getTitle());
        db.close();

        // A backup that opens but cannot be read (reading address 0 of /proc/self/mem fails) leaves the diary whole.
        b.restoreBackup("/proc/self/mem");
        // The failed restore must keep the restored "kept" entry and show "Failed.".
        db = new DatabaseEntry(app).getReadableDatabase();
        assertEquals("kept", EntryRepository.getEntries(db).get(0).getTitle());
        db.close();
        assertEquals("Failed.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backupAsksForStorageAndPointsToSettingsAfterRefusal() {
        BackupActivity b = Robolectric.buildActivity(BackupActivity.class).setup().get();
        // Without the permission, the write click requests READ_MEDIA_IMAGES under code 101
        // instead of writing.
        b.findViewById(R.id.button_write).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(b).getLastRequestedPermission();
        assertEquals(101, asked.requestCode);
        assertEquals("android.permission.READ_MEDIA_IMAGES", asked.requestedPermissions[0]);
        // This flag is stored before the refusal is delivered. With it stored, the refusal opens a
        // dialog.
        app.getSharedPreferences("prefpermission", 0).edit().putBoolean("permstoragekey", true).apply();
        // -1 is PackageManager.PERMISSION_DENIED.
        b.onRequestPermissionsResult(101, asked.requestedPermissions, new int[]{-1});
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // The dialog's button opens this app's details page in system settings.
        d.findViewById(R.id.textWbButton).performClick();
        Intent settings = next(b);
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
    }
}

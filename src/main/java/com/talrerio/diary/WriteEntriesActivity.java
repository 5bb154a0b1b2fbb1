/*
 * Edits one diary entry: the body text plus a horizontal strip of image file paths. onCreate reads
 * an entry id and a date string from the launching intent, loads the entry when the id is not -1,
 * and wires the add-photo and save buttons. Adding a photo runs the permission check, then the
 * system picker (request 202), then onActivityResult, which copies the chosen file into the diary
 * image folder and puts its path first in imagePaths. Saving joins the paths with commas and
 * updates or inserts through EntryRepository on the SQLite database opened in onCreate and closed
 * in onDestroy.
 */
package com.talrerio.diary;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrerio.diary.Adapters.DataMod.Entries;
import com.talrerio.diary.util.CustomEditText;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

import com.talrerio.diary.Adapters.EntriesImageAdapter;
import ads.NativeAdManager;
import com.talrerio.diary.db.DatabaseEntry;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import utils.DateFormatter;
import data.EntryRepository;
import utils.UriPathResolver;

public class WriteEntriesActivity extends AppCompatActivity {
    public CustomEditText bodyEditText;
    public ArrayList imagePaths;
    private int entryId;
    public String dateString;
    public SQLiteDatabase database;
    private Entries entry;
    public EntriesImageAdapter imageAdapter;
    private RecyclerView imageSlider;
    /**
     * Static root for diary files, set in each onCreate to the app-specific external files
     * directory plus SecretDiaryData and a trailing separator.
     */
    public static String diaryDirectory;
    SharedPreferences prefs;
    ImageView addPhotoButton;
    ImageView saveButton;

    /**
     * Copies the picked file to outFileName with a channel transfer, then puts the new path at
     * index 0 so the newest image shows first in the strip. The path is added only after both
     * channels have closed without error. A missing source gets just a toast.
     */
    private void copyImageToDiary(File file, final String outFileName) {
        FileChannel src = null, dst = null;
        try {
            if (!file.exists()) {
                Toast.makeText(this, "Unable to add photo!", Toast.LENGTH_SHORT).show();
                return;
            }

            File outFile = new File(outFileName);
            src = new FileInputStream(file).getChannel();
            dst = new FileOutputStream(outFile).getChannel();

            if (dst != null && src != null) {
                dst.transferFrom(src, 0, src.size());
            }

            if (src != null)
                src.close();

            if (dst != null)
                dst.close();

            imagePaths.add(0, outFileName);
            imageAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
            // Channels are closed here too because the close calls above are skipped when the copy
            // throws.
            Toast.makeText(this, "Unable to add photo!", Toast.LENGTH_SHORT).show();
            try {
                if (src != null) src.close();
                if (dst != null) dst.close();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Clears the dim flag set in showPermissionDialog before dismissing.
     */
    private static void dismissDialog(Dialog dialog, View v) {
        if (dialog.getWindow() != null)
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.dismiss();
    }
    private void openAppSettings(Dialog dialog, View v) {
        if (dialog.getWindow() != null)
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.dismiss();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        // Opens this app's system settings page so the user can grant storage access by hand. The
        // request code is 101, the same code as the permission request, and onActivityResult acts
        // only on 202.
        startActivityForResult(intent, 101);
    }
    private void pickImage() {
        try {
            Intent pickImage = new Intent(Intent.ACTION_PICK);
            pickImage.setType("image/*");
            // Request code 202 routes the picked image to onActivityResult.
            startActivityForResult(pickImage, 202);
        } catch (Exception ignored) {
            Toast.makeText(this, "Unable to open...!", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Example: ["a.jpg", "b.jpg"] gives "a.jpg,b.jpg," with a comma after every path, including
     * the last; null or an empty list gives "". Elements are cast to String, so a non-String
     * element throws ClassCastException.
     */
    public static String joinImagePaths(ArrayList imagePaths) {
        StringBuffer sb = new StringBuffer();
        if (imagePaths == null) return "";
        for (String imagePath : (ArrayList<String>)imagePaths) {
            sb.append(imagePath);
            sb.append(",");
        }
        return new String(sb);
    }
    private void showPermissionDialog() {
        try {
            {

                Dialog dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(LayoutIds.permission_layout);

                Window window = dialog.getWindow();
                if (window != null) {
                    // Full-width, wrap-height dialog with a transparent background, centred, with
                    // the content behind dimmed to 0.6.
                    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    WindowManager.LayoutParams lp = window.getAttributes();
                    lp.gravity = Gravity.CENTER;
                    window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    window.setDimAmount(0.6f);
                    window.setAttributes(lp);
                }

                TextView cancelButton = dialog.findViewById(ViewIds.textWapButton);
                TextView settingsButton = dialog.findViewById(ViewIds.textWbButton);

                cancelButton.setOnClickListener(v -> {
                    dismissDialog(dialog, v);
                });
                settingsButton.setOnClickListener(v -> {
                    openAppSettings(dialog, v);
                });

                // Skipped when the activity is finishing, so no dialog is attached to a closing
                // activity.
                if (!WriteEntriesActivity.this.isFinishing()) dialog.show();

            }
        } catch (Exception ignored) {
        }



    }

    public boolean requestStoragePermission() {
        String[] permission = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // API 33 (TIRAMISU) and later check READ_MEDIA_IMAGES; older versions check
        // WRITE_EXTERNAL_STORAGE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permission = new String[]{Manifest.permission.READ_MEDIA_IMAGES};
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                // False means the answer arrives later in onRequestPermissionsResult with code
                // 101, which calls pickImage itself if the permission was granted.
                ActivityCompat.requestPermissions(this, permission, 101);
                return false;
            }

            return true;
        } else {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, permission, 101);
                return false;
            }

            return true;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 202 && resultCode == RESULT_OK) {
            if (data != null) {
                Uri uri = data.getData(); // handle chosen image
                if (uri != null) {
                    String realPath = UriPathResolver.getPath(this, uri);
                    // The extension is taken from the last dot only if that dot lies after the
                    // last separator. "/x/DCIM/photo.jpg" gives ".jpg", while "/x/my.dir/photo"
                    // gives "" because that dot is in a folder name.
                    String imgExtension = realPath.lastIndexOf(".") > realPath.lastIndexOf(File.separator) ? realPath.substring(realPath.lastIndexOf(".")) : "";

                    // diaryDirectory already ends with a separator, so this names the .images
                    // folder inside it.
                    String imgDirPath = diaryDirectory + ".images";
                    File imgDir = new File(imgDirPath);
                    if (!imgDir.exists()) {
                        imgDir.mkdirs();
                    }
                    // The copy is named by the current time in milliseconds plus the source
                    // extension.
                    String imgPath = imgDirPath + File.separator + System.currentTimeMillis() + imgExtension;
                    copyImageToDiary(new File(realPath), imgPath);

                }
            }

        }
    }

    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Confirmation");
        // Back never saves; the editor closes only after confirmation, and Cancel keeps it open.
        builder.setMessage("Do you want to leave without saving?");
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int dialogId) {
                finish();
            }
        });
        builder.setNegativeButton("Cancel", null);
        builder.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutIds.activity_write_entries);

        diaryDirectory = String.valueOf(getExternalFilesDir("")) + File.separator + "SecretDiaryData" + File.separator;
        prefs = getSharedPreferences("prefpermission", MODE_PRIVATE);

        NativeAdManager.showNativeAd(this,findViewById(ViewIds.frameNativeBanner),  findViewById(ViewIds.relBanner), false);
        {

            addPhotoButton = findViewById(ViewIds.img_add_photo);
            saveButton = findViewById(ViewIds.img_save_note);

            {

                Toolbar toolbar = findViewById(ViewIds.tool_bar);
                setSupportActionBar(toolbar);


                {
                    if (getIntent() != null) {
                        dateString = getIntent().getStringExtra("bundle_key_new_date_string");
                        // -1 is the default when no id is passed, and it marks a new entry for the
                        // rest of this class.
                        entryId = getIntent().getIntExtra("bundle_key_diary_id", -1);
                    }

                    // One writable connection serves the activity's lifetime; load and save both
                    // use it, and onDestroy closes it.
                    if (database == null) database = new DatabaseEntry(this).getWritableDatabase();

                    if (entryId != -1)
                        entry = EntryRepository.getEntry(database, entryId);

                    bodyEditText = findViewById(ViewIds.edit_text_body);
                    bodyEditText.setTextSize(EntryRepository.getFontSize(this));

                    imageSlider = findViewById(ViewIds.rv_diary_slider);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
                    imageSlider.setLayoutManager(layoutManager);
                    imageSlider.setNestedScrollingEnabled(false);
                    // When the id is -1 or no entry was found, the title comes from the intent's
                    // date string and the image list starts empty.
                    if (entry != null) {
                        this.bodyEditText.setText(entry.getTextBody());
                        imagePaths = EntryRepository.parseImagePaths(entry.getImagePathList());

                        if (getSupportActionBar() != null)
                            getSupportActionBar().setTitle(DateFormatter.formatDate(getApplicationContext(), entry.getSaveDate()));
                    } else {
                        if (getSupportActionBar() != null)
                            getSupportActionBar().setTitle(DateFormatter.formatDate(this, dateString));

                        imagePaths = new ArrayList();

                    }
                    // The adapter gets this same list object, so each later add or remove on
                    // imagePaths must be followed by a notify call, as in copyImageToDiary and
                    // RemoveImageTask.
                    imageAdapter = new EntriesImageAdapter(this, imagePaths, new ImageClickListener(this));
                    imageSlider.setAdapter(imageAdapter);

                    {

                        addPhotoButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The picker opens at once only if the permission is already held;
                                // otherwise the permission result opens it.
                                if (requestStoragePermission()) pickImage();
                            }
                        });




                        saveButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A save moves HommActivity.ratingPromptState from 0 to 1 and
                                // leaves any other value as it is.
                                if (HommActivity.ratingPromptState == 0) {
                                    HommActivity.ratingPromptState = 1;
                                }
                                String image_path_selected = joinImagePaths(imagePaths);
                                // An existing id updates that row. Without one, a row is inserted
                                // only when a date string was passed, yet the activity finishes in
                                // both cases.
                                if (entryId != -1)
                                    EntryRepository.updateEntry(database, entryId, bodyEditText.getText().toString(), image_path_selected);
                                else {
                                    if (dateString != null)
                                        EntryRepository.insertEntry(database, dateString, bodyEditText.getText().toString(), image_path_selected);

                                }
                                finish();
                            } //onclick
                        });

                    }
                }
            }
        }
    }//oncreate
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the connection opened in onCreate.
        database.close();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 101) {
            try {
                // When granted, opens the picker and records true under permstoragekey.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    pickImage();
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean("permstoragekey", true);
                    editor.apply();
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // If no rationale should be shown and the flag is already set, the settings
                    // dialog is offered. If a rationale should be shown, the flag is set, so a
                    // later denial without a rationale reaches the dialog.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_MEDIA_IMAGES)) {
                        if (prefs.getBoolean("permstoragekey", false))
                            showPermissionDialog();
                    } else {
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putBoolean("permstoragekey", true);
                        editor.apply();
                    }
                } else {
                    // Same logic for WRITE_EXTERNAL_STORAGE below API 33.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        if (prefs.getBoolean("permstoragekey", false))
                            showPermissionDialog();
                    } else {
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putBoolean("permstoragekey", true);
                        editor.apply();
                    }
                }
            } catch (Exception ignored) {

            }
        }

    }

}

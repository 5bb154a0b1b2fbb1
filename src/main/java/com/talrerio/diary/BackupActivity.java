/*
 * Exports and restores the diary's SQLite database as plain file copies in a MyDiaryBackups folder
 * under the app's media directory on external storage. The export and import buttons first go
 * through checkStoragePermission with request codes 101 and 102. If permission is already held,
 * the action runs at once; otherwise onRequestPermissionsResult runs it after a grant. Export
 * copies the database to a new file named from the current time, and import lists that folder in a
 * dialog and writes the picked file over the database. A stored preference flag decides when a
 * denial leads to a dialog that points the user to the app's system settings.
 */
package com.talrerio.diary;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import ads.NativeAdManager;

import com.talrerio.diary.db.DatabaseEntry;

import utils.DateFormatter;

public class BackupActivity extends AppCompatActivity {

    /**
     * Opened in onCreate; it holds only the "permstoragekey" flag, which
     * onRequestPermissionsResult reads and writes.
     */
    SharedPreferences preferences;
    /**
     * The restore file-picker dialog that is currently showing, kept so the list's click listener
     * can dismiss it; the listener resets it to null after a pick.
     */
    public AlertDialog dialog;

    /**
     * Clears the dim flag set in showPermissionDialog before dismissing, so the dimmed backdrop is
     * not left behind.
     */
    private static void dismissDialog(Dialog dialog, View v) {
        if (dialog.getWindow() != null) {
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        dialog.dismiss();
    }

    /**
     * Closes the permission dialog and opens this app's details screen in the system settings,
     * where a permission that can no longer be requested from the app can be granted by hand.
     */
    private void openAppSettings(Dialog dialog, View view) {
        if (dialog.getWindow() != null) {
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        dialog.dismiss();
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivityForResult(intent, 101);
    }

    /**
     * Builds a single-choice list of the file names in the backup folder; picking one restores it
     * at once, with no confirmation step. Any exception while building the dialog shows "Failed."
     * instead.
     */
    private void showRestoreFileDialog() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            final ListView listView = (ListView) LayoutInflater.from(this).inflate(LayoutIds.dialog_restore_files, null);
            builder.setTitle("File selection");
            builder.setView(listView);
            final String dirPath = Environment.getExternalStorageDirectory() + "/Android/media/" + getPackageName() + "/MyDiaryBackups";
            try {
                // Creates the folder on first use so that listing it gives an empty list instead
                // of failing; any error here is ignored and the listing below still runs.
                if (!new File(dirPath).exists()) {
                    new File(dirPath).mkdirs();
                }
            } catch (Exception e) {
            }
            File[] listFiles = new File(dirPath).listFiles();
            // listFiles returns null when the path cannot be listed, so the dialog falls back to
            // an empty list rather than failing.
            if (listFiles == null) {
                listFiles = new File[0];
            }
            int length = listFiles.length;
            String[] names = new String[length];
            int index = 0;

            for (File f : listFiles) {
                names[index++] = f.getName();
            }
            listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String item = (String) parent.getItemAtPosition(position);
                    // Rebuilds the full path from the folder and the tapped name, e.g.
                    // ".../MyDiaryBackups/" + item; the list holds names only, not File objects.
                    restoreBackup(dirPath + "/" + item);
                    if (dialog != null) {
                        dialog.dismiss();
                        BackupActivity.this.dialog = null;
                    }
                }
            });
            // Stored in the field, not a local, because the click listener above runs later and
            // dismisses whatever dialog the field then holds.
            dialog = builder.show();
        } catch (Exception e2) {
            Toast.makeText(this, "Failed.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows a custom, untitled, full-width dialog centred over a 60% dim; one button only closes
     * it, and the other opens app settings through openAppSettings. Errors are swallowed, so on
     * failure nothing appears.
     */
    private void showPermissionDialog() {
        try {
            Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(LayoutIds.permission_layout);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.gravity = Gravity.CENTER;
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.setDimAmount(0.6f);
                window.setAttributes(lp);
            }

            // The view ids are used as they stand; the first button only dismisses the dialog and
            // the second opens settings.
            TextView cancelButton = dialog.findViewById(ViewIds.textWapButton);
            TextView settingsButton = dialog.findViewById(ViewIds.textWbButton);
            cancelButton.setOnClickListener(v -> BackupActivity.dismissDialog(dialog, v));
            settingsButton.setOnClickListener(v -> BackupActivity.this.openAppSettings(dialog, v));
            // Skips showing when the activity is closing, because a dialog cannot attach to a
            // window that is going away.
            if (!isFinishing()) {
                dialog.show();
            }
        } catch (Exception e) {
        }
    }

    // Copies the diary database file into the backups folder.
    private void exportBackup() {
        try {
            // Source is the live database file for DatabaseEntry.DB_NAME, copied byte for byte
            // with no SQLite export step.
            String inFileName = getDatabasePath(DatabaseEntry.DB_NAME).getPath();
            String dirPath = Environment.getExternalStorageDirectory() + "/Android/media/" + getPackageName() + "/MyDiaryBackups";
            // Each export gets a new name built from the current time, so earlier backups in the
            // folder are kept and not overwritten.
            String fileName = dirPath + "/" + DateFormatter.formatFileName(this, System.currentTimeMillis());
            try {
                if (!new File(dirPath).exists()) {
                    new File(dirPath).mkdirs();
                }
            } catch (Exception e) {
            }
            try {
                FileOutputStream fos = null;
                // If the database file cannot be opened, the outer catch only prints the stack
                // trace and no toast is shown.
                FileInputStream fis = new FileInputStream(new File(inFileName));
                try {
                    fos = new FileOutputStream(fileName);
                } catch (Exception e2) {
                    e2.printStackTrace();

                }
                try {
                    byte[] buf = new byte[1024];
                    while (true) {
                        int i = fis.read(buf);
                        // read returns -1 at end of file; the loop stops on any value of zero or
                        // less. A 2500-byte database is copied as 1024 + 1024 + 452 bytes.
                        if (i <= 0) {
                            break;
                        }
                        fos.write(buf, 0, i);
                    }
                    fos.flush();
                    fos.close();
                    fis.close();
                    Toast.makeText(this, "Completed.", Toast.LENGTH_SHORT).show();

                } catch (Exception e3) {
                    e3.printStackTrace();
                    // On a copy error, "Failed." is shown and both streams are closed if possible;
                    // a partial backup file may stay in the folder.
                    Toast.makeText(this, "Failed.", Toast.LENGTH_SHORT).show();
                    try {
                        fis.close();
                        if (fos != null) fos.close();
                    } catch (Exception ignored) {
                    }
                }
            } catch (Exception e4) {
                // Reached when the database file cannot be opened for reading.
                e4.printStackTrace();

            }
        } catch (Exception e5) {
        }
    }

    /**
     * Returns true only if the storage permission is already granted. Otherwise it starts the
     * system request with the given code and returns false, and the caller's action is then run
     * from onRequestPermissionsResult with that code.
     */
    public boolean checkStoragePermission(int requestCode) {
        String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE"};
        // From Android 13 (TIRAMISU) the media-images permission is checked and requested; older
        // versions use WRITE_EXTERNAL_STORAGE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions = new String[]{"android.permission.READ_MEDIA_IMAGES"};
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(BackupActivity.this, "android.permission.READ_MEDIA_IMAGES") != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(BackupActivity.this, permissions, requestCode);
                return false;
            }
            return true;
        } else if (ContextCompat.checkSelfPermission(BackupActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(BackupActivity.this, permissions, requestCode);
            return false;
        } else {
            return true;
        }
    }

    // Overwrites the diary database file with the selected backup.
    public void restoreBackup(String fileName) {
        FileOutputStream fos;
        String databasePath = getDatabasePath(DatabaseEntry.DB_NAME).getPath();
        try {
            fos = null;
            FileInputStream fis = new FileInputStream(new File(fileName));
            try {
                // Opened without truncating: the diary is overwritten only once the whole backup has been read.
                fos = new FileOutputStream(databasePath, true);
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Throwable th) {
                throw th;
            }
            try {
                // The whole backup is read into memory first, so an unreadable file fails here,
                // before the database file has been touched. A 3000-byte backup arrives as 1024 +
                // 1024 + 952 bytes.
                ByteArrayOutputStream backup = new ByteArrayOutputStream();
                byte[] buf = new byte[1024];
                while (true) {
                    int i = fis.read(buf);
                    if (i <= 0) {
                        break;
                    }
                    backup.write(buf, 0, i);
                }
                // Empties the database file only now, after the full read, then writes the
                // buffered bytes from offset 0.
                fos.getChannel().truncate(0);
                backup.writeTo(fos);
                fos.flush();
                fos.close();
                fis.close();
                Toast.makeText(this, "Completed.", Toast.LENGTH_SHORT).show();

            } catch (Exception e2) {
                e2.printStackTrace();
                Toast.makeText(this, "Failed.", Toast.LENGTH_SHORT).show();
                try {
                    fis.close();
                    if (fos != null) fos.close();
                } catch (Exception ignored) {
                }
            }
        } catch (Exception e3) {
            // Also reached when the chosen backup file cannot be opened; the database is left
            // unchanged in that case.
            e3.printStackTrace();
            Toast.makeText(this, "Failed.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(LayoutIds.activity_backup);

        // Private preferences store whose only use here is the "permstoragekey" flag.
        this.preferences = getSharedPreferences("prefpermission", MODE_PRIVATE);
        findViewById(ViewIds.imPrevious).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackupActivity.this.onBackPressed();
            }
        });
        // The same folder path that exportBackup and showRestoreFileDialog build themselves; here
        // it is only filled into the two help messages.
        String backupDirPath = Environment.getExternalStorageDirectory() + "/Android/media/" + getPackageName() + "/MyDiaryBackups";
        findViewById(ViewIds.button_write).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code 101 marks an export; if the permission has to be requested,
                // onRequestPermissionsResult runs exportBackup when it is granted.
                if (BackupActivity.this.checkStoragePermission(101)) {
                    BackupActivity.this.exportBackup();
                }
            }
        });

        FrameLayout frameNativeBanner = findViewById(ViewIds.frameNativeBanner);
        RelativeLayout relBanner = findViewById(ViewIds.relBanner);
        NativeAdManager.showNativeAd(BackupActivity.this, frameNativeBanner, relBanner, false);
        TextView writeMessage = findViewById(ViewIds.text_write_message);
        writeMessage.setText(String.format(getString(R.string.message_data_export), backupDirPath));
        findViewById(ViewIds.button_read).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code 102 marks a restore and is likewise resumed in onRequestPermissionsResult.
                if (BackupActivity.this.checkStoragePermission(102)) {
                    BackupActivity.this.showRestoreFileDialog();
                }
            }
        });
        TextView readMessage = findViewById(ViewIds.text_read_message);
        readMessage.setText(String.format(getString(R.string.message_data_import), backupDirPath));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the two codes started by checkStoragePermission are handled; any exception in this
        // handler is swallowed.
        if (requestCode == 101 || requestCode == 102) {
            try {
                // An empty grantResults array, which the system gives when the request is
                // cancelled, counts as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (requestCode == 101) {
                        exportBackup();
                    } else {
                        showRestoreFileDialog();
                    }

                    // Records that the permission has been requested and handled at least once.
                    SharedPreferences.Editor editor = this.preferences.edit();
                    editor.putBoolean("permstoragekey", true);
                    editor.apply();
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // The rationale check returns false both before the first request and after
                    // the user has chosen not to be asked again. The flag tells these apart: the
                    // settings dialog appears only when the flag was already set by an earlier
                    // request.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.READ_MEDIA_IMAGES")) {
                        boolean pref = this.preferences.getBoolean("permstoragekey", false);
                        if (pref) {
                            showPermissionDialog();
                        }
                    } else {
                        // The rationale is still showable, so the app may ask again later; setting
                        // the flag lets a later permanent denial be detected.
                        SharedPreferences.Editor editor2 = this.preferences.edit();
                        editor2.putBoolean("permstoragekey", true);
                        editor2.apply();
                    }
                } else if (!ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                    boolean pref2 = this.preferences.getBoolean("permstoragekey", false);
                    if (pref2) {
                        showPermissionDialog();
                    }
                } else {
                    SharedPreferences.Editor editor3 = this.preferences.edit();
                    editor3.putBoolean("permstoragekey", true);
                    editor3.apply();
                }
            } catch (Exception e) {
            }
        }
    }
}

/*
 * Settings screen that shows and changes the diary's font kind, text size, passcode lock and
 * language, and opens the help, language and passcode screens. onCreate finds the row views and
 * attaches click handlers. onResume rewrites the font, size and language labels from stored
 * preferences, so changes made elsewhere show on return. The font-kind and size rows open a picker
 * dialog held in the shared fontDialog field; its inner adapter saves the tapped choice, redraws
 * the radio marks, refreshes the label and closes the dialog. The help, language and passcode rows
 * start their activity only from the callback passed to InterstitialAdManager.showInterstitial.
 */
package com.talrerio.diary;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;

import app.resources.LanguageHelper;
import com.talrerio.diary.R;

import ads.InterstitialAdManager;
import ads.NativeAdManager;

import data.EntryRepository;
import data.FontPrefStore;

public class SettingActivity extends AppCompatActivity {

    LinearLayout fontChangeLayout, fontSizeLayout, passcodeEnableLayout, changePasscodeLayout, languageLayout;
    TextView selectedFontText, fontSizeText, languageText;
    ImageView passcodeCheckbox;
    /**
     * Holds whichever picker (kind or size) was opened last. Each show method dismisses it before
     * replacing it, the adapters dismiss it after a choice, and onDestroy dismisses it.
     */
    Dialog fontDialog;

    // Maps the stored font size to its position in the size list.
    private int getFontSizeIndex() {
        // Sizes map in descending order: 22→0, 20→1, 18→2, 16→3, and any other value→4. This
        // matches the index order FontSizeAdapter uses when saving (0 very large … 4 very small).
        // For example, a stored 18 yields 2. If the repository throws, the method falls back to 2,
        // the middle row.
        try {
            int fontSize = EntryRepository.getFontSize(this);
            if (fontSize == 22) return 0;
            if (fontSize == 20) return 1;
            if (fontSize == 18) return 2;
            if (fontSize == 16) return 3;
            return 4;
        } catch (Exception ignored) {}
        return 2;
    }

    /**
     * Builds a new size picker on every call rather than reusing the old dialog. Any failure while
     * building or showing it is swallowed, so a bad layout or resource simply shows nothing.
     */
    private void showFontSizeDialog() {
        try {
            // Dismisses a picker that is still showing before the field is overwritten. Otherwise
            // the old dialog would stay on screen with no reference left to close it.
            if (fontDialog != null && fontDialog.isShowing()) fontDialog.dismiss();
        } catch (Exception ignored) {}

        try {
            fontDialog = new Dialog(this);
            fontDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            fontDialog.setContentView(R.layout.dialog_choose_font);
            fontDialog.setCancelable(true);

            // Stretches the window to full width with content height, centres it and dims what is
            // behind it to 60%. The transparent background lets the layout draw its own shape.
            Window window = fontDialog.getWindow();
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            fontDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams windowParams = window.getAttributes();
            windowParams.gravity = Gravity.CENTER;
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(0.6f);
            window.setAttributes(windowParams);

            TextView cancelButton = fontDialog.findViewById(R.id.cancelDialogBn);
            TextView dialogTitle = fontDialog.findViewById(R.id.dialogTitle);
            // Only the size picker sets this title; the kind picker keeps whatever title the
            // shared layout defines.
            dialogTitle.setText("Diary Text size");
            RecyclerView fontRecycler = fontDialog.findViewById(R.id.fontRecycler);
            // A raw list of the resource strings. The adapter casts each item to CharSequence when
            // binding, and the list's length sets the row count.
            ArrayList options = new ArrayList(Arrays.asList(getResources().getStringArray(R.array.title_diary_text_size_array)));

            fontRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            // The adapter reads the stored size while it is being constructed, so the matching
            // radio mark is selected when the dialog opens.
            fontRecycler.setAdapter(new FontSizeAdapter(this, options));

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Clears the dim flag before dismissing. Any exception here is ignored, so
                        // a tap on cancel never crashes the screen.
                        fontDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                        fontDialog.dismiss();
                    } catch (Exception ignored) {}
                }
            });

            // Skips showing when the activity is finishing, because attaching a dialog window to a
            // finishing activity can fail.
            if (!isFinishing()) {
                fontDialog.show();
            }
        } catch (Exception ignored) {}
    }

    @Override
    protected void onDestroy() {
        // Dismisses an open picker before the activity goes away, so its window is not left
        // attached to a destroyed activity.
        if (fontDialog != null && fontDialog.isShowing()) fontDialog.dismiss();
        super.onDestroy();
    }

    /**
     * Same dialog setup as showFontSizeDialog, but it fills the list from the font-kind array and
     * uses FontKindAdapter. Both pickers share the same fontDialog field and layout.
     */
    private void showFontKindDialog() {
        try {
            if (fontDialog != null && fontDialog.isShowing()) fontDialog.dismiss();
        } catch (Exception ignored) {}

        try {
            fontDialog = new Dialog(this);
            fontDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            fontDialog.setContentView(R.layout.dialog_choose_font);
            fontDialog.setCancelable(true);

            Window window = fontDialog.getWindow();
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            fontDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams windowParams = window.getAttributes();
            windowParams.gravity = Gravity.CENTER;
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(0.6f);
            window.setAttributes(windowParams);

            TextView cancelButton = fontDialog.findViewById(R.id.cancelDialogBn);
            RecyclerView fontRecycler = fontDialog.findViewById(R.id.fontRecycler);
            ArrayList options = new ArrayList(Arrays.asList(getResources().getStringArray(R.array.title_font_kind)));

            fontRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            fontRecycler.setAdapter(new FontKindAdapter(this, options));

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        fontDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                        fontDialog.dismiss();
                    } catch (Exception ignored) {}
                }
            });

            if (!isFinishing()) {
                fontDialog.show();
            }
        } catch (Exception ignored) {}
    }

    /**
     * Uses the same size values as getFontSizeIndex. Any unlisted value, such as 14, shows "Very
     * Small". If reading the size throws, the label is left as it was.
     */
    private void updateFontSizeLabel() {
        try {
            int fontSize = EntryRepository.getFontSize(this);
            if (fontSize == 22) {
                fontSizeText.setText("Very Large");
            } else if (fontSize == 20) {
                fontSizeText.setText("Large");
            } else if (fontSize == 18) {
                fontSizeText.setText("Middle");
            } else if (fontSize == 16) {
                fontSizeText.setText("Small");
            } else {
                fontSizeText.setText("Very Small");
            }
        } catch (Exception ignored) {}
    }

    private void updateFontKindLabel() {
        // Starts at 4 so that a stored kind that is missing or not a number shows "Lota Font".
        // Values 1–5 have names; anything else, including 0, shows "Default". FontKindAdapter
        // stores the 0-based row position, so tapping the first row saves "0" and the label
        // becomes "Default", while tapping the fifth row saves "4" and shows "Lota Font".
        int fontKind = 4;
        try {
            fontKind = Integer.parseInt(EntryRepository.getFontKind(this));
        } catch (Exception ignored) {}

        try {
            if (fontKind == 1) {
                selectedFontText.setText("Curly Font");
            } else if (fontKind == 2) {
                selectedFontText.setText("Times Font");
            } else if (fontKind == 3) {
                selectedFontText.setText("Lansi Font");
            } else if (fontKind == 4) {
                selectedFontText.setText("Lota Font");
            } else if (fontKind == 5) {
                selectedFontText.setText("Fancy Style");
            } else {
                selectedFontText.setText("Default");
            }
        } catch (Exception ignored) {}
    }

    /**
     * Codes are compared exactly and are case-sensitive. Any unlisted code falls through to
     * "English", just like "en". An exception from the lookup or comparison leaves the label
     * unchanged.
     */
    private void updateLanguageLabel() {
        try {
            String languageCode = LanguageHelper.getLanguage(this);
            if (languageCode.equals("es")) {
                languageText.setText("Spanish");
            } else if (languageCode.equals("fr")) {
                languageText.setText("French");
            } else if (languageCode.equals("ru")) {
                languageText.setText("Russian");
            } else if (languageCode.equals("de")) {
                languageText.setText("German");
            } else if (languageCode.equals("pt")) {
                languageText.setText("Portuguese");
            } else if (languageCode.equals("id")) {
                languageText.setText("Indonesian");
            } else if (languageCode.equals("tr")) {
                languageText.setText("Turkish");
            } else if (languageCode.equals("ja")) {
                languageText.setText("Japanese");
            } else if (languageCode.equals("vi")) {
                languageText.setText("Vietnamese");
            } else if (languageCode.equals("en")) {
                languageText.setText("English");
            } else {
                languageText.setText("English");
            }
        } catch (Exception ignored) {}
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // The back arrow in the layout behaves the same as the system back action.
        findViewById(R.id.imPrevious).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        fontChangeLayout = findViewById(R.id.lin_fontChange);
        selectedFontText = findViewById(R.id.txtSelecedFont);
        fontSizeLayout = findViewById(R.id.layFontSize);
        fontSizeText = findViewById(R.id.txtSizeFont);
        passcodeEnableLayout = findViewById(R.id.linPasscodeEnable);
        passcodeCheckbox = findViewById(R.id.checkboxPasscode);
        changePasscodeLayout = findViewById(R.id.layChangePasscode);
        languageLayout = findViewById(R.id.layLanguage);
        languageText = findViewById(R.id.txtSelectedLanguage);

        fontChangeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFontKindDialog();
            }
        });

        // Sets the checkbox image once from the stored flag. After that, the toggle handler below
        // keeps the image and the stored flag in step.
        if (EntryRepository.isPasscodeEnabled(this)) {
            passcodeCheckbox.setImageResource(R.drawable.check_select);
        } else {
            passcodeCheckbox.setImageResource(R.drawable.check_unselect);
        }

        findViewById(R.id.layHowtouse).setOnClickListener(new View.OnClickListener() {
            private void openHowToUse(String key) {
                // Runs from the interstitial callback and opens the help screen with
                // comingUpInside set to true.
                startActivity(new Intent(SettingActivity.this, UseOfHowActivity.class).putExtra("comingUpInside", true));
            }

            @Override
            public void onClick(View view) {
                // The help screen opens only when showInterstitial invokes this callback, so when
                // and whether it opens depends on the ad manager.
                InterstitialAdManager.getInstance().showInterstitial(SettingActivity.this, key -> openHowToUse(key));
            }
        });

        fontSizeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFontSizeDialog();
            }
        });

        languageLayout.setOnClickListener(new View.OnClickListener() {
            private void openLanguagePreference(String key) {
                // Started from the interstitial callback, with comingUpInside set to true. When
                // the user comes back, onResume refreshes the language label.
                startActivity(new Intent(SettingActivity.this, LanguagePreferenceActivity.class)
                        .putExtra("comingUpInside", true));
            }

            @Override
            public void onClick(View view) {
                InterstitialAdManager.getInstance().showInterstitial(SettingActivity.this, key -> openLanguagePreference(key));
            }
        });

        passcodeEnableLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks the stored flag rather than the image, so the repository decides the new
                // state. Each tap flips the flag and switches the checkbox image to match.
                if (EntryRepository.isPasscodeEnabled(SettingActivity.this)) {
                    EntryRepository.setPasscodeEnabled(SettingActivity.this, false);
                    passcodeCheckbox.setImageResource(R.drawable.check_unselect);
                } else {
                    EntryRepository.setPasscodeEnabled(SettingActivity.this, true);
                    passcodeCheckbox.setImageResource(R.drawable.check_select);
                }
            }
        });

        // Loads a native ad into the banner frame inside the bottom banner container.
        NativeAdManager.showNativeAd(this, findViewById(R.id.frameNativeBanner), findViewById(R.id.relBanner), true);

        changePasscodeLayout.setOnClickListener(new View.OnClickListener() {
            private void openPasscodeChange(String key) {
                Intent intent = new Intent(SettingActivity.this, PasscodeActivity.class);
                // Opens the passcode screen with the change-password extra set to true.
                intent.putExtra("bundle_key_change_password", true);
                startActivity(intent);
            }

            @Override
            public void onClick(View view) {
                InterstitialAdManager.getInstance().showInterstitial(SettingActivity.this, key -> openPasscodeChange(key));
            }
        });
    }

    @Override
    protected void onResume() {
        // Refreshes all three labels on every resume, including the first one after onCreate. The
        // labels are not set anywhere in onCreate, so this is where they first get their text.
        super.onResume();
        updateFontKindLabel();
        updateFontSizeLabel();
        updateLanguageLabel();
    }

    /**
     * Lists the text-size options; the row index is the size choice. It is an inner class because
     * it reads the activity's size index, label updater and fontDialog field.
     */
    public class FontSizeAdapter extends RecyclerView.Adapter<FontSizeAdapter.FontSizeViewHolder> {
        /**
         * Default selection of 2 (the middle row), used only if getFontSizeIndex throws.
         */
        int selectedIndex = 2;
        Activity activity;
        ArrayList items;

        public FontSizeAdapter(Activity activity, ArrayList items) {
            this.activity = activity;
            this.items = items;
            try {
                selectedIndex = getFontSizeIndex();
            } catch (Exception ignored) {}
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(@NonNull FontSizeViewHolder holder, int position) {
            bindItem(holder, position);
        }

        /**
         * Marks the row whose position equals selectedIndex and sets its title text. The click
         * listener captures this row's position, which is what gets saved.
         */
        public void bindItem(FontSizeViewHolder holder, final int itemPosition) {
            if (selectedIndex == itemPosition) {
                holder.radioImage.setImageResource(R.drawable.radio_select);
            } else {
                holder.radioImage.setImageResource(R.drawable.radio_unselect);
            }
            holder.titleText.setText((CharSequence) items.get(itemPosition));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedIndex = itemPosition;
                    // Positions 0–3 save the very large, large, normal and small string resources.
                    // Any other position saves very small, which mirrors the index mapping in
                    // getFontSizeIndex.
                    if (selectedIndex == 0) {
                        EntryRepository.setFontSize(activity, SettingActivity.this.getString(R.string.text_size_very_large));
                    } else if (selectedIndex == 1) {
                        EntryRepository.setFontSize(activity, SettingActivity.this.getString(R.string.text_size_large));
                    } else if (selectedIndex == 2) {
                        EntryRepository.setFontSize(activity, SettingActivity.this.getString(R.string.text_size_normal));
                    } else if (selectedIndex == 3) {
                        EntryRepository.setFontSize(activity, SettingActivity.this.getString(R.string.text_size_small));
                    } else {
                        EntryRepository.setFontSize(activity, SettingActivity.this.getString(R.string.text_size_very_small));
                    }
                    // Rebinds every row so the previously selected radio turns off and the new one
                    // turns on.
                    FontSizeAdapter.this.notifyDataSetChanged();
                    // Refreshes the settings label from the repository rather than from the tapped
                    // row, so the label always shows what was stored.
                    updateFontSizeLabel();
                    try {
                        if (fontDialog != null && fontDialog.isShowing()) {
                            fontDialog.dismiss();
                        }
                    } catch (Exception ignored) {}
                }
            });
        }

        @NonNull
        @Override
        public FontSizeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new FontSizeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_font_style_selection, parent, false));
        }

        public class FontSizeViewHolder extends RecyclerView.ViewHolder {
            TextView titleText;
            ImageView radioImage;

            public FontSizeViewHolder(@NonNull View view) {
                super(view);
                titleText = view.findViewById(R.id.txtFontName);
                radioImage = view.findViewById(R.id.imgRadio);
            }
        }
    }

    /**
     * Lists the font kinds; the stored kind value is used directly as the row index. It shares the
     * row layout and the dismiss behaviour with FontSizeAdapter.
     */
    public class FontKindAdapter extends RecyclerView.Adapter<FontKindAdapter.FontKindViewHolder> {
        int selectedIndex = 4;
        Activity activity;
        ArrayList items;

        public FontKindAdapter(Activity activity, ArrayList items) {
            this.activity = activity;
            this.items = items;
            try {
                // Parses the stored kind into a row index, since a tap saves the row position as a
                // string. A value that is missing or not a number falls back to 4, the fifth row.
                selectedIndex = Integer.parseInt(EntryRepository.getFontKind(activity));
            } catch (Exception ignored) {
                selectedIndex = 4;
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(@NonNull FontKindViewHolder holder, int position) {
            bindItem(holder, position);
        }

        public void bindItem(FontKindViewHolder holder, final int itemPosition) {
            if (selectedIndex == itemPosition) {
                holder.radioImage.setImageResource(R.drawable.radio_select);
            } else {
                holder.radioImage.setImageResource(R.drawable.radio_unselect);
            }
            holder.titleText.setText((CharSequence) items.get(itemPosition));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedIndex = itemPosition;
                    // The same position string is written to both EntryRepository and
                    // FontPrefStore. Both writes happen before the rows are redrawn and the label
                    // is refreshed.
                    EntryRepository.saveFontKind(activity, String.valueOf(itemPosition));
                    FontPrefStore.getInstance(activity).saveFontKind(String.valueOf(itemPosition));
                    // Rebinds every row so only the new choice shows the selected radio. The
                    // dialog is closed after the label update.
                    FontKindAdapter.this.notifyDataSetChanged();
                    updateFontKindLabel();
                    try {
                        if (fontDialog != null && fontDialog.isShowing()) {
                            fontDialog.dismiss();
                        }
                    } catch (Exception ignored) {}
                }
            });
        }

        @NonNull
        @Override
        public FontKindViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new FontKindViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_font_style_selection, parent, false));
        }

        public class FontKindViewHolder extends RecyclerView.ViewHolder {
            TextView titleText;
            ImageView radioImage;

            public FontKindViewHolder(@NonNull View view) {
                super(view);
                titleText = view.findViewById(R.id.txtFontName);
                radioImage = view.findViewById(R.id.imgRadio);
            }
        }
    }
}

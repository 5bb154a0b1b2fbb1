package data;

import android.content.Context;
import android.graphics.Typeface;

// The font kind chosen in the settings, as the typeface of the diary's text views; built-in typefaces stand for the kinds.
public class FontPrefStore {
    private final Context context;

    private FontPrefStore(Context context) {
        this.context = context;
    }

    public static FontPrefStore getInstance(Context context) {
        return new FontPrefStore(context);
    }

    public Typeface getTypeface() {
        switch (EntryRepository.getFontKind(context)) {
            case "1":
                return Typeface.create("cursive", Typeface.NORMAL);
            case "2":
                return Typeface.SERIF;
            case "3":
                return Typeface.SANS_SERIF;
            case "4":
                return Typeface.MONOSPACE;
            case "5":
                return Typeface.create("casual", Typeface.NORMAL);
            default:
                return Typeface.DEFAULT;
        }
    }

    public void saveFontKind(String kind) {
        EntryRepository.saveFontKind(context, kind);
    }
}

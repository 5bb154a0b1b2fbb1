/*
 * Sets its text from a string resource, looked up in the language that LanguageHelper reports, and
 * looks it up again whenever any key in LanguageHelper.preferences changes. The resource id comes
 * from the textKey XML attribute. The attribute constructors register the listener first and then
 * read it. A failed or empty lookup leaves the current text in place. setTextLocale ignores its
 * argument and applies the stored app language instead.
 */
package com.talrerio.diary.MyView;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatTextView;

import com.talrerio.diary.MyDiaryApp;

import java.util.Locale;

import app.resources.LanguageHelper;
import com.talrerio.diary.R;

public class LocalizedTextView extends AppCompatTextView {

    /**
     * String resource id taken from the textKey attribute. It stays 0 when the attribute is absent
     * or the view is built in code, and a lookup with 0 fails and is skipped.
     */
    private
    @StringRes
    int textKeyId;
    /**
     * Kept in a field because SharedPreferences holds its change listeners only weakly, so a
     * listener not referenced elsewhere could be collected and stop firing.
     */
    SharedPreferences.OnSharedPreferenceChangeListener prefListener = (sharedPreferences, key) -> onPrefChanged(sharedPreferences, key);
    Context context;

    /**
     * Builds Resources for the given language code by setting that locale on the context's
     * configuration and creating a configuration context from it. Strings then resolve in that
     * language wherever such resources exist.
     */
    public static Resources getLocalizedResources(Context context, String languageCode) {
        // Load locale
        Locale locale = new Locale(languageCode);

        // Load resources with given locale
        Configuration config = context.getResources().getConfiguration();
        config.setLocale(locale);
        return context.createConfigurationContext(config).getResources();
    }

    public LocalizedTextView(Context context) {
        super(context);
        this.context = context;
        registerPrefsListener();
    }

    public LocalizedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        registerPrefsListener();
        readAttributes(attrs);
    }

    public LocalizedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        registerPrefsListener();
        readAttributes(attrs);
    }

    /**
     * Both calls swallow every exception, so a missing preferences object never breaks inflation.
     * In that case the view keeps its first text and does not follow later language changes.
     */
    private void registerPrefsListener() {

        try {
            LanguageHelper.preferences.unregisterOnSharedPreferenceChangeListener(null);
        } catch (Exception e) {

        }


        try {
            LanguageHelper.preferences.registerOnSharedPreferenceChangeListener(prefListener);
        } catch (Exception e) {

        }
    }

    /**
     * updateText runs even when attrs is null, so the text is looked up once at construction.
     */
    private void readAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray arr =
                    getContext().obtainStyledAttributes(attrs, R.styleable.LocalizedTextView);
            textKeyId = arr.getResourceId(R.styleable.LocalizedTextView_textKey, 0);
            arr.recycle();
        }
        updateText();
    }

    /**
     * The key is ignored, so a change to any preference reloads the text.
     */
    private void onPrefChanged(SharedPreferences sharedPreferences, String key) {
        updateText();
    }

    /**
     * Resolves textKeyId in the stored language. If the lookup throws (for example with id 0) or
     * yields an empty string, the method returns without calling setText, so the existing text
     * stays.
     */
    private void updateText() {
        String newText = "";
        try {
            Resources res = getLocalizedResources(context, LanguageHelper.getLanguage(context));
            newText = res.getString(textKeyId);
        } catch (Exception e) {
        }


        if (newText == null || TextUtils.isEmpty(newText)) {
            return;
        }

        setText(newText);
    }

    private void setLocaleIfAvailable(Locale loc) {
        MyDiaryApp.setLocale(context, LanguageHelper.getLanguage(context));
    }

    /**
     * Ignores loc and instead applies the language stored by LanguageHelper through
     * MyDiaryApp.setLocale, by way of the chain below.
     */
    @Override
    public void setTextLocale(Locale loc) {
        setTextLocalePostJellyBean(loc);
    }

    private void setTextLocalePostJellyBean(final Locale loc) {
        setTextLocalePostJellyBeanInternal(loc);
    }

    private void setTextLocalePostJellyBeanInternal(Locale loc) {
        setLocaleIfAvailable(loc);
    }

    private void setTextLocalePreJellyBean(final Locale loc) {
        setTextLocalePreJellyBeanInternal(loc);
    }

    private void setTextLocalePreJellyBeanInternal(Locale loc) {
        setLocaleIfAvailable(loc);
    }
}

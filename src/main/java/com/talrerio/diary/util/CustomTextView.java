/*
 * Text view whose three constructors each replace the typeface with the one FontPrefStore gives
 * for the context. This runs after super, so it overrides any font set in XML. Views already built
 * don't follow later font changes.
 */
package com.talrerio.diary.util;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import data.FontPrefStore;

public class CustomTextView extends AppCompatTextView {
    public CustomTextView(Context context) {
        super(context);
        setTypeface(FontPrefStore.getInstance(context).getTypeface());
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(FontPrefStore.getInstance(context).getTypeface());
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(FontPrefStore.getInstance(context).getTypeface());
    }
}

/*
 * TextView that sets a bold OpenSans typeface from FontSystem when inflated with attributes; the
 * context-only constructor keeps the default typeface.
 */
package com.sysafen.documents.activities.font;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class OpenSansBoldTextView extends TextView {

    public OpenSansBoldTextView(Context context) {
        super(context);
    }
    public OpenSansBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(context);
    }
    public OpenSansBoldTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyCustomFont(context);
    }
    public void applyCustomFont(Context context) {
        // FontSystem adds its own fonts/ prefix, so the asset opened is
        // fonts/fonts/OpenSans_Bold.ttf.
        setTypeface(FontSystem.getTypeface("fonts/OpenSans_Bold.ttf", context));
    }
}

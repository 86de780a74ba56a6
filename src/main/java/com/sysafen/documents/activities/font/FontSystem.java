/*
 * Loads Typefaces from assets under fonts/ and caches each one by its given path in a static map,
 * so a font file is loaded once per process.
 */
package com.sysafen.documents.activities.font;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

class FontSystem {

    private static HashMap<String, Typeface> fontCache = new HashMap<>();

    static Typeface getTypeface(String pathFont, Context ctx)
    {
        Typeface typeface = fontCache.get(pathFont);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(ctx.getAssets(), "fonts/" + pathFont);
            } catch (Exception e) {
                // Failed loads return null without being cached, so later calls try again.
                return null;
            }

            fontCache.put(pathFont, typeface);
        }
        return typeface;

    }
}

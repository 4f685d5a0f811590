/*
 * Creates the DejaVuSans typeface from assets on first request and hands the same instance to
 * every later caller.
 */
package com.evriro.android.fonts;

import android.content.res.AssetManager;
import android.graphics.Typeface;

public class FontHelper {

    private static Typeface typeface;

    /**
     * The assets argument is read only on the first call.
     */
    public static Typeface getTypeface(AssetManager assets) {
        if (typeface == null) {
            typeface = Typeface.createFromAsset(assets, "fonts/DejaVuSans.ttf");
        }
        return typeface;
    }
}

/*
 * Gives every TextView among the toolbar's direct children the shared DejaVuSans typeface. Views
 * added later or nested deeper keep their font, so this must run after those views exist.
 */
package com.evriro.android.utils;

import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.evriro.android.fonts.FontHelper;

public class ToolbarUtils {

    public static void setupToolbar(Activity activity, Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTypeface(FontHelper.getTypeface(activity.getAssets()));
            }
        }
    }
}

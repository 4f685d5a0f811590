/*
 * Drives the app by hand under Robolectric and prints what it shows, reusing AppTest's helpers for
 * starting HomeActivity and waiting. screen and texts turn the view tree into plain text, one line
 * per visible text, and AppTest compares against that text.
 */
package com.evriro.android;

import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.evriro.android.activities.HomeActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// The README's start, not run by mvn test: HomeActivity (with a TipModel from -Dtip.title, -Dtip.image and
// -Dtip.description), the button labelled -Dbutton pressed, then the screen's texts
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() throws InterruptedException {
        String title = System.getProperty("tip.title");
        // Without -Dtip.title no intent is passed, so no tip dialog opens.
        HomeActivity home = AppTest.home(title == null ? null
                : AppTest.tipIntent(title, System.getProperty("tip.image", ""), System.getProperty("tip.description", "")));
        if (System.getProperty("button") != null) {
            ArrayList<View> found = new ArrayList<>();
            // Matches are collected by their text and the first one is clicked; with no match,
            // get(0) throws.
            home.getWindow().getDecorView().findViewsWithText(found, System.getProperty("button"), View.FIND_VIEWS_WITH_TEXT);
            found.get(0).performClick();
            // The condition is never met, so this always waits the full five seconds for dialogs
            // and network answers.
            AppTest.settle(() -> false);
        }
        System.out.print(screen(home));
    }

    // The texts of HomeActivity and of each dialog over it
    static String screen(HomeActivity home) {
        String screen = "== HomeActivity\n" + texts(home.getWindow().getDecorView());
        // Each open DialogFragment adds its own window's texts after the activity's, under a line
        // with its class name.
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment) {
                screen += "== " + fragment.getClass().getSimpleName() + "\n"
                        + texts(((DialogFragment) fragment).getDialog().getWindow().getDecorView());
            }
        }
        return screen;
    }

    // The visible text views (buttons, list rows) and web pages, a line each
    static String texts(View view) {
        String texts = "";
        // An invisible or gone view hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        } else if (view instanceof TextView && ((TextView) view).length() > 0) {
            texts = ((TextView) view).getText() + "\n";
        } else if (view instanceof WebView) {
            texts = shadowOf((WebView) view).getLastLoadData().data + "\n";
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts += texts(((ViewGroup) view).getChildAt(i));
            }
        }
        return texts;
    }
}

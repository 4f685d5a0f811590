/*
 * End-to-end tests of HomeActivity's dialogs under Robolectric. ApiServer is started once per JVM
 * on a free port, and the http proxy properties route the app's requests to it. Each test writes
 * the rows the server should return with serve and starts the activity with home. It then presses
 * buttons with press, which waits through settle until the expected text is on screen.
 */
package com.evriro.android;

import static com.evriro.android.AppLauncher.screen;
import static com.evriro.android.AppLauncher.texts;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import apiserver.ApiServer;

import com.sun.net.httpserver.HttpServer;

import com.evriro.android.activities.HomeActivity;
import com.evriro.android.activities.UserProfileActivity;
import com.evriro.android.fragments.PointsInfoFragment;
import com.evriro.android.models.TipModel;
import com.evriro.android.users.UserModel;
import com.evriro.android.users.UserPreference;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import evriro.android.R;

// Each dialog opened from HomeActivity, against the API stand-in on 127.0.0.1 through the proxy setting
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * Rows are kind, app type, id, name, image, points and badges; the server sorts users by
     * points, so Ada and Grace tie on 50 above Linus on 20.
     */
    static final String USERS = "user\tjava\t1\tAda\ta.png\t50\t3\nuser\tjava\t2\tLinus\tl.png\t20\t1\nuser\tjava\t3\tGrace\tg.png\t50\t2\n";
    /**
     * Rows are kind, app type, remark, score and flag; flag 1 is earned and shows +10, flag 0 is
     * spent and shows -5.
     */
    static final String RULES = "rule\tjava\tPost an answer\t10\t1\nrule\tjava\tUnlock a tip\t5\t0\n";
    static final String TIP = "<p>Mail <a href=\"mailto:a@b.org\">us</a></p>";
    static Path data;
    static int port;
    static HttpServer server;

    @Before
    public void startServer() throws Exception {
        // Started once and kept for later tests, since data stays set across them; port 0 lets the
        // system pick a free port.
        if (data == null) {
            data = Files.createTempFile("data", ".tsv");
            server = ApiServer.start(0, data);
            port = server.getAddress().getPort();
        }
        // Set before each test, since the app's http URLs reach the local server through this
        // proxy.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + port);
        // Cleared so that home waits for this test's own prefetch, not an earlier one.
        PointsInfoFragment.pointsInfo = "";
        // Data is empty by default; the server reads the file on every request, so serve takes
        // effect at once.
        serve("");
    }

    static void serve(String rows) throws Exception {
        Files.write(data, rows.getBytes("UTF-8"));
    }

    // Runs the main looper, the network answering, until done: five seconds at most
    static void settle(BooleanSupplier done) throws InterruptedException {
        // Up to 100 rounds of 50 ms each: sleeping lets OkHttp threads answer, and idling runs
        // what they posted to the main thread. It never fails on timeout; callers assert
        // afterwards.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    // HomeActivity as Android starts it, once its prefetch is answered
    static HomeActivity home(Intent intent) throws InterruptedException {
        // setup runs create, start and resume, as Android would.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        settle(() -> !PointsInfoFragment.pointsInfo.isEmpty());
        return home;
    }

    static Intent tipIntent(String title, String image, String description) {
        TipModel tip = new TipModel();
        tip.title = title;
        tip.imageUrl = image;
        tip.description = description;
        return new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("TipModel", tip);
    }

    // Waits until HomeActivity or a dialog over it shows the text
    static void shows(HomeActivity home, String text) throws InterruptedException {
        settle(() -> screen(home).contains(text));
        // The screen text is the failure message, so a failed wait shows what was actually on
        // screen.
        assertTrue(screen(home), screen(home).contains(text));
    }

    static View press(HomeActivity home, int button, String tag, String text) throws InterruptedException {
        home.findViewById(button).performClick();
        shows(home, text);
        // The dialog is found by the tag HomeActivity gave it.
        return dialog(home, tag).getView();
    }

    static DialogFragment dialog(HomeActivity home, String tag) {
        return (DialogFragment) home.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void startShowsBothButtons() throws Exception {
        HomeActivity home = home(null);
        assertEquals("== HomeActivity\nEvriro\nLeaderboard\nPoints information\n", screen(home));
    }

    @Test
    public void leaderboardTiesShareARankAndARowOpensThatProfile() throws Exception {
        serve(USERS);
        HomeActivity home = home(null);
        // With no saved user the header shows only "0 pts"; the rows show Ada and Grace sharing
        // rank 1 and Linus next at 2.
        View dialog = press(home, R.id.btnLeaderboard, "Leaderboard", "LeaderboardFragment\n0 pts\n \n1\nAda\n50 pts\n1\nGrace\n50 pts\n2\nLinus\n20 pts\n");
        Menu menu = ((Toolbar) dialog.findViewById(R.id.toolbar)).getMenu();
        // Neither toolbar menu item may be visible in this dialog.
        assertFalse(menu.findItem(R.id.action_more).isVisible() || menu.findItem(R.id.itemNotificationMenu).isVisible());
        ((AppBarLayout) dialog.findViewById(R.id.appBar)).setExpanded(false, false);
        // Collapsed without animation, then given time to lay out before the title is read.
        settle(() -> false);
        assertEquals("Leaderboard", ((CollapsingToolbarLayout) dialog.findViewById(R.id.collapsing_toolbar)).getTitle());

        ((ViewGroup) dialog.findViewById(R.id.recyclerView)).getChildAt(2).performClick();
        // Tapping the third row, Linus, is expected to close the dialog and start
        // UserProfileActivity.
        settle(() -> dialog(home, "Leaderboard") == null);
        // The started intent is replayed into a real UserProfileActivity, which should show
        // Linus's points, rank and badges.
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("Linus\n20 pts\nRank 2\nBadges: 1\n", texts(profile.getWindow().getDecorView()));
    }

    @Test
    public void leaderboardNoUsersMessageServersPointsInTheHeaderAndOfflineCache() throws Exception {
        HomeActivity home = home(null);
        UserModel user = new UserModel();
        user.setId("2");
        user.setName("Linus");
        user.setPoints(5);
        new UserPreference(home).saveUser(user);
        // With empty data the header still shows the saved user, followed by the no-standings
        // message.
        press(home, R.id.btnLeaderboard, "Leaderboard", "Linus\n5 pts\n \nNo leaderboard standings currently for Java.");
        dialog(home, "Leaderboard").dismiss();

        serve(USERS);
        // The loader replaces the saved 5 points with the 20 from Linus's row, id 2, and persists
        // them.
        press(home, R.id.btnLeaderboard, "Leaderboard", "Linus\n20 pts\n \n1\nAda");
        assertEquals(20, new UserPreference(home).getUser().getPoints());
        dialog(home, "Leaderboard").dismiss();

        serve("");
        // Offline, the dialog is expected to show the rows from the last load even though the
        // server now has none.
        shadowOf(home.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        press(home, R.id.btnLeaderboard, "Leaderboard", "2\nLinus\n20 pts\n");
    }

    @Test
    public void pointsInfoShowsThePrefetchedRulesEarnedAndSpent() throws Exception {
        serve(RULES);
        HomeActivity home = home(null);
        // Emptied before the press, so the rows can only come from the prefetch.
        serve("");
        press(home, R.id.btnPointsInfo, "PointsInfo", "PointsInfoFragment\n \nPost an answer\n+10\nUnlock a tip\n-5\n");
    }

    @Test
    public void pointsInfoWithNoRulesOrNoServerShowsRetryWhichLoadsThem() throws Exception {
        HomeActivity home = home(null);
        View dialog = press(home, R.id.btnPointsInfo, "PointsInfo", "No points information found.\nRetry\n");
        // With the server stopped, pressing Retry must leave Retry showing.
        server.stop(0);
        dialog.findViewById(R.id.btnRefresh).performClick();
        shows(home, "Retry");
        // Restarted on the same port so that the proxy setting still reaches it.
        server = ApiServer.start(port, data);
        serve(RULES);
        dialog.findViewById(R.id.btnRefresh).performClick();
        shows(home, "PointsInfoFragment\n \nPost an answer\n+10\nUnlock a tip\n-5\n");
        // Once the rules load, Retry is gone.
        assertFalse(screen(home).contains("Retry"));
    }

    @Test
    public void tipShowsFromTheLaunchingIntentAndCloses() throws Exception {
        HomeActivity home = home(tipIntent("  Prefer final ", "tip.png", TIP));
        // The title is trimmed and appears twice; the WebView's data is the description HTML
        // unchanged.
        shows(home, "TipDetailFragment\nPrefer final\nPrefer final\n" + TIP + "\n");
        // The Up item closes the tip dialog.
        shadowOf(home).clickMenuItem(android.R.id.home);
        settle(() -> dialog(home, "TipDetail") == null);
        assertFalse(screen(home).contains("TipDetail"));
    }

    @Test
    public void tipLinksOpenMailDialerOrBrowser() throws Exception {
        HomeActivity home = home(tipIntent("Links", "", ""));
        WebView web = (WebView) dialog(home, "TipDetail").getView().findViewById(R.id.webView);
        // Each entry is a link and the intent action it should start, separated by a space.
        for (String link : new String[] {"mailto:a@b.org " + Intent.ACTION_SENDTO, "tel:1 " + Intent.ACTION_DIAL, "https://b.org " + Intent.ACTION_VIEW}) {
            shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.split(" ")[0]);
            Intent intent = shadowOf(home).getNextStartedActivity();
            assertEquals(link, intent.getDataString() + " " + intent.getAction());
        }
    }
}

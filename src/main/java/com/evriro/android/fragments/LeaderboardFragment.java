/*
 * Shows a ranked list of users, with the current user's name, points and photo in a collapsing
 * header and an ad area. Each run of f() shows the current user and installs the toolbar. While
 * the shared users list is still empty, it also calls loadUsers, which fetches the ranking from
 * the server or, when offline, falls back to the copy cached in preferences. Both paths end in
 * parseUsers, which fills users, assigns tied ranks and binds the adapter on the UI thread.
 * initViews creates adHelper, which x(), y() and z() later resume, pause and destroy.
 */
package com.evriro.android.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.a.i;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.evriro.android.activities.HomeActivity;
import com.evriro.android.activities.UserProfileActivity;
import com.evriro.android.adapters.LeaderboardAdapter;
import com.evriro.android.fonts.FontHelper;
import com.evriro.android.models.RequestParam;
import com.evriro.android.users.UserModel;
import com.evriro.android.users.UserPointsLoader;
import com.evriro.android.users.UserPreference;
import com.evriro.android.utils.AdHelper;
import com.evriro.android.utils.ApiRequest;
import com.evriro.android.utils.ConnectionDetector;
import com.evriro.android.utils.Constants;
import com.evriro.android.utils.ImageLoader;
import com.evriro.android.utils.PreferenceHelper;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import evriro.android.R;

public class LeaderboardFragment extends i implements View.OnClickListener {

    RecyclerView recyclerView;
    ProgressWheel progressWheel;
    Toolbar toolbar;
    AppBarLayout appBar;
    CollapsingToolbarLayout collapsingToolbar;
    ImageView userImage;
    LottieAnimationView lottieHeader;
    TextView userNameText;
    TextView userPointsText;
    LinearLayout noRecordLayout;
    AdHelper adHelper;
    UserModel currentUser;
    AppCompatActivity activity;
    TextView emptyText;
    /**
     * Filled by parseUsers, which runs on the network callback thread when online, and read on the
     * UI thread by the adapter and by item clicks through their position. It outlives f() calls,
     * so the ranking is only fetched while it is empty.
     */
    ArrayList<UserModel> users = new ArrayList<>();
    /**
     * Set to true in f() and false in g(); showCurrentUser writes to the header views only while
     * it is true.
     */
    boolean visible = true;

    /**
     * Runs from OkHttp callback threads, so the view changes are posted to the UI thread. It
     * starts the header animation and hides the wheel after both success and failure.
     */
    private void hideLoader(boolean showMsg, final ProgressWheel wheel) {

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                lottieHeader.playAnimation();
                wheel.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment LeaderboardFragment.
     */
    public static i newInstance() {
        i fragment = new LeaderboardFragment();
        return fragment;
    }

    public LeaderboardFragment() {
        // Required empty public constructor
    }

    /**
     * Makes this fragment's toolbar the activity's action bar, so the home item appears with the
     * close icon that a(MenuItem) handles. It runs on every f().
     */
    private void setupToolbar() {
        activity.setSupportActionBar(toolbar);
        ActionBar ab = activity.getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowHomeEnabled(true);
            ab.setHomeAsUpIndicator(R.drawable.ic_dialog_close);
        }
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * When connected, it shows the wheel and posts app_type to the users endpoint. A successful
     * body is HTML-decoded, cached under the "UsersRankingList" key and then parsed. When offline,
     * only the cached text is parsed, and no network call or wheel is involved.
     */
    private void loadUsers() {
        ConnectionDetector cd = new ConnectionDetector(activity);
        if (cd.isConnected()) {
            progressWheel.setVisibility(View.VISIBLE);
            ArrayList<RequestParam> params = new ArrayList<>();
            params.add(new RequestParam("app_type", Constants.APP_TYPE));
            new ApiRequest("http://www.appserver.example/api_new_latest/api_new/view_users.php", params).enqueue(new Callback() {
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String result;
                    if (response.isSuccessful()) {
                        // Html.fromHtml turns entities such as &amp; back into plain characters
                        // before the JSON parse; the response body can be read only once.
                        result = Html.fromHtml(response.body().string()).toString();
                        new PreferenceHelper(activity, "UsersRankingList").setValue("UsersRankingList", result);
                        parseUsers(result);
                    }
                    // Also runs after a non-2xx status, where nothing was parsed or cached and the
                    // list stays as it was.
                    hideLoader(false, progressWheel);
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("Failure", "" + e);
                    hideLoader(true, progressWheel);
                }
            });
        } else {
            PreferenceHelper helper = new PreferenceHelper(activity, "UsersRankingList");
            String result = helper.getValue("UsersRankingList");
            // A cached value of 10 characters or fewer after trimming counts as no cache; the list
            // and the empty layout are then left untouched.
            if (result.trim().length() > 10) {
                parseUsers(result);
            }
        }


    }

    /**
     * Looks up every view and sets the empty-state message. The collapsing title starts as a
     * single space, so it stays blank until the bar is fully collapsed.
     */
    private void initViews(View v) {
        noRecordLayout = (LinearLayout) v.findViewById(R.id.linNoRecordFound);
        emptyText = (TextView) v.findViewById(R.id.txtMsg);
        String emptyMessage = "No leaderboard standings currently for Java.";
        emptyText.setText(emptyMessage);
        recyclerView = (RecyclerView) v.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        userImage = (ImageView) v.findViewById(R.id.imgUser);
        userNameText = (TextView) v.findViewById(R.id.txtUserName);
        userPointsText = (TextView) v.findViewById(R.id.txtUserPoints);
        toolbar = (Toolbar) v.findViewById(R.id.toolbar);
        toolbar.setTitle(" ");
        lottieHeader = (LottieAnimationView) v.findViewById(R.id.lottieHeader);
        progressWheel = (ProgressWheel) v.findViewById(R.id.progressWheel);
        appBar = (AppBarLayout) v.findViewById(R.id.appBar);
        collapsingToolbar = (CollapsingToolbarLayout) v.findViewById(R.id.collapsing_toolbar);
        collapsingToolbar.setCollapsedTitleTypeface(FontHelper.getTypeface(activity.getAssets()));
        collapsingToolbar.setExpandedTitleTypeface(FontHelper.getTypeface(activity.getAssets()));
        collapsingToolbar.setTitle(" ");
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The bar is fully collapsed when the offset equals the toolbar height minus the
                // collapsing layout height. For example, a 600 px layout with a 150 px toolbar
                // collapses at offset -450, and only then does the title read "Leaderboard".
                if (verticalOffset == -collapsingToolbar.getHeight() + toolbar.getHeight()) {
                    collapsingToolbar.setTitle("Leaderboard");
                } else {
                    collapsingToolbar.setTitle(" ");
                }
            }
        });

        adHelper = new AdHelper(m(), v);
        adHelper.load();
    }

    /**
     * Expects a JSON object whose "result" is 1 and whose "msg" array holds user objects with
     * string fields. If "result" has any other value, users keeps its previous contents, and the
     * UI step shows either that old list or the empty layout. Any JSON or number error clears
     * users and logs it, without touching the UI.
     */
    private void parseUsers(String result) {
        try {
            JSONObject dataObject;
            JSONArray dataArray;
            dataObject = new JSONObject(result);
            if (dataObject.getInt("result") == 1) {
                dataArray = dataObject.getJSONArray("msg");
                users.clear();
                UserModel user;
                JSONObject userObj;
                for (int i = 0; i < dataArray.length(); i++) {
                    userObj = dataArray.getJSONObject(i);
                    user = new UserModel();
                    user.setId(userObj.getString("seo_users_id"));
                    user.setName(userObj.getString("seo_users_name"));
                    user.setImage(userObj.getString("user_image"));
                    // Points arrive as a string. A non-numeric value throws NumberFormatException,
                    // which the outer catch turns into an empty list.
                    user.setPoints(Integer.parseInt(userObj.getString("user_points")));
                    user.setBadges(userObj.getString("user_badges"));
                    users.add(user);
                }

                // Users with equal points share the same rank
                int rank = 1;
                // Each entry is compared only with the one before it, so ranks are dense and
                // follow the server's order. For example, points 50, 50, 40, 30, 30 get ranks 1,
                // 1, 2, 3, 3, while an unsorted 50, 40, 50 gets 1, 2, 3.
                int position = 0;
                for (UserModel model : users) {
                    if (position == 0) {
                        model.rank = rank;
                    } else {
                        UserModel previous = users.get(position - 1);
                        if (model.getPoints() != previous.getPoints()) {
                            rank = rank + 1;
                        }
                        model.rank = rank;
                    }
                    users.set(position, model);
                    position++;
                }
            }
            // Posted to the UI thread because on the online path this method runs on the OkHttp
            // callback thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (users.size() > 0) {
                        noRecordLayout.setVisibility(View.GONE);
                        LeaderboardAdapter adapter = new LeaderboardAdapter(activity, users, new LeaderboardAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                // Calls b(), then opens UserProfileActivity with the tapped user
                                // under the "UserModel" extra. The position indexes the shared
                                // users list, so that list must match what the adapter was bound
                                // with.
                                b();
                                Intent userIntent = new Intent(activity, UserProfileActivity.class);
                                userIntent.putExtra("UserModel", users.get(position));
                                activity.startActivity(userIntent);
                            }
                        });
                        c.a.a.a.b_2 wrapperAdapter = new c.a.a.a.b_2(adapter);

                        //use adapter
                        recyclerView.setAdapter(wrapperAdapter);
                    } else {
                        // Reached when the parse produced no entries, or when "result" was not 1
                        // and no earlier list exists.
                        noRecordLayout.setVisibility(View.VISIBLE);
                    }
                }
            });
        } catch (Exception e) {
            Log.d("Exc_", "" + e);
            users.clear();
        }
    }

    /**
     * Inflates the ranking layout, registers this fragment as the root's click listener and wires
     * the views. initViews dereferences activity, so a(Context) must already have run.
     */
    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.dialog_users_list_ranking, container, false);
        view.setOnClickListener(this);
        initViews(view);
        return view;
    }

    @Override
    public void a(Context context) {
        super.a(context);
        // The cast throws ClassCastException if the host is not an AppCompatActivity. Almost every
        // other method depends on activity.
        activity = (AppCompatActivity) context;
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        e(true);
    }

    @Override
    public void a(Menu menu, MenuInflater inflater) {
        // Only under HomeActivity does it hide the action_more and itemNotificationMenu items.
        // Both must exist in that menu, since findItem returns null for a missing id and
        // setVisible would then throw.
        if (activity instanceof HomeActivity) {
            MenuItem item = menu.findItem(R.id.action_more);
            item.setVisible(false);
            item = menu.findItem(R.id.itemNotificationMenu);
            item.setVisible(false);
        }
    }

    @Override
    public boolean a(MenuItem item) {
        // The home item, shown as the close icon from setupToolbar, calls b(); every item then
        // falls through to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                b();
                break;
            default:
                break;
        }
        return super.a(item);
    }

    /**
     * Rereads the stored user on every call. An uploaded image name longer than 1 character is
     * loaded from the uploads path; otherwise a photo URL longer than 10 characters is used. If
     * neither applies, the view keeps its current drawable.
     */
    public void showCurrentUser() {
        currentUser = new UserPreference(activity).getUser();
        if (visible) {
            userNameText.setText(currentUser.getName());
            // Shows the points as a number followed by " pts", for example "120 pts".
            userPointsText.setText(currentUser.getPoints() + " pts");
            if (currentUser.getImage().trim().length() > 1) {
                new ImageLoader().load(activity, "http://www.appserver.example/uploads/" + currentUser.getImage(), userImage, R.drawable.circle_user_2);
            } else if (currentUser.getPhotoUrl().trim().length() > 10) {
                new ImageLoader().load(activity, currentUser.getPhotoUrl(), userImage, R.drawable.circle_user_2);
            }
        }
    }

    @Override
    public Dialog c(Bundle savedInstanceState) {
        // Takes the dialog built by the superclass and asks for a window without a title bar,
        // which has to be requested before the dialog's content is set.
        Dialog dialog = super.c(savedInstanceState);

        // Hide the title bar
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void f() {
        // Sets visible before showCurrentUser so the header is written. After that it installs the
        // toolbar, fetches users only while the list is empty, and starts UserPointsLoader with
        // this fragment and the flag, which is always true at that point.
        super.f();
        visible = true;
        showCurrentUser();

        setupToolbar();
        if (users.size() == 0) {
            loadUsers();
        }
        new UserPointsLoader(activity, visible, this).load();
    }

    @Override
    public void g() {
        // Clears the flag before the superclass call, so later showCurrentUser calls skip the view
        // updates.
        visible = false;
        super.g();
    }

    @Override
    public void x() {
        super.x();
        // The ad is resumed after the superclass call; pause and destroy below run before theirs.
        adHelper.resume();
    }

    @Override
    public void y() {
        adHelper.pause();
        super.y();
    }

    @Override
    public void z() {
        adHelper.destroy();
        super.z();
    }
}

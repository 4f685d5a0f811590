/*
 * Shows a list of point rules (remark, score and flag) that the server supplies as JSON, in a
 * collapsing-header screen with an ad and a retry layout. The JSON text lives in the static
 * pointsInfo field, which every instance shares with fetchPointsInfo, so it can be filled from
 * cache and network before this screen exists. On f(), a 300 ms timer fires once; populateList
 * then parses pointsInfo if it already holds more than 10 characters, and otherwise loadPointsInfo
 * fetches it and populates on the UI thread. The retry button runs loadPointsInfo again.
 */
package com.evriro.android.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.evriro.android.adapters.PointsInfoAdapter;
import com.evriro.android.fonts.FontHelper;
import com.evriro.android.models.PointsModel;
import com.evriro.android.models.RequestParam;
import com.evriro.android.utils.AdHelper;
import com.evriro.android.utils.ApiRequest;
import com.evriro.android.utils.Constants;
import com.evriro.android.utils.PreferenceHelper;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import evriro.android.R;

public class PointsInfoFragment extends i implements View.OnClickListener {

    RecyclerView recyclerView;
    PointsInfoAdapter adapter;
    Toolbar toolbar;
    AppBarLayout appBar;
    CollapsingToolbarLayout collapsingToolbar;
    AppCompatActivity activity;
    /**
     * Rebuilt from scratch on every populateList call and handed to the adapter.
     */
    ArrayList<PointsModel> pointsList = new ArrayList<>();
    RelativeLayout noDataLayout;
    Button retryButton;
    AdHelper adHelper;

    /**
     * Raw JSON text. fetchPointsInfo and loadPointsInfo write it from callback threads, and
     * populateList reads it on the UI thread.
     */
    public static String pointsInfo = "";


    /**
     * Set to true in f() and false in g(); populateList only touches the list views while it is
     * true.
     */
    boolean visible = true;

    /**
     * Runs the same cache-then-network load as the first display, so a failed load can be retried
     * from the no-data layout.
     */
    View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            loadPointsInfo();
        }
    };

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment PointsInfoFragment.
     */
    public static i newInstance() {
        i fragment = new PointsInfoFragment();
        return fragment;
    }

    public PointsInfoFragment() {
        // Required empty public constructor
    }

    private void setupToolbar() {
        activity.setSupportActionBar(toolbar);
        ActionBar ab = activity.getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowHomeEnabled(true);
            ab.setHomeAsUpIndicator(R.drawable.ic_dialog_close);
        }
    }


    /**
     * Clears pointsList and parses pointsInfo, expecting "response" to be 1 and a "message" array
     * of entries with string fields. Each entry is tagged with type "1" before its flag is
     * applied. A response of any other value shows the no-data layout. A parse error, such as when
     * pointsInfo holds no JSON, logs and shows the no-data layout even when visible is false.
     */
    private void populateList() {
        try {
            pointsList.clear();
            JSONObject obj = new JSONObject(pointsInfo);
            if (obj.getInt("response") == 1) {
                JSONArray array = obj.getJSONArray("message");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject testObject = array.getJSONObject(i);
                    PointsModel points = new PointsModel();
                    points.remark = testObject.getString("points_remark");
                    points.score = testObject.getString("points_score");
                    points.flag = testObject.getString("points_flag");
                    points.type = "1";
                    points.applyFlag(points.flag);
                    pointsList.add(points);
                }
                if (visible) {
                    recyclerView.setVisibility(View.VISIBLE);
                    noDataLayout.setVisibility(View.GONE);
                    adapter = new PointsInfoAdapter(activity, pointsList);
                    c.a.a.a.b_2 wrapperAdapter = new c.a.a.a.b_2(adapter);

                    //use adapter
                    recyclerView.setAdapter(wrapperAdapter);
                }
            } else {
                if (visible) {
                    recyclerView.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            Log.d("ExcAdapterFill", "" + e);
            noDataLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Static, so it can run with only an activity and no instance of this fragment. It first
     * copies a cached value longer than 1 character into pointsInfo and then always fetches. A
     * success updates both the cache and pointsInfo; a failure only logs and keeps the cached
     * copy. It never touches any view.
     */
    public static void fetchPointsInfo(Activity activity) {

        final PreferenceHelper helper = new PreferenceHelper(activity, "PointsInfo");
        String result = helper.getValue("PointsInfo").trim();

        if (result.length() > 1) {
            pointsInfo = result;
        }


        ArrayList<RequestParam> params = new ArrayList<>();
        params.add(new RequestParam("app_type", Constants.APP_TYPE));

        new ApiRequest("http://www.appserver.example/api_new_latest/api_new/view_points_info.php", params).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String message = Html.fromHtml(response.body().string()).toString();
                    // The cache is written as well as the field, so later runs start with this
                    // copy.
                    helper.setValue("PointsInfo", message);
                    pointsInfo = message;
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("Failure", "" + e);
            }
        });

    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Wires the views and the collapsing-title rule. It needs activity for the layout manager and
     * the typeface, so a(Context) must already have run.
     */
    private void initViews(View v) {
        recyclerView = (RecyclerView) v.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        toolbar = (Toolbar) v.findViewById(R.id.toolbar);
        toolbar.setTitle(" ");
        noDataLayout = (RelativeLayout) v.findViewById(R.id.relNoData);
        retryButton = (Button) v.findViewById(R.id.btnRefresh);
        appBar = (AppBarLayout) v.findViewById(R.id.appBar);
        collapsingToolbar = (CollapsingToolbarLayout) v.findViewById(R.id.collapsing_toolbar);
        collapsingToolbar.setCollapsedTitleTypeface(FontHelper.getTypeface(activity.getAssets()));
        collapsingToolbar.setExpandedTitleTypeface(FontHelper.getTypeface(activity.getAssets()));
        collapsingToolbar.setTitle(" ");
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Same collapse test as the leaderboard: the offset equals the toolbar height
                // minus the collapsing layout height. For example, 600 px and 150 px collapse at
                // -450.
                if (verticalOffset == -collapsingToolbar.getHeight() + toolbar.getHeight()) {
                    collapsingToolbar.setTitle("Points Information");
                } else {
                    collapsingToolbar.setTitle(" ");
                }
            }
        });

        adHelper = new AdHelper(m(), v);
        adHelper.load();
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.dialog_fragment_points_info, container, false);
        view.setOnClickListener(this);
        initViews(view);
        return view;
    }

    @Override
    public void a(Context context) {
        super.a(context);
        // The cast throws ClassCastException if the host is not an AppCompatActivity.
        activity = (AppCompatActivity) context;
        e(true);
    }


    @Override
    public boolean a(MenuItem item) {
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
     * Loads the cache the same way fetchPointsInfo does, then hides both the list and the no-data
     * layout while the request is pending. populateList is posted to the UI thread after success,
     * a non-2xx status and failure alike. A failed request therefore still renders the cached
     * copy, or the no-data layout with retry when nothing usable is cached.
     */
    public void loadPointsInfo() {

        final PreferenceHelper helper = new PreferenceHelper(activity, "PointsInfo");
        String result = helper.getValue("PointsInfo").trim();

        if (result.length() > 1) {
            pointsInfo = result;
        }

        noDataLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);

        ArrayList<RequestParam> params = new ArrayList<>();
        params.add(new RequestParam("app_type", Constants.APP_TYPE));

        // Built once and shared by both callbacks so either path ends in the same UI refresh.
        final Runnable populate = new Runnable() {
            @Override
            public void run() {
                populateList();
            }
        };
        new ApiRequest("http://www.appserver.example/api_new_latest/api_new/view_points_info.php", params).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String message = Html.fromHtml(response.body().string()).toString();
                    helper.setValue("PointsInfo", message);
                    pointsInfo = message;
                }
                // Also runs after a non-2xx status, where pointsInfo still holds the cached text
                // or whatever it held before.
                activity.runOnUiThread(populate);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("Failure", "" + e);
                activity.runOnUiThread(populate);
            }
        });

    }

    @Override
    public Dialog c(Bundle savedInstanceState) {
        Dialog dialog = super.c(savedInstanceState);

        // Hide the title bar
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void f() {
        // Sets visible, installs the toolbar and attaches the retry listener on every call.
        super.f();
        visible = true;
        setupToolbar();
        retryButton.setOnClickListener(retryClickListener);
        // A single 300 ms interval, so onTick does nothing and only onFinish matters.
        new CountDownTimer(300, 300) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // Text longer than 10 characters after trimming counts as already loaded, for
                // example a value filled earlier by fetchPointsInfo. Anything shorter forces a
                // network load.
                if (pointsInfo.trim().length() > 10) {
                    populateList();
                } else {
                    loadPointsInfo();
                }
            }
        }.start();
    }

    @Override
    public void g() {
        // Cleared before the superclass call so a later populateList leaves the list views alone.
        visible = false;
        super.g();
    }

    @Override
    public void x() {
        super.x();
        // The ad is resumed after the superclass call; pause and destroy run before theirs.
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

/*
 * Fetches the ranking with an app_type form POST and copies the signed-in user's points from the
 * matching row into preferences. If asked, it then refreshes the LeaderboardFragment header. load
 * starts the request. onResponse runs on OkHttp's background thread, so the header update is
 * posted through runOnUiThread, which calls run.
 */
package com.evriro.android.users;

import android.app.Activity;
import android.util.Log;

import com.evriro.android.fragments.LeaderboardFragment;
import com.evriro.android.models.RequestParam;
import com.evriro.android.utils.ApiRequest;
import com.evriro.android.utils.Constants;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

// Saves the signed-in user's points from the ranking and, while visible, refreshes the header
public class UserPointsLoader implements Callback, Runnable {

    private final Activity activity;
    private final boolean visible;
    private final LeaderboardFragment fragment;

    public UserPointsLoader(Activity activity, boolean visible, LeaderboardFragment fragment) {
        this.activity = activity;
        this.visible = visible;
        this.fragment = fragment;
    }

    public void load() {
        ArrayList<RequestParam> params = new ArrayList<>();
        params.add(new RequestParam("app_type", Constants.APP_TYPE));
        new ApiRequest("http://www.appserver.example/api_new_latest/api_new/view_users.php", params).enqueue(this);
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (!response.isSuccessful()) {
            return;
        }
        try {
            UserPreference preference = new UserPreference(activity);
            UserModel user = preference.getUser();
            // The users list is under msg, and each row's seo_users_id is matched against the
            // saved id: with saved id "2" and that row's user_points "20", 20 points are stored.
            JSONArray users = new JSONObject(response.body().string()).getJSONArray("msg");
            for (int i = 0; i < users.length(); i++) {
                if (users.getJSONObject(i).getString("seo_users_id").equals(user.id)) {
                    user.points = Integer.parseInt(users.getJSONObject(i).getString("user_points"));
                    preference.saveUser(user);
                }
            }
        } catch (Exception e) {
            // A missing key, bad JSON or non-numeric points ends the loop early; the header below
            // still refreshes, and a non-success response skips the refresh entirely.
            Log.d("Exc_", "" + e);
        }
        if (visible) {
            activity.runOnUiThread(this);
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Log.d("Failure", "" + e);
    }

    @Override
    public void run() {
        fragment.showCurrentUser();
    }
}

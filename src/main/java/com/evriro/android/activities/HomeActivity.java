/*
 * Home screen that sets up the toolbar and two buttons, and calls
 * PointsInfoFragment.fetchPointsInfo on every creation. When launched with a TipModel extra, it
 * opens that tip in a TipDetailFragment dialog. Both buttons share one click handler that opens
 * the leaderboard or points dialog under a fixed tag, which the tests use to find it again.
 */
package com.evriro.android.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;

import com.evriro.android.fragments.LeaderboardFragment;
import com.evriro.android.fragments.PointsInfoFragment;
import com.evriro.android.fragments.TipDetailFragment;
import com.evriro.android.models.TipModel;

import evriro.android.R;

public class HomeActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        findViewById(R.id.btnLeaderboard).setOnClickListener(this);
        findViewById(R.id.btnPointsInfo).setOnClickListener(this);
        PointsInfoFragment.fetchPointsInfo(this);

        TipModel tip = (TipModel) getIntent().getSerializableExtra("TipModel");
        // Runs only on a fresh start: after recreation the fragment manager already restores the
        // open tip dialog, so showing it here would stack a second copy.
        if (tip != null && savedInstanceState == null) {
            TipDetailFragment.newInstance(tip).show(getSupportFragmentManager(), "TipDetail");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return true;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnLeaderboard) {
            LeaderboardFragment.newInstance().show(getSupportFragmentManager(), "Leaderboard");
        } else {
            PointsInfoFragment.newInstance().show(getSupportFragmentManager(), "PointsInfo");
        }
    }
}

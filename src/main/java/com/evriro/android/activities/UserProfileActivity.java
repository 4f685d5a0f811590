/*
 * Shows one user's profile from the UserModel passed as the "UserModel" intent extra: name,
 * points, rank, badges and uploaded picture.
 */
package com.evriro.android.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.evriro.android.users.UserModel;
import com.evriro.android.utils.ImageLoader;

import evriro.android.R;

public class UserProfileActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);
        UserModel user = (UserModel) getIntent().getSerializableExtra("UserModel");
        ((TextView) findViewById(R.id.txtUserName)).setText(user.getName());
        ((TextView) findViewById(R.id.txtUserPoints)).setText(user.getPoints() + " pts");
        ((TextView) findViewById(R.id.txtRank)).setText("Rank " + user.rank);
        ((TextView) findViewById(R.id.txtBadges)).setText("Badges: " + user.getBadges());
        // The image name is appended to the uploads folder URL; the circle drawable stays in place
        // while Glide loads it.
        new ImageLoader().load(this, "http://www.appserver.example/uploads/" + user.getImage(), (ImageView) findViewById(R.id.imgUser), R.drawable.circle_user_2);
    }
}

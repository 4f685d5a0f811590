/*
 * Binds leaderboard users to row_leaderboard rows and reports row taps by adapter position to an
 * OnItemClickListener, which maps the position back to a user itself. The list is read at bind
 * time, so its owner must call the adapter's notify methods after changing it.
 */
package com.evriro.android.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evriro.android.users.UserModel;
import com.evriro.android.utils.ImageLoader;

import java.util.List;

import evriro.android.R;

public class LeaderboardAdapter extends RecyclerView.Adapter<LeaderboardAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final Activity activity;
    /**
     * Held by reference, not copied; getItemCount and binding read it live.
     */
    private final List<UserModel> users;
    private final OnItemClickListener listener;

    public LeaderboardAdapter(Activity activity, List<UserModel> users, OnItemClickListener listener) {
        this.activity = activity;
        this.users = users;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.row_leaderboard, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The rank text comes from user.rank, not from the position, so tied users can share a
        // rank, e.g. two users on 50 points both shown as 1.
        UserModel user = users.get(position);
        View row = holder.itemView;
        ((TextView) row.findViewById(R.id.txtRank)).setText(String.valueOf(user.rank));
        ((TextView) row.findViewById(R.id.txtUserName)).setText(user.getName());
        ((TextView) row.findViewById(R.id.txtUserPoints)).setText(user.getPoints() + " pts");
        new ImageLoader().load(activity, "http://www.appserver.example/uploads/" + user.getImage(),
                (ImageView) row.findViewById(R.id.imgUser), R.drawable.circle_user_2);
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    /**
     * Not static, so it can reach the adapter's listener; the click listener is attached once per
     * created row, not on every bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ViewHolder(View row) {
            super(row);
            row.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Reports the holder's current adapter position rather than the one it was bound at.
            listener.onItemClick(getAdapterPosition());
        }
    }
}

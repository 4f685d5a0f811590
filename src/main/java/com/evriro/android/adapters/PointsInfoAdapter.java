/*
 * Shows each PointsModel as a row_points_info row with its remark and a signed score; there is one
 * view type and no click handling.
 */
package com.evriro.android.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evriro.android.models.PointsModel;

import java.util.List;

import evriro.android.R;

public class PointsInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Activity activity;
    private final List<PointsModel> points;

    public PointsInfoAdapter(Activity activity, List<PointsModel> points) {
        this.activity = activity;
        this.points = points;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the inflated
        // row.
        return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.row_points_info, parent, false)) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The sign comes from earned, not from the score text: earned with score "10" shows "+10",
        // spent with "5" shows "-5".
        PointsModel model = points.get(position);
        ((TextView) holder.itemView.findViewById(R.id.txtRemark)).setText(model.remark);
        ((TextView) holder.itemView.findViewById(R.id.txtScore)).setText((model.earned ? "+" : "-") + model.score);
    }

    @Override
    public int getItemCount() {
        return points.size();
    }
}

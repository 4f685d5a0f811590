package com.evriro.android.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evriro.android.models.PointsModel;

import java.util.List;

import evriro.android.R;

public class PointsInfoAdapter extends RecyclerView.Adapter<PointsInfoAdapter.ViewHolder> {

    private final Activity activity;
    private final List<PointsModel> points;

    public PointsInfoAdapter(Activity activity, List<PointsModel> points) {
        this.activity = activity;
        this.points = points;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.row_points_info, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PointsModel model = points.get(position);
        holder.remark.setText(model.remark);
        holder.score.setText((model.earned ? "+" : "-") + model.score);
    }

    @Override
    public int getItemCount() {
        return points.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView remark;
        TextView score;

        ViewHolder(View v) {
            super(v);
            remark = (TextView) v.findViewById(R.id.txtRemark);
            score = (TextView) v.findViewById(R.id.txtScore);
        }
    }
}

/*
 * Shows a list of QuickSettingsModel rows in quick_settings_item views. Each binding copies the
 * title and description and makes a tap open the row's url with ACTION_VIEW. The list is kept as
 * given, so changes to it appear only after the adapter is notified.
 */
package com.example.myapplication;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/** Rows of quick settings; a tap opens the row's settings page. */
public class QuickSettingsAdapter extends RecyclerView.Adapter<QuickSettingsAdapter.ViewHolder> {
    private final ArrayList<QuickSettingsModel> list;
    private final Context context;

    public QuickSettingsAdapter(ArrayList<QuickSettingsModel> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself. The parent is
        // still passed so the layout's params apply.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.quick_settings_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        QuickSettingsModel model = list.get(position);
        holder.title.setText(model.title);
        holder.description.setText(model.description);
        // The lambda captures this position's model, so a recycled holder gets a new listener with
        // the new row's url. If no app can view the url, startActivity throws
        // ActivityNotFoundException.
        holder.itemView.setOnClickListener(v ->
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(model.url))));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView description;

        ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            // The description goes into the view whose id is subHeader.
            description = view.findViewById(R.id.subHeader);
        }
    }
}

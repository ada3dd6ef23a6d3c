/*
 * Binds each ImageItem to an item_image cell: Glide loads its grid url, and the cell's checkbox
 * both shows and writes the item's selected flag. Selection lives in the ImageItem objects of the
 * list passed in, not in the views, so it survives scrolling and recycling and can be read back
 * from that list.
 */
package com.example.myapplication.download;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.myapplication.R;

import java.util.List;

/**
 * Grid of the popup's photos. A tap on the cell or on its box toggles the item's selection.
 */
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolder> {
    private final Context context;
    private final List<ImageItem> imageList;

    public ImageAdapter(Context context, List<ImageItem> imageList) {
        this.context = context;
        this.imageList = imageList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_image, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ImageItem item = imageList.get(position);
        // Glide loads asynchronously and replaces any earlier request on this recycled view, so a
        // stale image does not land in the cell.
        Glide.with(context).load(item.getImageUrl()).into(holder.imageView);
        // The listener is removed first. Otherwise setChecked on a recycled box would write its
        // new state into the item previously bound to this holder.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(item.isSelected());
        // This listener is the only place selection is written.
        holder.checkBox.setOnCheckedChangeListener((box, checked) -> item.setSelected(checked));
        // A tap anywhere on the cell toggles the box, which fires the listener above, so both
        // kinds of tap update the item the same way.
        holder.itemView.setOnClickListener(v -> holder.checkBox.toggle());
    }

    @Override
    public int getItemCount() {
        return imageList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;
        final CheckBox checkBox;

        ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
            checkBox = itemView.findViewById(R.id.checkBox);
        }
    }
}

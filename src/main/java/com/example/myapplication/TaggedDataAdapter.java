/*
 * Binds a list of TaggedData items to rows showing a profile picture, name, message and formatted
 * creation time. onBindViewHolder fills each row, attaches a separate click listener to the row
 * and to each of its four views, each given this adapter and the row's item, and loads the picture
 * with Glide. The list passed to the constructor is used directly, so binding and getItemCount
 * reflect its current contents.
 */
package com.example.myapplication;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class TaggedDataAdapter extends RecyclerView.Adapter<TaggedDataAdapter.ViewHolder> {
    private List<TaggedData> taggedDataList;
    private Context context;
    public OnItemVideoClick onItemVideoClick;

    public TaggedDataAdapter(Context context, List<TaggedData> taggedDataList, OnItemVideoClick onItemVideoClick) {
        this.context = context;
        this.taggedDataList = taggedDataList;
        this.onItemVideoClick = onItemVideoClick;
    }

    @Override
    public final TaggedDataAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context)
                .inflate(R.layout.item_tagged_data, parent, false);
        return new TaggedDataAdapter.ViewHolder(v);
    }

    @Override
    public final void onBindViewHolder(ViewHolder holder, int position) {
        TaggedData currentItem = taggedDataList.get(position);

        holder.nameTextView.setText(currentItem.getName());
        holder.messageTextView.setText(currentItem.getMessage());
        holder.createdTimeTextView.setText(formatTime(currentItem.getCreatedTime()));

        // Listeners are created anew on every bind so each refers to the item now at this
        // position, not the item a recycled row showed before.
        holder.itemView.setOnClickListener(new ItemClickListener(this, currentItem));

        holder.profileImageView.setOnClickListener(new ProfileImageClickListener(this, currentItem));

        holder.nameTextView.setOnClickListener(new NameClickListener(this, currentItem));

        holder.messageTextView.setOnClickListener(new MessageClickListener(this, currentItem));

        holder.createdTimeTextView.setOnClickListener(new CreatedTimeClickListener(this, currentItem));

        RequestOptions requestOptions = new RequestOptions();
        requestOptions.fitCenter();

        String id = currentItem.getId();
        // The picture URL is built from the item's id with a requested width of 150.
        String imgUrl = "https://graph.facebook.com/" + id + "/picture?width=150&access_token=YOUR_APP_ID%7CYOUR_CLIENT_TOKEN";
        // Glide loads asynchronously and replaces any earlier request on the same view, so a
        // recycled row does not keep showing the previous picture once its new load completes.
        Glide.with(context).load(imgUrl)
                .apply(requestOptions)
                .into(holder.profileImageView);
    }

    @Override
    public final int getItemCount() {
        return taggedDataList.size();
    }

    // Method to format time
    private String formatTime(String updatedTime) {
        // Returned unchanged when the timestamp cannot be parsed.
        String formattedTime = "Invalid date";
        // Expects timestamps with a numeric zone offset such as +0000, the form the Z pattern
        // letter parses.
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        SimpleDateFormat outputFormat = new SimpleDateFormat();
        outputFormat.setTimeZone(TimeZone.getDefault());
        try {
            Date date = inputFormat.parse(updatedTime);
            Date cDate = new Date();
            // Both sides add 1900, so this only compares calendar years in the default time zone:
            // a time from the current year drops the year from the output, any other year keeps
            // it.
            if ((cDate.getYear() + 1900) == (date.getYear() + 1900)) {
                outputFormat.applyPattern("HH:mm, dd/MM");
            } else {
                outputFormat.applyPattern("HH:mm, dd/MM/yyyy");
            }
            formattedTime = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formattedTime;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView profileImageView;
        public TextView nameTextView;
        public TextView messageTextView;
        public TextView createdTimeTextView;

        /**
         * Looks up the four views once per inflated row so later binds don't search the layout
         * again.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            profileImageView = itemView.findViewById(R.id.profileImageView);
            nameTextView = itemView.findViewById(R.id.nameTextView);
            messageTextView = itemView.findViewById(R.id.messageTextView);
            createdTimeTextView = itemView.findViewById(R.id.createdTimeTextView);
        }
    }
}

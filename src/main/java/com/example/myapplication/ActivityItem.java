/*
 * Holds one activity entry of seven values and lets it travel between Android components as a
 * Parcel. writeToParcel writes the fields in a fixed order. The Parcel constructor, reached
 * through CREATOR, reads them back in that same order, so the two must always be changed together.
 * The creation time travels as a long of epoch milliseconds and is rebuilt as a new Date on the
 * other side.
 */
package com.example.myapplication;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class ActivityItem implements Parcelable {
    private String id;            // Unique identifier
    private String postId;        // Post identifier
    private String summary;       // Summary text
    private Date creationTime;    // Creation timestamp
    private String url;           // Associated URL
    private String messageText;   // Message text content
    private String actionKey;     // Action key

    public ActivityItem(String id, String postId, String summary, Date creationTime, String url, String messageText, String actionKey) {
        this.id = id;
        this.postId = postId;
        this.summary = summary;
        this.creationTime = creationTime;
        this.url = url;
        this.messageText = messageText;
        this.actionKey = actionKey;
    }

    // Getters
    public String getId() { return id; }
    public String getPostId() { return postId; }
    public String getSummary() { return summary; }
    public Date getCreationTime() { return creationTime; }
    public String getUrl() { return url; }
    public String getMessageText() { return messageText; }
    public String getActionKey() { return actionKey; }

    // Parcelable implementation
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(postId);
        dest.writeString(summary);
        // creationTime must be non-null here, or getTime throws a NullPointerException. Only its
        // millisecond value is written, and the Parcel constructor rebuilds the Date from it.
        dest.writeLong(creationTime.getTime());
        dest.writeString(url);
        dest.writeString(messageText);
        dest.writeString(actionKey);
    }

    /**
     * Parcelable requires this static CREATOR to rebuild instances. newArray only allocates a
     * typed array whose slots are all null.
     */
    public static final Parcelable.Creator<ActivityItem> CREATOR = new Parcelable.Creator<ActivityItem>() {
        @Override
        public ActivityItem createFromParcel(Parcel in) {
            return new ActivityItem(in);
        }

        @Override
        public ActivityItem[] newArray(int size) {
            return new ActivityItem[size];
        }
    };

    /**
     * Reads must follow writeToParcel's order exactly. Swapping any two reads would put strings
     * into the wrong fields without raising an error.
     */
    public ActivityItem(Parcel in) {
        this.id = in.readString();
        this.postId = in.readString();
        this.summary = in.readString();
        this.creationTime = new Date(in.readLong());
        this.url = in.readString();
        this.messageText = in.readString();
        this.actionKey = in.readString();
    }
}

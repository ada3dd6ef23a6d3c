package com.example.myapplication;

import android.view.View;

/**
 * Sets the activity's url and friendId, then loads the picture into the image view. It touches
 * views, so it must run on the main thread.
 */
class ProfileLoadRunnable implements Runnable {
    public final String token;
    public final ProfilePictureVIewerActivity owner;
    public final String userId;

    @Override
    public final void run() {
        com.bumptech.glide.request.BaseRequestOptions<com.bumptech.glide.request.RequestOptions> requestOptions = new com.bumptech.glide.request.RequestOptions();
        // from glide
        requestOptions.fitCenter();
        ProfilePictureVIewerActivity profileActivity = owner;
        // userId is joined into the URL without encoding, so it must be a plain id with no
        // reserved characters.
        profileActivity.setUrl(Consts.GRAPH_URL + "/" + userId + "/picture?width=5000&access_token=" + token);
        profileActivity.friendId = userId;
        com.bumptech.glide.Glide.with(profileActivity).load(profileActivity.getUrl()).apply(requestOptions)
                .into(profileActivity.profileImage);

        owner.progressBar.setVisibility(View.GONE);
    }

    public ProfileLoadRunnable(ProfilePictureVIewerActivity activity, String userId) {
        this.owner = activity;
        this.userId = userId;
        this.token = "YOUR_APP_ID%7CYOUR_CLIENT_TOKEN";
    }

}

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
        n3.a_2<n3.h_2> requestOptions = new n3.h_2();
        // from glide
        requestOptions.h();
        ProfilePictureVIewerActivity profileActivity = owner;
        // userId is joined into the URL without encoding, so it must be a plain id with no
        // reserved characters.
        profileActivity.setUrl("https://graph.facebook.com/" + userId + "/picture?width=5000&access_token=" + token);
        profileActivity.friendId = userId;
        com.bumptech.glide.b_2.c(profileActivity).d(profileActivity).l(profileActivity.getUrl()).a(requestOptions)
                .x(profileActivity.profileImage);

        owner.progressBar.setVisibility(View.GONE);
    }

    public ProfileLoadRunnable(ProfilePictureVIewerActivity activity, String userId) {
        this.owner = activity;
        this.userId = userId;
        this.token = "YOUR_APP_ID%7CYOUR_CLIENT_TOKEN";
    }

}

/*
 * Builds a profile picture URL for userId and stores it, with the id, on the owning activity for
 * the download menu to use. It then loads the URL through Glide into profileImage and hides the
 * progress bar. Glide's into and the view changes need the main thread, so the runnable is meant
 * to run there.
 */
package com.example.myapplication;

import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

class ProfileLoadRunnable implements Runnable {
    public final String token;
    public final ProfilePictureVIewerActivity owner;
    public final String userId;

    @Override
    public final void run() {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.fitCenter();
        // width=5000 requests the picture at up to that width. The token is appended as a query
        // parameter.
        owner.setUrl(Consts.GRAPH_URL + "/" + userId + "/picture?width=5000&access_token=" + token);
        owner.friendId = userId;
        Glide.with(owner).load(owner.getUrl()).apply(requestOptions)
                .into(owner.profileImage);

        owner.progressBar.setVisibility(View.GONE);
    }

    public ProfileLoadRunnable(ProfilePictureVIewerActivity activity, String userId) {
        this.owner = activity;
        this.userId = userId;
        this.token = "YOUR_APP_ID%7CYOUR_CLIENT_TOKEN";
    }

}

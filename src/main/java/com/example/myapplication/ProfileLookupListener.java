/*
 * Resolves a typed profile link to a numeric user id, then shows that user's picture through
 * ProfileLoadRunnable. A link that already carries profile.php?id= is handled at once on the
 * click's thread. Any other link has its first path segment looked up with ApiCaller, and the id
 * is matched in the returned page. onSuccess and onError pass their UI work through runOnUiThread.
 * The progress bar shown on click is hidden here only on the error path.
 */
package com.example.myapplication;

import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Go's listener: finds the user id of the typed profile link (a profile.php?id= link holds it, else
 * the profile page of the link's user name is looked up) and shows that user's picture.
 */
public class ProfileLookupListener implements View.OnClickListener, ApiCaller.ApiCallback {
    /**
     * find() lets the id sit anywhere in the link, e.g. "m.facebook.com/profile.php?id=42&x=1"
     * gives "42".
     */
    private static final Pattern PROFILE_ID = Pattern.compile("profile\\.php\\?id=(\\d+)");
    /**
     * Matches the quoted userID field in the fetched page body; only the first match is used.
     */
    private static final Pattern USER_ID = Pattern.compile("\"userID\":\"(\\d+)\"");
    public final ProfilePictureVIewerActivity activity;
    public final AppCompatEditText textProfile;

    public ProfileLookupListener(ProfilePictureVIewerActivity activity, AppCompatEditText textProfile) {
        this.activity = activity;
        this.textProfile = textProfile;
    }

    @Override
    public void onClick(View view) {
        // String.valueOf gives the text even if getText() returns null, and trim drops pasted
        // spaces, so an all-blank entry counts as empty.
        String link = String.valueOf(textProfile.getText()).trim();
        if (link.isEmpty()) {
            Toast.makeText(activity, "Please enter a profile link", Toast.LENGTH_SHORT).show();
            return;
        }
        activity.progressBar.setVisibility(View.VISIBLE);
        Matcher id = PROFILE_ID.matcher(link);
        if (id.find()) {
            // Called directly because onClick already runs on the main thread and no lookup is
            // needed.
            new ProfileLoadRunnable(activity, id.group(1)).run();
            return;
        }
        // Without the added scheme, "facebook.com/jane.doe" would parse as a relative path whose
        // first segment is the host. With it, the segments are just ["jane.doe"].
        List<String> path = Uri.parse(link.contains("://") ? link : "https://" + link).getPathSegments();
        // A bare host such as "facebook.com" leaves no user name to look up.
        if (path.isEmpty()) {
            onError("no user name");
            return;
        }
        // The page is fetched from Consts.FB_URL with the stored cookie, not from the typed host.
        new ApiCaller().get(Consts.FB_URL + "/" + path.get(0), activity.functions.getCookie(), this);
    }

    @Override
    public void onSuccess(String body) {
        Matcher id = USER_ID.matcher(body);
        if (id.find()) {
            activity.runOnUiThread(new ProfileLoadRunnable(activity, id.group(1)));
        } else {
            onError("no user id");
        }
    }

    @Override
    public void onError(String message) {
        // Shared by the missing-name case, a body with no user id and ApiCaller failures, so it
        // must be safe to call from any thread.
        activity.runOnUiThread(() -> {
            activity.progressBar.setVisibility(View.GONE);
            Toast.makeText(activity, "Profile not found", Toast.LENGTH_SHORT).show();
        });
    }
}

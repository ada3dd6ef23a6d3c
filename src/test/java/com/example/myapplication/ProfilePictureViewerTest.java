/*
 * Tests the profile picture screen against a local FacebookStub server. setUp starts the server,
 * points both FB_URL and GRAPH_URL at it, builds the activity and stores the stub cookie. Tests
 * enter a link through go and wait with Waits.await for the lookup or download to finish. They
 * then check friendId, getUrl, the progress bar, toasts and the content resolver's inserts; one
 * test calls ApiCaller directly to check how its callbacks are delivered.
 */
package com.example.myapplication;

import static com.example.myapplication.Waits.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentUris;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.FacebookStub;

@RunWith(RobolectricTestRunner.class)
public class ProfilePictureViewerTest {
    private FacebookStub stub;
    private ProfilePictureVIewerActivity activity;

    @Before
    public void setUp() throws Exception {
        stub = FacebookStub.start();
        Consts.FB_URL = Consts.GRAPH_URL = stub.url();
        activity = Robolectric.buildActivity(ProfilePictureVIewerActivity.class).setup().get();
        // The cookie is stored after setup but before any go, so every lookup request the tests
        // trigger can read it.
        new Prefs(activity).setString("cookie", FacebookStub.COOKIE);
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    private void go(String link) {
        ((EditText) activity.findViewById(R.id.textProfile)).setText(link);
        activity.findViewById(R.id.btnGo).performClick();
    }


    /** A vanity link shows the looked-up id's picture; Download saves it to the gallery. */
    @Test
    public void vanityLinkShowsPictureAndDownloadSavesIt() throws Exception {
        // The stub's page for this vanity name holds "userID":PROFILE_ID, and the test expects
        // that id to become friendId.
        go("https://www.facebook.com/" + FacebookStub.PROFILE_NAME + "/");
        await(() -> activity.profileImage.getDrawable() != null);
        assertEquals(FacebookStub.PROFILE_ID, activity.friendId);
        // startsWith allows a query string after /<id>/picture.
        assertTrue(activity.getUrl().startsWith(stub.url() + "/" + FacebookStub.PROFILE_ID + "/picture"));
        assertEquals(View.GONE, activity.progressBar.getVisibility());

        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
        // The stream is registered for row id 1, the uri the test expects the first gallery insert
        // to get, so the saved bytes land in saved.
        resolver.registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), saved);
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_download, 0);
        await(() -> "Download image successfully".equals(ShadowToast.getTextOfLatestToast()));
        // The gallery row must be named <friendId>.jpg.
        assertEquals(FacebookStub.PROFILE_ID + ".jpg",
                resolver.getInsertStatements().get(0).getContentValues().getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        assertTrue(saved.size() > 0);
    }

    /** A body that is no image saves nothing and leaves no gallery row (real decoding). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void downloadOfNoImageSavesNothing() {
        // AsyncTasks now run inline on the calling thread, so one idle of the main looper is
        // enough to finish the download. NATIVE graphics mode makes bitmap decoding real, so HTML
        // fails to decode.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        activity.friendId = FacebookStub.PROFILE_ID;
        // The stub answers this path with its profile HTML, not an image, so no gallery row may be
        // inserted.
        activity.setUrl(stub.url() + "/" + FacebookStub.PROFILE_NAME); // the profile page: HTML
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_download, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(activity.getContentResolver()).getInsertStatements().isEmpty());
        assertFalse(ShadowToast.showedToast("Download image successfully"));
    }

    /** Empty field and unknown user give a toast; a profile.php?id= link needs no lookup. */
    @Test
    public void lookupRules() throws Exception {
        // A blank field is treated as empty: the test expects a toast and the progress bar hidden
        // again.
        go("  ");
        assertEquals("Please enter a profile link", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.progressBar.getVisibility());

        // The stub answers an unknown name with 404, and friendId is expected to stay null.
        go("https://www.facebook.com/nobody.here");
        await(() -> "Profile not found".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        assertNull(activity.friendId);

        // This is checked without awaiting: the id is read straight from the link, and the extra
        // ref parameter is ignored.
        go("https://www.facebook.com/profile.php?id=100000000000102&ref=x");
        assertEquals("100000000000102", activity.friendId);
        assertTrue(activity.getUrl().startsWith(stub.url() + "/100000000000102/picture"));
    }

    /** An HTTP error status reaches onError (through ApiResponseCallback) with its code, and onSuccess never runs. */
    @Test
    public void httpErrorReachesOnError() throws Exception {
        // A thread-safe list is used because the callbacks may arrive on a background thread.
        List<String> calls = new CopyOnWriteArrayList<>();
        new ApiCaller().get(stub.url() + "/nobody.here", FacebookStub.COOKIE, new ApiCaller.ApiCallback() {
            public void onSuccess(String body) { calls.add("success"); }
            public void onError(String message) { calls.add(message); }
        });
        await(() -> !calls.isEmpty());
        // The pause after the first call gives any second callback time to arrive, so the assert
        // also catches onSuccess running after onError.
        Thread.sleep(100);
        // The stub has no profile called nobody.here, so it answers 404, and exactly one entry
        // reading "HTTP 404" is expected.
        assertEquals(List.of("HTTP 404"), calls);
    }
}

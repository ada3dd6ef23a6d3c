/*
 * Exercises the post photo download screen under Robolectric against a local FacebookStub server.
 * setUp starts the server, points Consts.FB_URL and Consts.GRAPH_URL at it and stores the stub's
 * logged-in cookie in Prefs; tearDown destroys any opened activity before stopping the server.
 * Tests move the WebView with loadUrl, and newPages first chooses whether those loads count as new
 * pages or as moves inside the current page. They then tap the toolbar's download item and check
 * toasts and the files written under Pictures/<post id>. Background work is awaited with
 * Waits.await, which idles the main looper between polls.
 */
package com.example.myapplication;

import static com.example.myapplication.Waits.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.widget.CheckBox;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import stubs.FacebookStub;

/** The post photo screen against the Facebook stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PostPhotoDownloadActivityTest {
    /**
     * The permalink carries the stub's post id as story_fbid and its profile id as id; the tests
     * treat story_fbid as the post whose photos are downloaded.
     */
    private static final String POST = "https://www.facebook.com/permalink.php?story_fbid="
            + FacebookStub.POST_ID + "&id=" + FacebookStub.PROFILE_ID;
    private FacebookStub facebook;
    private ActivityController<PostPhototDownloadActivity> controller;
    private PostPhototDownloadActivity activity;

    @Before
    public void setUp() throws Exception {
        // start() binds port 0, so each test gets a fresh server on a free port, and both Consts
        // URLs must be set again every time.
        facebook = FacebookStub.start();
        Consts.FB_URL = facebook.url();
        Consts.GRAPH_URL = facebook.url();
        // The cookie is stored before any activity opens; COOKIE belongs to an unlocked stub
        // account, so its page and API requests are accepted.
        new Prefs(RuntimeEnvironment.getApplication()).setString("cookie", FacebookStub.COOKIE);
    }

    @After
    public void tearDown() {
        // Tests that build their own controller store it in this field so it is still destroyed
        // here; null means no screen was opened.
        if (controller != null) controller.destroy();
        facebook.stop();
    }

    private void open() {
        // setup() runs create, start and resume, so the guide dialog, when enabled, is already
        // showing when this returns.
        controller = Robolectric.buildActivity(PostPhototDownloadActivity.class).setup();
        activity = controller.get();
    }

    private static String photo(int i) {
        // For example, photo(1) names the second id of POST_PHOTOS, and set=pcb.<post id> ties
        // that photo to the post.
        return "https://www.facebook.com/photo/?fbid=" + FacebookStub.POST_PHOTOS.get(i) + "&set=pcb." + FacebookStub.POST_ID;
    }

    /** Whether the WebView's next loads report onPageFinished (a new page) or not (a move inside the page). */
    private void newPages(boolean finish) {
        // The chosen callback mode stays in effect for every later loadUrl until newPages is
        // called again.
        if (finish) shadowOf(activity.webView).performSuccessfulPageLoadClientCallbacks();
        else shadowOf(activity.webView).performNoPageLoadClientCallbacks();
    }

    private void tapDownload() {
        // Idling first runs work posted by earlier loads; the assert fails if the menu item is
        // missing or not handled.
        shadowOf(Looper.getMainLooper()).idle();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.menu_download, 0));
        // The second idle runs whatever the tap posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }


    private static String[] saved() {
        // A folder that was never created gives list() == null, which is mapped to an empty array
        // so length checks simply read 0.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), FacebookStub.POST_ID);
        String[] names = dir.list();
        if (names == null) return new String[0];
        // Sorted so the result can be compared with the sorted expected names.
        Arrays.sort(names);
        return names;
    }

    @Test
    public void postThenPhotoSavesEveryPhotoOfThePostOnce() throws Exception {
        // From Menu's card, as a user starts the job.
        ActivityController<Menu> menu = Robolectric.buildActivity(Menu.class).setup();
        RecyclerView list = menu.get().findViewById(R.id.recyclerView);
        // Position 1 of Menu's list is expected to be this screen's card; the click must start an
        // activity, whose intent is taken from the menu's shadow.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.card).performClick();
        controller = Robolectric.buildActivity(PostPhototDownloadActivity.class, shadowOf(menu.get()).getNextStartedActivity()).setup();
        activity = controller.get();
        // The guide is shown on a first open and is closed here so it does not cover the page.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnClose).performClick();

        newPages(true);
        activity.textProfile.setText(POST);
        activity.findViewById(R.id.btnGo).performClick();
        assertEquals(POST, activity.webView.getUrl());
        // A tap on the post's second photo opens it inside the page: the url changes, no new page.
        newPages(false);
        activity.webView.loadUrl(photo(1));
        tapDownload();
        assertTrue(ShadowToast.showedToast("Start downloading"));

        // The stub's post query names the next photo and wraps after the last, so a walk started
        // at index 1 goes 1, 2, 3, 0 and then back to 1. The test expects exactly four files, one
        // per photo, with none duplicated.
        await(() -> saved().length == 4 && ShadowToast.showedToast("Download images from post done"));
        assertTrue(ShadowToast.showedToast("Download images from post done"));
        // Each photo is expected to be saved as <photo id>.jpg.
        String[] expected = FacebookStub.POST_PHOTOS.stream().map(id -> id + ".jpg").sorted().toArray(String[]::new);
        assertEquals(Arrays.asList(expected), Arrays.asList(saved()));
        // Every photo must also have produced its own "Saving image" toast.
        for (String id : FacebookStub.POST_PHOTOS) assertTrue(ShadowToast.showedToast("Saving image " + id + " to storage"));
        menu.destroy();
    }

    @Test
    public void downloadNeedsAPostThenOneOfItsPhotosNotYetWalked() throws Exception {
        // With the guide turned off before open, no dialog covers the screen.
        new Prefs(RuntimeEnvironment.getApplication()).setBoolean(PostPhototDownloadActivity.IS_SHOW_DL_POST_GUIDE, false);
        open();
        // A photo opened without a post page first: no story_fbid.
        newPages(true);
        // This is loaded as a new page with no post page seen before it, so the screen has no
        // story_fbid yet.
        activity.webView.loadUrl(photo(0));
        tapDownload();
        assertEquals("Please copy and paste url of a post first", ShadowToast.getTextOfLatestToast());

        // The post page itself: its url holds story_fbid but no fbid parameter.
        activity.webView.loadUrl(POST);
        // The post url supplies a story_fbid but names no photo, so it gets the second refusal.
        tapDownload();
        assertEquals("Please open an image of a post", ShadowToast.getTextOfLatestToast());

        // A photo that a walk already reached is refused.
        newPages(false);
        // From here loads count as moves inside the open post page; a walk from the third photo
        // covers all four.
        activity.webView.loadUrl(photo(2));
        tapDownload();
        await(() -> ShadowToast.showedToast("Download images from post done"));
        activity.webView.loadUrl(photo(3));
        // The fourth photo was already reached by that walk, so a new download is refused.
        tapDownload();
        assertEquals("Already download this post", ShadowToast.getTextOfLatestToast());
    }

    /** A walk whose page the server refuses ends with the error toast, not "done". */
    @Test
    public void refusedWalkShowsError() throws Exception {
        new Prefs(RuntimeEnvironment.getApplication()).setBoolean(PostPhototDownloadActivity.IS_SHOW_DL_POST_GUIDE, false);
        open();
        // The cookie is swapped after the screen opens; the locked account gets 403 "Account
        // locked" from the stub's graphql, so the walk must fail.
        new Prefs(RuntimeEnvironment.getApplication()).setString("cookie", FacebookStub.LOCKED_COOKIE);
        newPages(true);
        activity.webView.loadUrl(POST);
        newPages(false);
        activity.webView.loadUrl(photo(0));
        tapDownload();
        await(() -> ShadowToast.showedToast("Download images from post error"));
        assertFalse(ShadowToast.showedToast("Download images from post done"));
    }

    @Test
    public void copiedWebLinkLoadsInWebView() {
        new Prefs(RuntimeEnvironment.getApplication()).setBoolean(PostPhototDownloadActivity.IS_SHOW_DL_POST_GUIDE, false);
        open();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Nothing is idled after setPrimaryClip, so the screen is expected to load the copied link
        // while the clip is being set.
        clipboard.setPrimaryClip(ClipData.newPlainText("link", POST));
        assertEquals(POST, activity.webView.getUrl());
        assertEquals(POST, activity.textProfile.getText().toString());

        // A text without a scheme is expected to be ignored: both the WebView and the field keep
        // POST.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", "www.facebook.com/x"));
        assertEquals(POST, activity.webView.getUrl());
        assertEquals(POST, activity.textProfile.getText().toString());
    }

    @Test
    public void guideShowsUntilUnchecked() {
        open();
        Dialog guide = ShadowDialog.getLatestDialog();
        CheckBox always = guide.findViewById(R.id.cboxAlwaysShowGuide);
        // The "always show" box starts checked.
        assertTrue(always.isChecked());
        always.setChecked(false);
        guide.findViewById(R.id.btnClose).performClick();
        assertFalse(guide.isShowing());
        // The first screen is destroyed before a second one is opened.
        controller.destroy();

        // Resetting ShadowDialog makes getLatestDialog report only dialogs from the second open,
        // so null means no guide was shown.
        ShadowDialog.reset();
        open();
        assertNull(ShadowDialog.getLatestDialog());
    }
}

/*
 * Drives AlbumDownloadActivity under Robolectric against a local FacebookStub server. setUp points
 * both hosts at it, stores a working cookie and turns the download guide off. Tests type a link,
 * tap Go and Download, then check popups, paging, toasts, the status text and the files under
 * Pictures. The helpers split this up: download() types and taps, popup() waits for a grid's first
 * page, tick() selects a cell, and saved() lists the folder that Utils.saveImage writes to.
 * Background work is waited for with Waits.await polling. Fixed sleeps are used only where a test
 * checks that nothing more happens.
 */
package com.example.myapplication;

import static com.example.myapplication.Waits.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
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
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import stubs.FacebookStub;

@RunWith(RobolectricTestRunner.class)
public class AlbumDownloadActivityTest {
    /**
     * A vanity album link whose path holds the profile name and "a." plus the album id; it is the
     * main case for paging.
     */
    private static final String ALBUM = "https://www.facebook.com/" + FacebookStub.PROFILE_NAME + "/photos/a."
            + FacebookStub.ALBUM_ID + "/?vanity=" + FacebookStub.PROFILE_NAME;
    /**
     * A media/set link, which makes the activity ask which collection to open before its popup
     * shows.
     */
    private static final String SET = "https://m.facebook.com/media/set/?set=a." + FacebookStub.ALBUM_ID + "&type=3";
    private FacebookStub stub;
    private ActivityController<AlbumDownloadActivity> controller;
    private AlbumDownloadActivity activity;
    private Prefs prefs;

    @Before
    public void setUp() throws Exception {
        stub = FacebookStub.start();
        // These are static fields, so each test resets them to its own new server.
        Consts.FB_URL = Consts.GRAPH_URL = stub.url();
        prefs = new Prefs(RuntimeEnvironment.getApplication());
        // The session cookie is read from Prefs under "cookie", so requests to the server carry
        // it.
        prefs.setString("cookie", FacebookStub.COOKIE);
        // With the guide off, ShadowDialog.getLatestDialog() finds the popup or choice dialog
        // rather than the guide. browseAndGuide turns it back on.
        prefs.setBoolean("IS_SHOW_DL_GUIDE", false);
    }

    @After
    public void tearDown() {
        // controller stays null in tests that never open the activity, and browseAndGuide nulls it
        // after its own destroy.
        if (controller != null) controller.destroy();
        stub.stop();
    }

    private void open() {
        // setup() takes the activity through create, start and resume.
        controller = Robolectric.buildActivity(AlbumDownloadActivity.class).setup();
        activity = controller.get();
    }

    /** Types the link, taps Go, then Download before the poller's script replaces the url. */
    private void download(String link) {
        ((EditText) activity.findViewById(R.id.textProfile)).setText(link);
        activity.findViewById(R.id.btnGo).performClick();
        activity.findViewById(R.id.btnDownload).performClick();
    }


    private String status() {
        return ((TextView) activity.findViewById(R.id.tvLog)).getText().toString();
    }

    private void awaitComplete() throws InterruptedException {
        // Stop also sets this text at once, so Stop tests check the status directly instead of
        // waiting for it.
        await(() -> status().equals("Download Complete"));
    }

    /** The names saved in Pictures/<dir>, without ".jpg". */
    private static TreeSet<String> saved(String dir) {
        // Uses the same replacement as Utils.safeName, so the folder found is the one saveImage
        // wrote to.
        String[] names = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                dir.replaceAll("[^A-Za-z0-9._-]", "_")).list();
        TreeSet<String> set = new TreeSet<>();
        // list() returns null when the folder does not exist yet, which counts as nothing saved;
        // "123.jpg" becomes "123".
        for (String name : names == null ? new String[0] : names) set.add(name.replace(".jpg", ""));
        return set;
    }

    /** Opens the album popup and waits for its first page. */
    private RecyclerView popup(String link, int count) throws InterruptedException {
        download(link);
        // The popup is the latest dialog because setUp turned the guide off.
        RecyclerView grid = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerViewImages);
        // It also waits for laid-out children so that tick() can find view holders.
        await(() -> grid.getAdapter().getItemCount() == count && grid.getChildCount() > 0);
        return grid;
    }

    private static void tick(RecyclerView grid, int position) {
        // Scrolling and then idling the main looper lays out the cell.
        // findViewHolderForAdapterPosition returns null for positions that are not laid out.
        grid.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        // The click reaches ImageAdapter's cell listener, which toggles the box and so the item's
        // selection.
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** From the Menu card; Go, Clear, Back; the guide until "always show" is unchecked; permission toasts. */
    @Test
    public void browseAndGuide() throws Exception {
        // The guide is switched on here to check that the dialog shows.
        prefs.setBoolean("IS_SHOW_DL_GUIDE", true);
        Menu menu = Robolectric.buildActivity(Menu.class).setup().get();
        RecyclerView cards = menu.findViewById(R.id.recyclerView);
        // Menu's first card is expected to start AlbumDownloadActivity. Its intent is captured and
        // then used to build the activity.
        cards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.card).performClick();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(AlbumDownloadActivity.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(AlbumDownloadActivity.class, intent).setup();
        activity = controller.get();

        Dialog guide = ShadowDialog.getLatestDialog();
        CheckBox always = guide.findViewById(R.id.cboxAlwaysShowGuide);
        assertTrue(guide.isShowing() && always.isChecked());
        // Unchecking "always show" and then pressing Close stores false under IS_SHOW_DL_GUIDE.
        always.performClick();
        guide.findViewById(R.id.btnClose).performClick();
        assertFalse(guide.isShowing());
        assertFalse(prefs.getBoolean("IS_SHOW_DL_GUIDE", true));

        EditText text = activity.findViewById(R.id.textProfile);
        text.setText(ALBUM);
        activity.findViewById(R.id.btnGo).performClick();
        // Go loads the typed link into the activity's WebView.
        assertEquals(ALBUM, shadowOf(activity.web).getLastLoadedUrl());
        activity.findViewById(R.id.btnClear).performClick();
        assertEquals("", text.getText().toString());
        shadowOf(activity.web).setCanGoBack(true); // as after following a link
        // Back steps back in the WebView instead of finishing the activity while the WebView has
        // history.
        activity.onBackPressed();
        assertEquals(1, shadowOf(activity.web).getGoBackInvocations());
        assertFalse(activity.isFinishing());

        // Both calls use request code 100; only the grant result differs, and each shows its own
        // toast.
        activity.onRequestPermissionsResult(100, new String[0], new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("Permission granted", ShadowToast.getTextOfLatestToast());
        activity.onRequestPermissionsResult(100, new String[0], new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Permission denied", ShadowToast.getTextOfLatestToast());

        controller.destroy();
        controller = null;
        open();
        // The new activity reads the stored false. The latest dialog is still the dismissed guide,
        // so no new one was shown.
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // no new guide
    }

    /** Vanity album popup, paging to the end, Download selection, then Download all. */
    @Test
    public void vanityAlbum() throws Exception {
        open();
        // Snapshot of the live threads, used below to spot pool threads left behind by page loads.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        // The first page holds GRAPH_DEFAULT_LIMIT photos out of the album's 20.
        RecyclerView grid = popup(ALBUM, FacebookStub.GRAPH_DEFAULT_LIMIT);
        // Scrolling to the bottom asks for the next page.
        grid.scrollBy(0, 100_000);
        grid.scrollBy(0, -10);
        grid.scrollBy(0, 100_000); // a second trigger before the page arrives asks for nothing
        await(() -> grid.getAdapter().getItemCount() == 20);
        grid.scrollBy(0, 100_000);
        // The cursor becomes null only after a page arrives empty.
        await(() -> activity.cursorFetchImg == null); // an empty page after the last one ends the paging
        grid.scrollBy(0, -10);
        grid.scrollBy(0, 100_000);
        // A wait cannot show that nothing happens, so a fixed sleep and a looper idle give any
        // late page time to arrive before the count is checked again.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(20, grid.getAdapter().getItemCount());
        // The page loads leave no worker thread behind.
        await(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t.getName().startsWith("pool-") && !before.contains(t)));

        tick(grid, 2);
        // Position 15 lies beyond the first page, so selection also works on items added by
        // paging.
        tick(grid, 15);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDownloadSelection).performClick();
        // Download selection closes the popup.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        awaitComplete();
        List<String> photos = FacebookStub.ALBUM_PHOTOS;
        // Saved files are named by photo id inside a folder named by the album id.
        assertEquals(new TreeSet<>(Arrays.asList(photos.get(2), photos.get(15))), saved(FacebookStub.ALBUM_ID));

        popup(ALBUM, FacebookStub.GRAPH_DEFAULT_LIMIT);
        // Download all saves all 20 photos even though this fresh popup has loaded only its first
        // page. The two photos saved earlier are among them.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDownloadAll).performClick();
        await(() -> saved(FacebookStub.ALBUM_ID).size() == 20);
        awaitComplete();
        assertEquals(new TreeSet<>(photos), saved(FacebookStub.ALBUM_ID));
    }

    /** A media/set link, the second choice, its collection popup, Download selection. */
    @Test
    public void collection() throws Exception {
        open();
        download(SET);
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        // The list item at index 1, the second collection, is picked and then confirmed.
        choice.getListView().performItemClick(null, 1, 1);
        choice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The toast names the chosen collection.
        assertEquals("Selected: XXXX's Photos", ShadowToast.getTextOfLatestToast());
        RecyclerView grid = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerViewImages);
        await(() -> grid.getAdapter().getItemCount() == FacebookStub.SET_USER_PHOTOS_PHOTOS.size());
        tick(grid, 0);
        tick(grid, 9);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDownloadSelection).performClick();
        awaitComplete();
        List<String> photos = FacebookStub.SET_USER_PHOTOS_PHOTOS;
        // These photos are saved in the SET_USER_PHOTOS folder, not the album's folder.
        assertEquals(new TreeSet<>(Arrays.asList(photos.get(0), photos.get(9))), saved(FacebookStub.SET_USER_PHOTOS));

        download(SET);
        choice = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button only closes the choice dialog.
        choice.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(choice.isShowing());
    }

    /** While a story viewer shows, Download saves its photo. */
    @Test
    public void story() throws Exception {
        open();
        String photo = FacebookStub.ALBUM_PHOTOS.get(4);
        // A stories path, which makes Download save the story photo already captured from the
        // page.
        String link = "https://m.facebook.com/stories/" + FacebookStub.PROFILE_ID + "/";
        ((AlbumDownloadActivity.WebAppInterface) shadowOf(activity.web).getJavascriptInterface("Android"))
                .showHTML("<html><body><div aria-label=\"Close story\"></div><img class=\"img contain\" src=\""
                        + stub.imageUrl(photo) + "?a=1&amp;b=2\"></body></html>");
        // The WebView's "Android" interface is handed page HTML. The story image src is taken from
        // it with "&amp;" turned into "&", so "?a=1&amp;b=2" becomes "?a=1&b=2".
        assertEquals(stub.imageUrl(photo) + "?a=1&b=2", activity.urlFeature);
        download(link);
        awaitComplete();
        // Story photos go into a folder named by the whole sanitized link, with each ':' and '/'
        // turned into '_'.
        File[] files = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                link.replaceAll("[^A-Za-z0-9._-]", "_")).listFiles();
        assertEquals(1, files.length);
        // The single file's name contains the photo id, and the file holds data.
        assertTrue(files[0].getName().contains(photo) && files[0].length() > 0);
    }

    /** Stop drops the queued Download all; the next Download still saves. */
    @Test
    public void stopThenDownloadAgain() throws Exception {
        open();
        popup(ALBUM, FacebookStub.GRAPH_DEFAULT_LIMIT);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDownloadAll).performClick();
        activity.findViewById(R.id.btnStop).performClick();
        // Stop sets the final status at once, while the queued Download all is still pending.
        assertEquals("Download Complete", status());
        Thread.sleep(1500);
        // The sleep, plus four seconds of main-looper time, gives dropped work its chance to run.
        // The folder must still be empty.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(0, saved(FacebookStub.ALBUM_ID).size());

        RecyclerView grid = popup(ALBUM, FacebookStub.GRAPH_DEFAULT_LIMIT);
        tick(grid, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDownloadSelection).performClick();
        // The status changes as soon as Download is tapped, before any photo is saved.
        assertEquals("Downloading ...", status());
        awaitComplete();
        assertEquals(new TreeSet<>(List.of(FacebookStub.ALBUM_PHOTOS.get(0))), saved(FacebookStub.ALBUM_ID));

        // Stop while selected photos still wait in the queue: the next Download still completes.
        grid = popup(ALBUM, FacebookStub.GRAPH_DEFAULT_LIMIT);
        for (int i = 1; i <= 8; i++) tick(grid, i);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDownloadSelection).performClick();
        // Stop is pressed while the eight selected photos are still queued.
        activity.findViewById(R.id.btnStop).performClick();
        grid = popup(ALBUM, FacebookStub.GRAPH_DEFAULT_LIMIT);
        tick(grid, 9);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDownloadSelection).performClick();
        awaitComplete();
        // Only photo 9 is checked, since some of photos 1 to 8 may have been saved before Stop.
        assertTrue(saved(FacebookStub.ALBUM_ID).contains(FacebookStub.ALBUM_PHOTOS.get(9)));
    }

    /** Nothing ticked: a toast and the empty status. */
    @Test
    public void emptySelection() throws Exception {
        open();
        popup(ALBUM, FacebookStub.GRAPH_DEFAULT_LIMIT);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDownloadSelection).performClick();
        // The toast says "photo" and the status says "photos"; the status appears only after the
        // main looper is idled.
        assertEquals("No photo to download", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("No photos to download", status());

        // A collection popup with no photos yet (the session is refused): the same.
        prefs.setString("cookie", FacebookStub.LOCKED_COOKIE);
        download(SET);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDownloadSelection).performClick();
        assertEquals("No photo to download", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("No photos to download", status());
    }

    /** Pages that are neither a vanity album, a media set nor a story. */
    @Test
    public void otherPages() throws Exception {
        open();
        download("https://m.facebook.com/home.php");
        assertEquals("Please navigate to an album or view a story/ highlight", ShadowToast.getTextOfLatestToast());
        download("https://www.facebook.com/photo/?fbid=1&set=a." + FacebookStub.ALBUM_ID);
        // The toast is the message with the link appended directly, without a separator.
        assertEquals("Cannot download this album" + "https://www.facebook.com/photo/?fbid=1&set=a." + FacebookStub.ALBUM_ID,
                ShadowToast.getTextOfLatestToast());
        download("https://www.facebook.com/" + FacebookStub.PROFILE_NAME + "/photos/a." + FacebookStub.ALBUM_ID);
        // A vanity album path with no "?vanity=" part asks the user to browse photos first.
        assertEquals("Please browse and scroll some photos in a album", ShadowToast.getTextOfLatestToast());
    }

    /** A Graph page refused (the session expired) shows the retry toast and adds nothing. */
    @Test
    public void failedGraphPage() throws Exception {
        open();
        // The cookie is changed after the activity opens, so the refused cookie is the one read
        // when the page is requested.
        prefs.setString("cookie", FacebookStub.LOCKED_COOKIE);
        download(ALBUM);
        await(() -> "Token expired, retrying..".equals(ShadowToast.getTextOfLatestToast()));
        // The refused page adds no items to the popup's grid.
        assertEquals(0, ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.recyclerViewImages)).getAdapter().getItemCount());
    }

    /** The collection's last page ends its paging: scrolling to the end again loads nothing. */
    @Test
    public void lastCollectionPageEndsPaging() throws Exception {
        open();
        download(SET);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerViewImages);
        // The collection's first page holds 14 photos and leaves a cursor for the next page.
        await(() -> grid.getAdapter().getItemCount() == 14 && grid.getChildCount() > 0);
        assertNotNull(activity.cursorFetchImg);
        grid.scrollBy(0, 100_000);
        grid.scrollBy(0, -10);
        grid.scrollBy(0, 100_000); // a second trigger before the page arrives asks for nothing
        await(() -> grid.getAdapter().getItemCount() == 20);
        // After the 6-photo last page the cursor is null, which ends paging.
        assertNull(activity.cursorFetchImg);
        grid.scrollBy(0, -10);
        grid.scrollBy(0, 100_000);
        // A fixed pause, then idle, as in vanityAlbum: any further page would have raised the
        // count above 20.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(20, grid.getAdapter().getItemCount());
    }
}

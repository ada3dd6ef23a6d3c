/*
 * Robolectric tests of LoginActivity, Menu and the app-open ad, run against a local FacebookStub
 * server on a fixed screen size. The login tests store a cookie in Prefs, start LoginActivity and
 * wait until it either finishes toward Menu or shows its login button. The dialog tests play the
 * WebView's part themselves by setting cookies and calling onPageFinished. The ad test resets the
 * consent singletons through reflection. It then reads AppOpenManager's last-shown time to tell
 * whether a resume showed an ad.
 */
package com.example.myapplication;

import static com.example.myapplication.Waits.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import stubs.FacebookStub;

/** Start, login, menu and the app-open ad, against the Facebook stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class LoginMenuTest {
    private FacebookStub facebook;

    @Before
    public void setUp() throws Exception {
        facebook = FacebookStub.start();
        // Both hosts point at the server, so the session check stays local.
        Consts.FB_URL = facebook.url();
        Consts.GRAPH_URL = facebook.url();
    }

    @After
    public void tearDown() {
        facebook.stop();
    }

    private LoginActivity startWithCookie(String cookie) throws InterruptedException {
        // The cookie must be stored before the activity starts, because LoginActivity checks it
        // during startup.
        new Prefs(RuntimeEnvironment.getApplication()).setString("cookie", cookie);
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        // Either outcome ends the wait, and each test then asserts which one happened.
        await(() -> activity.isFinishing() || activity.loginBtn.getVisibility() == View.VISIBLE);
        return activity;
    }


    @Test
    public void startWithoutSessionShowsLoginButton() throws Exception {
        // An empty cookie means no session, so the login button shows and the progress bar is
        // hidden.
        LoginActivity activity = startWithCookie("");
        assertEquals(View.VISIBLE, activity.loginBtn.getVisibility());
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void startWithLiveSessionOpensMenu() throws Exception {
        LoginActivity activity = startWithCookie(FacebookStub.COOKIE);
        assertTrue(activity.isFinishing());
        assertEquals(Menu.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void lockedAccountReopensLoginDialog() throws Exception {
        // The server refuses this cookie, so the activity stays open and shows the login dialog
        // again.
        LoginActivity activity = startWithCookie(FacebookStub.LOCKED_COOKIE);
        assertFalse(activity.isFinishing());
        assertEquals(View.VISIBLE, activity.loginBtn.getVisibility());
        assertTrue(activity.loginWebviewDialog.isShowing());
    }

    @Test
    public void loginThroughDialogSavesCookieAndOpensMenu() throws Exception {
        LoginActivity activity = startWithCookie("");
        activity.loginBtn.performClick();
        assertTrue(activity.loginWebviewDialog.isShowing());
        WebView webView = ShadowDialog.getLatestDialog().findViewById(R.id.webview);
        // The dialog always opens this fixed login url, whatever FB_URL is.
        assertEquals("https://m.facebook.com/login", shadowOf(webView).getLastLoadedUrl());

        // The WebView's part: the site sets the session cookies, then the page finishes.
        CookieManager.getInstance().setCookie("https://m.facebook.com", "c_user=" + FacebookStub.USER_ID);
        CookieManager.getInstance().setCookie("https://m.facebook.com", "xs=" + FacebookStub.XS);
        // Called by hand because the shadow WebView loads no page and so never calls it itself.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "https://m.facebook.com/home.php");

        assertFalse(activity.loginWebviewDialog.isShowing());
        // The cookies set in CookieManager are saved as the session and read back through
        // functions.getCookie().
        assertTrue(activity.functions.getCookie().contains("c_user=" + FacebookStub.USER_ID));
        await(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertEquals(Menu.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** A login whose session the check refuses leaves the button usable for another try. */
    @Test
    public void refusedLoginLeavesButtonEnabled() throws Exception {
        LoginActivity activity = startWithCookie("");
        activity.loginBtn.performClick();
        WebView webView = ShadowDialog.getLatestDialog().findViewById(R.id.webview);
        // Only c_user is set, with no xs cookie, so the server refuses the session check.
        CookieManager.getInstance().setCookie("https://m.facebook.com", "c_user=" + FacebookStub.USER_ID);
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "https://m.facebook.com/home.php");
        // The wait ends once the button is enabled again, which allows another login try.
        await(() -> activity.loginBtn.isEnabled());
        assertFalse(activity.isFinishing());
    }

    private static View card(Activity menu, int position) {
        RecyclerView list = menu.findViewById(R.id.recyclerView);
        // The clickable card view inside the list row at that position.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.card);
    }

    @Test
    public void menuCardsOpenTheirScreens() {
        Activity menu = Robolectric.setupActivity(Menu.class);
        RecyclerView list = menu.findViewById(R.id.recyclerView);
        // Menu lists nine cards.
        assertEquals(9, list.getAdapter().getItemCount());
        // Cards 0 to 3 start these screens, in this order.
        Class<?>[] screens = {AlbumDownloadActivity.class, PostPhototDownloadActivity.class,
                ProfilePictureVIewerActivity.class, SettingsActivity.class};
        for (int i = 0; i < screens.length; i++) {
            card(menu, i).performClick();
            assertEquals(screens[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
        // A companion app that is not installed: its store page opens instead.
        card(menu, 4).performClick();
        Intent store = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=unfriend.friendstrackerfree.vn", store.getDataString());

        // Rate with no store app for market: links: the store's web page opens instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + menu.getPackageName()));
        shadowOf(menu.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
        card(menu, 8).performClick();
        // Card 8 is Rate; it ends up opening the store's web page for this package.
        assertEquals(web.getDataString(), shadowOf(menu).getNextStartedActivity().getDataString());
    }

    /**
     * Gives reflective access to private or static fields so the test can reset and read state.
     */
    private static Field field(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    @Test
    public void appOpenAdAtMostEveryFourMinutesWithConsentAndAds() throws Exception {
        // No consent asked yet in this run.
        field(GoogleMobileAdsConsentManager.class, "instance").set(null, null);
        // Clearing the UMP library's cached consent information makes consent start over in this
        // run.
        field(com.google.android.ump.UserMessagingPlatform.class, "consentInformation").set(null, null);
        AppOpenManager manager = ((MyApplication) RuntimeEnvironment.getApplication()).appOpenManager;
        // AppOpenManager records when it last showed an ad; an unchanged value after a resume
        // means no ad was shown.
        Field shown = field(AppOpenManager.class, "lastAdShownTime");
        ActivityController<Menu> controller = Robolectric.buildActivity(Menu.class).setup();
        long fiveMinutesAgo = System.currentTimeMillis() - 5 * 60 * 1000;
        shown.setLong(manager, fiveMinutesAgo);
        controller.pause().resume();
        // Five minutes have passed, but consent has not been requested yet, so the resume shows no
        // ad.
        assertEquals(fiveMinutesAgo, shown.getLong(manager));

        GoogleMobileAdsConsentManager.getInstance(controller.get()).requestConsent(controller.get());
        controller.pause().resume();
        // Once consent is requested, the resume shows an ad and the time moves forward.
        assertTrue(shown.getLong(manager) > fiveMinutesAgo);

        long threeMinutesAgo = System.currentTimeMillis() - 3 * 60 * 1000;
        shown.setLong(manager, threeMinutesAgo);
        controller.pause().resume();
        // Only three minutes have passed, less than four, so no ad is shown.
        assertEquals(threeMinutesAgo, shown.getLong(manager));

        // IS_REMOVE_AD is static; the finally block resets it so later tests still see ads.
        Consts.IS_REMOVE_AD = true;
        try {
            shown.setLong(manager, fiveMinutesAgo);
            controller.pause().resume();
            // With ads removed, no ad is shown even after five minutes.
            assertEquals(fiveMinutesAgo, shown.getLong(manager));
        } finally {
            Consts.IS_REMOVE_AD = false;
        }
    }
}

/*
 * Lets the user browse a site's mobile pages in a WebView and save every photo of an open post
 * from the options menu. Copying an http or https link loads it in the WebView. The WebView client
 * keeps the last finished URL in urlFinish, apart from the two home pages. The menu handler takes
 * the post id from urlFinish and the photo id from the current URL, then queues a
 * PhotoDownloadTask. That task walks the post's media set one GraphQL request at a time, queuing
 * an ImageDownloadTask per photo, until the next id is already in setPhotoFromPost. All work goes
 * through submitTask onto a four-thread pool that onDestroy shuts down.
 */
package com.example.myapplication;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.jsoup.Connection;
import org.jsoup.Jsoup;

public class PostPhototDownloadActivity extends AppCompatActivity {
    /**
     * Preference key whose stored boolean decides whether the tutorial dialog opens in onCreate.
     * An unset key counts as true.
     */
    public static final String IS_SHOW_DL_POST_GUIDE = "IS_SHOW_DL_POST_GUIDE";
    public WebView webView;
    public AppCompatEditText textProfile;

    public Functions functions;
    /**
     * Starts empty, so the download menu refuses to start until a finished page whose URL holds
     * story_fbid has been recorded here.
     */
    public String urlFinish = "";
    public Prefs prefs;
    /**
     * Read once in onCreate and sent as fb_dtsg in every GraphQL request the walk makes.
     */
    public String dtsg;
    public boolean isDebug = false;
    /**
     * Ids of photos already started or reached, shared by the pool threads, so the set is
     * synchronized. It blocks a second menu download of the same photo and ends each walk when the
     * next id is already present. Nothing here clears it, so it fills for the activity's whole
     * life.
     */
    private Set<String> setPhotoFromPost = Collections.synchronizedSet(new HashSet<String>());
    private ClipboardManager clipboard;
    /**
     * Only the first item of the clip is read. Text that is not an http or https URL, or an item
     * with no text, is ignored.
     */
    private final ClipboardManager.OnPrimaryClipChangedListener primaryClipChangedListener =
            new ClipboardManager.OnPrimaryClipChangedListener() {
                public void onPrimaryClipChanged() {
                    if (clipboard.hasPrimaryClip() && clipboard.getPrimaryClip() != null) {
                        ClipData clipData = clipboard.getPrimaryClip();
                        ClipData.Item item = clipData.getItemAt(0);

                        // Gets the clipboard as text.
                        CharSequence pasteData = item.getText();
                        if (pasteData != null && isWebUrl(pasteData.toString())) {
                            if (webView != null) {
                                webView.loadUrl(pasteData.toString());
                                textProfile.setText(pasteData.toString());
                            }
                        }

                    }
                }
            };


    /**
     * activeTasks counts tasks running now. pendingTasks counts tasks submitted and not yet
     * finished, including running ones.
     */
    private final AtomicInteger activeTasks = new AtomicInteger(0);
    private final AtomicInteger pendingTasks = new AtomicInteger(0);
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * While true, submitTask drops new work and only logs it.
     */
    private boolean isStopped = false;

    /**
     * At most four tasks run at once and the rest wait in the pool's queue. Walk steps and image
     * saves share these threads.
     */
    private ExecutorService executorService = Executors.newFixedThreadPool(4);


    /**
     * The pending count is raised before the hand-off so it never lags a started task. If the
     * executor rejects the task, as it does after shutdownNow in onDestroy, the count is undone
     * and the task is dropped with a log line.
     */
    public void submitTask(Runnable task) {
        if (!isStopped) {
            pendingTasks.incrementAndGet();
            try {
                executorService.submit(() -> runTracked(task));
            } catch (Exception e) {
                pendingTasks.decrementAndGet();
                Log.d("PostTasks", "submitTask ex " + e.getMessage());
            }
        } else {
            Log.d("PostTasks", "ex service stopped");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Download Image from Post");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        functions = new Functions(this);
        dtsg = functions.getDtsg();
        webView = findViewById(R.id.webview);

        textProfile = findViewById(R.id.textProfile);
        Button btnDownload = findViewById(R.id.btnGo);
        Button btnClear = findViewById(R.id.btnClear);
        textProfile.setText("https://m.facebook.com/");

        // Registered here and removed in onDestroy, so clipboard changes reach the WebView only
        // while the activity exists.
        clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.addPrimaryClipChangedListener(primaryClipChangedListener);
        }

        prefs = new Prefs(this);
        boolean isShowTutorial = prefs.getBoolean(IS_SHOW_DL_POST_GUIDE, true);
        if (isShowTutorial) {
            Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.dialog_post_tutorial);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT
            );
            // Not cancelable, so the dialog only closes through Close, which also saves the
            // checkbox state for later launches.
            dialog.setCancelable(false);
            dialog.getWindow().getAttributes().windowAnimations = R.style.animation;
            dialog.show();
            CheckBox cboxAlwaysShowGuide = dialog.findViewById(R.id.cboxAlwaysShowGuide);
            cboxAlwaysShowGuide.setChecked(prefs.getBoolean(IS_SHOW_DL_POST_GUIDE, true));
            Button btnClose = dialog.findViewById(R.id.btnClose);
            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    prefs.setBoolean(IS_SHOW_DL_POST_GUIDE, cboxAlwaysShowGuide.isChecked());
                    dialog.dismiss();
                }
            });


        }
        btnDownload.setOnClickListener(new GoClickListener(this));
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textProfile.setText("");
            }
        });
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The two home pages are skipped so they never overwrite a post URL recorded
                // earlier. Every other finished page replaces urlFinish.
                if (!url.equals("https://www.facebook.com/") && !url.equals("https://m.facebook.com/")) {
                    urlFinish = url;
                }

            }
        });
        webView.loadUrl("https://m.facebook.com/");


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (clipboard != null) {
            clipboard.removePrimaryClipChangedListener(primaryClipChangedListener);
        }
        // shutdownNow interrupts running tasks and discards queued ones. Any later submitTask call
        // is rejected and caught there.
        executorService.shutdownNow();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_result_download, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_download) {
            // Four checks run in order: urlFinish holds story_fbid, the current URL holds fbid,
            // both parameters parse, and the photo has not been seen yet. Each failure shows a
            // toast and consumes the menu event.
            if (!this.urlFinish.contains("story_fbid")) {
                Toast.makeText(this, "Please copy and paste url of a post first", Toast.LENGTH_SHORT).show();

                return true;
            }
            String webUrl = this.webView.getUrl();
            // "fbid" is also a substring of "story_fbid", so this passes on a post URL too. The
            // exact-name lookup below decides whether a photo id exists.
            if (!webUrl.contains("fbid")) {
                Toast.makeText(this, "Please open an image of a post", Toast.LENGTH_SHORT).show();
                return true;
            }
            if (isDebug) {
                Log.d("PostDownload", " urlFinish " + this.urlFinish + " webUrl " + webUrl);
            }

            // Example: a urlFinish of ".../story.php?story_fbid=111&id=222" gives idPost "111". A
            // webUrl of ".../photo.php?fbid=333&set=x" gives idPhoto "333".
            String idPost = getQueryParam(this.urlFinish, "story_fbid");
            String idPhoto = getQueryParam(webUrl, "fbid");
            if (idPost == null || idPhoto == null) {
                Toast.makeText(this, "Please open an image of a post", Toast.LENGTH_SHORT).show();
                return true;
            }

            if (setPhotoFromPost.contains(idPhoto)) {
                Toast.makeText(this, "Already download this post", Toast.LENGTH_SHORT).show();
                return true;
            }
            // The ad callback is empty. The download below is queued right away and does not wait
            // for the ad.
            AdUtils.showInterstitialAd(this, new AppInterfaces.InterstitialAdCallback() {
                @Override
                public void onAdCompleted() {
                }
            });
            Toast.makeText(this, "Start downloading", Toast.LENGTH_SHORT).show();
            // The post id is passed on as the walk's media-set token, and the photo id as its
            // first node.
            submitTask(new PhotoDownloadTask(idPhoto, idPost));
            return true;

        } else if (id == android.R.id.home) {
            // The up arrow steps back through WebView history first and leaves the activity only
            // when there is no history left. Either way the call falls through to the superclass.
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                super.onBackPressed();
            }

        }
        return super.onOptionsItemSelected(item);
    }

    private static boolean isWebUrl(String text) {
        String scheme = Uri.parse(text.trim()).getScheme();
        return scheme != null && (scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https"));
    }

    /**
     * Plain splitting on '?', '&' and '=' with no URL decoding. Only the text between the first
     * and second '?' is searched, and the first exact name match wins. A value containing '='
     * splits into more than two pieces and is skipped. "x=" leaves one piece and is also skipped.
     * Example: "p?a=1&fbid=9" with "fbid" returns "9". With no match, null is returned.
     */
    public static String getQueryParam(String url, String paramName) {
        try {
            String[] parts = url.split("\\?");
            if (parts.length > 1) {
                String[] params = parts[1].split("&");
                for (String param : params) {
                    String[] pair = param.split("=");
                    if (pair.length == 2 && pair[0].equals(paramName)) {
                        return pair[1];
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * The finally block lowers both counters even when the task throws. pendingTasks was raised in
     * submitTask.
     */
    public void runTracked(Runnable task) {
        activeTasks.incrementAndGet();
        try {
            task.run();
        } finally {
            activeTasks.decrementAndGet();
            pendingTasks.decrementAndGet();
        }
    }

    /**
     * Fetches one media-viewer page for node within the set nextToken, queues a save of its photo,
     * then recurses on the next node id. The walk ends when the next id is already in
     * setPhotoFromPost, meaning the set has come back round to a photo already seen. Every step
     * adds a stack frame, and the pool thread stays held until the whole chain returns. isError
     * stays true unless this call recursed or showed the walk's end; isFailed marks a failed page.
     */
    public void downloadPhotosFromPost(String node, String nextToken) {
        boolean isError = true;
        boolean isFailed = false;
        if (isDebug) {
            Log.d("PostDownload", "downloadPhotoFromPost: node " + node + " token " + nextToken);

        }
        // These headers mirror a browser's same-origin GraphQL call. The cookie and user agent
        // come from functions, so the request runs under that session.
        HashMap<String, String> header2 = new HashMap<>();
        header2.put("accept", "*/*");
        header2.put("accept-language", "en-US,en;q=0.9");
        header2.put("content-type", "application/x-www-form-urlencoded");
        header2.put("origin", "https://www.facebook.com");
        header2.put("referer", "https://www.facebook.com/photo/?fbid=480337385025554&set=pcb.1537448333585564");


        header2.put("sec-fetch-dest", "empty");
        header2.put("priority", "u=1, i");

        header2.put("sec-fetch-mode", "cors");
        header2.put("sec-fetch-site", "same-origin");

        header2.put("viewport-width", "1496");
        header2.put("x-fb-friendly-name", "CometPhotoRootContentQuery");
        header2.put("user-agent", functions.ua);
        header2.put("cookie", functions.getCookie());


        HashMap<String, String> params = new HashMap<>();
        // av is the current account's user id, read from functions on every call.
        params.put("av", functions.getAccount().c_user);
        params.put("fb_dtsg", dtsg);
        String variables = "{\"feedbackSource\":65,\"feedLocation\":\"COMET_MEDIA_VIEWER\",\"focusCommentID\":null,\"nodeID\":\"NODEID\",\"privacySelectorRenderLocation\":\"COMET_MEDIA_VIEWER\",\"renderLocation\":\"permalink\",\"scale\":2,\"useDefaultActor\":false,\"isMediaset\":true,\"mediasetToken\":\"TOKEN\",\"useHScroll\":false,\"__relay_internal__pv__ShouldSkipMediaViewerRightRailQueryrelayprovider\":false,\"__relay_internal__pv__CometUFIShareActionMigrationrelayprovider\":true,\"__relay_internal__pv__CometUFIReactionsEnableShortNamerelayprovider\":false,\"__relay_internal__pv__CometImmersivePhotoCanUserDisable3DMotionrelayprovider\":false,\"__relay_internal__pv__CometUFIReactionEnableShortNamerelayprovider\":true,\"__relay_internal__pv__GHLShouldChangeSponsoredDataFieldNamerelayprovider\":false,\"__relay_internal__pv__IsWorkUserrelayprovider\":false}";
        // NODEID and TOKEN are replaced as plain text with no JSON escaping. Both ids therefore
        // need to be free of quotes and backslashes for the variables to stay valid JSON.
        variables = variables.replace("NODEID", node);
        variables = variables.replace("TOKEN", nextToken);

        params.put("variables", variables);
        params.put("doc_id", "8840598976003829");

        params.put("fb_api_req_friendly_name", "CometPhotoRootContentQuery");

        params.put("server_timestamps", "true");
        params.put("fb_api_caller_class", "RelayModern");
        params.put("__comet_req", "15");
        params.put("__a", "1");

        try {
            String ret = null;

            Connection request = Jsoup.connect(Consts.FB_URL + "/api/graphql/");
            request.userAgent(this.functions.ua);
            request.data(params);
            request.headers(header2);
            request.method(Connection.Method.POST);
            ret = request.execute().body();
            // The body is treated as one JSON object per line, split on the platform line
            // separator ("\n" on Android). Lines naming neither currMedia nor nextMediaAfterNodeId
            // are skipped.
            String[] lines = ret.split(System.getProperty("line.separator"));
            for (String line : lines) {
                if (isDebug) {
                    Log.d("PostDownload", "handle line " + line);

                }
                if (line.contains("currMedia") || line.contains("nextMediaAfterNodeId")) {

                    try {
                        // A trial parse screens out lines that mention a key but are not complete
                        // JSON. Those lines are logged and skipped instead of ending the whole
                        // page in the catch below.
                        JSONObject jsonCheck = new JSONObject(line);

                    } catch (Exception check) {
                        Log.d("PostDownload", "continue handle line " + line);

                        continue;
                    }


                    JSONObject json = new JSONObject(line);
                    JSONObject data = json.getJSONObject("data");

                    // Only a currMedia of typename Photo is saved. Any other typename is passed
                    // over, but the walk can still continue through nextMediaAfterNodeId.
                    if (line.contains("currMedia\":")) {
                        if (isDebug) {
                            Log.d("PostDownload", "handle line currMedia " + line);

                        }
                        JSONObject currMedia = data.getJSONObject("currMedia");
                        String typeName = currMedia.getString("__typename");
                        if (typeName.equals("Photo")) {
                            JSONObject image = currMedia.getJSONObject("image");
                            String photoId = currMedia.getString("id");
                            String imageUri = image.getString("uri");
                            setPhotoFromPost.add(photoId);

                            if (isDebug)
                                Log.d("PostDownload", "Download image " + imageUri);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(PostPhototDownloadActivity.this, "Saving image " + photoId + " to storage", Toast.LENGTH_SHORT).show();
                                }
                            });
                            // The image save goes onto the same pool and is passed the set's token
                            // and the photo id.
                            submitTask(new ImageDownloadTask(this, imageUri, nextToken, photoId));


                        }

                    }
                    if (line.contains("nextMediaAfterNodeId")) {
                        String __isMediaSet = data.getString("__isMediaSet");
                        // Only for this media-set kind is a next node followed. For any other
                        // kind, isError stays true and the closing toast follows.
                        if (__isMediaSet.equals("MediaContainerMediaSet")) {
                            JSONObject nextMedia = data.getJSONObject("nextMediaAfterNodeId");

                            String nextPhoto = nextMedia.getString("id");
                            if (isDebug) {
                                Log.d("PostDownload", "nextPhoto " + nextPhoto);
                            }
                            // Example: a set of photos A, B, C starting at A, which
                            // PhotoDownloadTask already added. Page A names B as next, so B is
                            // added and fetched. Page B names C, so C is added and fetched. Page C
                            // names A, which is already in the set, so the done toast shows and
                            // the chain returns.
                            if (!setPhotoFromPost.contains(nextPhoto)) {
                                setPhotoFromPost.add(nextPhoto);
                                isError = false;
                                downloadPhotosFromPost(nextPhoto, nextToken);
                            } else {
                                isError = false;
                                // Always true here, so this branch only ever shows the done toast.
                                final boolean isSuccess = true;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (isSuccess) {
                                            Toast.makeText(PostPhototDownloadActivity.this, "Download images from post done", Toast.LENGTH_SHORT).show();
                                        } else

                                            Toast.makeText(PostPhototDownloadActivity.this, "Download images from post error", Toast.LENGTH_SHORT).show();

                                    }
                                });

                            }


                        }
                    }


                }
            }

        } catch (Exception ex) {
            // A failed request or a missing JSON field is logged only when isDebug is set. isError
            // stays true, so the closing toast below shows the error.
            if (isDebug) {
                Log.d("PostDownload", " e " + ex.getMessage());

            }
            // isFailed makes the closing toast report an error instead of done.
            isFailed = true;

        }

        // No further page was requested from this one, nor the walk's end shown
        if (isError) {
            // A page that parsed but led nowhere ends with the done toast, and one that threw ends
            // with the error toast. When a deeper step fails, only that step shows a toast,
            // because every caller above it has isError false.
            final boolean isSuccess = !isFailed;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isSuccess) {
                        Toast.makeText(PostPhototDownloadActivity.this, "Download images from post done", Toast.LENGTH_SHORT).show();
                    } else

                        Toast.makeText(PostPhototDownloadActivity.this, "Download images from post error", Toast.LENGTH_SHORT).show();

                }
            });
        }
    }

    /**
     * Starts one walk over a post's media set from the photo chosen in the menu.
     */
    private class PhotoDownloadTask implements Runnable {
        private final String idPhoto;
        private final String idPost;

        public PhotoDownloadTask(String idPhoto, String idPost) {
            this.idPhoto = idPhoto;
            this.idPost = idPost;
        }

        @Override
        public void run() {
            // The first photo is marked seen before the walk, so the walk stops when the set comes
            // back round to it.
            setPhotoFromPost.add(idPhoto);
            downloadPhotosFromPost(idPhoto, idPost);
        }
    }

}

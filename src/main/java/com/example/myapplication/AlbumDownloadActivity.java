/*
 * Runs an in-app browser for the mobile site and downloads album or story photos from whatever
 * page it shows. A background thread sends the page HTML to WebAppInterface every 100 ms, and
 * urlFeature is set only while a story image is open. The Download button checks the current URL.
 * A vanity album opens a grid popup. An old media/set album opens a choice dialog that leads to
 * AlbumOptionListener. A page with no album but an open story calls fetchPhotoSource. All work
 * goes through submitTask onto a four-thread pool, whose pendingTasks and activeTasks counters
 * decide when "Download Complete" is shown.
 */
package com.example.myapplication;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.myapplication.download.ImageAdapter;
import com.example.myapplication.download.ImageItem;
import com.example.myapplication.download.MyCallback;
import com.google.android.gms.ads.MobileAds;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.parser.Parser;

public class AlbumDownloadActivity extends AppCompatActivity {
    /**
     * Download pool. stopDownloads shuts it down, and the next Download tap replaces it with a new
     * pool, because a shut-down executor rejects every submit.
     */
    private ExecutorService executorService = Executors.newFixedThreadPool(4);
    /**
     * Set by stopDownloads and cleared by the next Download tap. While it is true, submitTask
     * drops tasks and only logs.
     */
    private boolean isStopped = false;
    public boolean isDebug = true;
    private HashSet<String> setPhotoFromPost = new HashSet<>();
    private HashSet<String> setUrl = new HashSet<>();
    public Prefs prefs;
    public LoadingDialog loadingDialog;
    public AppCompatEditText textProfile;
    public static final int ZERO = 0;
    /**
     * Written by showHTML on the WebView's JavaScript bridge thread and read on the main thread by
     * the Download click, so it is volatile.
     */
    public volatile String urlFeature = null;
    /**
     * PhotoListCallback stores the raw response body of its last page here. The vanity popup
     * clears it before loading.
     */
    public String photoAlbumInGraph = null;
    public Button btnDownload;
    public TextView tvLog;

    public WebView web;
    public Functions functions;
    /**
     * Read once in onCreate and used by fetchPhotoSource. fetchPhotoList instead reads a fresh
     * value for every page.
     */
    public String dtsg;
    public Thread runningThread;
    /**
     * Keeps the HTML polling loop alive. onDestroy sets it to false, which ends runningThread
     * after its current sleep.
     */
    private boolean isThreadRunning = true;
    /**
     * Counts tasks currently inside runTracked.
     */
    private final AtomicInteger activeTasks = new AtomicInteger(0);
    /**
     * Counts tasks from submitTask until they finish. It goes up in submitTask and down in
     * runTracked's finally block, or in bulk in stopDownloads for queued tasks that never start.
     * When both counters are zero, downloading is idle.
     */
    private final AtomicInteger pendingTasks = new AtomicInteger(0);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private static final int REQUEST_CODE_STORAGE_PERMISSION = 100;
    /**
     * Cursor for the next page of a popup grid. The popups set it to null before their first page,
     * and the scroll listeners take it and set it to null again when they fire.
     */
    public String cursorFetchImg = null;

    /**
     * Wraps each pooled task. The finally block lowers both counters even if the task throws, so a
     * failed download cannot keep the status from reaching "Download Complete".
     */
    private void runTracked(Runnable task) {
        activeTasks.incrementAndGet();
        try {
            runOnUiThread(() -> tvLog.setText("Wait a second ..."));
            task.run();
        } finally {
            activeTasks.decrementAndGet();
            pendingTasks.decrementAndGet();
            // The idle check runs on the main thread 3 s later, so it sees any task submitted in
            // that time. Example: two tasks submitted gives pending=2. The first finishes and
            // pending=1, so no message. The second finishes, both counters are 0, and 3 s later
            // the status reads "Download Complete".
            handler.postDelayed(() -> notifyIfIdle(), 3_000);
        }
    }


    /**
     * Runs on the main looper through handler, so runOnUiThread here executes at once. It shows
     * completion only when nothing is queued or running.
     */
    private void notifyIfIdle() {
        if (pendingTasks.get() == 0 && activeTasks.get() == 0) {
            runOnUiThread(() -> tvLog.setText("Download Complete"));
        }
    }

    /**
     * Back moves through the WebView's history first and leaves the activity only when there is no
     * earlier page.
     */
    @Override
    public void onBackPressed() {
        if (web.canGoBack()) {
            web.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_down_album);
        prefs = new Prefs(this);
        web = findViewById(R.id.webview);
        web.getSettings().setJavaScriptEnabled(true);
        // The permissions requested depend on the SDK level. The result arrives in
        // onRequestPermissionsResult under REQUEST_CODE_STORAGE_PERMISSION.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13 (Tiramisu)
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VIDEO) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO},
                        REQUEST_CODE_STORAGE_PERMISSION);
            }
        }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Android 10 trở lên
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        REQUEST_CODE_STORAGE_PERMISSION);
            }
        } else {
            // Android 9 và dưới
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE},
                        REQUEST_CODE_STORAGE_PERMISSION);
            }
        }

        // Check Always show
        if (prefs.getBoolean("IS_SHOW_DL_GUIDE",true)){
            Utils.showTutorialDialog(this,prefs);
        }
        functions = new Functions(this);
        dtsg = functions.getDtsg();
        btnDownload = findViewById(R.id.btnDownload);
        Button btnStop = findViewById(R.id.btnStop);
        tvLog = findViewById(R.id.tvLog);

        MobileAds.initialize(this, initializationStatus -> {
        });

        // Stop cancels queued and running downloads first, then shows an ad.
        btnStop.setOnClickListener(v -> {
            stopDownloads(AlbumDownloadActivity.this);
            showInterstitialAd();
        });


        btnDownload.setOnClickListener(v -> {
            // After a stop the old pool cannot accept work, so a new four-thread pool is created
            // before anything is submitted.
            if (isStopped) {
                isStopped = false;
                executorService = Executors.newFixedThreadPool(4);
            }

            String url = web.getUrl();
            Log.d("dlog1234", "url " + url);

            // Extract "a.<number>" from URL using regex
            String number = null;
            Pattern pat = Pattern.compile("a\\.(\\d+)");
            Matcher matcher = pat.matcher(url);
            if (matcher.find()) {
                number = matcher.group(1);
                Log.d("dlg1234", "number " + number);
            }

            if (number != null) {
                // Handle modern URL with vanity
                if (url.contains("?vanity")) {
                    // Clears cursor and response state left by an earlier popup, so the scroll
                    // listener cannot page with a stale cursor before this album's first page sets
                    // a new one.
                    photoAlbumInGraph = null;
                    cursorFetchImg = null;
                    String finalNumber = number;

                    Dialog popupView = new Dialog(AlbumDownloadActivity.this);
                    popupView.setContentView(R.layout.popup_layout);
                    int widthss = ViewGroup.LayoutParams.MATCH_PARENT; // You can adjust this value as per your requirement
                    int heightss = ViewGroup.LayoutParams.WRAP_CONTENT; // You can adjust this value as per your requirement
                    popupView.getWindow().setLayout(widthss, heightss);

                    Button downloadAllAlbum = popupView.findViewById(R.id.btnDownloadAll);
                    Button btnDownloadSelection = popupView.findViewById(R.id.btnDownloadSelection);
                    RecyclerView recyclerViewImages = popupView.findViewById(R.id.recyclerViewImages);

                    List<ImageItem> imageList = new ArrayList<>();
                    ImageAdapter adapter = new ImageAdapter(AlbumDownloadActivity.this, imageList);
                    recyclerViewImages.setLayoutManager(new GridLayoutManager(AlbumDownloadActivity.this, 3));
                    recyclerViewImages.setAdapter(adapter);
                    MyCallback callback = new ActivityCallback(AlbumDownloadActivity.this);


                    // The first page loads on its own single-thread executor, not the download
                    // pool. So listing still runs after the pool has been stopped. Its thread
                    // ends with the task.
                    ExecutorService firstPage = Executors.newSingleThreadExecutor();
                    // A null cursor asks AlbumLoadTask for the album's first page.
                    firstPage.execute(new AlbumLoadTask(AlbumDownloadActivity.this, null, finalNumber, imageList, adapter, callback));
                    firstPage.shutdown();



                    // Further pages load when the grid is scrolled to its end. See
                    // CursorScrollListener.
                    recyclerViewImages.addOnScrollListener(new CursorScrollListener(AlbumDownloadActivity.this, finalNumber, imageList, adapter));

                    downloadAllAlbum.setOnClickListener(new DownloadAllListener(AlbumDownloadActivity.this, popupView, finalNumber));
                    btnDownloadSelection.setOnClickListener(new SelectionDownloadListener(AlbumDownloadActivity.this, popupView, imageList, finalNumber));

                    popupView.show();

                }
                // Handle old fbid URLs (likely stories/highlights)
                else if (url.contains("?fbid")) {


                    Toast.makeText(AlbumDownloadActivity.this, "Cannot download this album" + url, Toast.LENGTH_SHORT).show();
                }
                // Handle old format URLs like:
                // https://m.facebook.com/media/set/?set=a.XXXXX&type=3&session_id=...&refid=...
                else if (Pattern.compile("^https://m\\.facebook\\.com/media/set/\\?set=a\\.\\d+(&.*)?$").matcher(url).matches()) {

                    final String[] items = {"Photos of XXXX", "XXXX's Photos"};
                    // Held in a one-element array so that AlbumChoiceListener can write the user's
                    // pick and AlbumOptionListener can read it later. Index 0 is selected when the
                    // dialog opens.
                    final int[] selectedOption = {0};

                    AlertDialog.Builder builder = new AlertDialog.Builder(AlbumDownloadActivity.this);
                    builder.setTitle("Download album")
                            .setSingleChoiceItems(items, selectedOption[0], new AlbumChoiceListener(AlbumDownloadActivity.this, selectedOption))
                            .setNegativeButton("Cancel", new CancelClickListener(AlbumDownloadActivity.this))
                            .setPositiveButton("Download", new AlbumOptionListener(AlbumDownloadActivity.this, items, selectedOption, number))
                            .create().show();

                } else {
                    Toast.makeText(AlbumDownloadActivity.this, "Please browse and scroll some photos in a album", Toast.LENGTH_SHORT).show();
                }
            } else {
                // With no album number in the URL, the only remaining source is the story image
                // that showHTML last captured.
                if (urlFeature != null) {
                    showInterstitialAd();
                    // fetchPhotoSource puts url after "a." as the mediaset token and sends
                    // urlFeature, as it was at the tap, as the node id.
                    String feature = urlFeature;
                    submitTask(() -> {
                        fetchPhotoSource(url, feature);
                    });
                } else {
                    Toast.makeText(AlbumDownloadActivity.this, "Please navigate to an album or view a story/ highlight", Toast.LENGTH_SHORT).show();
                }
            }
        });






        // The loop sleeps 100 ms between rounds and posts each loadUrl to the main looper, because
        // WebView calls must run on the main thread. An interrupt is only logged, and the loop
        // continues until isThreadRunning is false.
        runningThread = new Thread(() -> {
            while (isThreadRunning) {
                // Hand the current page HTML to WebAppInterface.showHTML
                handler.post(() -> web.loadUrl("javascript:window.Android.showHTML('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');"));
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        runningThread.start();


        textProfile = findViewById(R.id.textProfile);
        Button go = findViewById(R.id.btnGo);
        Button clear = findViewById(R.id.btnClear);
        textProfile.setText("https://m.facebook.com/");



        go.setOnClickListener(new GoClickListener(AlbumDownloadActivity.this, web, 0));
        clear.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                textProfile.setText("");
            }
        });



        WebSettings webSettings = web.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // This name must match window.Android in the polling script, or showHTML is never called.
        web.addJavascriptInterface(new WebAppInterface(), "Android");
        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                Log.d("dlog1234", "URL: " + url);
                if (url.startsWith("intent://")) {
                    // Handle the intent URL properly to avoid crashes
                    url = url.replace("intent://", "https://");
                    int endIndex = url.indexOf(";end");
                    view.loadUrl(endIndex != -1 ? url.substring(0, endIndex) : url);
                    return true;
                }

                // Ensure only valid URLs are loaded
                if (url.startsWith("https://") || url.startsWith("http://")) {
                    view.loadUrl(url);
                    return true; // loaded above, once
                }

                // Prevent crashes from unknown URL schemes
                return true;
            }
        });
        web.loadUrl("https://m.facebook.com");


    }







    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdown() accepts no new tasks but still lets queued ones run. Clearing isThreadRunning
        // stops the HTML polling loop.
        if (!executorService.isShutdown()) {
            executorService.shutdown(); // Đóng executor khi Activity bị hủy
        }
        isThreadRunning = false;
    }

    /**
     * Marks the activity stopped so submitTask refuses new work, then interrupts running tasks and
     * drops queued ones, which no longer count as pending. tvLog is set directly, so this must be
     * called on the main thread.
     */
    public static void stopDownloads(AlbumDownloadActivity activity) {
        activity.isStopped = true;
        // shutdownNow returns the tasks that never started, and their runTracked will never run,
        // so their count is subtracted here. Example: pending=5 with 2 running and 3 queued gives
        // pending=2, and the 2 running tasks lower it in their finally blocks.
        activity.pendingTasks.addAndGet(-activity.executorService.shutdownNow().size());
        activity.tvLog.setText("Download Complete");
    }


    public class WebAppInterface {
        @JavascriptInterface
        public void showHTML(String html) {
            // Handle the HTML content here
            if (html.contains("Close story")) {
                Document doc = Jsoup.parse(html);
                // Takes the first img that has both classes "img" and "contain". If there is none,
                // urlFeature keeps its previous value.
                Element resultElement = doc.selectFirst("img.img.contain");

                if (resultElement != null) {
                    String srcAttribute = resultElement.attr("src");
                    // The src from the HTML still has entities, so "&amp;" becomes "&" before the
                    // URL is used.
                    String decodedSrc = decodeHtml(srcAttribute);
                    urlFeature =decodedSrc;

                }

            }else{
                urlFeature = null;
            }

        }
    }

    private String decodeHtml(String html) {
        return Parser.unescapeEntities(html, true);
    }


    /**
     * Runs on a pool thread, submitted from the Download click with the whole page URL and the
     * captured story image URL. It posts a GraphQL form request, reads data.currMedia.image.uri,
     * and queues PhotoSourceTask to download it. A network error or a missing JSON key is only
     * logged, and the status stays at "Downloading ...".
     */
    public void fetchPhotoSource(String url, String photo_id) {
        Log.d("dlog1234", " albumId " + url + " photoId " + photo_id); // albumId, photoId

        showProgress();

        HashMap<String, String> header = new HashMap<>();
        header.put("accept", "*/*");
        header.put("accept-language", "en-US,en;q=0.9");
        header.put("content-type", "application/x-www-form-urlencoded");
        header.put("origin", "https://www.facebook.com");
        header.put("referer", "https://www.facebook.com/friends/list");
        header.put("sec-fetch-dest", "empty");
        header.put("sec-fetch-mode", "cors");
        header.put("sec-fetch-site", "same-origin");
        header.put("viewport-width", "1496");
        header.put("fb_api_req_friendly_name", "CometPhotoRootContentQuery");
        header.put("user-agent", functions.ua);
        header.put("cookie", functions.getCookie());

        HashMap<String, String> payload = new HashMap<>();
        payload.put("av", functions.getAccount().c_user);
        payload.put("fb_dtsg", dtsg);

        // photo_id becomes nodeID. mediasetToken is "a." followed by the url argument.
        String variablesJson = " {\"feedbackSource\":65,\"feedLocation\":\"COMET_MEDIA_VIEWER\",\"focusCommentID\":null,\"nodeID\":\""
                + photo_id
                + "\",\"privacySelectorRenderLocation\":\"COMET_MEDIA_VIEWER\",\"renderLocation\":\"permalink\",\"scale\":2,\"useDefaultActor\":false,\"isMediaset\":true,\"mediasetToken\":\""
                + "a." + url
                + "\",\"useHScroll\":false,\"__relay_internal__pv__ShouldSkipMediaViewerRightRailQueryrelayprovider\":false,\"__relay_internal__pv__CometUFIShareActionMigrationrelayprovider\":true,\"__relay_internal__pv__CometUFIReactionsEnableShortNamerelayprovider\":false,\"__relay_internal__pv__CometImmersivePhotoCanUserDisable3DMotionrelayprovider\":false,\"__relay_internal__pv__CometUFIReactionEnableShortNamerelayprovider\":true,\"__relay_internal__pv__GHLShouldChangeSponsoredDataFieldNamerelayprovider\":true}";
        payload.put("variables", variablesJson);
        payload.put("doc_id", "7871023289664182");
        payload.put("server_timestamps", "true");
        payload.put("fb_api_caller_class", "RelayModern");

        try {
            Connection connection = Jsoup.connect(Consts.FB_URL + "/api/graphql/");
            connection.userAgent(functions.ua);
            connection.data(payload);
            connection.headers(header);
            connection.method(Connection.Method.POST); // POST
            Connection.Response response = connection.execute();
            // getJSONObject and getString throw when a key is missing, and that exception ends in
            // the catch below.
            JSONObject allPhotoInGraph = new JSONObject(response.body()).getJSONObject("data");
            JSONObject node = allPhotoInGraph.getJSONObject("currMedia");
            JSONObject photoSource = node.getJSONObject("image");
            String src = photoSource.getString("uri");

            if (isDebug) Log.d("dlg1234Img", "Photo Source: " + src);
            showProgress();
            // The download is queued as its own pooled task before this task returns, so
            // pendingTasks stays above zero between the two tasks and completion is not shown
            // early.
            submitTask(new PhotoSourceTask(AlbumDownloadActivity.this, src, url, photo_id));

        } catch (Exception e) {
            Log.d("dlog1234", "photoId " + photo_id + "  e " + e.getMessage());
        }
    }

    public void showInterstitialAd() {
        AdUtils.showInterstitialAd(this, () -> {
        });
    }



    /**
     * Pages through an album grid 14 ids per request, then queues one PhotoDownloadTask per id. A
     * null cursor starts at the first page, and a non-null cursor starts at that page. Paging
     * stops when has_next_page is false or on any exception, and ids collected before the
     * exception are still downloaded. Example: 30 photos take three requests of 14, 14 and 2, then
     * queue 30 tasks. Downloads begin only after the whole list is fetched.
     */
    public void fetchPhotoList(String albumId, String cursor) {
        String cursorInput = null;
        if (cursor == null) {
            cursorInput = "{\"count\":14,\"scale\":2,\"cursor\":null,\"id\":\"" + albumId + "\",\"__relay_internal__pv__CometUFIReactionEnableShortNamerelayprovider\":true}";
        }

        List<String> photoList = new ArrayList<>();
        int totalPhoto = 0;
        // On the first pass only cursorInput is non-null. Later passes continue because cursor was
        // set from end_cursor.
        while (cursor != null || cursorInput != null) {
            Log.d("dlog1234", " myCursor" + cursor);
            showProgress();
            String dtsg = functions.getDtsg();
            HashMap<String, String> header = new HashMap<>();
            header.put("accept", "*/*");
            header.put("accept-language", "en-US,en;q=0.9");
            header.put("content-type", "application/x-www-form-urlencoded");
            header.put("origin", "https://www.facebook.com");
            header.put("referer", "https://www.facebook.com/friends/list");
            header.put("sec-fetch-dest", "empty");
            header.put("sec-fetch-mode", "cors");
            header.put("sec-fetch-site", "same-origin");
            header.put("viewport-width", "1496");
            header.put("fb_api_req_friendly_name", "ProfileCometLegacyAlbumGridViewPaginationQuery");
            header.put("user-agent", functions.ua);
            header.put("cookie", functions.getCookie());
            HashMap<String, String> data = new HashMap<>();
            data.put("av", functions.getAccount().c_user);
            data.put("fb_dtsg", dtsg);

            // cursorInput is set to null after each page, so every later request is rebuilt here
            // with the newest cursor.
            if (cursorInput == null) {
                cursorInput = "{\"scale\": 2, \"count\": 14, \"id\":\"" + albumId + "\", \"cursor\":\"" +  cursor + "\",\"__relay_internal__pv__CometUFIReactionEnableShortNamerelayprovider\":true}";
            }

            data.put("variables", cursorInput);
            data.put("doc_id", "5520045484790315");
            data.put("server_timestamps", "true");
            data.put("fb_api_caller_class", "RelayModern");

            try {
                Connection connection = Jsoup.connect(Consts.FB_URL + "/api/graphql/");
                connection.userAgent(functions.ua);
                connection.data(data);
                connection.headers(header);
                connection.method(Connection.Method.POST); // POST
                Connection.Response response = connection.execute();
                String jsonData = response.body();
                if (isDebug) Log.d("dlg1234", "album " + jsonData);

                JSONObject json = new JSONObject(jsonData).getJSONObject("data").getJSONObject("node").getJSONObject("grid_media");
                JSONObject pageInfo = json.getJSONObject("page_info");
                JSONArray edges = json.getJSONArray("edges");

                for (int i = 0; i < edges.length(); i++) {
                    JSONObject node = edges.getJSONObject(i).getJSONObject("node");
                    String fbid = node.getString("id");
                    photoList.add(fbid);
                    totalPhoto++;
                }
                if (pageInfo.getBoolean("has_next_page")) {
                    cursor = pageInfo.getString("end_cursor");
                    cursorInput = null;
                } else {
                    break;
                }

            } catch (Exception e) {
                Log.d("dlog1234", " e " + e.getMessage());
                break;
            }
        }
        Log.d("dlog1234", " photo list " + Arrays.deepToString(photoList.toArray()));
        // totalPhoto always equals photoList.size(). Zero means the first page failed or returned
        // no edges.
        if (totalPhoto == 0) {
            showEmptyState();
        }

        // sau vòng for lấy list, submit từng tác vụ vào executor
        for (String photoId : photoList) {
            submitTask(new PhotoDownloadTask(AlbumDownloadActivity.this, albumId, photoId));
        }

    }


    /**
     * pendingTasks is raised before submit, so runTracked's decrement can never come before it. If
     * the pool rejects the task, for example after onDestroy shut it down, the increment is
     * undone. While stopped, the task is dropped with only a log line.
     */
    public void submitTask(Runnable task) {
        if (!isStopped) {
            pendingTasks.incrementAndGet();
            try {
                executorService.submit(() -> runTracked(task));
            } catch (Exception ex) {
                pendingTasks.decrementAndGet();
                Log.d("dlg1234", "submitTask ex " + ex.getMessage());
            }
        } else {
            Log.d("dlg1234", "ex service stopped");
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == REQUEST_CODE_STORAGE_PERMISSION) {
            // Kiểm tra nếu quyền được cấp
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Quyền được cấp
                Toast.makeText(this, "Permission granted", Toast.LENGTH_SHORT).show();
            } else {
                // Quyền bị từ chối
                Toast.makeText(this, "Permission denied", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Posts to the UI thread, so pool threads can call it.
     */
    public void showProgress() {
        runOnUiThread(() -> tvLog.setText("Downloading ..."));
    }


    public void showEmptyState() {
        runOnUiThread(() -> tvLog.setText("No photos to download"));
    }
}

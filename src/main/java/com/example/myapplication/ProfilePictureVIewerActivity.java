/*
 * Shows a user's profile picture and saves it to the device gallery. ProfileLoadRunnable fills url
 * and friendId. The download menu item then shows an interstitial ad, and once the ad completes,
 * DownloadImageTask fetches url with OkHttp, decodes it and hands it to saveBitmapToGallery.
 * saveBitmapToGallery writes the image to MediaStore as a JPEG.
 */
package com.example.myapplication;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import java.io.IOException;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ProfilePictureVIewerActivity extends AppCompatActivity {

    public static final String KEY_TOKEN = "TOKEN";
    /**
     * Null until setUrl is called, and while it stays null the download menu item does nothing.
     */
    private String url;
    public TouchImageView profileImage;

    public ProgressBar progressBar;
    /**
     * Serves as both the saved file's title and its description.
     */
    public String friendId;
    public Functions functions;
    public Prefs prefs;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Avatar Viewer");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        progressBar= findViewById(R.id.progressBar);
        AppCompatEditText textProfile = findViewById(R.id.textProfile);
        Button btnGo = findViewById(R.id.btnGo);
        functions = new Functions(this);
        prefs = new Prefs(this);
        textProfile.setHint("https://www.facebook.com/example.user/") ;
        btnGo.setOnClickListener(new ProfileLookupListener(this,textProfile));
        profileImage = findViewById(R.id.profileImage);

    }

    /**
     * On Q and later the row is inserted with IS_PENDING set, so other apps do not see a
     * half-written file, and the flag is cleared after writing. Returns null if the insert fails.
     * A failed write is printed, its row is deleted and null is returned.
     */
    public static Uri saveBitmapToGallery(ProfilePictureVIewerActivity activity, Context context, Bitmap bitmap, String title, String description) {
        ContentResolver resolver = context.getContentResolver();
        ContentValues contentValues = new ContentValues();
        // The display name is the title plus ".jpg", so a null title gives "null.jpg".
        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, title + ".jpg");
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        contentValues.put(MediaStore.Images.ImageColumns.DESCRIPTION, description);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            contentValues.put(MediaStore.MediaColumns.IS_PENDING, true);
        }

        Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        if (imageUri != null) {
            try (OutputStream fos = resolver.openOutputStream(imageUri)) {
                // Quality 100 keeps the highest JPEG quality. The stream closes when the try block
                // ends.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            } catch (IOException e) {
                e.printStackTrace();
                resolver.delete(imageUri, null, null);
                return null;
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Cleared so the update below changes only IS_PENDING, which makes the finished
                // image visible.
                contentValues.clear();
                contentValues.put(MediaStore.MediaColumns.IS_PENDING, false);
                resolver.update(imageUri, contentValues, null, null);
            }
        }
        return imageUri;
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
            // The event is consumed whether or not a URL is set.
            if (this.url != null) {

                // The download starts only from onAdCompleted, so nothing is saved until the ad
                // callback fires.
                AdUtils.showInterstitialAd(this, new AppInterfaces.InterstitialAdCallback() {
                    @Override
                    public void onAdCompleted() {

                        // url is read when the ad completes, not at tap time, so a URL set while
                        // the ad was showing is the one downloaded.
                        String url = ProfilePictureVIewerActivity.this.url;
                        String title = friendId;
                        String desc = friendId;
                        new DownloadImageTask(ProfilePictureVIewerActivity.this,title,desc).execute(url);

                    }
                });
            }
            return true;
        } else if (id == android.R.id.home) {
            // The activity finishes, and the event still falls through to the superclass.
            this.finish();

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The fetch runs off the main thread and onPostExecute runs on it. A response without success,
     * a body that is no image or an IOException returns null, and then no toast is shown.
     */
    public class DownloadImageTask extends AsyncTask<String, Void, Uri> {

        private String title;
        private String description;
        private Context context;

        public DownloadImageTask(Context context, String title, String description) {
            this.context = context;
            this.title = title;
            this.description = description;
        }

        @Override
        protected Uri doInBackground(String... urls) {
            // Only the first URL passed to execute is used.
            String imageUrl = urls[0];
            Bitmap bitmap = null;
            // A new client is built for each download.
            OkHttpClient client = new OkHttpClient();

            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(imageUrl);
            Request request = requestBuilder.build();

            try (Response response = client.newCall(request).execute()) {

                if (response.isSuccessful()) {
                    bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                    if (bitmap != null) {
                        return saveBitmapToGallery(ProfilePictureVIewerActivity.this,context, bitmap, title, description);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }
        @Override
        protected void onPostExecute(Uri imageUri) {
            if (imageUri != null) {

                // Before Q, a media-scanner broadcast is sent so the gallery picks up the new
                // file. On Q and later, clearing IS_PENDING already makes the image visible.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    mediaScanIntent.setData(imageUri);
                    context.sendBroadcast(mediaScanIntent);
                }

                Toast.makeText(context, "Download image successfully", Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * Read by ProfileLoadRunnable right after setting it, to pass to Glide.
     */
    public String getUrl() {
        return url;
    }
    public void setUrl(String url) {
        this.url = url;
    }

}

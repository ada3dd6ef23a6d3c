package com.example.myapplication;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import okhttp3.Request;
import okhttp3.Response;

/**
 * The album screen's guide dialog and the saving routine shared by the download tasks.
 */
public class Utils {
    /**
     * Downloads url and writes its bytes to Pictures/&lt;dir&gt;/&lt;name&gt;.jpg of the shared storage. Every
     * character of dir and name other than a letter, digit, '.', '_' or '-' becomes '_'. Errors
     * are only logged.
     */
    public static void saveImage(String url, String dir, String name) {
        try (Response response = ApiCaller.client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                Log.d("dlg1234", "saveImage HTTP " + response.code() + " " + url);
                return;
            }
            File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), safeName(dir));
            folder.mkdirs();
            try (OutputStream out = new FileOutputStream(new File(folder, safeName(name) + ".jpg"))) {
                out.write(response.body().bytes());
            }
        } catch (Exception e) {
            Log.d("dlg1234", "saveImage " + url + " e " + e.getMessage());
        }
    }

    static String safeName(String name) {
        return name.replaceAll("[^A-Za-z0-9._-]", "_");
    }

    /**
     * The download guide. It cannot be cancelled; Close saves the "always show" box under
     * IS_SHOW_DL_GUIDE.
     */
    public static void showTutorialDialog(Activity activity, Prefs prefs) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_tutorial);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(false);
        dialog.getWindow().getAttributes().windowAnimations = R.style.animation;
        dialog.show();
        CheckBox cboxAlwaysShowGuide = dialog.findViewById(R.id.cboxAlwaysShowGuide);
        cboxAlwaysShowGuide.setChecked(prefs.getBoolean("IS_SHOW_DL_GUIDE", true));
        Button btnClose = dialog.findViewById(R.id.btnClose);
        btnClose.setOnClickListener(view -> {
            prefs.setBoolean("IS_SHOW_DL_GUIDE", cboxAlwaysShowGuide.isChecked());
            dialog.dismiss();
        });
    }
}

/*
 * Handles the Download button of the album choice dialog. It builds a Base64 collection id from
 * the album number and the chosen option, then opens the same grid popup as the vanity path. Here
 * the grid is loaded by AlbumPageTask and paged by PageScrollListener. The first page is fetched
 * off the main thread, and the collection id goes to the Download all and Download selection
 * listeners.
 */
package com.example.myapplication;

import android.app.Dialog;
import android.content.DialogInterface;
import android.util.Base64;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.myapplication.download.ImageAdapter;
import com.example.myapplication.download.ImageItem;
import com.example.myapplication.download.MyCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

class AlbumOptionListener implements DialogInterface.OnClickListener {
        public final AlbumDownloadActivity activity;
        public final String[] options;
        /**
         * One-element array shared with AlbumChoiceListener, which writes the index the user
         * picks.
         */
        public final int[] selectedOption;
        public final String albumId;

        public AlbumOptionListener(AlbumDownloadActivity activity, String[] options, int[] selectedOption, String albumId) {
            this.activity = activity;
            this.options = options;
            this.selectedOption = selectedOption;
            this.albumId = albumId;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            String selected = options[selectedOption[0]];
            String albumCase;

            // The label decides the suffix: an option starting with "Photos" gets the one ending
            // in 4, and the other option gets the one ending in 5.
            if (selected.startsWith("Photos")) {
                albumCase = ":2305272732:4";
            } else { // 'XXXX's Photos'
                albumCase = ":2305272732:5";
            }

            String key = "app_collection:" + albumId + albumCase;
            // Base64.DEFAULT adds line breaks and a trailing newline, so the newlines are removed
            // to leave one unbroken id.
            byte[] dataBytes = Base64.encode(key.getBytes(), Base64.DEFAULT);
            String collectionId = new String(dataBytes).replace("\n", "");

            Toast.makeText(activity, "Selected: " + selected, Toast.LENGTH_SHORT).show();

            // Cleared so that PageScrollListener cannot page with a cursor from an earlier popup
            // before this collection's first page arrives.
            activity.cursorFetchImg = null;
            Dialog popupView = new Dialog(activity);
            popupView.setContentView(R.layout.popup_layout);
            int widths =ViewGroup.LayoutParams.MATCH_PARENT; // You can adjust this value as per your requirement
            int heights = ViewGroup.LayoutParams.WRAP_CONTENT; // You can adjust this value as per your requirement
            popupView.getWindow().setLayout(widths, heights);
            RecyclerView recyclerViewImages = popupView.findViewById(R.id.recyclerViewImages);
            Button downloadAllAlbum = popupView.findViewById(R.id.btnDownloadAll);
            Button btnDownloadSelection = popupView.findViewById(R.id.btnDownloadSelection);

            List<ImageItem> imageList = new ArrayList<>();
            ImageAdapter adapter = new ImageAdapter(activity, imageList);
            recyclerViewImages.setLayoutManager(new GridLayoutManager(activity, 3));
            recyclerViewImages.setAdapter(adapter);
            MyCallback callback = new PopupCallback(activity);

            // Listing runs on its own executor, apart from the download pool. Its thread ends with
            // the task.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            // A null cursor loads the collection's first page.
            executor.execute(new AlbumPageTask(activity, null, collectionId, imageList, adapter, callback));
            executor.shutdown();

            recyclerViewImages.addOnScrollListener(new PageScrollListener(activity, collectionId, imageList, adapter));

            downloadAllAlbum.setOnClickListener(new DownloadAllAlbumListener(activity, popupView, collectionId));
            btnDownloadSelection.setOnClickListener(new ItemSelectionDownloadListener(activity, popupView, imageList, collectionId));
            popupView.show();
        }
    }

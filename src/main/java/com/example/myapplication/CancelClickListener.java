/*
 * Dialog button listener that closes the dialog it belongs to, whichever button index was passed.
 */
package com.example.myapplication;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    private final AlbumDownloadActivity activity;

    public CancelClickListener(AlbumDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

/*
 * Dialog item listener that records the choice in a one-element array shared with whoever created
 * it.
 */
package com.example.myapplication;

import android.content.DialogInterface;

/** Stores the tapped choice of the album dialog in selectedOption[0]. */
class AlbumChoiceListener implements DialogInterface.OnClickListener {
    private final AlbumDownloadActivity activity;
    private final int[] selectedOption;

    public AlbumChoiceListener(AlbumDownloadActivity activity, int[] selectedOption) {
        this.activity = activity;
        this.selectedOption = selectedOption;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the tapped row's index; a later tap replaces an earlier one.
        selectedOption[0] = which;
    }
}

/*
 * Handles taps in the entry editor's image strip. A click shows an interstitial ad and then opens
 * the image slider at the tapped index, and a delete request asks for confirmation before
 * DeleteImageListener removes that position.
 */
package com.talrerio.diary;

import android.app.AlertDialog;
import android.content.Intent;

import ads.InterstitialAdManager;
import listeners.ImageAdapterListener;

class ImageClickListener implements ImageAdapterListener {
    final WriteEntriesActivity activity;

    ImageClickListener(WriteEntriesActivity activity) {
        this.activity = activity;
    }
    private void openImageSlider(int clickedItemIndex, String result) {
        Intent intent = new Intent(activity, ImageSliderActivity.class);
        // The slider receives the whole path list plus the start index, so the order of this list
        // decides which image each index means.
        intent.putExtra("bundle_key_image_path_list", activity.imagePaths);
        intent.putExtra("bundle_key_image_init_index", clickedItemIndex);
        activity.startActivity(intent);
    }

    @Override
    public void onDeleteImage(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Confirmation");
        builder.setMessage("Delete selected images?");
        builder.setPositiveButton("Delete", new DeleteImageListener(this, position));
        builder.setNegativeButton("Cancel", null);
        // Cancel has a null listener, so it only closes the dialog and nothing is removed.
        builder.show();
    }

    @Override
    public void onImageClick(int clickedItemIndex) {
        InterstitialAdManager.getInstance().showInterstitial(activity, result -> {
            openImageSlider(clickedItemIndex, result);
        });
    }
}

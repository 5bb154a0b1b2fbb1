package com.talrerio.diary;

import android.content.DialogInterface;

class DeleteImageListener implements DialogInterface.OnClickListener {
    final int position;
    final ImageClickListener imageClickListener;

    DeleteImageListener(ImageClickListener imageClickListener, int position) {
        this.imageClickListener = imageClickListener;
        this.position = position;
    }

    /**
     * This method will be invoked when a button in the dialog is clicked.
     *
     * @param dialog The dialog that received the click.
     * @param which  The button that was clicked (e.g.
     *               {@link DialogInterface#BUTTON1}) or the position
     *               of the item clicked.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        imageClickListener.activity.runOnUiThread(new RemoveImageTask(this));
    }
}

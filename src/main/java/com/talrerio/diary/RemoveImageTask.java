package com.talrerio.diary;

class RemoveImageTask implements Runnable {
    final DeleteImageListener deleteImageListener;

    RemoveImageTask(DeleteImageListener deleteImageListener) {
        this.deleteImageListener = deleteImageListener;
    }

    /**
     * Starts executing the active part of the class' code. This method is
     * called when a thread is started that has been created with a class which
     * implements {@code Runnable}.
     */
    @Override
    public void run() {
        try {
            deleteImageListener.imageClickListener.activity.imagePaths.remove(deleteImageListener.position);
            deleteImageListener.imageClickListener.activity.imageAdapter.notifyItemRemoved(deleteImageListener.position);
        } catch (IndexOutOfBoundsException exception) {
            exception.printStackTrace();
        }
    }
}

package listeners;

// Taps on the attached images of an entry: a tap opens the image, a long press asks to delete it.
public interface ImageAdapterListener {
    void onImageClick(int position);

    void onDeleteImage(int position);
}

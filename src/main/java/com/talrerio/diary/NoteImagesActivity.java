/*
 * Shows a three-column grid of the images found in the .images folder under SecretDiaryData in the
 * app's external files directory, or an empty-state text when there are none. Files are picked by
 * extension, and their absolute paths fill imagePaths, which the adapter reads directly. Tapping
 * an image first goes through an interstitial, then opens ImageSliderActivity with the whole path
 * list and the tapped index.
 */
package com.talrerio.diary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;

import ads.InterstitialAdManager;
import com.talrerio.diary.R;

public class NoteImagesActivity extends AppCompatActivity {

    RecyclerView galleryList;
    /**
     * Static and reset on every onCreate. It ends with a separator, so a folder name can be
     * appended directly.
     */
    public static String imagesDirectory;
    ImageAdapter adapter;
    ArrayList<String>imagePaths = new ArrayList<>();
    TextView emptyView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_images);

        imagesDirectory       = getExternalFilesDir("") + File.separator + "SecretDiaryData" + File.separator;

        findViewById(R.id.imPrevious).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        emptyView = findViewById(R.id.txtEmptyView);
        galleryList = findViewById(R.id.recyclerGallery);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3,
                GridLayoutManager.VERTICAL, false);
        galleryList.setLayoutManager(layoutManager);

        try {
            String dirImagePath = imagesDirectory + ".images";
            File dirImage = new File(dirImagePath);

            if (dirImage.exists()) {
                // The extension match is case-sensitive, so names ending in ".JPG" or ".PNG" are
                // skipped. listFiles gives null on an I/O error, which the next check handles.
                // Files keep the order that listFiles returns them in.
                File[] imageFiles = dirImage.listFiles(new FilenameFilter() {
                    @Override
                    public boolean accept(File dir, String filename) {
                        return (filename.endsWith(".jpg") || filename.endsWith(".jpeg") || filename.endsWith(".png"));
                    }
                });

                if (imageFiles != null && imageFiles.length >= 1) {
                    for (int i = 0; i < imageFiles.length; i++) {
                        imagePaths.add(imageFiles[i].getAbsolutePath());
                    }
                }
            }
        } catch (Exception ignore) {
        }
        // The adapter is attached only when at least one image was found; otherwise the grid stays
        // empty and the text is shown.
        if(imagePaths!=null && imagePaths.size()>=1){
         emptyView.setVisibility(View.GONE);
         adapter= new ImageAdapter(this);
        galleryList.setAdapter(adapter);
            }else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageViewHolder> {

        Activity activity;

        public ImageAdapter(Activity activity) {
            this.activity = activity;
        }

        @Override
        public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gallery_image, parent, false));
        }

        @Override
        public void onBindViewHolder(ImageViewHolder holder, int position) {
            bindItem(holder,position);
        }

        @Override
        public int getItemCount() {
            return imagePaths.size();
        }
        public void bindItem(ImageViewHolder holder,int position){
            try {

                // Glide decodes and scales the file off the main thread. Any exception is ignored,
                // so a bad file does not stop the rest of the bind.
                Glide.with(activity).load(imagePaths.get(position)).into(holder.imageView);
            } catch (Exception ignore) {
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The slider opens only from the ad-closed callback, using the position
                    // captured when the row was bound. That position stays valid because
                    // imagePaths does not change after onCreate.
                    InterstitialAdManager.getInstance().showInterstitial(NoteImagesActivity.this, new InterstitialAdManager.AdClosedCallback() {
                        @Override
                        public void onAdClosed(String result) {
                            openImageSlider(position,result);
                        }
                    });
                }
                private void openImageSlider(int pos,String result){
                    Intent intent = new Intent(NoteImagesActivity.this, ImageSliderActivity.class);
                    // Passes the full path list, so the slider can page through every image,
                    // starting at the one tapped.
                    intent.putExtra("bundle_key_image_path_list", imagePaths);
                    intent.putExtra("bundle_key_image_init_index", pos);
                    startActivity(intent);
                }
            });
        }

        public class ImageViewHolder extends RecyclerView.ViewHolder{

            ImageView imageView ;

            public ImageViewHolder(View itemView) {
                super(itemView);
                imageView          =  itemView.findViewById(R.id.imgGallery);
            }
        }
    }
}

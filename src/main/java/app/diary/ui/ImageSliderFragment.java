/*
 * Shows a single full-size image whose path is looked up by index in ImageSliderActivity's static
 * imagePaths list; the index arrives as the "res_image_path" argument, and Glide loads that path
 * into the view.
 */
package app.diary.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.talrerio.diary.ImageSliderActivity;

import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.ViewIds;

public class ImageSliderFragment extends Fragment {
   private int imageIndex;
   private ImageView imageView;

   public static ImageSliderFragment newInstance(int index) {
      ImageSliderFragment fragment = new ImageSliderFragment();
      Bundle arguments = new Bundle();
      arguments.putInt("res_image_path", index);
      fragment.setArguments(arguments);
      return fragment;
   }

   @Override
   public void onActivityCreated(Bundle savedState) {
      super.onActivityCreated(savedState);
      if (ImageSliderActivity.class.isInstance(this.getActivity())) {
         String path = (String)ImageSliderActivity.imagePaths.get(this.imageIndex);
      }

   }

   @Override
   public void onCreate(Bundle savedState) {
      super.onCreate(savedState);
      int index;
      // Without arguments the index becomes -1, which makes the lookup in onCreateView throw.
      if (this.getArguments() != null) {
         index = this.getArguments().getInt("res_image_path");
      } else {
         index = -1;
      }

      this.imageIndex = index;
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
      View view = inflater.inflate(LayoutIds.fragment_image_slider, container, false);
      this.imageView = view.findViewById(ViewIds.attach_image);

      // Any failure in the lookup, such as an index out of range or an element that is not a
      // String, is caught and the error icon is shown instead; Glide shows the same icon when
      // loading the path fails.
      try {
         String path = (String)ImageSliderActivity.imagePaths.get(this.imageIndex);
         Glide.with(this.getActivity()).load(path).error(DrawableIds.icon_gallery_onerror).into(this.imageView);
      } catch (Exception e) {
         e.printStackTrace();
         this.imageView.setImageResource(DrawableIds.icon_gallery_onerror);
      }

      return view;
   }
}

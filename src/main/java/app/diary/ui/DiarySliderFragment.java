/*
 * Shows one diary entry's text and a horizontal strip of its images, picked by an index into
 * DiarySliderActivity.diaryIds. Each resume starts LoadDiaryTask, which shows the progress bar,
 * posts setupSlider to the UI thread and then hides the bar. setupSlider reads the entry from the
 * activity's database, builds the image adapter on first use and afterwards refills the same path
 * list in place. Tapping an image shows an interstitial ad and then opens ImageSliderActivity at
 * that image.
 */
package app.diary.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrerio.diary.Adapters.DataMod.Entries;
import com.talrerio.diary.DiarySliderActivity;
import com.talrerio.diary.ImageSliderActivity;

import java.util.ArrayList;

import ads.InterstitialAdManager;

import com.talrerio.diary.Adapters.EntriesImageAdapter;

import data.EntryRepository;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import listeners.ImageAdapterListener;

public class DiarySliderFragment extends Fragment {
   /**
    * Position in DiarySliderActivity.diaryIds, read from the "diary_data_id" argument; -1 when the
    * fragment has no arguments.
    */
   private int diaryIndex;
   private Entries entry;
   /**
    * The same list object is held by sliderAdapter and sent to ImageSliderActivity, so it is
    * refilled in place rather than replaced.
    */
   private ArrayList imagePaths;
   private EntriesImageAdapter sliderAdapter;
   private RecyclerView sliderView;
   private TextView textBodyView;
   public ProgressBar progressBar;

   public static DiarySliderFragment newInstance(int index) {
      DiarySliderFragment fragment = new DiarySliderFragment();
      Bundle arguments = new Bundle();
      arguments.putInt("diary_data_id", index);
      fragment.setArguments(arguments);
      return fragment;
   }

   /**
    * Removes index 0 once per starting element to empty the list, then appends the newly parsed
    * paths; keeping the list object lets the existing adapter see the change after
    * notifyDataSetChanged.
    */
   private void reloadImagePaths() {
      for(int remaining = this.imagePaths.size(); remaining > 0; --remaining) {
         this.imagePaths.remove(0);
      }

      this.imagePaths.addAll(EntryRepository.parseImagePaths(this.entry.getImagePathList()));
      this.sliderAdapter.notifyDataSetChanged();
   }

   public void setupSlider() {
      // Does nothing unless hosted by DiarySliderActivity, whose database and static id list
      // supply the entry.
      if (this.getActivity() instanceof DiarySliderActivity) {
         Entries loaded = EntryRepository.getEntry(((DiarySliderActivity)this.getActivity()).getDatabase(), DiarySliderActivity.diaryIds.get(this.diaryIndex));
         this.entry = loaded;
         this.textBodyView.setText(loaded.getTextBody());
         // The adapter is null only on the first call; later calls, such as after another resume,
         // reuse it.
         if (this.sliderAdapter != null) {
            this.reloadImagePaths();
         } else {
            this.imagePaths = EntryRepository.parseImagePaths(this.entry.getImagePathList());
            EntriesImageAdapter adapter = new EntriesImageAdapter(this.getActivity(), this.imagePaths, new ImageAdapterListener() {
               private void openImage(int index, String result) {
                  Intent intent = new Intent(DiarySliderFragment.this.getActivity(), ImageSliderActivity.class);
                  intent.putExtra("bundle_key_image_path_list", DiarySliderFragment.this.imagePaths);
                  intent.putExtra("bundle_key_image_init_index", index);
                  DiarySliderFragment.this.startActivity(intent);
               }

               @Override
               public void onImageClick(int position) {
                  // The image slider opens only from the ad manager's callback; openImage does not
                  // use the callback's result.
                  InterstitialAdManager.getInstance().showInterstitial(DiarySliderFragment.this.requireActivity(), result -> this.openImage(position, result));
               }

               @Override
               public void onDeleteImage(int position) {
               }
            });
            this.sliderAdapter = adapter;
            this.sliderView.setAdapter(adapter);
         }

      }
   }

   @Override
   public void onResume() {
      super.onResume();
      (new DiarySliderFragment.LoadDiaryTask()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
      View view = inflater.inflate(LayoutIds.fragment_diary_slider, container, false);
      int index;
      if (this.getArguments() != null) {
         index = this.getArguments().getInt("diary_data_id");
      } else {
         index = -1;
      }

      this.diaryIndex = index;
      this.textBodyView = view.findViewById(ViewIds.text_text_body);
      // Text size is read from EntryRepository each time the view is created.
      this.textBodyView.setTextSize(EntryRepository.getFontSize(this.getActivity()));
      this.progressBar = view.findViewById(ViewIds.wait_progress);
      RecyclerView recyclerView = view.findViewById(ViewIds.rv_diary_slider);
      this.sliderView = recyclerView;
      // sliderAdapter is still null the first time; if the view is rebuilt later, the existing
      // adapter is attached again.
      recyclerView.setAdapter(this.sliderAdapter);
      recyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity(), LinearLayoutManager.HORIZONTAL, false));
      this.sliderView.setNestedScrollingEnabled(false);
      return view;
   }

   /**
    * The background step does no loading itself: it only posts setupSlider to the UI thread, since
    * setupSlider touches views.
    */
   private class LoadDiaryTask extends AsyncTask {
      public void hideProgress(Void result) {
         if (DiarySliderFragment.this.getActivity() != null) {
            DiarySliderFragment.this.getActivity().runOnUiThread(new Runnable() {
               @Override
               public void run() {
                  DiarySliderFragment.this.progressBar.setVisibility(View.GONE);
               }
            });
         }

      }

      public Void loadEntries(Void... params) {
         // If the fragment has been detached, getActivity returns null here, and the resulting
         // exception is caught and printed.
         try {
            DiarySliderFragment.this.getActivity().runOnUiThread(new Runnable() {
               @Override
               public void run() {
                  DiarySliderFragment.this.setupSlider();
               }
            });
            DiarySliderFragment.this.getActivity().runOnUiThread(new Runnable() {
               @Override
               public void run() {
               }
            });
         } catch (Exception e) {
            e.printStackTrace();
         } finally {
            // The progress bar is hidden whether loading succeeded or not, unless the fragment has left its activity.
            android.app.Activity activity = DiarySliderFragment.this.getActivity();
            if (activity != null) {
               activity.runOnUiThread(new Runnable() {
                  @Override
                  public void run() {
                     DiarySliderFragment.this.progressBar.setVisibility(View.GONE);
                  }
               });
            }
         }

         return null;
      }

      @Override
      public void onPreExecute() {
         if (DiarySliderFragment.this.getActivity() != null) {
            DiarySliderFragment.this.getActivity().runOnUiThread(new Runnable() {
               @Override
               public void run() {
                  DiarySliderFragment.this.progressBar.setVisibility(View.VISIBLE);
               }
            });
         }

      }

      @Override
      public Object doInBackground(Object[] params) {
         return this.loadEntries((Void[])params);
      }

      @Override
      public void onPostExecute(Object result) {
         this.hideProgress((Void)result);
      }
   }
}

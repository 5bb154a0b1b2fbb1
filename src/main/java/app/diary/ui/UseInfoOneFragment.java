/*
 * Shows the fragment_use_info_one layout, after onCreate copies optional "param1" and "param2"
 * string arguments into two fields.
 */
package app.diary.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.resources.LayoutIds;

public class UseInfoOneFragment extends Fragment {
   private String firstParam;
   private String secondParam;

   @Override
   public void onCreate(Bundle savedState) {
      super.onCreate(savedState);
      // With no arguments bundle both fields stay null, and a missing key also yields null.
      if (this.getArguments() != null) {
         this.firstParam = this.getArguments().getString("param1");
         this.secondParam = this.getArguments().getString("param2");
      }

   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
      // Passing false leaves attaching the view to the fragment framework.
      return inflater.inflate(LayoutIds.fragment_use_info_one, container, false);
   }
}

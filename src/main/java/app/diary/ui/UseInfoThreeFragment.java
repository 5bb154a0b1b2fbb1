/*
 * Shows the fragment_use_info_three layout and holds no state.
 */
package app.diary.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.resources.LayoutIds;

public class UseInfoThreeFragment extends Fragment {
   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
      // The false flag returns the view unattached, so the fragment framework can add it to
      // container.
      return inflater.inflate(LayoutIds.fragment_use_info_three, container, false);
   }
}

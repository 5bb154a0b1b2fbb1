package app.diary.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import ids.LayoutIds;

public class UseInfoTwoFragment extends Fragment {
   private String firstParam;
   private String secondParam;

   @Override
   public void q0(Bundle savedState) {
      super.q0(savedState);
      if (this.p() != null) {
         this.firstParam = this.p().getString("param1");
         this.secondParam = this.p().getString("param2");
      }

   }

   @Override
   public View u0(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
      return inflater.inflate(LayoutIds.fragment_use_info_two, container, false);
   }
}

/*
 * Lets the user choose the app language from a fixed list of ten languages, shown as rows in a
 * vertical RecyclerView with one row highlighted at a time. loadLanguages builds the list, and
 * selectCurrentLanguage then highlights the row whose code matches the stored language. Tapping a
 * row only moves selectedIndex and redraws the list; nothing is stored until the select button is
 * pressed. Select stores the chosen code through LanguageHelper and applies it through
 * MyDiaryApp.setLocale. When opened with the comingUpInside extra the activity then just closes;
 * otherwise it marks the intro as done and moves on to the tour screen or, after an interstitial,
 * to HommActivity.
 */
package com.talrerio.diary;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrerio.diary.Adapters.DataMod.CountryLanguagesModel;

import java.util.ArrayList;

import ads.InterstitialAdManager;
import app.resources.LanguageHelper;
import com.talrerio.diary.R;

public class LanguagePreferenceActivity extends AppCompatActivity {

    ImageView selectButton;
    RecyclerView languageList;
    LanguageAdapter languageAdapter ;
    ArrayList<CountryLanguagesModel> countryLanguages = new ArrayList<>();
    /**
     * Index into countryLanguages of the highlighted row, shared by the row click handler and the
     * select button. It stays 0, the English entry, when the stored language matches no entry.
     */
    int selectedIndex = 0;
    ImageView previousButton;
    /**
     * True when started with the comingUpInside extra: the back button is hidden, and select
     * closes this screen instead of continuing the first-run flow.
     */
    boolean isComingUp = false;

    /**
     * The order of the entries sets both the row order and the indices that selectedIndex holds.
     * The second argument is the code that is stored and passed to setLocale.
     */
    private void loadLanguages(){
        countryLanguages = new ArrayList<>();
        countryLanguages.add(new CountryLanguagesModel( "English","en", R.drawable.flag_round_en));
        countryLanguages.add(new CountryLanguagesModel( "Spanish","es", R.drawable.flag_round_es));
        countryLanguages.add(new CountryLanguagesModel( "French","fr", R.drawable.flag_round_fr));
        countryLanguages.add(new CountryLanguagesModel( "Russian","ru", R.drawable.flag_rpund_ru));
        countryLanguages.add(new CountryLanguagesModel( "German","de", R.drawable.flag_round_de));
        countryLanguages.add(new CountryLanguagesModel( "Portuguese","pt", R.drawable.flag_round_pt));
        countryLanguages.add(new CountryLanguagesModel( "Indonesian","id", R.drawable.flag_round_id));
        countryLanguages.add(new CountryLanguagesModel( "Turkish","tr", R.drawable.turkey_oc));
        countryLanguages.add(new CountryLanguagesModel( "Japanese","ja", R.drawable.flag_round_ja));
        countryLanguages.add(new CountryLanguagesModel( "Vietnamese","vi", R.drawable.flag_round_vi));
    }
    /**
     * Linear scan that stops at the first entry whose code equals the stored language; for
     * example, a stored "ja" gives index 8. If nothing matches, selectedIndex keeps its current
     * value. The stored language is read again on every pass of the loop.
     */
    private void selectCurrentLanguage(){
        for(int i=0 ;i<countryLanguages.size();i++){
            if(countryLanguages.get(i).getCountrycode().equals(LanguageHelper.getLanguage(this))){
                selectedIndex = i;
                return;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_preference);
        isComingUp = getIntent().getBooleanExtra("comingUpInside",false);
        findViewById(R.id.imPrevious).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               onBackPressed();
            }
        });
        languageList = findViewById(R.id.recyclerLanguage);
        previousButton = findViewById(R.id.imPrevious);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL, false);
        languageList.setLayoutManager(linearLayoutManager);
        // Opened from inside the app, the screen can only be left through select, so the back
        // arrow is removed.
        if(isComingUp){
            previousButton.setVisibility(View.GONE);
        }
        selectButton = findViewById(R.id.imgSelect);
        loadLanguages();
        languageAdapter = new LanguageAdapter();
        languageList.setAdapter(languageAdapter);
        ads.NativeAdManager.showNativeAd(this,
                findViewById(R.id.frameNativeBanner),
                findViewById(R.id.relBanner),true);
        // Runs after the adapter is attached but before the first layout pass, so the first bind
        // already highlights the stored language without a notify call.
        selectCurrentLanguage();
        selectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The language is stored and applied before any navigation, so the next activity
                // is created in the new language. MyDiaryApp.onActivityCreated also reapplies the
                // stored language to each new activity.
                LanguageHelper.setLanguage(
                        LanguagePreferenceActivity.this,
                        countryLanguages.get(selectedIndex).getCountrycode());
                MyDiaryApp.setLocale(
                        LanguagePreferenceActivity.this,
                        countryLanguages.get(selectedIndex).getCountrycode());
                if(isComingUp){
                    finish();
                }else {
                    // First-run path: the intro is marked done, then the tour flag from the cached
                    // server response decides between the tour screen and the home screen.
                    LanguageHelper.setIntroDone(LanguagePreferenceActivity.this);
                    if(MyDiaryApp.isWantTour()){
                        startActivity(new Intent(LanguagePreferenceActivity.this, UseOfHowActivity.class));
                        finish();
                    }else {

                        // Home is opened only from the ad-closed callback, and the result string
                        // passed to it is not used.
                        InterstitialAdManager.getInstance().showInterstitial(LanguagePreferenceActivity.this, new InterstitialAdManager.AdClosedCallback() {
                            @Override
                            public void onAdClosed(String result) {
                                goToHome(result);
                            }
                        });
                    }
                }
            }
            private void goToHome(String result){
                startActivity(new Intent(LanguagePreferenceActivity.this, HommActivity.class));
                finish();
            }
        });
    }
    private class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder> {

        @Override
        public LanguageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new LanguageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_language_selection, parent, false));
        }

        @Override
        public void onBindViewHolder(LanguageViewHolder holder, int position) {
            bindItem(holder,position);
        }

        @Override
        public int getItemCount() {
            return countryLanguages.size();
        }

        public void bindItem(LanguageViewHolder holder,int position){
            holder.flagImage.setImageResource(countryLanguages.get(position).getCountryflag());
            holder.nameText.setText(countryLanguages.get(position).getCountryname());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Stores the tapped position and rebinds every row, which clears the old
                    // highlight. The position captured at bind time stays valid because the list
                    // never changes after onCreate.
                    selectedIndex  = position;
                    notifyDataSetChanged();
                }
            });
            // Both branches set a background because holders are recycled, so a reused row must
            // lose any highlight it had before.
            if(selectedIndex==position){
                holder.selectableBackground.setBackgroundResource(R.drawable.bg_with_border);
            }else {
                holder.selectableBackground.setBackgroundResource(R.drawable.bg_empty);

            }
        }

        public class LanguageViewHolder extends RecyclerView.ViewHolder{

            ImageView flagImage ;
            TextView nameText ;
            RelativeLayout selectableBackground;

            public LanguageViewHolder(View itemView) {
                super(itemView);
                nameText = itemView.findViewById(R.id.nameCountryTv);
                flagImage = itemView.findViewById(R.id.flagImagev);
                selectableBackground = itemView.findViewById(R.id.selectableBg);

            }
        }
    }
}

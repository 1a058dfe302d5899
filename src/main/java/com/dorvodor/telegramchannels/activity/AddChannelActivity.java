/*
 * Collects one channel or group entry from the user and submits it to a Firebase list and to the
 * local AppDB. A type is picked from a fixed list, and that choice fills the category spinner from
 * ChannelData. The submit button then runs validation, a confirmation dialog, the write, and a
 * success dialog that leaves through onBackPressed. The type and category fields are written only
 * by the spinner listeners and read by the submit chain. Ads are loaded on each resume when
 * AdsCount allows them, and a back press then shows the interstitial, whose close handler finishes
 * the activity.
 */
package com.dorvodor.telegramchannels.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.firebase.client.Firebase;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.snackbar.Snackbar;
import com.dorvodor.telegramchannels.R;
import com.dorvodor.telegramchannels.adapter.SpinnerAdapter;
import com.dorvodor.telegramchannels.database.AppDB;
import com.dorvodor.telegramchannels.model.ChannelModel;
import com.dorvodor.telegramchannels.model.DatabaseModel;
import com.dorvodor.telegramchannels.service.API;
import com.dorvodor.telegramchannels.util.AdsCount;
import com.dorvodor.telegramchannels.util.ChannelData;
import com.dorvodor.telegramchannels.util.ConnectionUtil;
import com.dorvodor.telegramchannels.util.NavigationColor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddChannelActivity extends AppCompatActivity {

    private Activity activity = AddChannelActivity.this;
    /**
     * Type labels and the two placeholder titles; the placeholders sit at index 0 of each spinner,
     * and equals checks against them are how the code tells "nothing chosen" from a real choice.
     */
    private String Channel_Group = "Channel Group";
    private String Sticker_Group = "Sticker Group";
    private String Channel = "Channel";
    private String select_type = "Select Type";
    private String select_category = "Select Category";

    private Snackbar snackbar;
    private ProgressDialog progressDialog;
    /**
     * Title of the row currently selected in each spinner, copied by the listeners below;
     * submitData, confirmationDialog and addRequestData read these instead of querying the
     * spinners.
     */
    private String type, category;
    private Spinner spinnerType, spinnerCategory;
    private SpinnerAdapter typeSpinnerAdapter, categorySpinnerAdapter;
    /**
     * Backing lists for the two adapters; they are cleared and refilled in place and then the
     * adapter is notified, rather than being replaced with new lists.
     */
    private List<ChannelModel> typeChannelList, categoryChannelList;
    private EditText etxChannelName, etxChannelUrl;
    private Button btnSubmit;
    private AppDB appDB;

    // ad...
    private FrameLayout bannerFrameLayout;
    private RelativeLayout rootLayout;
    /**
     * Stays null when no interstitial key is set, in which case showFullscreenAd just finishes the
     * activity.
     */
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // status & navigation bar color change
        NavigationColor.getNavigationColor(getWindow(), activity);

        // The layout must be set before initializeView, since every findViewById there reads from
        // it.
        setContentView(R.layout.activity_add_channel);

        initializeView();

        // set up the interstitial ad
        setUpInterstitialAd();
    }

    /*
        initialize view..
     */
    private void initializeView() {

        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.add));


        // Not cancelable, so the user cannot dismiss it while a category load or submission is
        // running; showProgress and hideProgress are the only callers of show and dismiss.
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Please wait....");
        progressDialog.setCancelable(false);

        appDB = new AppDB(activity);

        // root layout..
        rootLayout = findViewById(R.id.rootLayout);

        // spinner...
        spinnerType = findViewById(R.id.spinnerType);
        spinnerCategory = findViewById(R.id.spinnerCategory);

        // edittext..
        etxChannelName = findViewById(R.id.etxChannelName);
        etxChannelUrl = findViewById(R.id.etxChannelUrl);

        // button..
        btnSubmit = findViewById(R.id.btnSubmit);

        // arraylist...
        typeChannelList = new ArrayList<>();
        categoryChannelList = new ArrayList<>();

        // adapter...
        typeSpinnerAdapter = new SpinnerAdapter(activity, typeChannelList);
        spinnerType.setAdapter(typeSpinnerAdapter);

        // Until a type is chosen the category spinner holds only its placeholder.
        categoryChannelList.add(new ChannelModel(select_category));
        categorySpinnerAdapter = new SpinnerAdapter(activity, categoryChannelList);
        spinnerCategory.setAdapter(categorySpinnerAdapter);

        // spinner listner..
        spinnerType.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                        // pos indexes typeChannelList directly because that list backs the
                        // spinner's adapter.
                        ChannelModel channelModel = typeChannelList.get(pos);
                        type = channelModel.getTitle();

                        // Example: choosing "Sticker Group" while online fills categories from
                        // ChannelData.getGroupStickersList(); while offline, categories drop back
                        // to the placeholder and the type list is rebuilt with selection 0, so the
                        // type returns to "Select Type".
                        if (!type.equals(select_type)) {
                            if (ConnectionUtil.isOnline(activity)) {
                                loadCategoryData(type);
                            } else {
                                categoryChannelList.clear();
                                categoryChannelList.add(new ChannelModel(select_category));
                                categorySpinnerAdapter.notifyDataSetChanged();

                                loadTypeData();
                                showSnackbar(getResources().getString(R.string.noInternet));
                            }
                        } else {
                            // Placeholder type selected: categories shrink to just "Select
                            // Category".
                            categoryChannelList.clear();
                            categoryChannelList.add(new ChannelModel(select_category));
                            categorySpinnerAdapter.notifyDataSetChanged();
                        }
                    }

                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });


        // spinner listner...
        spinnerCategory.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                        ChannelModel channelModel = categoryChannelList.get(pos);
                        category = channelModel.getTitle();
                    }

                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });

        // button listner...
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked before validation, so an offline tap shows only the
                // no-internet message.
                if (ConnectionUtil.isOnline(activity)) {
                    submitData();
                } else {
                    showSnackbar(getResources().getString(R.string.noInternet));
                }
            }
        });

        // method to load Type data..
        loadTypeData();
    }

    /*
        submitData
     */
    void submitData() {
        // Checks run in order and stop at the first failure, each showing one snackbar; name and
        // link are trimmed, so a whitespace-only entry counts as empty.
        if (type.equals(select_type)) {
            showSnackbar("Please select type.");
        } else if (category.equals(select_category)) {
            showSnackbar("Please select category.");
        } else if (TextUtils.isEmpty(etxChannelName.getText().toString().trim())) {
            showSnackbar("Please enter telegram channel/group name.");
        } else if (TextUtils.isEmpty(etxChannelUrl.getText().toString().trim())) {
            showSnackbar("Please enter telegram domain/link.");
        } else {
            confirmationDialog();
        }
    }

    /*
        confirmation dialog..
     */
    void confirmationDialog() {
        // The dialog shows the trimmed name but the untrimmed link; the values actually stored are
        // both trimmed.
        String strMsg = "\nType : " + type +
                "\n\nCategory : " + category +
                "\n\nChannel/Group : " + etxChannelName.getText().toString().trim() +
                "\n\nDomain/Link : " + etxChannelUrl.getText().toString();
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        alertDialogBuilder.setIcon(ContextCompat.getDrawable(activity, R.drawable.ic_verify));
        alertDialogBuilder.setTitle("Confirmation");
        alertDialogBuilder.setMessage(strMsg);
        // Not cancelable, so only Confirm or Cancel can close it.
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton("Confirm",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        // if internet available.
                        if (ConnectionUtil.isOnline(activity)) {
                            addRequestData();
                        } else {
                            showSnackbar(getResources().getString(R.string.noInternet));
                        }
                    }
                });
        alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        //it's create alter dialog...
        AlertDialog alertDialog = alertDialogBuilder.create();
        //it's show alter dialog...
        alertDialog.show();
    }

    /*
        addRequestData
     */
    void addRequestData() {
        try {
            showProgress();

            // Duplicate check against the local AppDB using all four trimmed values; any returned
            // row means this device already stored the same entry, and nothing is sent.
            List<DatabaseModel> dmList = appDB.getData(type, category,
                    etxChannelName.getText().toString().trim(), etxChannelUrl.getText().toString().trim());

            if (dmList.isEmpty()) {
                // Firebase needs the Android context set before a reference is created.
                Firebase.setAndroidContext(activity);
                // push() creates a new child with a generated key under FIREBASE_CHILD, so each
                // submission becomes a separate record rather than overwriting another.
                Firebase mFirebase = new Firebase(API.FIREBASE_API).child(API.FIREBASE_CHILD).push();

                Map<String, Object> updateMap = new HashMap<String, Object>();
                updateMap.put(API.CHILD_TYPE, type);
                updateMap.put(API.CHILD_CATEGORY, category);
                updateMap.put(API.CHILD_NAME, etxChannelName.getText().toString().trim());
                updateMap.put(API.CHILD_LINK, etxChannelUrl.getText().toString().trim());

                // No completion listener is passed, so the local save and success dialog follow
                // without waiting for the server write to finish.
                mFirebase.updateChildren(updateMap);

                // Saving the same four values locally makes a later identical submission take the
                // duplicate branch below.
                DatabaseModel databaseModel = new DatabaseModel();
                databaseModel.setType(type);
                databaseModel.setCategory(category);
                databaseModel.setChannelName(etxChannelName.getText().toString().trim());
                databaseModel.setUrl(etxChannelUrl.getText().toString().trim());
                appDB.addData(databaseModel);

                hideProgress();
                successDialog();
            } else {
                hideProgress();
                showSnackbar(getResources().getString(R.string.requestAlert));
            }
        } catch (Exception e) {
            hideProgress();
            showSnackbar(getResources().getString(R.string.apiError));
        }
    }

    /*
        successDialog
     */
    void successDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        alertDialogBuilder.setIcon(ContextCompat.getDrawable(activity, R.mipmap.ic_launcher));
        alertDialogBuilder.setTitle("Congratulations....!");
        alertDialogBuilder.setMessage("You'r request is submitted, it will take some time to update you'r data.");
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        // Leaving goes through onBackPressed, so the interstitial logic applies
                        // after a successful submission too.
                        onBackPressed();
                    }
                });

        //it's create alter dialog...
        AlertDialog alertDialog = alertDialogBuilder.create();
        //it's show alter dialog...
        alertDialog.show();
    }

    /*
        loadTypeData
     */
    void loadTypeData() {
        // Rebuilds the fixed type list with the placeholder at index 0; it is also called to reset
        // the spinner after an offline type choice.
        typeChannelList.clear();
        typeChannelList.add(new ChannelModel(select_type));
        typeChannelList.add(new ChannelModel(Channel_Group));
        typeChannelList.add(new ChannelModel(Sticker_Group));
        typeChannelList.add(new ChannelModel(Channel));
        spinnerType.setSelection(0);
        typeSpinnerAdapter.notifyDataSetChanged();
    }

    /*
        loadCategoryData
     */
    void loadCategoryData(String type) {
        // Category data comes from ChannelData within this same call, so the progress dialog is
        // shown and hidden without waiting on any callback.
        showProgress();

        categoryChannelList.clear();
        categoryChannelList.add(new ChannelModel(select_category));

        // Only each title is copied into a new ChannelModel; a type matching none of the three
        // labels leaves just the placeholder.
        if (type.equals(Channel_Group)) {
            List<ChannelModel> joinChannelList = ChannelData.getGroupChannelList();
            for (ChannelModel model : joinChannelList) {
                categoryChannelList.add(new ChannelModel(model.getTitle()));
            }
        } else if (type.equals(Sticker_Group)) {
            List<ChannelModel> joinChannelList = ChannelData.getGroupStickersList();
            for (ChannelModel model : joinChannelList) {
                categoryChannelList.add(new ChannelModel(model.getTitle()));
            }
        } else if (type.equals(Channel)) {
            List<ChannelModel> joinChannelList = ChannelData.getChannelList();
            for (ChannelModel model : joinChannelList) {
                categoryChannelList.add(new ChannelModel(model.getTitle()));
            }
        }

        categorySpinnerAdapter.notifyDataSetChanged();
        // Resetting to index 0 makes the user pick a category again each time the type changes.
        spinnerCategory.setSelection(0);
        hideProgress();
    }

    /*
        showProgress
     */
    void showProgress() {
        if (progressDialog != null) progressDialog.show();
    }

    /*
        hideProgress
     */
    void hideProgress() {
        if (progressDialog != null) progressDialog.dismiss();
    }

    // ad...

    private void setUpInterstitialAd() {
        // The ad object is only created and given its listener here; loading happens later in
        // loadFullScreenAd from onResume.
        if (!TextUtils.isEmpty(MainActivity.interstitialAdKey)) {
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(MainActivity.interstitialAdKey);
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // Closing the interstitial ends the activity; this is how a back press
                    // completes when an ad was shown.
                    finish();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                }
            });

        }
    }

    public void loadBannerAd() {
        // This runs on every resume that passes the ads check. Each call replaces the AdView in
        // bannerFrameLayout with a new one.
        if (!TextUtils.isEmpty(MainActivity.bannerKey)) {
            bannerFrameLayout = findViewById(R.id.bannerFrameLayout);
            AdView adView = new AdView(activity);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(MainActivity.bannerKey);
            // The previous banner is destroyed before being removed so its resources are released;
            // the cast assumes the frame's first child is an AdView added by this method.
            if (bannerFrameLayout.getChildCount() > 0) {
                ((AdView) bannerFrameLayout.getChildAt(0)).destroy();
            }
            bannerFrameLayout.removeAllViews();
            bannerFrameLayout.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);

            adView.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                }
            });
        }

    }

    /**
     * Requests a load only when a key exists and setUpInterstitialAd created the ad;
     * showFullscreenAd later checks isLoaded before showing it.
     */
    private void loadFullScreenAd() {
        if (!TextUtils.isEmpty(MainActivity.interstitialAdKey)) {
            if (mInterstitialAd != null) {
                AdRequest adRequest = new AdRequest.Builder().build();
                mInterstitialAd.loadAd(adRequest);
            }
        }
    }

    private void showFullscreenAd() {
        // If no ad has loaded yet, the activity finishes at once, so a back press still exits.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            finish();
        }
    }

    void loadAds() {
        // AdsCount gates both loading here and showing in showAds and onBackPressed, so ads are
        // fetched only on resumes where they may be shown.
        if (AdsCount.getAdsCountValid(activity)) {
            loadBannerAd();
            loadFullScreenAd();
        }
    }

    void showAds() {
        if (AdsCount.getAdsCountValid(activity)) {
            showFullscreenAd();
        }
    }

    // ad end...

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow is sent through onBackPressed so it follows the same ad and finish
        // path; the method returns false for every item.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The count is updated before loadAds so the validity check on this resume sees the new
        // value.
        AdsCount.updateCount(activity);
        loadAds();
    }

    @Override
    public void onBackPressed() {
        // When ads are allowed, showAds finishes the activity, through the interstitial's
        // onAdClosed listener when one is loaded.
        if (AdsCount.getAdsCountValid(activity)) {
            showAds();
        } else {
            super.onBackPressed();
        }
    }

    /*
        showSnackbar
     */
    private void showSnackbar(String message) {
        // Each call builds a new short Snackbar anchored to rootLayout and stores it in the field,
        // replacing the previous one.
        snackbar = Snackbar.make(rootLayout, message, Snackbar.LENGTH_SHORT);
        View sbView = snackbar.getView();
        snackbar.setActionTextColor(getResources().getColor(R.color.colorWhite));
        sbView.setBackgroundColor(getResources().getColor(R.color.colorRed));
        snackbar.show();
    }
}

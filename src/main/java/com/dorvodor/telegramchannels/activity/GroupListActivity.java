/*
 * Shows one list of ChannelModel entries, groups or stickers depending on the type extra the
 * screen starts with, with title search, alphabetical sorting and ads. onCreate builds the views
 * and fills groupModelList from ChannelData, and the first adapter is given that list. Searching
 * swaps in a new adapter over a filtered copy, while sorting reorders groupModelList in place.
 * Each resume updates the ad count and, when AdsCount allows, loads a banner and an interstitial;
 * back then shows the interstitial, whose close finishes the screen. No connection, found here or
 * reported by the adapter, shows a red snackbar.
 */
package com.dorvodor.telegramchannels.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.snackbar.Snackbar;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.dorvodor.telegramchannels.R;
import com.dorvodor.telegramchannels.adapter.GroupAdapter;
import com.dorvodor.telegramchannels.model.ChannelModel;
import com.dorvodor.telegramchannels.util.AdsCount;
import com.dorvodor.telegramchannels.util.ChannelData;
import com.dorvodor.telegramchannels.util.Config;
import com.dorvodor.telegramchannels.util.ConnectionUtil;
import com.dorvodor.telegramchannels.util.NavigationColor;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Implements GroupAdapter.CheckConnectivity so the adapter can report a missing connection through
 * noInternet.
 */
public class GroupListActivity extends AppCompatActivity implements GroupAdapter.CheckConnectivity {

    /**
     * Self-reference used as the Context for the dialog, adapters, Picasso and the AdsCount and
     * ConnectionUtil checks.
     */
    private Activity activity = GroupListActivity.this;
    private RecyclerView recyclerGroupList;
    private LinearLayout lnrSorry;
    private ImageView imgError;
    /**
     * Full backing list: loadData clears and refills it, the sort methods reorder it in place, and
     * search builds its filtered copies from it.
     */
    private List<ChannelModel> groupModelList;
    private GroupAdapter adapter;
    private ProgressDialog progressDialog;
    /**
     * Screen type from the Config.TYPE extra; loadData fills the list only for the exact values
     * "Groups" and "Stickers", so any other value leaves it empty.
     */
    private String type;
    private MaterialSearchView searchView;
    private InterstitialAd mInterstitialAd;
    private FrameLayout bannerFrameLayout;
    private RelativeLayout rootLayout;
    private Snackbar snackbar;

    /**
     * Order matters: initializeView creates the adapter and loads data before the search listener
     * that reads groupModelList and adapter is attached, and the interstitial exists before
     * onResume first calls loadAds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        NavigationColor.getNavigationColor(getWindow(), activity);

        setContentView(R.layout.activity_group_list);
        initializeView();
        materialSearchView();
        setUpInterstitialAd();
    }

    private void initializeView() {

        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // Not cancelable, so the user cannot dismiss it while a load is running.
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Please wait....");
        progressDialog.setCancelable(false);

        type = getIntent().getStringExtra(Config.TYPE);

        rootLayout = findViewById(R.id.rootLayout);
        lnrSorry = findViewById(R.id.lnrSorry);
        imgError = findViewById(R.id.imgError);

        recyclerGroupList = findViewById(R.id.recyclerGroupList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerGroupList.setLayoutManager(linearLayoutManager);

        groupModelList = new ArrayList<>();

        // The adapter is given groupModelList, which loadData and the sort methods change before
        // calling notifyDataSetChanged.
        adapter = new GroupAdapter(activity, groupModelList, type);
        recyclerGroupList.setAdapter(adapter);
        Picasso.with(activity).load(R.drawable.ic_sorry).into(imgError);
        getSupportActionBar().setTitle(type);

        // Runs only after the adapter and lnrSorry exist, since loadData notifies the one and may
        // show the other.
        callGroupData();
    }

    /**
     * Offline, loadData is skipped: the list stays empty, only the snackbar appears, and the sorry
     * layout is not shown.
     */
    void callGroupData() {
        if (ConnectionUtil.isOnline(activity)) {
            loadData();
        } else {
            showSnackbar(getResources().getString(R.string.noInternet));
        }
    }

    void loadData() {
        // The dialog shows and hides within this one synchronous call, because the ChannelData
        // lists are read directly on this thread.
        showProgress();
        // Clearing first keeps a reload, such as sortByRating, from duplicating entries.
        groupModelList.clear();

        if (type.equals("Groups")) {
            groupModelList.addAll(ChannelData.getGroupChannelList());
        } else if (type.equals("Stickers")) {
            groupModelList.addAll(ChannelData.getGroupStickersList());
        }

        adapter.notifyDataSetChanged();
        // Makes lnrSorry visible when no entries were added by this load.
        visibleErrorView();
        hideProgress();
    }

    void showProgress() {
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    private void materialSearchView() {

        searchView = findViewById(R.id.search_view);
        searchView.setHint(getResources().getString(R.string.searchGroup));
        searchView.setTextColor(getResources().getColor(R.color.colorPrimary));
        searchView.setHintTextColor(getResources().getColor(R.color.colorGray));
        searchView.setVoiceSearch(true);

        // Filters on every text change by case-insensitive substring of the title: query "mus"
        // keeps a title "Music Hub", because both are lowercased before contains.
        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextChange(String newText) {
                if (newText != null && !TextUtils.isEmpty(newText)) {

                    // A new list each time, so groupModelList is left untouched and the full list
                    // can be restored.
                    List<ChannelModel> myList = new ArrayList<>();
                    for (ChannelModel model : groupModelList) {
                        String category = model.getTitle().toLowerCase();
                        if (category.contains(newText.toLowerCase())) {
                            myList.add(model);
                        }
                    }
                    adapter = new GroupAdapter(activity, myList, type);
                    recyclerGroupList.setAdapter(adapter);
                    adapter.notifyDataSetChanged();

                } else {
                    // An empty or null query rebuilds an adapter over the full groupModelList.
                    adapter = new GroupAdapter(activity, groupModelList, type);
                    recyclerGroupList.setAdapter(adapter);
                }
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }
        });

        searchView.setOnSearchViewListener(new MaterialSearchView.SearchViewListener() {

            @Override
            public void onSearchViewClosed() {

            }

            @Override
            public void onSearchViewShown() {

            }
        });
    }

    void visibleErrorView() {
        if (groupModelList.isEmpty()) {
            lnrSorry.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the interstitial only when a key is set; otherwise mInterstitialAd stays null and
     * showFullscreenAd simply finishes the screen.
     */
    private void setUpInterstitialAd() {
        if (!TextUtils.isEmpty(MainActivity.interstitialAdKey)) {
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(MainActivity.interstitialAdKey);

            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // Finishing on close makes the ad the last step of leaving after back.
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

    /**
     * Each call replaces the frame's AdView with a new one, and onResume calls it each time the
     * count check passes.
     */
    public void loadBannerAd() {

        if (!TextUtils.isEmpty(MainActivity.bannerKey)) {

            bannerFrameLayout = findViewById(R.id.bannerFrameLayout);

            AdView adView = new AdView(activity);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(MainActivity.bannerKey);

            // Releases the previous banner before it is removed; the cast relies on the frame
            // holding only AdViews added by this method.
            if (bannerFrameLayout.getChildCount() > 0) {
                ((AdView) bannerFrameLayout.getChildAt(0)).destroy();
            }
            bannerFrameLayout.removeAllViews();
            bannerFrameLayout.addView(adView);

            AdRequest adRequest = new AdRequest.Builder()
                    .build();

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

    private void loadFullScreenAd() {

        // Only requests a load; showing is left to showFullscreenAd on back.
        if (!TextUtils.isEmpty(MainActivity.interstitialAdKey)) {
            if (mInterstitialAd != null) {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        }
    }

    private void showFullscreenAd() {

        // If the ad has not finished loading, back still leaves by finishing, so leaving never
        // waits on the ad.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            finish();
        }
    }

    void loadAds() {

        // Both loads happen only when AdsCount says the current count qualifies; onResume updates
        // that count first.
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

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.sort, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        searchView.setMenuItem(item);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home goes through onBackPressed, so it too may show the interstitial.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        if (item.getItemId() == R.id.actionAscending) {
            sortAscending();
        }

        if (item.getItemId() == R.id.actionDescending) {
            sortDescending();
        }

        if (item.getItemId() == R.id.actionByRating) {
            sortByRating();
        }
        // Returns false for every item, including the handled ones.
        return false;
    }

    /**
     * Updates the count before loadAds checks it, so each resume counts toward the AdsCount rule.
     */
    protected void onResume() {
        super.onResume();
        AdsCount.updateCount(activity);
        loadAds();
    }

    @Override
    public void onBackPressed() {
        if (searchView.isSearchOpen()) {
            searchView.closeSearch();
        } else if (AdsCount.getAdsCountValid(activity)) {
            // The ad, if loaded, shows before the screen finishes; its close finishes it.
            showAds();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Sorts groupModelList in place by title from Z to A, ignoring case, so "beta" comes before
     * "Alpha".
     */
    public void sortDescending() {

        Collections.sort(groupModelList, new Comparator<ChannelModel>() {
            @Override
            public int compare(final ChannelModel object1, final ChannelModel object2) {
                return object2.getTitle().compareToIgnoreCase(object1.getTitle());
            }
        });
        adapter.notifyDataSetChanged();

    }

    /**
     * Case-insensitive A to Z: "alpha" comes before "Beta", which a plain compareTo would reverse,
     * since 'B' (66) is lower than 'a' (97).
     */
    private void sortAscending() {

        Collections.sort(groupModelList, new Comparator<ChannelModel>() {
            @Override
            public int compare(final ChannelModel object1, final ChannelModel object2) {
                return object1.getTitle().compareToIgnoreCase(object2.getTitle());
            }
        });
        adapter.notifyDataSetChanged();

    }

    /**
     * Reloads the list, which restores the order ChannelData returns and undoes any alphabetical
     * sort.
     */
    private void sortByRating() {
        loadData();
    }

    /**
     * Called through GroupAdapter.CheckConnectivity; shows the same message as an offline start.
     */
    @Override
    public void noInternet() {
        showSnackbar(getResources().getString(R.string.noInternet));
    }

    /**
     * Short red snackbar on rootLayout with white action text; each call replaces the stored
     * snackbar.
     */
    private void showSnackbar(String message) {
        snackbar = Snackbar.make(rootLayout, message, Snackbar.LENGTH_SHORT);
        View sbView = snackbar.getView();
        snackbar.setActionTextColor(getResources().getColor(R.color.colorWhite));
        sbView.setBackgroundColor(getResources().getColor(R.color.colorRed));
        snackbar.show();

    }

}

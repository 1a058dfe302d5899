/*
 * Shows one category of links in a searchable, sortable list, filled either from Firestore or from
 * a local ChannelDB cache, with banner and interstitial ads around it. onCreate reads the intent
 * extras, and getCloudUrl turns them into a Firestore document and subcollection name. callAPI
 * then hands off to runOnceADay, which uses a per-category timestamp in SharedPreferences to
 * choose between getCloudData (a network fetch that also refills the cache) and a cache read. The
 * fetch, the cache read, search and both sorts all work on the one channelModelList that backs the
 * adapter. getCloudUrl must run before the first load, and setUpInterstitialAd before onResume
 * loads the interstitial.
 */
package com.dorvodor.telegramchannels.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.dorvodor.telegramchannels.R;
import com.dorvodor.telegramchannels.adapter.ChannelAdapter;
import com.dorvodor.telegramchannels.database.ChannelDB;
import com.dorvodor.telegramchannels.model.ChannelModel;
import com.dorvodor.telegramchannels.service.API;
import com.dorvodor.telegramchannels.util.AdsCount;
import com.dorvodor.telegramchannels.util.Config;
import com.dorvodor.telegramchannels.util.ConnectionUtil;
import com.dorvodor.telegramchannels.util.NavigationColor;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Also receives ChannelAdapter's CheckError and CheckConnectivity callbacks, and answers each with
 * a red snackbar.
 */
public class ChannelListActivity extends AppCompatActivity implements ChannelAdapter.CheckError, ChannelAdapter.CheckConnectivity {

    private RecyclerView recyclerChannelList;
    private ProgressDialog progressDialog;
    /**
     * Replaced by a new adapter each time the search text changes, so later notifyDataSetChanged
     * calls go to whichever adapter is current.
     */
    private ChannelAdapter adapter;
    /**
     * The single list instance behind the unfiltered adapter; fetch, cache load and sort change it
     * in place, and search only reads it, so the adapter only needs a notify to reflect changes.
     */
    private List<ChannelModel> channelModelList;
    private Snackbar snackbar;
    private RelativeLayout rootLayout;
    private LinearLayout lnrSorry;
    private ImageView imgError;
    /**
     * Category label from the intent: the toolbar title, the key getCloudUrl matches on, and part
     * of the cache key.
     */
    private String type;
    private ChannelDB channelDB;
    /**
     * Compared with Config.GROUP and Config.CHANNEL in getCloudUrl to pick the set of Firestore
     * paths.
     */
    private String from;
    /**
     * Within the group branch it selects "Groups" or "Stickers"; it is also part of the cache key
     * for channel lists.
     */
    private String groupValue;
    private MaterialSearchView searchView;
    private InterstitialAd mInterstitialAd;

    private FrameLayout bannerFrameLayout;
    private Activity activity=this;
    /**
     * Prefix of the per-list key: callAPI appends groupValue and type, e.g. "ONCE_A_DAY_CALL" +
     * "Groups" + "Animal" gives "ONCE_A_DAY_CALLGroupsAnimal". The same key names the timestamp
     * preference, the ChannelModel flag and the ChannelDB rows to clear or read.
     */
    private String ONCE_A_DAY="ONCE_A_DAY_CALL";
    /**
     * Name of the SharedPreferences file that holds every list's last-fetch timestamp.
     */
    private String GENERAL_SHP="GENERAL_SHP";

    /**
     * Filled by getCloudUrl; a type or groupValue that matches no branch leaves them at their
     * initial values, which are then passed on as the Firestore path.
     */
    private String documentName="",subCollectionName="";

    /**
     * init
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NavigationColor.getNavigationColor(getWindow(),activity);
        setContentView(R.layout.activity_channel_list);
        // Also triggers the first data load, so the list starts loading before the search view and
        // ads are set up.
        initializeView();
        materialSearchView();
        // Only creates the interstitial object; onResume, which runs after onCreate, is where it
        // gets loaded.
        setUpInterstitialAd();
    }

    /**
     * init view
     */
    private void initializeView() {
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // Not cancelable, so the user cannot dismiss it during a fetch; both completion branches
        // of getCloudData dismiss it.
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Please wait....");
        progressDialog.setCancelable(false);
        channelDB = new ChannelDB(activity);

        // Read before getCloudUrl, which branches on all three values.
        type = getIntent().getStringExtra(Config.TYPE);
        from = getIntent().getStringExtra(Config.FROM);
        groupValue = getIntent().getStringExtra(Config.GROUP_VALUE);
        rootLayout = findViewById(R.id.rootLayout);
        lnrSorry = findViewById(R.id.lnrSorry);
        imgError = findViewById(R.id.imgError);
        // The sorry image lives in lnrSorry, whose visibility visibleErrorView controls.
        Picasso.with(activity).load(R.drawable.ic_sorry).into(imgError);

        recyclerChannelList = findViewById(R.id.recyclerChannelList);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerChannelList.setLayoutManager(mLayoutManager);

        channelModelList = new ArrayList<>();
        // Wraps the same list instance that loads and sorts change, and passes this activity so
        // the adapter can call errorView and noInternet.
        adapter = new ChannelAdapter(ChannelListActivity.this, channelModelList);
        recyclerChannelList.setAdapter(adapter);
        getSupportActionBar().setTitle(type);
        getCloudUrl();
        // First load of the list, during onCreate.
        callAPI();
    }

    /**
     * When online, runOnceADay picks between fetch and cache. Offline, only a snackbar is shown:
     * the cache is not read and visibleErrorView is not called, so the list stays as it was (empty
     * on first open).
     */
    void callAPI() {
        if (ConnectionUtil.isOnline(activity))
            runOnceADay(GENERAL_SHP,ONCE_A_DAY+groupValue+type);
        else
            showSnackbar(getResources().getString(R.string.noInternet));
    }

    /**
     * Null checks guard calls made before initializeView has created the dialog.
     */
    void showProgress() {
        if (progressDialog != null)
            progressDialog.show();
    }

    void hideProgress() {
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    private void materialSearchView() {
        searchView = findViewById(R.id.search_view);
        searchView.setHint(getResources().getString(R.string.searchChannel));
        searchView.setTextColor(getResources().getColor(R.color.colorPrimary));
        searchView.setHintTextColor(getResources().getColor(R.color.colorGray));
        searchView.setVoiceSearch(true);
        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // A non-empty query keeps titles that contain it, ignoring case: "tech" keeps
                // "Daily Technology", because both sides are lowercased. The matches go into a new
                // list shown through a new adapter, so channelModelList itself is never filtered.
                if (!TextUtils.isEmpty(query)) {
                    List<ChannelModel> filteredModelList = new ArrayList<>();
                    for (ChannelModel channelModel : channelModelList) {
                        final String title = channelModel.getTitle().toLowerCase();
                        if (title.contains(query.toLowerCase())) {
                            filteredModelList.add(channelModel);
                        }
                    }
                    adapter = new ChannelAdapter(activity, filteredModelList);
                    recyclerChannelList.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } else {
                    // An empty query, for example after the text is cleared, restores an adapter
                    // over the full list.
                    adapter = new ChannelAdapter(ChannelListActivity.this, channelModelList);
                    recyclerChannelList.setAdapter(adapter);
                }
                return false;
            }
        });

        searchView.setOnSearchViewListener(new MaterialSearchView.SearchViewListener() {
            @Override
            public void onSearchViewShown() {

            }

            @Override
            public void onSearchViewClosed() {

            }
        });
    }

    /**
     * Maps from, groupValue and type to the Firestore document and subcollection names. Labels
     * must match exactly, and the same idea can be spelled differently per branch, e.g. "Art &
     * Photo" for groups but "Art & Photos" for channels. equals is called on from and type, and on
     * groupValue inside the group branch, so the intent must carry these extras.
     */
    void getCloudUrl() {
        // In the group branch the document is API.GroupData for "Groups" and API.StickersData for
        // "Stickers"; the subcollection follows type.
        if (from.equals(Config.GROUP)) {
            if (groupValue.equals("Groups")) {
                if (type.equals("Animal")) {
                    documentName= API.GroupData;
                    subCollectionName= API.AnimalGroupList;
                } else if (type.equals("Art & Photo")) {
                    documentName= API.GroupData;
                    subCollectionName= API.ArtAndPhotoGroupList;
                } else if (type.equals("Cryptocurrency")) {
                    documentName= API.GroupData;
                    subCollectionName= API.CryptocurrencyGroupList;
                } else if (type.equals("Education")) {
                    documentName= API.GroupData;
                    subCollectionName= API.EducationGroupList;
                } else if (type.equals("Dating")) {
                    documentName= API.GroupData;
                    subCollectionName= API.DatingGroupList;
                } else if (type.equals("Finance")) {
                    documentName= API.GroupData;
                    subCollectionName= API.FinanceGroupList;
                } else if (type.equals("Food & Health")) {
                    documentName= API.GroupData;
                    subCollectionName= API.FoodAndHealthGroupList;
                } else if (type.equals("Fun Chat")) {
                    documentName= API.GroupData;
                    subCollectionName= API.FunChatGroupList;
                } else if (type.equals("Game & App")) {
                    documentName= API.GroupData;
                    subCollectionName= API.GameAndAppGroupList;
                } else if (type.equals("India")) {
                    documentName= API.GroupData;
                    subCollectionName= API.IndiaGroupList;
                } else if (type.equals("Job")) {
                    documentName= API.GroupData;
                    subCollectionName= API.JobGroupList;
                } else if (type.equals("Marketing")) {
                    documentName= API.GroupData;
                    subCollectionName= API.MarketingGroupList;
                } else if (type.equals("Motivation")) {
                    documentName= API.GroupData;
                    subCollectionName= API.MotivationGroupList;
                } else if (type.equals("Music")) {
                    documentName= API.GroupData;
                    subCollectionName= API.MusicGroupList;
                } else if (type.equals("News")) {
                    documentName= API.GroupData;
                    subCollectionName= API.NewsGroupList;
                } else if (type.equals("Offer & Deals")) {
                    documentName= API.GroupData;
                    subCollectionName= API.OfferAndDealsGroupList;
                } else if (type.equals("Sports")) {
                    documentName= API.GroupData;
                    subCollectionName= API.SportsGroupList;
                } else if (type.equals("Technology")) {
                    documentName= API.GroupData;
                    subCollectionName= API.TechnologyGroupList;
                } else if (type.equals("Video & Movie")) {
                    documentName= API.GroupData;
                    subCollectionName= API.VideoAndMovieGroupList;
                } else if (type.equals("Other")) {
                    documentName= API.GroupData;
                    subCollectionName= API.OtherGroupList;
                }
            } else if (groupValue.equals("Stickers")) {
                if (type.equals("Animal")) {
                    documentName= API.StickersData;
                    subCollectionName= API.AnimalStickersList;
                } else if (type.equals("Celebrity")) {
                    documentName= API.StickersData;
                    subCollectionName= API.CelebrityStickersList;
                } else if (type.equals("Emoji")) {
                    documentName= API.StickersData;
                    subCollectionName= API.EmojiStickersList;
                } else if (type.equals("Fashion & Beauty")) {
                    documentName= API.StickersData;
                    subCollectionName= API.FashionAndBeautyStickersList;
                } else if (type.equals("Love")) {
                    documentName= API.StickersData;
                    subCollectionName= API.LoveStickersList;
                } else if (type.equals("Meme")) {
                    documentName= API.StickersData;
                    subCollectionName= API.MemeStickersList;
                } else if (type.equals("Movie")) {
                    documentName= API.StickersData;
                    subCollectionName= API.MovieStickersList;
                } else if (type.equals("Music")) {
                    documentName= API.StickersData;
                    subCollectionName= API.MusicStickersList;
                } else if (type.equals("Scar")) {
                    documentName= API.StickersData;
                    subCollectionName= API.ScarStickersList;
                } else if (type.equals("Sports & Games")) {
                    documentName= API.StickersData;
                    subCollectionName= API.SportsAndGamesStickersList;
                } else if (type.equals("TV & Movie Characters")) {
                    documentName= API.StickersData;
                    subCollectionName= API.TvAndMovieCharacterStickersList;
                } else if (type.equals("For India")) {
                    documentName= API.StickersData;
                    subCollectionName= API.ForIndiaStickersList;
                } else if (type.equals("Other")){
                    documentName= API.StickersData;
                    subCollectionName= API.OtherStickersList;
                }
            }
        } else if (from.equals(Config.CHANNEL)) {
            if (type.equals("Boats")) {
                documentName=API.ChannelsListData;
                subCollectionName=API.BoatsListData;
            } else if (type.equals("News")) {
                documentName=API.ChannelsListData;
                subCollectionName=API.NewsListData;
            } else if (type.equals("Blogs")) {
                documentName=API.ChannelsListData;
                subCollectionName=API.BlogsListData;
            } else if (type.equals("Technology")) {
                documentName=API.ChannelsListData;
                subCollectionName=API.TechnologyListData;
            } else if (type.equals("Entertainment")) {
                documentName=API.ChannelsListData;
                subCollectionName=API.EntertainmentListData;
            } else if (type.equals("Economic & Politics")) {
                documentName=API.ChannelsListData;
                subCollectionName=API.EconomicAndPoliticsListData;
            } else if (type.equals("Cryptocurrencies")) {
                documentName=API.ChannelsListData;
                subCollectionName=API.CryptocurrencyListData;
            } else if (type.equals("Education")) {
                documentName=API.ChannelsListData;
                subCollectionName=API.EducationListData;
            } else if (type.equals("Music")) {
                documentName=API.ChannelsListData;
                subCollectionName=API.MusicListData;
            } else if (type.equals("Linguistics")) {
                documentName=API.ChannelsListData;
                subCollectionName=API.LinguisticsListData;
            } else if (type.equals("Business & Startups")) {
                documentName=API.ChannelsListData;
                subCollectionName=API.BusinessAndStartupListData;
            } else if (type.equals("Psychology")) {
                documentName=API.ChannelsListData;
                subCollectionName=API.PsychologyListData;
            } else if (type.equals("Ads & Marketing")) {
                documentName=API.ChannelsListData;
                subCollectionName=API.AdsAndMarketingListData;
            } else if (type.equals("Career")) {
                documentName=API.ChannelsListData;
                subCollectionName=API.CareerListData;
            } else if (type.equals("Video & Movies")) {
                documentName=API.ChannelsListData;
                subCollectionName=API.VideoAndMoviesListData;
            } else if (type.equals("Books")) {
                documentName=API.ChannelsListData;
                subCollectionName=API.BooksListData;
            } else if (type.equals("Fitness & Sports")) {
                documentName=API.ChannelsListData;
                subCollectionName=API.FitnessAndSportsListData;
            } else if (type.equals("Travel")) {
                documentName=API.ChannelsListData;
                subCollectionName=API.TravelListData;
            } else if (type.equals("Art & Photos")) {
                documentName=API.ChannelsListData;
                subCollectionName=API.ArtAndPhotoListData;
            } else if (type.equals("Beauty")) {
                documentName=API.ChannelsListData;
                subCollectionName=API.BeautyListData;
            } else if (type.equals("Health")) {
                documentName=API.ChannelsListData;
                subCollectionName=API.HealthListData;
            } else if (type.equals("Game & Apps")) {
                documentName=API.ChannelsListData;
                subCollectionName=API.GameAndAppsListData;
            } else if (type.equals("Food")) {
                documentName=API.ChannelsListData;
                subCollectionName=API.FoodListData;
            } else if (type.equals("Quotes")) {
                documentName=API.ChannelsListData;
                subCollectionName=API.QuotesListData;
            } else if (type.equals("Handicraft")) {
                documentName=API.ChannelsListData;
                subCollectionName=API.HandicraftListData;
            } else if (type.equals("Bettings")) {
                documentName=API.ChannelsListData;
                subCollectionName=API.BettingsListData;
            } else if (type.equals("Other")) {
                documentName=API.ChannelsListData;
                subCollectionName=API.OtherListData;
            } else if (type.equals("Science")) {
                documentName=API.ChannelsListData;
                subCollectionName=API.ScienceListData;
            } else if (type.equals("Auto & Moto")) {
                documentName=API.ChannelsListData;
                subCollectionName=API.AutoAndMotoListData;
            } else if (type.equals("Offers & Deals")) {
                documentName=API.ChannelsListData;
                subCollectionName=API.OffersAndDealsListData;
            } else if (type.equals("Love")) {
                documentName=API.ChannelsListData;
                subCollectionName=API.LoveListData;
            } else if (type.equals("Languages")) {
                documentName=API.ChannelsListData;
                subCollectionName=API.LanguageListData;
            } else if (type.equals("Self Development")) {
                documentName=API.ChannelsListData;
                subCollectionName=API.SelfDevelopmentListData;
            }
        }
    }

    /**
     * Shows the sorry layout only while channelModelList is empty. It runs after fetches and cache
     * loads, but not after sorting or search filtering.
     */
    void visibleErrorView() {
        if (channelModelList.isEmpty()) {
            lnrSorry.setVisibility(View.VISIBLE);
        } else {
            lnrSorry.setVisibility(View.GONE);
        }
    }

    /**
     * Reads every document in AppData/documentName/subCollectionName. The ONCE_A_DAY parameter
     * hides the field and holds the full per-list key. The list is cleared before the request and
     * filled only in the completion callback.
     */
    public void getCloudData(final String ONCE_A_DAY, String documentName, String subCollectionName) {
        Log.e("TAG", "getCloudData: "+documentName+" "+subCollectionName );
        showProgress();
        channelModelList.clear();
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        db.collection(API.AppData)
                .document(documentName)
                .collection(subCollectionName)
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        if (task.isSuccessful()) {
                            // On success the cache rows for this key are dropped before any are
                            // added, so the cache ends up holding only this fetch's valid rows.
                            channelDB.clearChannels(ONCE_A_DAY);
                            for (QueryDocumentSnapshot doc : task.getResult()) {
                                // A missing field comes back as null, which TextUtils.isEmpty
                                // treats as empty, so such documents are filtered out below.
                                String title = doc.getString("title");
                                String url = doc.getString("url");
                                String domain = doc.getString("domain");

                                ChannelModel channelModel = new ChannelModel();
                                channelModel.setTitle(title);
                                channelModel.setUrl(url);
                                // Tagging each model with the key is what lets
                                // getChannels(ONCE_A_DAY) later return just this list's rows.
                                channelModel.setFlag(ONCE_A_DAY);
                                channelModel.setDomain(domain);

                                // Keeps a document only when title, url and domain are all
                                // non-empty and none is the literal text "null". E.g. title "X"
                                // with url "null" is neither shown nor cached.
                                if (!TextUtils.isEmpty(title) && !title.equals("null") && !TextUtils.isEmpty(url) && !url.equals("null") && !TextUtils.isEmpty(domain) && !domain.equals("null")) {
                                    channelModelList.add(channelModel);
                                    // A failed insert is ignored: the item is still shown now, but
                                    // a later cache read will not return it.
                                    try {
                                        channelDB.addChannels(channelModel);
                                    } catch (Exception ignored) {

                                    }
                                }
                            }
                            // One refresh after the loop; the error view then appears only if no
                            // document passed the check.
                            adapter.notifyDataSetChanged();
                            hideProgress();
                            visibleErrorView();
                        } else {
                            // On failure the list stays empty from the clear above, so the error
                            // view appears, and the next visit fetches again.
                            getSharedPreferences(GENERAL_SHP, MODE_PRIVATE).edit().remove(ONCE_A_DAY).commit();
                            hideProgress();
                            visibleErrorView();
                        }
                    }
                });
    }

    /**
     * set up Interstitial Ad
     */
    private void setUpInterstitialAd() {

        // With no interstitial key, mInterstitialAd stays null, and showFullscreenAd then just
        // finishes the activity.
        if (!TextUtils.isEmpty(MainActivity.interstitialAdKey)) {
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(MainActivity.interstitialAdKey);
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // The interstitial is shown only from the back path, so closing it completes
                    // the back navigation.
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
     * load banner Add
     */
    public void loadBannerAd() {
        // Each call replaces the frame's AdView with a new one; onResume calls this when the count
        // check passes.
        if (!TextUtils.isEmpty(MainActivity.bannerKey)) {
            bannerFrameLayout = findViewById(R.id.bannerFrameLayout);
            AdView mAdView = new AdView(activity);
            // SMART_BANNER lets the ad SDK size the banner to the screen width.
            mAdView.setAdSize(AdSize.SMART_BANNER);
            mAdView.setAdUnitId(MainActivity.bannerKey);
            // The old banner is destroyed before removal; the cast assumes the frame only holds
            // AdViews added here.
            if (bannerFrameLayout.getChildCount() > 0) {
                ((AdView) bannerFrameLayout.getChildAt(0)).destroy();
            }
            bannerFrameLayout.removeAllViews();
            bannerFrameLayout.addView(mAdView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            mAdView.setAdListener(new AdListener() {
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
     * load Full Screen Add
     */
    private void loadFullScreenAd() {
        // Depends on setUpInterstitialAd having created the object. Each qualifying onResume
        // requests a new ad.
        if (!TextUtils.isEmpty(MainActivity.interstitialAdKey)) {
            if (mInterstitialAd != null) {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        }
    }

    /**
     * show Full Screen Add
     */
    private void showFullscreenAd() {
        // If no ad has loaded yet or loading failed, the activity finishes directly, so back still
        // closes the screen.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.sort, menu);
        // Binding the toolbar search item lets MaterialSearchView open from it.
        MenuItem item = menu.findItem(R.id.action_search);
        searchView.setMenuItem(item);
        return true;
    }

    /**
     * handle menu item selection
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Toolbar home goes through onBackPressed, so it also closes search or shows the ad first.
        // Each id is checked on its own, and the method returns false for every item.
        if (item.getItemId() == android.R.id.home) onBackPressed();
        if (item.getItemId() == R.id.actionAscending) sortAscending();
        if (item.getItemId() == R.id.actionDescending) sortDescending();
        if (item.getItemId() == R.id.actionByRating) sortByRating();
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first after onCreate; the updated count decides in
        // loadAds whether ads are requested.
        AdsCount.updateCount(activity);
        loadAds();
    }

    @Override
    public void onBackPressed() {
        // An open search is closed first, without leaving the screen.
        if (searchView.isSearchOpen()) {
            searchView.closeSearch();
        } else if (AdsCount.getAdsCountValid(activity)) {
            // showAds shows the interstitial, whose close finishes the activity, or finishes it
            // at once when none is loaded.
            showAds();
        } else {
            // Default back handling applies only when search is closed and the ad check fails.
            super.onBackPressed();
        }
    }

    /**
     * load Ads
     */
    void loadAds() {
        // Banner and interstitial requests share one gate.
        if (AdsCount.getAdsCountValid(activity)) {
            loadBannerAd();
            loadFullScreenAd();
        }
    }

    /**
     * show Ads
     */
    void showAds() {
        // Repeats the check that onBackPressed already passed before calling here.
        if (AdsCount.getAdsCountValid(activity)) {
            showFullscreenAd();
        }
    }

    /**
     * Sorts channelModelList in place by title, ignoring case, with the arguments reversed:
     * "apple" and "Banana" come out as "Banana", "apple".
     */
    public void sortDescending() {
        Collections.sort(channelModelList, new Comparator<ChannelModel>() {
            @Override
            public int compare(final ChannelModel object1, final ChannelModel object2) {
                return object2.getTitle().compareToIgnoreCase(object1.getTitle());
            }
        });
        adapter.notifyDataSetChanged();
    }

    /**
     * Same comparison in natural order: "apple" before "Banana".
     */
    private void sortAscending() {
        Collections.sort(channelModelList, new Comparator<ChannelModel>() {
            public int compare(ChannelModel a, ChannelModel b) {
                return a.getTitle().compareToIgnoreCase(b.getTitle());
            }
        });
        adapter.notifyDataSetChanged();
    }

    /**
     * No comparator here; it reloads through callAPI, so the order is whatever the cache or
     * Firestore returns. Inside the 12-hour window that means a cache reload.
     */
    private void sortByRating() {
        callAPI();
    }

    /**
     * check error
     */
    @Override
    public void errorView() {
        // Called by ChannelAdapter through CheckError.
        showSnackbar(getResources().getString(R.string.urlError));
    }

    /**
     * show Snackbar
     */
    private void showSnackbar(String title) {
        // Anchored to rootLayout, short duration, red background; used for both connectivity and
        // URL errors.
        snackbar = Snackbar.make(rootLayout, title, Snackbar.LENGTH_SHORT);
        View view = snackbar.getView();
        snackbar.setActionTextColor(getResources().getColor(R.color.colorWhite));
        view.setBackgroundColor(getResources().getColor(R.color.colorRed));
        snackbar.show();
    }

    /**
     * check connectivity lost
     */
    @Override
    public void noInternet() {
        // Called by ChannelAdapter through CheckConnectivity.
        showSnackbar(getResources().getString(R.string.noInternet));
    }

    /**
     * Decides between a cloud fetch and the local cache, keyed per group value and type so each
     * list has its own timer. Returns false when a fetch was started and true when the cache was
     * used. The timestamp is written before the fetch runs; a failed fetch removes it again.
     */
    public boolean runOnceADay(String GENERAL_SHP,String ONCE_A_DAY) {
        // Both parameters hide the fields of the same name; callAPI passes the file name and the
        // full per-list key.
        SharedPreferences prefs = getSharedPreferences(GENERAL_SHP, MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // The window is 12 hours: 1000 * 60 * 60 * 12 = 43,200,000 ms. The product fits in an
        // int, so no long overflow occurs here.
        final long SIZE_OF_HALF_A_DAY = 1000 * 60 * 60 * 12;
        // A missing key reads as 0, so a list's first visit always fetches. E.g. last run at
        // 09:00: at 18:00 the gap is 9 h, so the cache is used; at 21:30 it is 12.5 h, so a fetch
        // starts.
        long lastRun = prefs.getLong(ONCE_A_DAY, 0);
        long now = System.currentTimeMillis();
        // refresh from the cloud at most every 12 hours, otherwise use the local cache
        if (now - lastRun >= SIZE_OF_HALF_A_DAY) {
            editor.putLong(ONCE_A_DAY, now);
            // commit writes synchronously, so the timestamp is stored before the fetch starts.
            editor.commit();
            // documentName and subCollectionName must already be set by getCloudUrl; onCreate
            // calls it before callAPI for this reason.
            getCloudData(ONCE_A_DAY,documentName,subCollectionName);
            return false;
        } else {
            // Cache path: the list is replaced by this key's stored rows. A failed read is
            // ignored, leaving the list empty, and visibleErrorView then shows the sorry layout.
            try {
                channelModelList.clear();
                channelModelList.addAll(channelDB.getChannels(ONCE_A_DAY));
                adapter.notifyDataSetChanged();
            } catch (Exception ignored) {
            }
        }
        // Reached only on the cache path; the fetch path updates the error view in its completion
        // callback.
        visibleErrorView();
        return true;
    }
}

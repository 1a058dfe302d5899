/*
 * Start screen listing the channel categories from ChannelData, with title search, app sharing, a
 * link to AddChannelActivity and an update prompt. onCreate fills channelModelList and its
 * CategoryAdapter before attaching the search listener that filters that list. It then compares
 * the installed version code with a stored one and may show a dialog. Each resume runs
 * UpdateData.runOnceADay, but only when online.
 */
package com.dorvodor.telegramchannels.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.dorvodor.telegramchannels.R;
import com.dorvodor.telegramchannels.adapter.CategoryAdapter;
import com.dorvodor.telegramchannels.model.ChannelModel;
import com.dorvodor.telegramchannels.util.ChannelData;
import com.dorvodor.telegramchannels.util.ConnectionUtil;
import com.dorvodor.telegramchannels.util.NavigationColor;
import com.dorvodor.telegramchannels.util.SP;
import com.dorvodor.telegramchannels.util.UpdateData;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements CategoryAdapter.CheckConnectivity so the adapter can report a missing connection
 * through noInternet.
 */
public class MainActivity extends AppCompatActivity implements CategoryAdapter.CheckConnectivity {

    /**
     * Self-reference used as the Context for adapters, connectivity checks and intents.
     */
    private Activity activity = MainActivity.this;
    private RecyclerView recyclerChannelCategories;
    private List<ChannelModel> channelModelList;
    private CategoryAdapter adapter;
    private MaterialSearchView searchView;
    /**
     * These static keys are read by the list and form screens; while they are null or empty, no
     * ads of that kind load there.
     */
    public static String bannerKey;
    public static String rewardedKey;
    public static String interstitialAdKey;
    private RelativeLayout rootLayout;
    private Snackbar snackbar;

    /**
     * rootLayout is found before anything can call showSnackbar, and loadChannelCategoriesData
     * runs before materialSearchView because the search listener reads channelModelList and the
     * RecyclerView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        NavigationColor.getNavigationColor(getWindow(), MainActivity.this);

        setContentView(R.layout.activity_main);
        setSupportActionBar(findViewById(R.id.toolbar));

        rootLayout = findViewById(R.id.rootLayout);

        loadChannelCategoriesData();
        materialSearchView();

        // Passes SP.getVersionCode(activity) as the version to compare with.
        updateDialog(SP.getVersionCode(activity));
    }

    /**
     * Prompts only when the installed versionCode is strictly lower than version: installed 5 with
     * version 6 prompts, while installed 5 or 6 with version 5 does not.
     */
    public void updateDialog(long version) {

        // Any exception, such as a failed package lookup, is swallowed, so no dialog appears.
        try {

            if (getPackageManager()
                    .getPackageInfo(getPackageName(), 0).versionCode < version) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setIcon(ContextCompat.getDrawable(this, R.mipmap.ic_launcher));
                builder.setTitle("Update..!");
                builder.setMessage("New update available of " + getResources().getString(R.string.app_name) + ", update you'r application for better experience.");
                // Back presses and outside taps do not close it, so only UPDATE or CANCEL dismiss
                // it.
                builder.setCancelable(false);
                builder.setPositiveButton("UPDATE", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.cancel();
                        try {
                            // Tries a store app first through the market scheme; if no activity
                            // handles it, the catch opens the web store page for the same package.
                            Uri uri = Uri.parse("market://details?id=" + getPackageName());
                            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(goToMarket);
                        } catch (ActivityNotFoundException e) {
                            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
                            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(goToMarket);
                        }
                    }
                });

                builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

                AlertDialog alert = builder.create();
                alert.show();
            }
        } catch (Exception e) {
        }
    }

    private void materialSearchView() {

        searchView = findViewById(R.id.search_view);
        searchView.setHint(getResources().getString(R.string.searchCategory));
        searchView.setTextColor(getResources().getColor(R.color.colorPrimary));
        searchView.setHintTextColor(getResources().getColor(R.color.colorGray));
        searchView.setVoiceSearch(true);

        // Each non-empty query builds a new CategoryAdapter over a lowercase substring match on
        // titles, and an empty one restores the full channelModelList.
        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextChange(String newText) {
                if (newText != null && !TextUtils.isEmpty(newText)) {

                    List<ChannelModel> myList = new ArrayList<>();
                    for (ChannelModel model : channelModelList) {
                        String category = model.getTitle().toLowerCase();
                        if (category.contains(newText.toLowerCase())) {
                            myList.add(model);
                        }
                    }
                    adapter = new CategoryAdapter(activity, myList);
                    recyclerChannelCategories.setAdapter(adapter);
                    adapter.notifyDataSetChanged();

                } else {
                    adapter = new CategoryAdapter(activity, channelModelList);
                    recyclerChannelCategories.setAdapter(adapter);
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

    /**
     * Called once from onCreate; channelModelList is the full list that the search filter reads
     * and restores.
     */
    private void loadChannelCategoriesData() {

        recyclerChannelCategories = findViewById(R.id.recyclerChannelCategories);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerChannelCategories.setLayoutManager(linearLayoutManager);

        // addAll fills the new list with the fixed category data.
        channelModelList = new ArrayList<>();
        channelModelList.addAll(ChannelData.getChannelCategories());
        adapter = new CategoryAdapter(this, channelModelList);
        recyclerChannelCategories.setAdapter(adapter);

    }

    /**
     * Sends plain text through a chooser; the message ends with a store link built from
     * getPackageName, so it names whichever package is installed.
     */
    private void shareApp() {

        Intent install = new Intent(Intent.ACTION_SEND);
        install.setType("text/plain");

        String shareMessage = getResources().getString(R.string.app_name) +
                " :  " +
                "\n\n            Get latest telegram channel's, group's and sticker's link with many categories like stickers,boats,music,movies,news,entertainment,technology,blog's,education,love,games etc." +
                "\nClick on given link to download.\n \nDownload : https://play.google.com/store/apps/details?id=" +
                getPackageName();

        install.putExtra(Intent.EXTRA_SUBJECT, "");
        install.putExtra(Intent.EXTRA_TEXT, shareMessage);
        startActivity(Intent.createChooser(install, "Share Using"));
    }

    /**
     * The daily update runs only when ConnectionUtil reports a connection; offline resumes skip
     * it.
     */
    protected void onResume() {
        super.onResume();
        if (ConnectionUtil.isOnline(activity)) {
            UpdateData.runOnceADay(activity);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        MenuItem item = menu.findItem(R.id.actionSearch);
        searchView.setMenuItem(item);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Each item id is checked on its own, and every item then falls through to the superclass
        // handler.
        final int id = item.getItemId();

        if (id == R.id.actionShare) {
            shareApp();
        }

        if (id == R.id.actionAdd) {
            // Adding a channel needs a connection; offline, a snackbar is shown instead of opening
            // AddChannelActivity.
            if (ConnectionUtil.isOnline(activity)) {
                startActivity(new Intent(activity, AddChannelActivity.class));
            } else {
                showSnackbar(getResources().getString(R.string.noInternet));
            }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * An open search closes first, so leaving the screen takes a second back press.
     */
    @Override
    public void onBackPressed() {
        if (searchView.isSearchOpen()) {
            searchView.closeSearch();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Called through CategoryAdapter.CheckConnectivity when the adapter finds no connection.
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

/*
 * Robolectric tests of the home screen (MainActivity): its 35 category tiles, the search box over
 * them, the tile taps that open group or channel lists, the share and add menu items, and the
 * update dialog driven by a stored version code. Each test starts the app through Screens.startApp
 * and reads the screens it starts from Robolectric's record of started intents. Calling offline()
 * cuts the network only for the steps that follow it.
 */
package com.dorvodor.telegramchannels;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvodor.telegramchannels.activity.AddChannelActivity;
import com.dorvodor.telegramchannels.activity.ChannelListActivity;
import com.dorvodor.telegramchannels.activity.GroupListActivity;
import com.dorvodor.telegramchannels.activity.MainActivity;
import com.dorvodor.telegramchannels.model.ChannelModel;
import com.dorvodor.telegramchannels.util.ChannelData;
import com.dorvodor.telegramchannels.util.Config;
import com.dorvodor.telegramchannels.util.SP;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.dorvodor.telegramchannels.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void homeListsTheCategoryTilesWithNamesAndIcons() throws Exception {
        // Builds MainActivity through its whole start-up and runs the main looper, so posted work
        // has landed before the list is read.
        MainActivity activity = startApp();
        RecyclerView list = activity.findViewById(R.id.recyclerChannelCategories);
        List<ChannelModel> categories = ChannelData.getChannelCategories();
        assertEquals(35, list.getAdapter().getItemCount());
        for (int i = 0; i < 35; i++) {
            ImageView icon = row(list, i).findViewById(R.id.imgChannel);
            // Icons load after the row is bound. Each try sleeps 10 ms and runs the looper, up to
            // 100 tries, so a row gets about a second before the cast below would fail on a null
            // drawable.
            for (int wait = 0; wait < 100 && icon.getDrawable() == null; wait++) {
                Thread.sleep(10);
                idle();
            }
            Bitmap shown = ((BitmapDrawable) icon.getDrawable()).getBitmap();
            Bitmap expected = BitmapFactory.decodeResource(activity.getResources(), categories.get(i).getImage());
            // Compares one pixel: the centre of the shown bitmap against pixel (24, 24) of the
            // decoded resource. This lets the check pass even if the tile scaled the image, as
            // long as the colour at that point matches.
            assertEquals(expected.getPixel(24, 24), shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
        }
        List<String> names = new ArrayList<>();
        for (ChannelModel category : categories) {
            names.add(category.getTitle());
        }
        assertEquals(names, titles(list));
    }

    @Test
    public void searchFiltersTheTilesAndBackClosesItFirst() {
        MainActivity activity = startApp();
        RecyclerView list = activity.findViewById(R.id.recyclerChannelCategories);
        MaterialSearchView search = activity.findViewById(R.id.search_view);
        // The search box starts hidden.
        assertFalse(search.isSearchOpen());

        menu(activity, R.id.actionSearch);
        assertTrue(search.isSearchOpen());
        EditText query = searchField(activity);
        // "MO" keeps "Video & Movies" and "Auto & Moto", in that order, so matching ignores case
        // and keeps the tiles' own order.
        query.setText("MO");
        assertEquals(Arrays.asList("Video & Movies", "Auto & Moto"), titles(list));
        // Clearing the text brings back all 35 tiles.
        query.setText("");
        assertEquals(35, list.getAdapter().getItemCount());

        query.setText("news");
        // The first back press closes the search and drops the "news" filter without leaving the
        // app; only the second back press finishes the activity.
        activity.onBackPressed();
        assertFalse(search.isSearchOpen());
        assertEquals(35, list.getAdapter().getItemCount());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tilesOpenTheGroupOrChannelList() {
        MainActivity activity = startApp();
        RecyclerView list = activity.findViewById(R.id.recyclerChannelCategories);

        // Tiles 0 and 1 open GroupListActivity with TYPE "Groups" and "Stickers". Tile 3 opens
        // ChannelListActivity for "News", marked as coming from a channel.
        tap(list, 0);
        assertEquals("Groups", open(activity, GroupListActivity.class).getIntent().getStringExtra(Config.TYPE));
        tap(list, 1);
        assertEquals("Stickers", open(activity, GroupListActivity.class).getIntent().getStringExtra(Config.TYPE));
        tap(list, 3);
        Intent news = open(activity, ChannelListActivity.class).getIntent();
        assertEquals("News", news.getStringExtra(Config.TYPE));
        assertEquals(Config.CHANNEL, news.getStringExtra(Config.FROM));

        // Offline, tapping tile 4 starts nothing and shows the no-internet snackbar.
        offline();
        tap(list, 4);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.noInternet), snackbar(activity));
    }

    @Test
    public void shareAndAddFromTheMenu() {
        MainActivity activity = startApp();
        // Share wraps a plain-text ACTION_SEND in a chooser. The text begins with the app name and
        // ends with the store link.
        menu(activity, R.id.actionShare);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.startsWith(activity.getString(R.string.app_name)));
        assertTrue(text.endsWith("https://play.google.com/store/apps/details?id=com.dorvodor.telegramchannels"));

        menu(activity, R.id.actionAdd);
        // open checks that the started intent targets AddChannelActivity and builds it.
        open(activity, AddChannelActivity.class);

        offline();
        // The add item follows the same network rule as the tiles.
        menu(activity, R.id.actionAdd);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.noInternet), snackbar(activity));
    }

    @Test
    public void aNewerStoredVersionAsksForTheUpdate() {
        // A stored version code of 1 counts as not newer, so no dialog appears. A stored 2 counts
        // as newer and brings up the update dialog.
        SP.setVersionCode(RuntimeEnvironment.getApplication(), 1);
        startApp();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        SP.setVersionCode(RuntimeEnvironment.getApplication(), 2);
        MainActivity activity = startApp();
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The negative button only closes the dialog; it starts nothing.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity = startApp();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.dorvodor.telegramchannels", market.getDataString());

        // with no app for market links, UPDATE opens the web page
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With activity checking on, Robolectric's startActivity throws for an intent that no
        // known activity resolves, so the market link fails. Only this https page gets a resolving
        // browser entry, so UPDATE must fall back to it.
        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=com.dorvodor.telegramchannels"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(web, browser);
        activity = startApp();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Only the Uri is compared; which activity handles it is left open.
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }
}

/*
 * Robolectric tests of the group-list screen, reached by tapping home tile 0 (Groups) or 1
 * (Stickers). Each test opens the screen through the Screens helpers, drives it by menu items, the
 * search field and row taps, and compares the titles shown with the lists ChannelData gives. Some
 * tests go offline part way, so only the steps after offline() see no network.
 */
package com.dorvodor.telegramchannels;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvodor.telegramchannels.activity.ChannelListActivity;
import com.dorvodor.telegramchannels.activity.GroupListActivity;
import com.dorvodor.telegramchannels.adapter.GroupAdapter;
import com.dorvodor.telegramchannels.model.ChannelModel;
import com.dorvodor.telegramchannels.util.ChannelData;
import com.dorvodor.telegramchannels.util.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.dorvodor.telegramchannels.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GroupListTest {

    /**
     * Maps models to their titles in list order, so the expected lists can be compared with what
     * the rows show.
     */
    private static List<String> names(List<ChannelModel> models) {
        List<String> names = new ArrayList<>();
        for (ChannelModel model : models) {
            names.add(model.getTitle());
        }
        return names;
    }

    @Test
    public void groupsAndStickersListTheirCategories() {
        // Starts the app, taps home tile 0, and builds the screen from the intent that tap
        // started.
        GroupListActivity groups = openTile(0, GroupListActivity.class);
        assertEquals("Groups", groups.getSupportActionBar().getTitle());
        List<String> groupNames = names(ChannelData.getGroupChannelList());
        // Pins the category sizes (20 groups, 13 sticker sets), so a change to ChannelData fails
        // here as well as in the title comparison.
        assertEquals(20, groupNames.size());
        assertEquals(groupNames, titles((RecyclerView) groups.findViewById(R.id.recyclerGroupList)));
        // With a known type and a network, the sorry view stays hidden.
        assertEquals(View.GONE, groups.findViewById(R.id.lnrSorry).getVisibility());

        GroupListActivity stickers = openTile(1, GroupListActivity.class);
        List<String> stickerNames = names(ChannelData.getGroupStickersList());
        assertEquals(13, stickerNames.size());
        assertEquals(stickerNames, titles((RecyclerView) stickers.findViewById(R.id.recyclerGroupList)));
    }

    @Test
    public void searchAndSortTheList() {
        GroupListActivity activity = openTile(1, GroupListActivity.class);
        RecyclerView list = activity.findViewById(R.id.recyclerGroupList);
        List<String> order = names(ChannelData.getGroupStickersList());

        // The search box filters as text is typed. "mo" keeps "Emoji", "Movie" and "TV & Movie
        // Characters", so matching ignores case ("Movie" starts with "Mo") and finds the text
        // anywhere in a title.
        menu(activity, R.id.action_search);
        EditText query = searchField(activity);
        query.setText("mo");
        assertEquals(Arrays.asList("Emoji", "Movie", "TV & Movie Characters"), titles(list));
        // Back while searching closes the box and brings back the full list in its first order.
        activity.onBackPressed();
        assertEquals(order, titles(list));

        // Ascending is expected to match a case-insensitive sort of the titles, and descending is
        // its exact reverse.
        List<String> sorted = new ArrayList<>(order);
        Collections.sort(sorted, String.CASE_INSENSITIVE_ORDER);
        menu(activity, R.id.actionAscending);
        assertEquals(sorted, titles(list));
        Collections.reverse(sorted);
        menu(activity, R.id.actionDescending);
        assertEquals(sorted, titles(list));
        menu(activity, R.id.actionByRating);
        // By rating is expected to give back the order ChannelData returns, so that order stands
        // for the rating order.
        assertEquals(order, titles(list));
    }

    @Test
    public void aRowOpensItsChannelList() {
        GroupListActivity activity = openTile(0, GroupListActivity.class);
        RecyclerView list = activity.findViewById(R.id.recyclerGroupList);
        // Row 1 of the Groups list is "Art & Photo". The intent carries it as TYPE, marks it as
        // coming from a group, and passes the screen's own type "Groups" as GROUP_VALUE.
        tap(list, 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChannelListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Art & Photo", intent.getStringExtra(Config.TYPE));
        assertEquals(Config.GROUP, intent.getStringExtra(Config.FROM));
        assertEquals("Groups", intent.getStringExtra(Config.GROUP_VALUE));

        // Once offline, a tap starts no screen and shows the no-internet snackbar instead.
        offline();
        tap(list, 2);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.noInternet), snackbar(activity));
    }

    @Test
    public void anUnknownTypeShowsTheSorryViewAndOfflineOnlyTheSnackbar() {
        // "Bots" is not a type the screen knows, so it shows the sorry view.
        GroupListActivity unknown = Robolectric.buildActivity(GroupListActivity.class,
                new Intent().putExtra(Config.TYPE, "Bots")).setup().get();
        assertEquals(View.VISIBLE, unknown.findViewById(R.id.lnrSorry).getVisibility());

        offline();
        // A Groups screen built while offline loads no rows and shows only the snackbar, not the
        // sorry view.
        GroupListActivity offline = Robolectric.buildActivity(GroupListActivity.class,
                new Intent().putExtra(Config.TYPE, "Groups")).setup().get();
        assertEquals(0, ((RecyclerView) offline.findViewById(R.id.recyclerGroupList)).getAdapter().getItemCount());
        assertEquals(offline.getString(R.string.noInternet), snackbar(offline));
    }

    @Test
    public void anUntitledItemHidesOnlyItsOwnCard() {
        GroupListActivity activity = openTile(0, GroupListActivity.class);
        RecyclerView list = activity.findViewById(R.id.recyclerGroupList);
        // The first model has an empty title and the second is "Animal". rebind binds row 0 and
        // then row 1 into one holder, so the card must be visible again after the second bind:
        // whatever hides an untitled item has to be undone when the holder is reused.
        list.setAdapter(new GroupAdapter(activity, Arrays.asList(new ChannelModel(""), new ChannelModel("Animal")), "Groups"));
        assertEquals(View.VISIBLE, rebind(list, 0, 1).getVisibility());
    }
}

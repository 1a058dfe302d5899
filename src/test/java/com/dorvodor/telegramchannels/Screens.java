package com.dorvodor.telegramchannels;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvodor.telegramchannels.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests do on a screen as a person would: start the app, tap, read what is shown.
 */
class Screens {

    static MainActivity startApp() {
        // setup takes the activity through create, start and resume, so its menu and lists exist.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Builds the screen that the given activity started last, from that intent. */
    static <T extends Activity> T open(Activity from, Class<T> screen) {
        // getNextStartedActivity takes the intent off the queue, so each started screen can be
        // opened once; when nothing was started it is null and this line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (!intent.getComponent().getClassName().equals(screen.getName())) {
            throw new AssertionError("started " + intent.getComponent());
        }
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /** Starts the app and taps home tile number tile, which opens the given screen. */
    static <T extends Activity> T openTile(int tile, Class<T> screen) {
        MainActivity main = startApp();
        tap((RecyclerView) main.findViewById(R.id.recyclerChannelCategories), tile);
        return open(main, screen);
    }

    /** Runs the main looper, with the clock moving, so that posted and background work lands. */
    static void idle() {
        // Ten 50 ms steps move the clock 500 ms in all; work that needs longer than that is polled
        // for by the tests.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    static void menu(Activity activity, int itemId) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // This fires the item as a tap would, including a click listener that setMenuItem puts on
        // it.
        toolbar.getMenu().performIdentifierAction(itemId, 0);
        idle();
    }

    /** The text field of the screen's search box. */
    static EditText searchField(Activity activity) {
        // Depends on the text field being child 0, as in the MaterialSearchView under stubs.
        return (EditText) ((ViewGroup) activity.findViewById(R.id.search_view)).getChildAt(0);
    }

    /** Binds and lays out row i of the list, and returns its view. */
    static View row(RecyclerView list, int i) {
        list.scrollToPosition(i);
        // Under Robolectric the list has no size until measured and laid out, and until then no
        // holder is bound, so findViewHolderForAdapterPosition would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Binds row first and then row second into one holder, as scrolling recycles it; returns its view. */
    static View rebind(RecyclerView list, int first, int second) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // The holder takes the view type of the first item, and binding skips layout so that both
        // binds go into this one holder.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(first));
        adapter.bindViewHolder(holder, first);
        adapter.bindViewHolder(holder, second);
        return holder.itemView;
    }

    static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        // Every row gets laid out in turn, so this reads the whole adapter and not just the
        // visible rows.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            titles.add(((TextView) row(list, i).findViewById(R.id.txtChannelName)).getText().toString());
        }
        return titles;
    }

    static void tap(RecyclerView list, int i) {
        // The click goes to cardView and not itemView, because the tests expect the screens to
        // react to a click on the card.
        row(list, i).findViewById(R.id.cardView).performClick();
        idle();
    }

    static String snackbar(Activity activity) {
        idle();
        TextView text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        // null when no snackbar is showing.
        return text == null ? null : text.getText().toString();
    }

    static void offline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the app counts as offline.
        shadowOf(manager).setActiveNetworkInfo(null);
    }
}

/*
 * Finds the launcher activity through the package manager instead of naming a class, so the test
 * follows whatever the manifest declares. After setup it drains the main looper, then prints the
 * action bar title and the name text of each row in the home list.
 */
package com.dorvodor.telegramchannels;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

/**
 * The app's start: Android launches the manifest's launcher activity; here Robolectric is the
 * device. Prints the toolbar's title and every tile of the home list. Run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage returns null when no activity is declared as launcher, and the
        // next line then throws.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        AppCompatActivity activity = (AppCompatActivity) Robolectric.buildActivity(launcher, launch).setup().get();
        // Runs posted work, such as adapter updates, before anything is read.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Title: " + activity.getSupportActionBar().getTitle());
        RecyclerView list = activity.findViewById(R.id.recyclerChannelCategories);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Only laid-out rows have view holders. Each position is therefore scrolled to, then
            // the list is measured and laid out at 1080×1920 before the holder is fetched.
            list.scrollToPosition(i);
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            TextView name = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.txtChannelName);
            System.out.println((i + 1) + ". " + name.getText());
        }
    }
}

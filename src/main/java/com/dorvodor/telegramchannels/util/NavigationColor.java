/*
 * Sets the window's status bar to the dark primary colour and its navigation bar to the primary
 * colour, both read from the activity's resources.
 */
package com.dorvodor.telegramchannels.util;

import android.app.Activity;
import android.os.Build;
import android.view.Window;

import androidx.core.content.ContextCompat;

import com.dorvodor.telegramchannels.R;

/**
 * Colours the status and navigation bars in the app's colours.
 */
public class NavigationColor {

    public static void getNavigationColor(Window window, Activity activity) {
        // Both window setters exist only from API 21, so on older devices the call changes
        // nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(ContextCompat.getColor(activity, R.color.colorPrimaryDark));
            window.setNavigationBarColor(ContextCompat.getColor(activity, R.color.colorPrimary));
        }
    }
}

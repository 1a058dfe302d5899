package com.dorvodor.telegramchannels.util;

import android.view.View;

/**
 * Keeps a double tap from opening a screen twice.
 */
public class Click {

    private static final long DELAY = 1000;

    /**
     * The view ignores taps for DELAY (one second) and is then enabled again.
     */
    public static void preventTwoClick(final View view) {
        view.setEnabled(false);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setEnabled(true);
            }
        }, DELAY);
    }
}

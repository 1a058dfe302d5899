/*
 * Keeps an ad display counter. adsADay resets it to zero, updateCount adds one only while a
 * network is available, and getAdsCountValid checks the counter against two stored limits.
 */
package com.dorvodor.telegramchannels.util;

import android.content.Context;

public class AdsCount {

    public static void adsADay(Context context){
        SP.setAdsCount(context,0);
    }

    public static void updateCount(Context context){
        // Offline calls leave the count unchanged.
        if(ConnectionUtil.isOnline(context)){
            SP.setAdsCount(context,SP.getAdsCount(context)+1);
        }
    }

    public static boolean getAdsCountValid(Context context){
        // A zero interval or zero max fails first, and && stops before the modulo runs, so there
        // is no division by zero. With interval 3 and max 2, counts 0, 3 and 6 pass, 4 fails the
        // modulo, and 9 is over 6.
        if( (SP.getIntervalCount(context) != 0) &&
                (SP.getMaxCount(context)!= 0)&&
                (SP.getAdsCount(context) % SP.getIntervalCount(context) == 0) &&
                SP.getAdsCount(context) <= SP.getIntervalCount(context)*SP.getMaxCount(context)){
            return true;
        }
        return false;
    }
}

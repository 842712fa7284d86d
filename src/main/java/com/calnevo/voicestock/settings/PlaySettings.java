/*
 * Keeps playback preferences in static fields and mirrors them into the private "VoiceStock"
 * shared preferences, reached through StockStore.mainTab, which must be set before any setter or
 * loader runs. The play type is saved as 0 or 1, and the gap is saved as an index into a fixed
 * table of seconds, whose value the gap setter and loader return.
 */
package com.calnevo.voicestock.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.calnevo.voicestock.StockStore;

public class PlaySettings {
    static String playTypeKey = "playtype";
    public static int playType = 0;

    static int playGapIndex = 0;
    final static int[] gapSeconds = new int[]{3, 5, 10, 20, 60};
    static String playGapKey = "playgapindex";

    public static Boolean isPlayTypeZero() {
        if(playType == 0)
            return Boolean.valueOf(true);
        else return Boolean.valueOf(false);
    }

    public static void setPlayType(int t) {
        // Any nonzero type is saved as 1, so 7 becomes 1.
        if (t == 0) {
            t = 0;
        } else {
            t = 1;
        }
        SharedPreferences sharedPreferences = StockStore.mainTab.getSharedPreferences("VoiceStock",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(playTypeKey, t);
        // commit writes synchronously, before the static field is updated.
        editor.commit();
        playType = t;
    }

    public static int setPlayGapIndex(int gapIndex) {
        // Out-of-range indexes fall back to 0, so setPlayGapIndex(9) saves 0 and returns 3
        // seconds.
        if (gapIndex < 0 || gapIndex >= gapSeconds.length)
            gapIndex = 0;

        SharedPreferences sharedPreferences = StockStore.mainTab.getSharedPreferences("VoiceStock",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(playGapKey, gapIndex);
        editor.commit();
        playGapIndex = gapIndex;
        return gapSeconds[playGapIndex];
    }

    public static void loadPlayType() {
        SharedPreferences sharedPreferences = StockStore.mainTab.getSharedPreferences("VoiceStock",
                Context.MODE_PRIVATE);
        playType = sharedPreferences.getInt(playTypeKey, 0);
    }

    public static int loadPlayGapIndex() {
        SharedPreferences sharedPreferences = StockStore.mainTab.getSharedPreferences("VoiceStock",
                Context.MODE_PRIVATE);
        playGapIndex = sharedPreferences.getInt(playGapKey, 0);
        return gapSeconds[playGapIndex];
    }

    public static int getPlayGapIndex() {
        return playGapIndex;
    }
}

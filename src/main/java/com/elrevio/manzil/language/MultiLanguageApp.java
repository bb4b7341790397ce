/*
 * Application subclass that passes its base context through LocaleHelper.updateLocale when
 * attached and again on every configuration change. At startup it reads the saved theme name from
 * default shared preferences and hands it to LocaleHelper.applyTheme.
 */
package com.elrevio.manzil.language;

import shared.locale.theme.util.LocaleHelper;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import androidx.annotation.NonNull;
import androidx.preference.PreferenceManager;

public class MultiLanguageApp extends Application {

    @Override
    public void attachBaseContext(Context base) {
        // The context LocaleHelper returns is the one attached, so the app's resources resolve
        // with it.
        super.attachBaseContext(LocaleHelper.updateLocale(base));
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LocaleHelper.updateLocale(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // "default" is used when no theme has been saved yet.
        String savedTheme = prefs.getString("themePref", "default");
        LocaleHelper.applyTheme(savedTheme);
    }

}

/*
 * Inflates the preference XML, applies a theme change as soon as it is picked, and on resume sets
 * the host's toolbar title and checks drawer item 1.
 */
package com.elrevio.manzil.preferences;

import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

import com.elrevio.manzil.MainActivity;
import com.elrevio.manzil.R;
import shared.locale.theme.util.LocaleHelper;

/**
 * Settings screen: text sizes, Quran font, tajweed colours, waqf signs, qari and theme.
 */
public class SettingsFragment extends PreferenceFragmentCompat {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.preferences, rootKey);
        // applyTheme gets the raw list value; returning true lets it be stored.
        findPreference("themePref").setOnPreferenceChangeListener((preference, newValue) -> {
            LocaleHelper.applyTheme((String) newValue);
            return true;
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Null once detached; the casts assume MainActivity hosts this fragment.
        if (getActivity() != null) {
            ((MainActivity) getActivity()).getToolbar().setTitle(R.string.nav_settings);
            ((MainActivity) getActivity()).selectMenuItem(1);
        }
    }
}

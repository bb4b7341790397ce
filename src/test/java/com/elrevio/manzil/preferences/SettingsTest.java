/*
 * Robolectric tests of the settings, language and theme screens that MainActivity reaches through
 * its drawer. choose builds a fresh activity, fires a drawer item and idles the looper, and it
 * keeps the controller so a recreated activity can be read back. row lays out the preference list
 * so its view holders exist. The seek-bar tests show that each stored size is the bar's progress
 * plus a fixed offset, and that the number is shown in the app's language. The other tests check
 * the saved language and the night mode that the theme preference sets.
 */
package com.elrevio.manzil.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrevio.manzil.MainActivity;
import com.elrevio.manzil.R;
import com.elrevio.manzil.language.MultiLanguageApp;
import com.google.android.material.navigation.NavigationView;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import shared.locale.theme.util.LocaleHelper;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds the latest controller; after the activity is recreated, get returns the new instance.
     */
    private ActivityController<MainActivity> controller;

    /**
     * The default night mode is static and outlives each test, so it is reset to keep the theme
     * test from affecting others.
     */
    @After
    public void resetTheme() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    private MainActivity choose(int item) {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        ((NavigationView) controller.get().findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        // Runs the fragment transaction or dialog that the menu action started.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private SettingsFragment openSettings() {
        return (SettingsFragment) choose(R.id.nav_settings).getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private View row(SettingsFragment settings, int position) {
        RecyclerView list = settings.getListView();
        // Without measure and layout no view holders are bound, and
        // findViewHolderForAdapterPosition would return null. The 5000-pixel height leaves room
        // for every row.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void seekBarsShowTheSizesAndSaveOnRelease() {
        SettingsFragment settings = openSettings();
        assertEquals(settings.getString(R.string.nav_settings), controller.get().getToolbar().getTitle().toString());
        SeekBar arabic = row(settings, 0).findViewById(R.id.seekbar);
        SeekBar translation = row(settings, 1).findViewById(R.id.seekbar);
        // The shown size is the progress plus an offset: 7 shows 27 for the Arabic bar and 4 shows
        // 19 for the translation bar.
        assertEquals(7, arabic.getProgress());
        assertEquals(4, translation.getProgress());
        assertEquals("27", ((TextView) row(settings, 0).findViewById(R.id.tvNumber)).getText().toString());

        translation.setProgress(10);
        // Setting the progress alone does not save it; the save happens when the stop-tracking
        // callback fires.
        shadowOf(translation).getOnSeekBarChangeListener().onStopTrackingTouch(translation);
        // Progress 10 on the translation bar is stored as 25 under this key, and the row redraws
        // to show it.
        assertEquals(25, PreferenceManager.getDefaultSharedPreferences(app).getInt("mMySeekBarBangla", 0));
        assertEquals("25", ((TextView) row(settings, 1).findViewById(R.id.tvNumber)).getText().toString());
    }

    @Test
    public void banglaShowsBengaliDigits() {
        // The language is saved before the activity starts, so the first screen already uses it.
        LocaleHelper.setLanguage(app, "bn");
        SettingsFragment settings = openSettings();
        // The same 27 and 19 as in the English case, written in Bengali digits.
        assertEquals("২৭", ((TextView) row(settings, 0).findViewById(R.id.tvNumber)).getText().toString());
        assertEquals("১৯", ((TextView) row(settings, 1).findViewById(R.id.tvNumber)).getText().toString());
    }

    @Test
    public void seekBarsBuiltInCodeBindInBangla() {
        LocaleHelper.setLanguage(app, "bn");
        SettingsFragment settings = openSettings();
        // The code-built seek bars are appended after the XML ones and must show the same defaults
        // in Bengali digits. Idling lets the list adapter pick up the new rows.
        settings.getPreferenceScreen().addPreference(new SeekBarPreference(settings.requireContext()));
        settings.getPreferenceScreen().addPreference(new SeekBarPreferenceBangla(settings.requireContext(), null, 0));
        shadowOf(Looper.getMainLooper()).idle();
        int last = settings.getListView().getAdapter().getItemCount() - 1;
        assertEquals("২৭", ((TextView) row(settings, last - 1).findViewById(R.id.tvNumber)).getText().toString());
        assertEquals("১৯", ((TextView) row(settings, last).findViewById(R.id.tvNumber)).getText().toString());
    }

    @Test
    public void choosingBanglaRecreatesTheScreenInBangla() {
        MainActivity before = choose(R.id.nav_language);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView languages = dialog.getListView();
        // Position 1 in the language dialog chooses Bangla.
        languages.performItemClick(languages.getChildAt(1), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("bn", LocaleHelper.getLanguage(app));
        MainActivity after = controller.get();
        // Choosing a language recreates the activity rather than updating the current one.
        assertNotSame(before, after);
        assertEquals("মঞ্জিল", after.getToolbar().getTitle().toString());
        assertEquals("সেটিংস", ((NavigationView) after.findViewById(R.id.nav_view)).getMenu().getItem(1).getTitle().toString());
    }

    @Test
    public void savedLanguageReachesTheAppResources() {
        LocaleHelper.setLanguage(app, "ar");
        ((MultiLanguageApp) app).onConfigurationChanged(app.getResources().getConfiguration());
        assertEquals("المنزل", app.getString(R.string.main_activity_title));
    }

    @Test
    public void themeAppliesAtStartAndWhenChanged() {
        // commit writes synchronously, so onCreate reads "light" and sets night mode to off.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("themePref", "light").commit();
        app.onCreate();
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());

        ListPreference theme = openSettings().findPreference("themePref");
        // Each value is accepted (the listener returns true) and applied at once: "dark" turns
        // night mode on and "default" follows the system.
        assertTrue(theme.callChangeListener("dark"));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertTrue(theme.callChangeListener("default"));
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode());
    }
}

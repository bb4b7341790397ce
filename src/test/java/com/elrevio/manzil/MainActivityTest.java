/*
 * Robolectric tests of MainActivity's first screen and its back-key handling. The first test sets
 * up the activity, drains the main looper and then checks the toolbar, the drawer menu, the
 * fragment in the content frame, the list and the ad banner. The second test opens the drawer,
 * watches its state changes and sends back-key presses through pressBack.
 */
package com.elrevio.manzil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.info.MainFragment;
import com.elrevio.manzil.language.MultiLanguageApp;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsTheManzilListUnderTheDrawer() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // AdView.loadAd posts onAdFailedToLoad to the view's queue, so this idle delivers the
        // failure before the banner's visibility is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(RuntimeEnvironment.getApplication() instanceof MultiLanguageApp);
        assertEquals(activity.getString(R.string.main_activity_title), activity.getToolbar().getTitle().toString());
        // Menu items are checked by position: Manzil, Settings, Language, then Tajweed.
        Menu menu = ((com.google.android.material.navigation.NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        assertEquals("Manzil", menu.getItem(0).getTitle().toString());
        assertEquals("Settings", menu.getItem(1).getTitle().toString());
        assertEquals("Language", menu.getItem(2).getTitle().toString());
        assertEquals("Tajweed", menu.getItem(3).getTitle().toString());
        assertTrue(menu.getItem(0).isChecked());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof MainFragment);
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // The list shows 18 entries.
        assertEquals(18, list.getAdapter().getItemCount());
        // The banner ends up GONE once its load has failed.
        assertEquals(View.GONE, activity.findViewById(R.id.adView_manzil_main).getVisibility());
    }

    @Test
    public void backKeyClosesAnOpenDrawerThenFinishes() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Opened without animation, so the drawer is fully open before the listener is attached.
        activity.drawerLayout.openDrawer(GravityCompat.START, false);
        // Starts at idle and records only state changes made after this point.
        final int[] drawerState = {DrawerLayout.STATE_IDLE};
        activity.drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) {
                drawerState[0] = newState;
            }
        });
        pressBack(activity);
        // The drawer slides shut (it settles as frames are drawn); the activity stays.
        assertEquals(DrawerLayout.STATE_SETTLING, drawerState[0]);
        assertFalse(activity.isFinishing());

        // Closed without animation, so the next back press finds no open drawer and finishes the
        // activity.
        activity.drawerLayout.closeDrawer(GravityCompat.START, false);
        pressBack(activity);
        assertTrue(activity.isFinishing());
    }

    /**
     * Sends a full down and up pair, so the key reaches the activity whether it acts on the press
     * or the release.
     */
    private static void pressBack(MainActivity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}

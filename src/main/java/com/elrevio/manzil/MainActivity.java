/*
 * Single activity that sets up the toolbar, the navigation drawer and the fragment container, and
 * routes drawer choices either to fragments or to the language dialog. Its base context is wrapped
 * with the saved locale before anything inflates, so every resource loads in the chosen language.
 * Fragments call getToolbar and selectMenuItem to set the title and the checked drawer entry for
 * their screen. A local-broadcast receiver for push messages is registered only between onResume
 * and onPause.
 */
package com.elrevio.manzil;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.info.MainFragment;
import app.info.TajweedFragment;
import app.notify.NotificationHelper;
import com.elrevio.manzil.preferences.SettingsFragment;
import com.google.android.material.navigation.NavigationView;
import shared.locale.theme.util.LocaleHelper;

import java.util.Arrays;

/**
 * Hosts the screens under a toolbar and a navigation drawer: Manzil (0), Settings (1),
 * Language (2) and Tajweed (3). MainFragment is shown first; the others go on the back stack.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    public DrawerLayout drawerLayout;
    private Toolbar toolbar;
    private NavigationView navigationView;

    /** Shows a push message that MyFirebaseMessagingService relays while the app is in front. */
    private final BroadcastReceiver pushReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Toast.makeText(context, intent.getStringExtra("message"), Toast.LENGTH_LONG).show();
        }
    };

    @Override
    protected void attachBaseContext(Context base) {
        // Must be done here, before onCreate: the wrapped context supplies the resources for all
        // later inflation, and recreate() passes through here again to pick up a newly saved
        // language.
        super.attachBaseContext(LocaleHelper.updateLocale(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawerLayout = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        // Draws the toggle icon in the drawer's current open or closed state.
        toggle.syncState();
        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Only on first creation: after recreation the fragment manager restores the existing
        // screens, and replacing them here would discard that state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new MainFragment()).commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The action must match the one the sender broadcasts; the receiver lives only while the
        // activity is resumed.
        LocalBroadcastManager.getInstance(this).registerReceiver(pushReceiver, new IntentFilter("pushNotification"));
        NotificationHelper.cancelAllNotifications(getApplicationContext());
    }

    @Override
    protected void onPause() {
        // Unregistered before super.onPause, mirroring onResume, so a paused activity shows no
        // push toasts.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(pushReceiver);
        super.onPause();
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    /** Checks the drawer item at this index. */
    public void selectMenuItem(int index) {
        // The index is a position in the drawer menu, not an item id, in the order of the class
        // comment.
        navigationView.getMenu().getItem(index).setChecked(true);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.nav_manzil) {
            // Pops every back-stack entry, including the first, which leaves the MainFragment
            // added in onCreate on screen; no new fragment is made.
            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } else if (id == R.id.nav_settings) {
            show(new SettingsFragment());
        } else if (id == R.id.nav_language) {
            showLanguageDialog();
        } else if (id == R.id.nav_tajweed) {
            show(new TajweedFragment());
        }
        // Closes the drawer for every choice; returning true marks the item as handled.
        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    private void show(Fragment fragment) {
        // Recording the transaction lets Back return to the previous screen; repeated choices
        // stack further entries.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).addToBackStack(null).commit();
    }

    /** English, Bangla or Arabic: saved, then the activity is recreated in that language. */
    private void showLanguageDialog() {
        final String[] languages = getResources().getStringArray(R.array.language_values);
        // Position of the saved code in language_values, which must line up with language_names; a
        // code not in the list gives -1 and nothing is checked.
        int checked = Arrays.asList(languages).indexOf(LocaleHelper.getLanguage(this));
        new AlertDialog.Builder(this, R.style.CustomAlertDialog)
                .setTitle(R.string.nav_language)
                .setSingleChoiceItems(R.array.language_names, checked, (dialog, which) -> {
                    // Saves the chosen code, then recreate() rebuilds the activity so
                    // attachBaseContext applies it.
                    dialog.dismiss();
                    LocaleHelper.setLanguage(this, languages[which]);
                    recreate();
                })
                .show();
    }
}

/*
 * Robolectric tests of the play button on the first header and of the dialog it shows when
 * playback cannot start. Each test arranges the storage permission, files in the app's external
 * music folder, the chosen qari or the network state, taps play, and then checks the static
 * AyatAdapter.mediaPlayer, the button's drawable state, requested permissions, queued
 * DownloadManager requests or the latest toast. The static player is cleared before every test so
 * no state leaks between them.
 */
package app.ayat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import app.holder.ManzilViewHolder;
import com.elrevio.manzil.MainActivity;
import com.elrevio.manzil.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RecitationTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> controller;

    @Before
    public void resetPlayer() {
        // mediaPlayer is static, so a player left by an earlier test would make the first tap stop
        // rather than play.
        AyatAdapter.mediaPlayer = null;
    }

    /**
     * The same external music directory RecitationDownloader writes into, so files made here land
     * where the app looks for recitations.
     */
    private File music(String path) {
        return new File(app.getExternalFilesDir(Environment.DIRECTORY_MUSIC), path);
    }

    private ManzilViewHolder firstHeader() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = controller.get().findViewById(R.id.recyclerview);
        return (ManzilViewHolder) list.findViewHolderForAdapterPosition(0);
    }

    /**
     * True when the button's current drawable state holds the given custom attribute, play or
     * pause.
     */
    private static boolean hasState(ManzilViewHolder header, int state) {
        return Arrays.stream(header.playButton.getDrawableState()).anyMatch(s -> s == state);
    }

    /**
     * For cases where playback should fail; the latest dialog is the one this tap opened.
     */
    private AlertDialog tapPlayForDialog() {
        firstHeader().playButton.performClick();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void clickOk(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles the looper so the click's work, such as toasts, finishes before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void playStopsOnTapCompletionAndLeavingTheScreen() throws IOException {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With no select_qari stored, the first manzil is looked up in m_hani_rifai.
        File file = music("m_hani_rifai/manzil_1.mp3");
        file.getParentFile().mkdirs();
        file.createNewFile();
        // Registers a 1000 ms clip with no preparation delay for the URI the app's FileProvider
        // makes for this file, so ShadowMediaPlayer can play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, FileProvider.getUriForFile(app, "com.elrevio.manzil.provider", file)),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        ManzilViewHolder header = firstHeader();

        header.playButton.performClick();
        assertTrue(AyatAdapter.mediaPlayer.isPlaying());
        assertTrue(hasState(header, R.attr.state_pause));
        // A second tap stops playback, clears the static player and turns the icon back to play.
        header.playButton.performClick();
        assertNull(AyatAdapter.mediaPlayer);
        assertTrue(hasState(header, R.attr.state_play));

        header.playButton.performClick();
        // Advancing the clock past the 1000 ms clip lets playback complete, which must also clear
        // the player and reset the icon.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(AyatAdapter.mediaPlayer);
        assertTrue(hasState(header, R.attr.state_play));

        header.playButton.performClick();
        assertNotNull(AyatAdapter.mediaPlayer);
        // Pausing the activity must release the player as well.
        controller.pause();
        assertNull(AyatAdapter.mediaPlayer);
    }

    @Test
    public void withoutPermissionOkAsksForIt() {
        AlertDialog dialog = tapPlayForDialog();
        // Without the storage grant no player is made; OK must then request write access to
        // storage.
        assertNull(AyatAdapter.mediaPlayer);
        clickOk(dialog);
        String[] requested = shadowOf(controller.get()).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, requested[0]);
    }

    @Test
    public void missingFileOffersTheSelectedQarisDownload() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Choosing al_afasy sends the downloads to its URL and its m_al_afasy folder.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("select_qari", "al_afasy").commit();
        AlertDialog dialog = tapPlayForDialog();
        clickOk(dialog);

        ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        // One request for each manzil, 1 to 18, so request 17 is the last, manzil_18.
        assertEquals(18, downloads.getRequestCount());
        ShadowDownloadManager.ShadowRequest last = shadowOf(downloads.getRequest(17));
        assertEquals(app.getString(R.string.al_afasy_url) + "manzil_18.mp3", last.getUri().toString());
        // The destination is the qari's subfolder inside the app's external music directory.
        assertEquals(music("m_al_afasy/manzil_18.mp3").getPath(), last.getDestination().getPath());
        assertEquals(app.getString(R.string.ayat_downloading), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eighteenFilesPresentAreAlreadyDownloaded() throws IOException {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File folder = music("m_hani_rifai");
        folder.mkdirs();
        // Files 2 to 19 make eighteen files but no manzil_1, so play still fails and shows the
        // dialog; the expectation is that eighteen files present count as downloaded whatever
        // their numbers.
        for (int i = 2; i <= 19; i++) {
            new File(folder, "manzil_" + i + ".mp3").createNewFile();
        }
        AlertDialog dialog = tapPlayForDialog();
        clickOk(dialog);

        // Nothing is queued, the downloaded toast shows and the dialog is dismissed.
        assertEquals(0, shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
        assertEquals(app.getString(R.string.ayat_downloaded), ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void offlineSaysNoInternet() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A null active network stands for being offline; OK must then queue nothing and show the
        // no-internet toast.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        AlertDialog dialog = tapPlayForDialog();
        clickOk(dialog);

        assertEquals(0, shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
        assertEquals(app.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
    }
}

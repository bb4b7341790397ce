package app.download;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

/**
 * Hands DownloadManager a qari's 18 files, manzil_1.mp3 to manzil_18.mp3, from the base URL in
 * a string resource into the music folder that AyatAdapter plays from.
 */
public class RecitationDownloader {

    public final Context context;
    public final String folder;
    public final int baseUrlId;

    public RecitationDownloader(Context context, String folder, int baseUrlId) {
        this.context = context;
        this.folder = folder;
        this.baseUrlId = baseUrlId;
    }

    public void download() {
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        String base = context.getString(baseUrlId);
        for (int i = 1; i <= 18; i++) {
            String fileName = "manzil_" + i + ".mp3";
            manager.enqueue(new DownloadManager.Request(Uri.parse(base + fileName))
                    .setTitle(fileName)
                    .setDestinationInExternalFilesDir(context, Environment.DIRECTORY_MUSIC, folder + "/" + fileName));
        }
    }
}

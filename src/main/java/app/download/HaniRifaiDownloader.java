/*
 * Fixes only the folder and URL resource; RecitationDownloader queues every file.
 */
package app.download;

import android.content.Context;

import com.elrevio.manzil.R;

/** Downloads Hani ar-Rifai's recitations into m_hani_rifai. */
public class HaniRifaiDownloader extends RecitationDownloader {

    public HaniRifaiDownloader(Context context) {
        super(context, "m_hani_rifai", R.string.hani_rifai_url);
    }
}

package app.download;

import android.content.Context;

import com.elrevio.manzil.R;

/** Downloads Mishary al-Afasy's recitations into m_al_afasy. */
public class AlAfasyDownloader extends RecitationDownloader {

    public AlAfasyDownloader(Context context) {
        super(context, "m_al_afasy", R.string.al_afasy_url);
    }
}

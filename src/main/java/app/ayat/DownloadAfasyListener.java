/*
 * Handles OK in the Afasy download dialog. With a network, it starts AlAfasyDownloader unless the
 * m_al_afasy folder already holds enough files, then shows a toast about what happened.
 */
package app.ayat;

import android.content.DialogInterface;
import android.os.Environment;
import android.widget.Toast;

import app.download.AlAfasyDownloader;
import com.elrevio.manzil.R;

import java.io.File;

public class DownloadAfasyListener implements DialogInterface.OnClickListener {
   /**
    * Held only to reach the static appContext for the folder path, downloader and toasts.
    */
   public final AyatAdapter adapter;

    public DownloadAfasyListener(AyatAdapter adapter) {
        this.adapter = adapter;
    }
 @Override
public void onClick(DialogInterface dialog, int which) {
           
            // The same folder the play button reads Afasy mp3 files from.
            final File al_afasy_audio = new File(adapter.appContext.getExternalFilesDir(Environment.DIRECTORY_MUSIC).getAbsolutePath()+"/m_al_afasy");
          
            if (AyatAdapter.isNetworkAvailable(adapter)) {
                if (al_afasy_audio.exists()){
                    // listFiles gives null when the folder cannot be listed, and then the count
                    // stays 0 and a download starts.
                    File [] files = al_afasy_audio.listFiles();
                    int fileCount = 0;
                    if (files != null) {
                        fileCount = files.length;
                    }
                    // Any entry in the folder counts, so 17 entries start a new download while 18
                    // or more are taken as a complete set and only the done toast is shown.
                    if (fileCount < 18) { 
                              
                        AlAfasyDownloader download = new AlAfasyDownloader(adapter.appContext);
                        download.download();
                        Toast.makeText(adapter.appContext.getApplicationContext(), 
                        adapter.appContext.getResources().getString(R.string.ayat_downloading),
                        Toast.LENGTH_SHORT).show();
                    } else {
                        dialog.dismiss();
                         Toast.makeText(adapter.appContext.getApplicationContext(), 
                         adapter.appContext.getResources().getString(R.string.ayat_downloaded),
                         Toast.LENGTH_SHORT).show();
                                 
                    }  
                } else  {
                     // A missing folder always means a download.
                     AlAfasyDownloader download = new AlAfasyDownloader(adapter.appContext);
                     download.download();
                     Toast.makeText(adapter.appContext.getApplicationContext(), 
                      adapter.appContext.getResources().getString(R.string.ayat_downloading),
                      Toast.LENGTH_SHORT).show();
                              
                }
                    
            }else {                      
                // Reached only when the first network check failed; the dialog closes and a long
                // no-internet toast is shown.
                if(!AyatAdapter.isNetworkAvailable(adapter)) { // if network is not connected
                     dialog.dismiss();
                     Toast.makeText(adapter.appContext.getApplicationContext(), 
                     adapter.appContext.getResources().getString(R.string.no_internet),
                     Toast.LENGTH_LONG).show();
               }
            } 
       }
}

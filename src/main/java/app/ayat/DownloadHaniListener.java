/*
 * Handles OK in the Hani download dialog. With a network, it starts HaniRifaiDownloader unless the
 * m_hani_rifai folder already holds enough files, then shows a toast about what happened.
 */
package app.ayat;

import android.content.DialogInterface;
import android.os.Environment;
import android.widget.Toast;

import app.download.HaniRifaiDownloader;
import com.elrevio.manzil.R;

import java.io.File;

public class DownloadHaniListener implements DialogInterface.OnClickListener {
    /**
     * Held to reach the static appContext for the folder path, downloader and toasts.
     */
    public final AyatAdapter adapter;

    public DownloadHaniListener(AyatAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
                        
       // The same folder the play button reads Hani mp3 files from.
       File hani_rifai_audio = new File(adapter.appContext.getExternalFilesDir(Environment.DIRECTORY_MUSIC).getAbsolutePath()+"/m_hani_rifai");
       if (AyatAdapter.isNetworkAvailable(adapter)) {
           if (hani_rifai_audio.exists()){
               // A null listing leaves the count at 0, so a download starts.
               File [] files = hani_rifai_audio.listFiles();
               int fileCount = 0;
               if (files != null) {
                 fileCount = files.length;
               } 
               // Any entry counts: 17 entries start a download, while 18 or more count as done and
               // only the done toast appears.
               if (fileCount < 18) {
                              
                  HaniRifaiDownloader download = new HaniRifaiDownloader(adapter.appContext);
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
                 // A missing folder always starts a download.
                 HaniRifaiDownloader download = new HaniRifaiDownloader(adapter.appContext);
                 download.download();
                 Toast.makeText(adapter.appContext.getApplicationContext(), 
                 adapter.appContext.getResources().getString(R.string.ayat_downloading),
                 Toast.LENGTH_SHORT).show();
                         
          }
                     
    }else {                      

          // Reached only without a network; the dialog closes and a long no-internet toast is
          // shown.
          if(!AyatAdapter.isNetworkAvailable(adapter)) { // if network is not connected
                   dialog.dismiss();
                   Toast.makeText(adapter.appContext.getApplicationContext(), 
                   adapter.appContext.getResources().getString(R.string.no_internet),
                   Toast.LENGTH_LONG).show();
          }
      } 
  }
}

/*
 * Closes the Afasy download dialog without starting a download.
 */
package app.ayat;

import android.content.DialogInterface;

public class DismissAfasyListener implements DialogInterface.OnClickListener {

    public DismissAfasyListener(AyatAdapter adapter) {
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
                
        dialog.dismiss();
      }
      
  }

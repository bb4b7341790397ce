/*
 * Closes the Hani download dialog without starting a download.
 */
package app.ayat;

import android.content.DialogInterface;

public class DismissHaniListener implements DialogInterface.OnClickListener {

    public DismissHaniListener(AyatAdapter adapter) {
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
            
        dialog.dismiss();
  }
  
}

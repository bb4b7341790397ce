/*
 * A dialog button listener whose click does nothing, so the dialog simply closes.
 */
package app.ayat;

import android.content.DialogInterface;

public class CancelListener implements DialogInterface.OnClickListener {
   public CancelListener(AyatAdapter context) {
   }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        
        //Do nothing
        
    }
  
}

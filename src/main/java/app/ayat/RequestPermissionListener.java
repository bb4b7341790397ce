package app.ayat;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

/**
 * OK button of the permission dialog: asks the activity that hosts the list for storage access.
 */
public class RequestPermissionListener implements DialogInterface.OnClickListener {

    public static final int REQUEST_CODE = 1;

    public final AyatAdapter adapter;

    public RequestPermissionListener(AyatAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ActivityCompat.requestPermissions((Activity) adapter.appContext,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE);
    }
}

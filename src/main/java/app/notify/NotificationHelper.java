/*
 * Builds and posts the app's notifications on the firebaseNotification channel, which the
 * constructor creates on API 26 and later. showNotification checks the message, builds a
 * PendingIntent and a custom sound, then either downloads an image for a big-picture notification
 * or hands the same builder to showBasicNotification for an inbox-style one. The two kinds post
 * under different ids, so each replaces only its own earlier notification. Static helpers cancel
 * notifications, parse timestamps and check whether the app runs in the foreground.
 */
package app.notify;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Patterns;

import androidx.core.app.NotificationCompat;

import com.elrevio.manzil.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class NotificationHelper {

    public Context context;

    /**
     * Id for inbox-style notifications; posting again under it replaces the earlier one.
     */
    int NOTIFICATION_ID = 100;
    /**
     * Notification id for picture notifications.
     */
    int NOTIFICATION_ID_BIG_IMAGE = 101;

    /**
     * The context is kept for every later build, sound and service lookup.
     */
    public NotificationHelper(Context context) {
        this.context = context;
        // Notifications are posted to the "firebaseNotification" channel, which must exist on API 26+.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel("firebaseNotification",
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

 // Cancel all notifications
 public static void cancelAllNotifications(Context context) {
     // NotificationManager.cancelAll removes every notification this app has posted, under both
     // ids.
     NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
     manager.cancelAll();
 }

 // Parse a "yyyy-MM-dd HH:mm:ss" timestamp, 0 if it can't be parsed
 public static long parseTimestamp(String timestampStr) {
     // Uses the default locale and time zone, so the same string can give different epoch values
     // on devices in different zones.
     SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
     try {
         Date date = sdf.parse(timestampStr);
         return date.getTime();
     } catch (ParseException e) {
         e.printStackTrace();
         // A value of 0 ends up as the notification's when time in both builders.
         return 0;
     }
 }

 // Check if the app is in the background
 public static boolean isAppInBackground(Context context) {
     // Stays true unless a process with foreground importance lists this package, so an empty
     // process list also counts as background.
     boolean isBackground = true;
     ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
     List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
     for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
         if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
             for (String activeProcess : processInfo.pkgList) {
                 if (activeProcess.equals(context.getPackageName())) {
                     isBackground = false;
                 }
             }
         }
     }
     return isBackground;
 }

 /**
  * Any failure, such as getRingtone giving back null, is caught and printed, so a missing ringtone
  * never stops a notification.
  */
 public void playDefaultRingtone() {
     try {
         Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
         Ringtone ringtone = RingtoneManager.getRingtone(context, notificationSound);
         ringtone.play();
     } catch (Exception e) {
         e.printStackTrace();
     }
 }

 /**
  * Posts nothing when message is null or empty. A downloadable image gives a big-picture
  * notification, and a failed download or a path that is no web URL falls back to the basic one.
  * The default ringtone is played only when imagePath is empty.
  */
 public void showNotification(String title, String message, String timestamp, Intent intent, String imagePath) {

     if (TextUtils.isEmpty(message)) {
         return;
     }

     // SINGLE_TOP with CLEAR_TOP brings an already running copy of the target activity forward
     // instead of stacking a new one.
     intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
     // Request code 0 with FLAG_CANCEL_CURRENT means each new notification cancels the
     // PendingIntent held by the last one.
     PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

     NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "firebaseNotification");

     // Points at the raw resource named notification in this package.
     Uri notificationSound = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://"
             + context.getPackageName() + "/raw/notification");

     Bitmap image = null;
     if (!TextUtils.isEmpty(imagePath)) {

         // Only a web URL longer than 4 characters is downloaded; anything else gets the basic one
         if (imagePath != null && imagePath.length() > 4 && Patterns.WEB_URL.matcher(imagePath).matches()) {

             // The download runs on the calling thread with 5 second connect and read timeouts, so
             // this method must not run on the main thread, where Android rejects network calls.
             HttpURLConnection connection = null;
             try {
                 URL url = new URL(imagePath);
                 connection = (HttpURLConnection) url.openConnection();
                 connection.setConnectTimeout(5000);
                 connection.setReadTimeout(5000);
                 connection.setDoInput(true);
                 connection.connect();

                 InputStream input = connection.getInputStream();
                 // decodeStream returns null for data that is not an image, which also leads to
                 // the basic notification.
                 image = BitmapFactory.decodeStream(input);
                 input.close();
             } catch (IOException e) {
                 e.printStackTrace();

             } finally {
                 if (connection != null) {
                     connection.disconnect();
                 }
             }

             // If the image is downloaded, show a notification with the image
             if (image != null) {
                 NotificationCompat.BigPictureStyle pictureStyle = new NotificationCompat.BigPictureStyle();
                 pictureStyle.setBigContentTitle(title);
                 pictureStyle.setSummaryText(message);
                 pictureStyle.bigPicture(image);

                 mBuilder.setSmallIcon(R.mipmap.ic_launcher);
                 mBuilder.setTicker(title);
                 // This when value is replaced by the parsed timestamp a few lines down.
                 mBuilder.setWhen(0);
                 mBuilder.setAutoCancel(true);
                 mBuilder.setContentTitle(title);
                 mBuilder.setContentIntent(resultPendingIntent);
                 mBuilder.setSound(notificationSound);
                 mBuilder.setStyle(pictureStyle);

                 mBuilder.setWhen(parseTimestamp(timestamp));

                 mBuilder.setSmallIcon(R.mipmap.ic_launcher);
                 mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
                 mBuilder.setContentText(message);

                 // Show the notification
                 Notification notification = mBuilder.build();
                 NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                 // Uses the big-picture id, so a basic notification under the other id stays
                 // visible.
                 notificationManager.notify(NOTIFICATION_ID_BIG_IMAGE, notification);
             } else {
                 showBasicNotification(mBuilder, R.mipmap.ic_launcher, title, message, timestamp, resultPendingIntent, notificationSound);
             }
         } else {
             showBasicNotification(mBuilder, R.mipmap.ic_launcher, title, message, timestamp, resultPendingIntent, notificationSound);
         }
     }
     // If image is not provided, show a basic notification
     else {
         showBasicNotification(mBuilder, R.mipmap.ic_launcher, title, message, timestamp, resultPendingIntent, notificationSound);
         // Played only when no image path was given; a failed or skipped download posts the basic
         // notification without this ringtone.
         playDefaultRingtone();
     }
 }
 
 /**
  * Posts an inbox-style notification containing the message under NOTIFICATION_ID, replacing
  * any earlier basic notification. The icon argument is also decoded as the large icon.
  */
 public final void showBasicNotification(NotificationCompat.Builder builder, int icon, String title, String message, String timestamp, PendingIntent resultPendingIntent, Uri alarmSound) {

     // The whole message is one inbox line and is also the collapsed content text.
     NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
     inboxStyle.addLine(message);

     builder.setSmallIcon(icon);
     builder.setTicker(title);
     builder.setWhen(0);
     builder.setAutoCancel(true);
     builder.setContentTitle(title);
     builder.setContentIntent(resultPendingIntent);
     builder.setSound(alarmSound);
     builder.setStyle(inboxStyle);
     builder.setWhen(parseTimestamp(timestamp));
     // This later call replaces the icon set above, so the small icon ends up as the launcher
     // icon; the passed icon is still decoded as the large icon.
     builder.setSmallIcon(R.mipmap.ic_launcher);
     builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), icon));
     builder.setContentText(message);
 
     Notification notification = builder.build();
     NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

     // Always posted under NOTIFICATION_ID, so a new basic notification replaces the previous
     // basic one.
     notificationManager.notify(NOTIFICATION_ID, notification);
 }

 
}

/*
 * Robolectric tests that feed Firebase data messages into MyFirebaseMessagingService and check
 * what the user sees. Each test first sets the app's process state, then calls receive, then reads
 * the posted notifications or the latest toast. When the app is in the background, a text-only
 * message is posted under id 100 and a message with an image under id 101. When MainActivity is
 * running, messages become toasts and nothing is posted. The notifications shadow is shared by
 * every test, so each assertion reads the notification manager's state after the service has run.
 */
package app.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.elrevio.manzil.MainActivity;
import com.elrevio.manzil.service.MyFirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.sun.net.httpserver.HttpServer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowNotificationManager notifications =
            shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    /**
     * Recreated before every test, so no state carries over from one message test to the next.
     */
    private MyFirebaseMessagingService service;

    @Before
    public void startService() {
        service = Robolectric.setupService(MyFirebaseMessagingService.class);
    }

    /**
     * Values are pasted into the JSON unescaped, so they must not contain quotes or backslashes. A
     * null image leaves out the "image" key entirely, while an empty string sends the key with no
     * value; the last test shows these two cases behave differently.
     */
    private void receive(String title, String message, String image, String timestamp) {
        String data = "{\"title\":\"" + title + "\",\"message\":\"" + message + "\",\"is_background\":true,"
                + (image == null ? "" : "\"image\":\"" + image + "\",")
                + "\"timestamp\":\"" + timestamp + "\",\"payload\":{}}";
        // All fields travel as one JSON string under the single "data" key, so the service has to
        // parse it out of that one entry.
        service.onMessageReceived(new RemoteMessage.Builder("x@fcm.googleapis.com").addData("data", data).build());
    }

    /**
     * Replaces the shadow's process list with one entry for this app at cached importance, so any
     * check of the running processes finds the app out of the foreground.
     */
    private void inBackground() {
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), 1, new String[]{app.getPackageName()});
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
    }

    @Test
    public void backgroundMessagePostsTheInboxNotificationAndOpeningTheAppClearsIt() throws Exception {
        inBackground();
        receive("Reminder", "Read the manzil", "", "2026-03-04 05:06:07");
        Notification notification = notifications.getNotification(100);
        assertEquals("firebaseNotification", notification.getChannelId());
        assertNotNull(((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotificationChannel("firebaseNotification"));
        assertEquals("Reminder", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Read the manzil", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("Read the manzil", notification.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES)[0].toString());
        // The expected time is parsed in the default time zone with the same pattern, so the check
        // holds whatever zone the test machine uses.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2026-03-04 05:06:07").getTime(), notification.when);

        // Setting up the activity alone has to cancel every posted notification, not just the one
        // with id 100.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(0, notifications.size());
    }

    @Test
    public void backgroundMessageWithAnImagePostsTheBigPicture() throws Exception {
        // Port 0 makes the system pick a free port, which is read back when the image URL is
        // built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/image.png", exchange -> {
            byte[] png;
            // Serves the launcher icon's bytes as a real bitmap the service can decode.
            try (InputStream in = app.getResources().openRawResource(com.elrevio.manzil.R.mipmap.ic_launcher)) {
                png = in.readAllBytes();
            }
            exchange.sendResponseHeaders(200, png.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(png);
            }
        });
        server.start();
        // The server is stopped before the assertions run, so the image must be downloaded before
        // onMessageReceived returns.
        try {
            inBackground();
            receive("Picture", "With an image", "http://127.0.0.1:" + server.getAddress().getPort() + "/image.png", "2026-03-04 05:06:07");
        } finally {
            server.stop(0);
        }
        Notification notification = notifications.getNotification(101);
        assertEquals(Notification.BigPictureStyle.class.getName(), notification.extras.getString(Notification.EXTRA_TEMPLATE));
        assertEquals("With an image", notification.extras.getCharSequence(Notification.EXTRA_SUMMARY_TEXT).toString());
        // An image message goes only to id 101, with no extra text notification under id 100.
        assertNull(notifications.getNotification(100));
    }

    @Test
    public void foregroundMessageReachesMainActivity() {
        Robolectric.buildActivity(MainActivity.class).setup();
        receive("Now", "Shown in the app", "", "2026-03-04 05:06:07");
        // The toast is shown through the main looper, so the queue must be drained before the
        // latest toast can be read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Shown in the app", ShadowToast.getTextOfLatestToast());
        assertEquals(0, notifications.size());

        Bundle notificationPayload = new Bundle();
        notificationPayload.putString("gcm.n.e", "1");
        notificationPayload.putString("gcm.n.body", "From the console");
        // The bundle keys make a notification message whose body is "From the console" and which
        // has no "data" entry. The toast shows that body text.
        service.onMessageReceived(new RemoteMessage(notificationPayload));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("From the console", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void malformedMessageShowsNothingAndABadTimestampGivesZero() {
        inBackground();
        receive("No image key", "Dropped", null, "2026-03-04 05:06:07");
        assertEquals(0, notifications.size());

        receive("Bad time", "Kept", "", "yesterday");
        // An unparseable timestamp still posts the notification, but with when set to 0.
        assertEquals(0, notifications.getNotification(100).when);
    }
}

/*
 * Hands push messages and a new push token to the app through the firebase-messaging library, the
 * way Play services would, then checks what follows. A well-formed message posts one notification
 * that opens MahindraMainActivity, a payload that is not JSON posts none, and a new token reaches
 * the service with the next agency login. deliver gives the intent to the library's
 * FcmBroadcastProcessor, takes the service start the library asks for and runs that service
 * through Robolectric. Each test then waits with AppHost.idleUntil on the notification manager, on
 * the service stopping itself or on the stored token.
 */
package com.obnotec.mahindra.campiagnmanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.google.firebase.messaging.FcmBroadcastProcessor;
import com.obnotec.mahindra.campiagnmanagement.activity.MahindraMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;



/** Push messages and the push token, handed to the app through the firebase-messaging library. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    /**
     * The shadow wraps the application's notification manager, so its count covers every
     * notification the app posts during the test.
     */
    private final ShadowNotificationManager notifications = shadowOf(manager);

    /** Plays Play services and the library's receiver: the library starts the service that the
     *  manifest registers for MESSAGING_EVENT, and that service takes the intent from the library. */
    private android.app.Service deliver(Intent intent) throws Exception {
        // The processor does not handle the message itself; it asks for a service start, which the
        // next line collects.
        new FcmBroadcastProcessor(app).process(intent.addFlags(Intent.FLAG_RECEIVER_FOREGROUND));
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals("com.google.firebase.MESSAGING_EVENT", start.getAction());
        // The class comes from the component the library chose, so whatever the manifest registers
        // is what runs; create and then startCommand with start id 1 play a single system start.
        return Robolectric.buildService(Class.forName(start.getComponent().getClassName()).asSubclass(android.app.Service.class), start)
                .create().startCommand(0, 1).get();
    }

    private static Intent message(String payload) {
        // The message id carries a nanoTime suffix, so ids differ between deliveries.
        return new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("from", "1234")
                .putExtra("google.message_id", "m" + System.nanoTime()).putExtra("message", payload);
    }

    @Test
    public void aMessagePostsOneNotificationThatOpensTheApp() throws Exception {
        // The payload is JSON with title and message keys, which must become the notification's
        // title and text.
        deliver(message("{\"title\":\"New campaign\",\"message\":\"Demo day at Pune tomorrow\"}"));
        AppHost.idleUntil(() -> notifications.size() == 1);

        assertEquals(1, notifications.size());
        Notification shown = notifications.getAllNotifications().get(0);
        assertEquals("New campaign", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Demo day at Pune tomorrow", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertTrue("Android 8+ drops a notification whose channel does not exist",
                shown.getChannelId() != null && manager.getNotificationChannel(shown.getChannelId()) != null);
        assertTrue("Android 12+ refuses a pending intent that does not state its mutability",
                (shadowOf(shown.contentIntent).getFlags() & (PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_MUTABLE)) != 0);
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(MahindraMainActivity.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void aPayloadThatDoesNotParsePostsNoEmptyNotification() throws Exception {
        android.app.Service service = deliver(message("not json"));
        // Waiting for the service to stop itself gives the bad payload time to be handled, so the
        // zero count is not read before any work was done.
        AppHost.idleUntil(() -> shadowOf(service).isStoppedBySelf());

        assertEquals(0, notifications.size());
    }

    @Test
    public void aNewTokenIsRegisteredByTheNextLogin() throws Exception {
        // The nanoTime suffix makes the token unique, so one left from an earlier run cannot
        // satisfy the checks.
        String token = "fcm-" + System.nanoTime();
        deliver(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", token));
        // The token first has to land in the CAMPIAGN_MANAGEMENT preferences under the key token.
        AppHost.idleUntil(() -> token.equals(app.getSharedPreferences("CAMPIAGN_MANAGEMENT", 0).getString("token", null)));

        // launch starts the app as its launcher would, and next follows the splash to the login
        // screen.
        Activity login = AppHost.next(AppHost.launch());
        ((EditText) login.findViewById(R.id.edtUsername)).setText("agency");
        ((EditText) login.findViewById(R.id.edtPass)).setText("agency123");
        login.findViewById(R.id.btnLogin).performClick();
        // 201 is the agency user's id here, so the record pairs it with the delivered token, e.g.
        // "201":"fcm-123".
        AppHost.idleUntil(() -> tokens().contains("\"201\":\"" + token + "\""));
        assertTrue(tokens(), tokens().contains("\"201\":\"" + token + "\""));
    }

    /** The tokens that the stand-in service has recorded, as {"<UserID>":"<FCMID>",...}. */
    private static String tokens() {
        return AppHost.service("stub/tokens", "");
    }
}

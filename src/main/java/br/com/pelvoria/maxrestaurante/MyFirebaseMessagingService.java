/*
 * Turns incoming Firebase messages that carry a notification payload into tray notifications that
 * reopen the app; data-only messages show nothing. The context comes from the main activity stored
 * in ApplicationContext, and the target class is the package's MainActivity looked up by name, so
 * both rely on MainActivity having run. A missing or empty title falls back to 'Cliente Fiel'.
 */
package br.com.pelvoria.maxrestaurante;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import br.com.lannovik.utils.ApplicationContext;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Random;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
	String TAG = "Script";

	@Override
	public void onMessageReceived(RemoteMessage remoteMessage) {
		super.onMessageReceived(remoteMessage);
		remoteMessage.getFrom();
		System.out.println("Notificação Enviada");
		// Check if message contains a notification payload.
		if (remoteMessage.getNotification() != null) {
			Context context = ApplicationContext.getInstance().getActivityPrincipal();
			NotificationManager mNotificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);

			Class<?> c = null;
			try {
				c = Class.forName(ApplicationContext.getInstance().getPackg() + ".MainActivity");
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}

			Intent notifyIntent = new Intent(context, c);
			// CLEAR_TOP with SINGLE_TOP brings an existing MainActivity forward instead of
			// stacking a new one.
			notifyIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

			// Request code 0 with FLAG_UPDATE_CURRENT reuses the earlier pending intent with the same
			// code, so the notifications still in the tray keep opening the app.
			PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);

			Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

			String titulo = remoteMessage.getNotification().getTitle();
			String mensagem = remoteMessage.getNotification().getBody();
			if (titulo == null || titulo.isEmpty()) {
				titulo = "Cliente Fiel";
			}
			// The same pending intent backs both a tap on the notification and the 'Ver no
			// aplicativo' action.
			Notification notification = new NotificationCompat.Builder(context).setContentTitle(titulo).setContentText(mensagem)
					.setContentIntent(pendingIntent).setWhen(System.currentTimeMillis()).setSmallIcon(R.drawable.logo)
					.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.logo)).setSound(alarmSound)
					.setVibrate(new long[] { 1000 }).addAction(-1, "Ver no aplicativo", pendingIntent)
					.setLights(Color.BLUE, 3000, 3000).build();

			// Auto-cancel removes the notification once it is tapped; only-alert-once keeps later
			// updates to it silent.
			notification.flags |= Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONLY_ALERT_ONCE;
			notification.defaults |= Notification.DEFAULT_SOUND;
			notification.defaults |= Notification.DEFAULT_VIBRATE;

			// A random id gives each message its own tray entry instead of replacing the previous
			// one.
			mNotificationManager.notify(new Random().nextInt(), notification);
		}
	}

}

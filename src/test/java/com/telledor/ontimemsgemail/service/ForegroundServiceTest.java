/*
 * Drives ForegroundService end to end under Robolectric. Each test puts rows into
 * AppData.messageDao, creates and starts the service, and sends a minute-tick broadcast from
 * MainActivity to run the check. Results are read from the shadow SmsManager, a local SubEthaSMTP
 * server, the DAO and the shown list. They show what was sent, what stays pending, and whether the
 * service stopped itself. Main-looper tasks run only when idle() is called, so each broadcast is
 * followed by it.
 */
package com.telledor.ontimemsgemail.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;
import android.widget.ListView;

import com.telledor.model.AppData;
import com.telledor.ontimemsgemail.R;
import com.telledor.ontimemsgemail.ui.MainActivity;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.net.InetAddress;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Properties;

import javax.mail.Session;
import javax.mail.internet.MimeMessage;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.subethamail.smtp.auth.EasyAuthenticationHandlerFactory;
import org.subethamail.smtp.auth.LoginFailedException;
import org.subethamail.smtp.server.SMTPServer;

@RunWith(RobolectricTestRunner.class)
public class ForegroundServiceTest {

	/**
	 * A stored time far in the future, so rows that carry it are never due during a test.
	 */
	private static final String FUTURE = "11-16-2099-09-07";

	private MainActivity main;

	@Before
	public void start() {
		// MainActivity is set up first so that the pending list view exists and broadcasts have a
		// context to go out from.
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The stored form of the minute before now, as the composers write it. */
	private static String minuteAgo() {
		Calendar time = Calendar.getInstance();
		time.add(Calendar.MINUTE, -1);
		// The month is written zero-based and unpadded, the day unpadded, and hour and minute
		// padded, matching the dash-split form that checkPendingMessages reads. A minute back,
		// with seconds dropped, is always before now, so the row is due on the next tick.
		return String.format("%d-%d-%d-%02d-%02d", time.get(Calendar.MONTH), time.get(Calendar.DAY_OF_MONTH),
				time.get(Calendar.YEAR), time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE));
	}

	/** Starts the service with the intent that the composers start it with. */
	private ForegroundService startService() {
		Intent intent = new Intent("com.example.android.apis.FOREGROUND").setClass(main, ForegroundService.class);
		ServiceController<ForegroundService> controller = Robolectric.buildService(ForegroundService.class, intent);
		// create() runs onCreate, which loads the pending rows and registers the receiver, so rows
		// must be inserted before this call.
		return controller.create().startCommand(0, 1).get();
	}

	private void tick() {
		// The tick is sent from the activity and reaches the receiver that the service registered
		// once the looper idles.
		main.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		idle();
	}

	@Test
	public void dueSmsIsSentOnTickAndLaterOneWaits() {
		AppData.messageDao.insertMessage(null, null, "due now", "10086", 0, 0, minuteAgo());
		AppData.messageDao.insertMessage(null, null, "later", "10010", 0, 0, FUTURE);
		ForegroundService service = startService();
		assertTrue(AppData.enabled);

		tick();
		assertEquals("10086", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
		assertEquals("due now", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
		assertEquals(1, AppData.messageDao.getSentMessages().size());
		// The future row is reloaded and still pending, so the service keeps running.
		assertEquals(1, service.pendingMessages.size());
		assertEquals(1, ((ListView) main.findViewById(R.id.lv_undone_task)).getAdapter().getCount());
		assertFalse(shadowOf(service).isStoppedBySelf());
	}

	/** TLS for the test server, with the key of smtp.example.org that the test JVM trusts. */
	private static SSLContext serverTls() throws Exception {
		// The trust store named in the system properties doubles as the server key store, so it
		// must hold the private key for the certificate the client trusts.
		char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
			keys.load(in, password);
		}
		KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		factory.init(keys, password);
		SSLContext tls = SSLContext.getInstance("TLS");
		// A server needs only key managers; null trust managers and a null random source take the
		// defaults.
		tls.init(factory.getKeyManagers(), null, null);
		return tls;
	}

	@Test
	public void dueEmailGoesOutOverStartTlsWithStoredPasswordAndServiceStops() throws Exception {
		List<String> logins = new ArrayList<>();
		List<byte[]> mails = new ArrayList<>();
		// Like a submission server that takes a login only after STARTTLS.
		SMTPServer smtp = SMTPServer.port(25).bindAddress(InetAddress.getByName("127.0.0.1"))
				.requireTLS().requireAuth().startTlsSocketFactory(serverTls())
				.authenticationHandlerFactory(new EasyAuthenticationHandlerFactory((user, password, context) -> {
					// Every attempt is recorded before the check, so a wrong password tried first
					// would show up in the assertion below.
					logins.add(user + " " + password);
					if (!password.equals("s3-cret")) {
						throw new LoginFailedException();
					}
				}))
				.messageHandler((context, from, to, data) -> mails.add(data)).build();
		smtp.start();
		try {
			// Slot 0 is empty and slot 1 holds the account, so getPassword must skip a blank slot.
			// The dash inside "s3-cret" checks that the password is split after the account rather
			// than at the first dash.
			main.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putString("usrpwd0", "")
					.putString("usrpwd1", "alice@example.org-s3-cret").putInt("usrnum", 2).commit();
			AppData.messageDao.insertMessage("alice@example.org", "Plans", "See you", "bob@example.org", 1, 0,
					minuteAgo());
			ForegroundService service = startService();

			tick();
			// The mail is sent on its own thread, so this waits up to ten seconds, in 100 ms
			// steps, for the server to receive it.
			for (int i = 0; i < 100 && mails.isEmpty(); i++) {
				Thread.sleep(100);
			}
			assertEquals("[alice@example.org s3-cret]", logins.toString());
			MimeMessage mail = new MimeMessage(Session.getInstance(new Properties()), new ByteArrayInputStream(mails.get(0)));
			assertEquals("alice@example.org", mail.getFrom()[0].toString());
			assertEquals("bob@example.org", mail.getAllRecipients()[0].toString());
			assertEquals("Plans", mail.getSubject());
			assertEquals("See you", ((String) mail.getContent()).trim());
			// The row was marked done in the same check, the reloaded list is empty, and the
			// service therefore called stopSelf.
			assertEquals(0, AppData.messageDao.getPendingMessages().size());
			assertTrue(shadowOf(service).isStoppedBySelf());
		} finally {
			smtp.stop();
		}
	}

	@Test
	public void updateBroadcastAfterDeletionReloadsAndStopsWhenEmpty() {
		AppData.messageDao.insertMessage(null, null, "one", "10086", 0, 0, FUTURE);
		AppData.messageDao.insertMessage(null, null, "two", "10010", 0, 0, FUTURE);
		// Refreshes the shown list so that both rows are on screen before the long presses.
		main.sendBroadcast(new Intent("ACTION_ONTIMEMSGEMAIL_UPDATE_FRAGMENT"));
		idle();
		ForegroundService service = startService();
		ListView pending = (ListView) main.findViewById(R.id.lv_undone_task);

		// Each pass deletes the top row through the confirm dialog. The service's own list must
		// shrink to match, and the service stops itself only after the last row is gone.
		for (int left = 1; left >= 0; left--) {
			pending.getOnItemLongClickListener().onItemLongClick(pending, null, 0, 0);
			((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			idle();
			assertEquals(left, service.pendingMessages.size());
			assertEquals(left == 0, shadowOf(service).isStoppedBySelf());
		}
	}
}

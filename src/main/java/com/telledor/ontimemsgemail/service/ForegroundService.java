/*
 * Keeps a foreground notification up while scheduled messages wait, and registers a
 * TimeTickReceiver for the system minute tick and the app's update action. checkPendingMessages
 * sends due texts through SmsManager and due mails on a SendMailThread, marks each one done in
 * AppData.messageDao, then reloads the list. onCreate loads the pending rows and sets
 * AppData.enabled; onDestroy clears that flag and unregisters the receiver. Once nothing is
 * pending the service stops itself, so it must be started again for new messages.
 */
package com.telledor.ontimemsgemail.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.telephony.SmsManager;

import com.telledor.mail.Logger;
import com.telledor.model.AppData;
import com.telledor.model.Message;
import com.telledor.ontimemsgemail.R;
import com.telledor.ontimemsgemail.ui.SetUsrActivity;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Runs in the foreground while messages are pending, and on each minute tick sends those whose
 * time has come.
 */
public class ForegroundService extends Service {

	/**
	 * The messages not yet sent, as TimeTickReceiver reloads them.
	 */
	List pendingMessages;

	private TimeTickReceiver receiver;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		AppData.enabled = true;
		pendingMessages = AppData.messageDao.getPendingMessages();

		receiver = new TimeTickReceiver(this);
		IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
		filter.addAction("ACTION_ONTIMEMSGEMAIL_UPDATE_SERVICE");
		registerReceiver(receiver, filter);

		Notification notification = new Notification.Builder(this)
				.setSmallIcon(R.drawable.msg).setContentTitle("定时短信邮件")
				.setContentText("正在等待定时发送短信和邮件").build();
		// Id 1 ties the notification to this service; stopForeground(true) in onDestroy removes it
		// again.
		startForeground(1, notification);
		Logger.log("ForegroundService", "前台服务已开启");
	}

	/**
	 * Sends each pending message whose time, stored as "M-d-yyyy-HH-mm" with a zero-based month,
	 * is not later than now, marks it done, then reloads the list and refreshes the screens.
	 */
	void checkPendingMessages() {
		Calendar now = Calendar.getInstance();
		SharedPreferences prefs = getSharedPreferences("config", MODE_PRIVATE);
		for (Message message : (List<Message>) pendingMessages) {
			// The month field is already zero-based, as GregorianCalendar expects, so
			// "11-16-2099-09-07" gives December 16, 2099, 09:07, with seconds zero.
			String[] time = message.getSettedTime().split("-");
			Calendar settedTime = new GregorianCalendar(Integer.parseInt(time[2]),
					Integer.parseInt(time[0]), Integer.parseInt(time[1]),
					Integer.parseInt(time[3]), Integer.parseInt(time[4]));
			// Because seconds are zero, a message is due from the first check at or after its
			// minute; later ones wait for another check.
			if (settedTime.after(now)) {
				continue;
			}
			// Msg 0 marks a text; any other value is handled as an email.
			if (message.getMsg() == 0) {
				SmsManager.getDefault().sendTextMessage(message.getAccept(), null,
						message.getContent(), null, null);
			} else {
				String user = message.getUser();
				new SendMailThread(this, user, "smtp." + user.substring(user.indexOf('@') + 1),
						getPassword(prefs, user), message).start();
			}
			AppData.messageDao.setDoneState(message.getId(), 1);
			Logger.log("ForegroundService", "已发送消息 " + message.getId());
		}

		// The list is replaced only after the loop has finished walking it.
		pendingMessages = AppData.messageDao.getPendingMessages();
		sendBroadcast(new Intent("ACTION_ONTIMEMSGEMAIL_UPDATE_FRAGMENT"));
		if (pendingMessages.size() == 0) {
			stopSelf();
		}
	}

	/**
	 * The password stored with the account in its "usrpwdN" slot as "account-password", split as
	 * the composer that picked the account splits it.
	 */
	private static String getPassword(SharedPreferences prefs, String user) {
		// Slots run from usrpwd0 to one below usrnum; an empty slot never equals a real address.
		for (int i = 0; i < prefs.getInt("usrnum", 0); i++) {
			String usrpwd = prefs.getString("usrpwd" + i, "");
			if (usrpwd.replaceFirst(SetUsrActivity.ACCOUNT_PASSWORD, "$1").equals(user)) {
				return usrpwd.substring(user.length() + 1);
			}
		}
		// With no matching slot the password is empty, and it is still handed to SendMailThread.
		return "";
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(receiver);
		AppData.enabled = false;
		stopForeground(true);
		super.onDestroy();
	}

}

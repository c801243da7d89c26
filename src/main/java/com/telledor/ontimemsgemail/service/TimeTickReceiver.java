/*
 * Drives the foreground service from two broadcasts: the clock tick triggers a pending-message
 * check, and the update broadcast reloads the list and stops an idle service.
 */
package com.telledor.ontimemsgemail.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telledor.mail.Logger;
import com.telledor.model.AppData;

/**
 * Handles the clock tick and service update broadcasts
 * */
class TimeTickReceiver extends BroadcastReceiver {

	final ForegroundService service;

	TimeTickReceiver(ForegroundService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		// Android sends the clock tick once a minute, so pending messages are checked at most once
		// per minute.
		if (intent.getAction().equals(Intent.ACTION_TIME_TICK)) {

			Logger.log("ForegroundService", "\u6536\u5230\u65f6\u949f\u5e7f\u64ad");

			service.checkPendingMessages();

		} else if (intent.getAction().equals("ACTION_ONTIMEMSGEMAIL_UPDATE_SERVICE")) {

			// reload the pending list
			service.pendingMessages = AppData.messageDao
					.getPendingMessages();
			Logger.log("ForegroundService", "\u63a5\u6536\u5230\u66f4\u65b0service\u7684\u5e7f\u64ad\uff0cA\u66f4\u65b0");

			// If the reloaded list is empty, the service stops. Otherwise it keeps running with
			// the fresh list.
			if (service.pendingMessages.size() == 0) {
				Logger.log("ForegroundService", "\u5220\u9664\u540e\uff0c\u5df2\u65e0\u6d88\u606f\u8981\u53d1\u9001\uff0c\u5173\u95ed\u81ea\u8eab");
				service.stopSelf();

			}

		}

	}

}

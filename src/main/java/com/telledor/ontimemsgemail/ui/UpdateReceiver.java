package com.telledor.ontimemsgemail.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telledor.data.AppData;
import com.telledor.util.Logger;

/**
 * 接收更新界面的广播并加以响应
 */
class UpdateReceiver extends BroadcastReceiver {

	/**
	 * 接收广播的活动
	 */
	final MainActivity activity;

	UpdateReceiver(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// NewMSGActivity.notifyFragment sends this action after saving a message.
		if (intent.getAction().equals("ACTION_ONTIMEMSGEMAIL_UPDATE_FRAGMENT")) {
			Logger.log("MainActivity", "接收到更新界面广播");
			// With no current fragment the broadcast is ignored. The list is reloaded when its
			// fragment next creates its view.
			if (activity.currentFragment != null) {

				if (activity.currentFragment.b().equals("DoneFragment")) {
					// Reloads from the database before notifying so the adapter's count matches
					// the new list.
					AppData.doneMessages = AppData.database.getDoneMessages();
					AppData.doneAdapter.notifyDataSetChanged();
					Logger.log("MainActivity", "更新发送完界面");
				}
				if (activity.currentFragment.b().equals("UndoneFragment")) {
					AppData.undoneMessages = AppData.database.getUndoneMessages();
					AppData.undoneAdapter.notifyDataSetChanged();
					Logger.log("MainActivity", "更新待发送界面");
				}
			}
		}
	}

}

/*
 * Refreshes the message list MainActivity is showing when the update-fragment broadcast arrives.
 * It reloads that list from the DAO into AppData and notifies the matching shared adapter.
 */
package com.telledor.ontimemsgemail.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telledor.model.AppData;
import com.telledor.mail.Logger;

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
		if (intent.getAction().equals("ACTION_ONTIMEMSGEMAIL_UPDATE_FRAGMENT")) {
			Logger.log("MainActivity", "接收到更新界面广播");
			// If no fragment is current, or its tag is neither name, nothing is reloaded here.
			// DoneFragment also reloads its own list in onCreateView.
			if (activity.currentFragment != null) {

				if (activity.currentFragment.getTag().equals("DoneFragment")) {
					AppData.sentMessages = AppData.messageDao.getSentMessages();
					AppData.sentAdapter.notifyDataSetChanged();
					Logger.log("MainActivity", "更新发送完界面");
				}
				if (activity.currentFragment.getTag().equals("UndoneFragment")) {
					AppData.pendingMessages = AppData.messageDao.getPendingMessages();
					AppData.pendingAdapter.notifyDataSetChanged();
					Logger.log("MainActivity", "更新待发送界面");
				}
			}
		}
	}

}

/*
 * Copies the picked hour, 0 to 23, and minute into NewEmailActivity, then has the activity redraw
 * its send-time display.
 */
package com.telledor.ontimemsgemail.ui;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

/**
 * 邮件发送时间点选框的监听器
 */
class EmailTimeSetListener implements TimePickerDialog.OnTimeSetListener {

	final NewEmailActivity activity;
	
	/**
	 * 构造器
	 * @param activity 活动
	 */
	EmailTimeSetListener(NewEmailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		activity.hour = hourOfDay;
		activity.minute = minute;
		activity.updateTimeDisplay();
	}

}

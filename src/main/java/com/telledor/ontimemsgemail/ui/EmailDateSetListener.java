/*
 * Copies the picked date into NewEmailActivity's year, month and day fields, with the month
 * zero-based as the picker reports it. It then has the activity redraw its send-time display.
 */
package com.telledor.ontimemsgemail.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * 邮件发送日期点选框的监听器
 */
class EmailDateSetListener implements DatePickerDialog.OnDateSetListener {

	final NewEmailActivity activity;
	
	/**
	 * 构造器
	 * @param activity 活动
	 */
	EmailDateSetListener(NewEmailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		activity.year = year;
		activity.month = monthOfYear;
		activity.day = dayOfMonth;
		activity.updateTimeDisplay();
	}

}

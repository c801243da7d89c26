/*
 * Copies the hour and minute picked in the time dialog into the activity's fields, then asks the
 * activity to redraw its time display.
 */
package com.telledor.ontimemsgemail.ui;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

class TimeSetListener implements TimePickerDialog.OnTimeSetListener {

	final NewMSGActivity activity;

	TimeSetListener(NewMSGActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTimeSet(TimePicker view, int hour, int minute) {
		// 记录选择的时间并更新显示
		activity.hour = hour;
		activity.minute = minute;
		activity.updateTimeDisplay();
	}
}

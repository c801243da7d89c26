package com.telledor.ontimemsgemail.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * Writes the picked date back into NewMSGActivity and refreshes its time text.
 */
class MessageDateSetListener implements DatePickerDialog.OnDateSetListener {
	
	/**
	 * 所引用的活动
	 */
	final NewMSGActivity activity;

	/**
	 * 构造器
	 * @param newMSGActivity 新建短信的活动
	 */
	MessageDateSetListener(NewMSGActivity newMSGActivity) {
		this.activity = newMSGActivity;
	}

	/**
	 * 点击完成按钮后做出的响应
	 * 重写日期设置对话框的回调函数，日期发生改变后，将改变后的时间显示在text中
	 */
	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		activity.year = year;
		// monthOfYear is zero-based, like Calendar.MONTH, which updateTimeDisplay and isTimeInFuture
		// expect.
		activity.month = monthOfYear;
		activity.day = dayOfMonth;
		activity.updateTimeDisplay();//更新界面和局部变量
	}

}

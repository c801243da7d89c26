/*
 * Keeps NewEmailActivity.sender in step with the account spinner. The chosen name is read from
 * AppData.spinnerAdapter rather than from the AdapterView passed in.
 */
package com.telledor.ontimemsgemail.ui;

import android.view.View;
import android.widget.AdapterView;

import com.telledor.model.AppData;
import com.telledor.mail.Logger;

/**
 * 账户选择下拉框的选择事件监听器
 */
class AccountSelectedListener implements AdapterView.OnItemSelectedListener {

	final NewEmailActivity activity;

	/**
	 * 构造器
	 * @param activity 新建邮件的活动
	 */
	AccountSelectedListener(NewEmailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View selectedView,
			int position, long id) {
		Logger.log("NewEmailActivity", "选择的账户名为 "
				+ AppData.spinnerAdapter.getItem(position));
		activity.sender = (String) AppData.spinnerAdapter.getItem(position);
	}

	/**
	 * When the selection is cleared, sender keeps its last value.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

}

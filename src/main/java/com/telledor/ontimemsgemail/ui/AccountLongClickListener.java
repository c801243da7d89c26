/*
 * Handles a long press on an account row by showing a confirm dialog. The row position goes to
 * AccountDeleteConfirmListener, which removes the account only when the positive button is
 * pressed.
 */
package com.telledor.ontimemsgemail.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

/**
 * 账户长按点击事件的监听器
 */
class AccountLongClickListener implements AdapterView.OnItemLongClickListener {

	/**
	 * 需要删除邮箱账户的活动
	 */
	final DeleteCountActivity activity;

	/**
	 * 构造器
	 * @param activity 引用删除邮箱账户的活动
	 */
	AccountLongClickListener(DeleteCountActivity activity) {
		this.activity = activity;
	}

	@SuppressLint("NewApi")
	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position,
			long id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity,
				AlertDialog.THEME_HOLO_LIGHT);
		builder.setTitle("删除");
		builder.setMessage("是否删除本账户？");
		builder.setPositiveButton("删除", new AccountDeleteConfirmListener(this, position));
		builder.setNegativeButton("取消", null);
		AlertDialog dialog = builder.create();
		dialog.show();
		// Returning true consumes the long press, so no ordinary item click fires for the same
		// touch.
		return true;
	}
}

/*
 * Answers a long press on a sent-message row with a delete confirmation dialog and hands the row
 * position to MessageDeleteConfirmListener. Choosing cancel does nothing.
 */
package com.telledor.ontimemsgemail.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

/**
 * 列表项的长按事件
 */
class MessageLongClickListener implements AdapterView.OnItemLongClickListener {

	final DoneFragment fragment;
	
	/**
	 * 构造器
	 * @param fragment 已发送界面
	 */
	MessageLongClickListener(DoneFragment fragment) {
		this.fragment = fragment;
	}

	@SuppressLint("NewApi")
	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position,
			long id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity(),
				AlertDialog.THEME_HOLO_LIGHT);
		builder.setTitle("删除");
		builder.setMessage("是否删除本条目？");
		builder.setPositiveButton("删除", new MessageDeleteConfirmListener(this, position));
		builder.setNegativeButton("取消", null);
		AlertDialog dialog = builder.create();
		dialog.show();
		// Returning true consumes the long press, so the row's click listener does not also open
		// the detail screen.
		return true;
	}

}

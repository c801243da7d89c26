/*
 * On a long press of a pending message, shows a confirm dialog whose delete button gets a
 * DeleteClickListener bound to that row position; the cancel button just closes the dialog.
 */
package com.telledor.ontimemsgemail.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

/*
 * 未完成消息列表中长按，弹出删除窗口
 */
class UndoneLongClickListener implements AdapterView.OnItemLongClickListener {

	final UndoneFragment fragment;

	UndoneLongClickListener(UndoneFragment fragment) {
		this.fragment = fragment;
	}

	@SuppressLint("NewApi")
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {

		AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity(),
				AlertDialog.THEME_HOLO_LIGHT);

		// 设置对话框的标题
		builder.setTitle("删除");

		// 设置对话框显示的内容
		builder.setMessage("是否删除本条目？");

		// 添加一个“删除”按钮
		builder.setPositiveButton("删除", new DeleteClickListener(this,
				position));

		// 添加一个“取消”按钮
		builder.setNegativeButton("取消", null);

		// 创建并显示对话框
		builder.create().show();

		// Returning true consumes the long press, so the ordinary item click does not also fire.
		return true;
	}

}

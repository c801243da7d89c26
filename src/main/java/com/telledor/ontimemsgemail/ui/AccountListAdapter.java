/*
 * Adapts the usernames list of DeleteCountActivity to a ListView. The list is read on every call,
 * so after an entry is removed a notifyDataSetChanged is enough to redraw the rows.
 */
package com.telledor.ontimemsgemail.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * 账号列表的适配器
 * 
 */
class AccountListAdapter extends BaseAdapter {

	/**
	 * 删除邮箱账户的活动
	 */
	final DeleteCountActivity activity;

	/**
	 * 构造器
	 * @param activity 删除所获取的邮箱账户的活动
	 */
	AccountListAdapter(DeleteCountActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.usernames.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.usernames.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh TextView is built on each call and convertView is ignored, so rows are never
		// recycled.
		TextView textView = new TextView(this.activity);
		textView.setTextSize(18);
		textView.setText((CharSequence) activity.usernames.get(position));
		textView.setPadding(5, 15, 5, 15);
		return textView;
	}

}

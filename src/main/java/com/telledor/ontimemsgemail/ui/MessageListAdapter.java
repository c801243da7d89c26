/*
 * Feeds AppData.sentMessages into the sent list. The global field is read on every call, so a list
 * reassigned elsewhere appears after notifyDataSetChanged. Each row gets an icon by message type
 * and a shortened label from DoneFragment.formatRecipient.
 */
package com.telledor.ontimemsgemail.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telledor.model.AppData;
import com.telledor.model.Message;
import com.telledor.ontimemsgemail.R;

/**
 * 已发送信息的列表适配器
 */
class MessageListAdapter extends BaseAdapter {

	/**
	 * 已发送界面
	 */
	final DoneFragment fragment;

	/**
	 * 构造器
	 * @param fragment 已发送界面
	 */
	MessageListAdapter(DoneFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		return AppData.sentMessages.size();
	}

	@Override
	public Object getItem(int position) {
		return AppData.sentMessages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on each call and convertView is ignored. This relies on
		// fragment.inflater having been set in onActivityCreated.
		View view = fragment.inflater.inflate(R.layout.task_item, null);
		ImageView imageView = (ImageView) view.findViewById(R.id.iv_task_item);
		TextView textView = (TextView) view.findViewById(R.id.tv_task_item);
		// Type 0 gets the text-message icon; any other value gets the email icon.
		if (((Message) AppData.sentMessages.get(position)).getMsg() == 0) {
			imageView.setImageResource(R.drawable.msg);
		} else {
			imageView.setImageResource(R.drawable.email);
		}
		String acceptor = ((Message) AppData.sentMessages.get(position)).getAccept();
		String content = ((Message) AppData.sentMessages.get(position)).getContent();

		textView.setText(fragment.formatRecipient(acceptor, content));
		return view;

	}

}

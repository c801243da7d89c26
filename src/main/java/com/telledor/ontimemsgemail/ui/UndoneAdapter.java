/*
 * Feeds the pending-message list view straight from AppData.pendingMessages, so the count and the
 * rows follow whatever list is stored there at the moment of each call. Each row is inflated fresh
 * from task_item and shows an icon chosen by message type plus a short text built by the
 * fragment's formatTarget.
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

class UndoneAdapter extends BaseAdapter {

	final UndoneFragment fragment;

	UndoneAdapter(UndoneFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		return AppData.pendingMessages.size();
	}

	@Override
	public Object getItem(int position) {
		return AppData.pendingMessages.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is simply the position, not the message's database id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 先通过inflate方法，把我们自己写的任务项的xml文件转换为View类型对象
		View view = fragment.inflater.inflate(R.layout.task_item, null);
		// 获得图片显示对应的ImageView对象
		ImageView iv = (ImageView) view.findViewById(R.id.iv_task_item);
		// 获得文字显示对应的TextView对象
		TextView tv = (TextView) view.findViewById(R.id.tv_task_item);

		// 根据消息类型显示图标
		if (((Message) AppData.pendingMessages.get(position)).getMsg() == 0) {
			iv.setImageResource(R.drawable.msg);
		} else {
			iv.setImageResource(R.drawable.email);
		}
		String target = ((Message) AppData.pendingMessages.get(position)).getAccept();
		String content = ((Message) AppData.pendingMessages.get(position)).getContent();
		tv.setText(fragment.formatTarget(target, content));
		// 返回最终的消息项布局对象
		return view;
	}

}

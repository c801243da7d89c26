/*
 * Shows the list of unsent messages. onCreateView loads them from the DAO into AppData, installs a
 * new shared adapter there and wires the tap and long-press listeners. The adapter inflates its
 * rows through the inflater field, which onActivityCreated fills in. The delete listener calls
 * sendUpdateBroadcast after it changes the data.
 */
package com.telledor.ontimemsgemail.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.telledor.model.AppData;
import com.telledor.model.Message;
import com.telledor.ontimemsgemail.R;
import com.telledor.mail.Logger;

import java.util.List;

public class UndoneFragment extends Fragment {

	LayoutInflater inflater;
	private ListView listView;

	// 发送广播
	final void sendUpdateBroadcast() {
		// 通知后台服务更新任务
		Intent i = new Intent(
				"ACTION_ONTIMEMSGEMAIL_UPDATE_SERVICE");
		getActivity().sendBroadcast(i);
		Logger.log("UndoneFragment", "有服务在运行，发送更新任务广播");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View root = inflater.inflate(R.layout.undone, container, false);
		listView = (ListView) root.findViewById(R.id.lv_undone_task);

		/*
		 * 设置单击和长按列表项的监听器
		 */
		listView.setOnItemClickListener(new UndoneClickListener(this));
		listView.setOnItemLongClickListener(new UndoneLongClickListener(this));

		/*
		 * 读取未完成的消息，并显示出来
		 */
		AppData.pendingMessages = AppData.messageDao.getPendingMessages();
		// The adapter is kept in AppData so that the delete listener can call notifyDataSetChanged
		// on it later.
		AppData.pendingAdapter = new UndoneAdapter(this);
		listView.setAdapter(AppData.pendingAdapter);

		// Logs the content, done state and type of each loaded message; the cast assumes the list
		// holds only Message objects.
		for (Message message : (List<Message>) AppData.pendingMessages) {
			Logger.log("UndoneFragment", "消息内容为 " + message.getContent());
			Logger.log("UndoneFragment", "消息状态为 " + message.getDone());
			Logger.log("UndoneFragment", "消息类型为 " + message.getMsg());
			Logger.log("UndoneFragment", "-----------------------");
		}

		return root;
	}

	public CharSequence formatTarget(String target, String content) {
		// Content under four characters is shown whole; otherwise only the first three characters
		// are kept, followed by an ellipsis, so "hello" becomes "hel...".
		if (content.length() < 4)
			return "向 " + target + "：" + content;
		else
			return "向 " + target + "：" + content.substring(0, 3) + "...";
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		inflater = getActivity().getLayoutInflater();
	}

}

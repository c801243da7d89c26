/*
 * Shows sent messages in a list. onCreateView reloads AppData.sentMessages from the DAO and
 * installs a new MessageListAdapter as the shared AppData.sentAdapter. It also wires click and
 * long-click listeners that index the same global list by position. The adapter inflates rows with
 * the inflater field, which is assigned only in onActivityCreated.
 */
package com.telledor.ontimemsgemail.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.telledor.model.AppData;
import com.telledor.model.Message;
import com.telledor.mail.Logger;
import com.telledor.ontimemsgemail.R;

import java.util.List;

/**
 * 发送完界面
 *
 */
public class DoneFragment extends Fragment {

	/**
	 * Assigned in onActivityCreated and read by MessageListAdapter.getView to inflate rows.
	 */
	LayoutInflater inflater;

	/**
	 * 显示信息列表
	 */
	private ListView listView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Logger.log("DoneFragment", "---------oncreateview----------");
		View view = inflater.inflate(R.layout.done, container, false);
		listView = (ListView) view.findViewById(R.id.lv_done_task);

		// Reloaded every time the view is created, so coming back to this screen shows messages
		// sent in the meantime.
		AppData.sentMessages = AppData.messageDao.getSentMessages();
		Logger.log("DoneFragment", "已发送消息的数量 " + AppData.sentMessages.size());

		AppData.sentAdapter = new MessageListAdapter(this);
		listView.setAdapter(AppData.sentAdapter);
		listView.setOnItemClickListener(new MessageClickListener(this));
		listView.setOnItemLongClickListener(new MessageLongClickListener(this));
		for (Message msg : (List<Message>) AppData.sentMessages) {
			Logger.log("DoneFragment", "消息内容为 " + msg.getContent());
			Logger.log("DoneFragment", "消息状态为 " + msg.getDone());
			Logger.log("DoneFragment", "消息类型为 " + msg.getMsg());
			Logger.log("DoneFragment", "-----------------------");
		}

		return view;
	}

	/**
	 * 格式化收信人和信息内容
	 * 
	 * @param acceptor
	 *            收信人
	 * @param content
	 *            信息内容
	 * @return 需要显示在列表项中的信息
	 */
	public CharSequence formatRecipient(String acceptor, String content) {
		// Content of up to three characters is shown whole; anything longer is cut to its first
		// three plus "...". For example, content "hello" to acceptor "A" gives "向 A：hel...".
		if (content.length() < 4)
			return "向 " + acceptor + "：" + content;// 短信内容不超过三个字
		else
			return "向 " + acceptor + "：" + content.substring(0, 3) + "...";// 短信内容超过三个字
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		inflater = this.getActivity().getLayoutInflater();
	}

}

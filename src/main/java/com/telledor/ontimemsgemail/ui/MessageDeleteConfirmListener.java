/*
 * Deletes a long-pressed sent message once the user confirms. It finds the message by row
 * position, deletes it from the database by id, then replaces AppData.sentMessages with a fresh
 * query and tells the shared adapter to redraw.
 */
package com.telledor.ontimemsgemail.ui;

import android.content.DialogInterface;

import com.telledor.model.AppData;
import com.telledor.model.Message;
import com.telledor.mail.Logger;

/**
 * 删除信息确认按钮事件响应
 */
class MessageDeleteConfirmListener implements DialogInterface.OnClickListener {

	/**
	 * 进行长按事件的列表项
	 */
	final MessageLongClickListener parent;

	/**
	 * 长按事件响应的信息在信息列表中的位置
	 */
	private final int position;

	/**
	 * 构造器
	 * @param parent 进行长按事件的列表项
	 * @param position 所需删除的数据在列表中的位置
	 */
	MessageDeleteConfirmListener(MessageLongClickListener parent, int position) {
		this.parent = parent;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Logger.log("DoneFragment", "点击删除，删除一条已发送消息");
		Message msg = (Message) AppData.sentMessages.get(position);
		Logger.log("DoneFragment", "消息id为---" + msg.getId() + "---内容为---"
				+ msg.getContent());
		AppData.messageDao.deleteMessage(msg.getId());
		// Reloading from the DAO, instead of removing the entry from the old list, keeps the shown
		// list identical to the database.
		AppData.sentMessages = AppData.messageDao.getSentMessages();

		AppData.sentAdapter.notifyDataSetChanged();
	}

}

/*
 * Deletes the pending message at the row position captured when the dialog was built, using its
 * id, then reloads the list and tells the background service to update.
 */
package com.telledor.ontimemsgemail.ui;

import android.content.DialogInterface;

import com.telledor.model.AppData;
import com.telledor.model.Message;
import com.telledor.mail.Logger;

/*
 * 未完成消息列表中长按，弹出删除窗口，点击“删除”按钮
 * 删除对应的消息
 */
class DeleteClickListener implements DialogInterface.OnClickListener {

	final UndoneLongClickListener owner;
	private final int position;

	DeleteClickListener(UndoneLongClickListener owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Logger.log("UndoneFragment", "点击删除，删除一条未发送消息");

		/*
		 * 删除对应的消息
		 */
		Message message = (Message) AppData.pendingMessages.get(position);
		AppData.messageDao.deleteMessage(message.getId());

		/*
		 * 更新ListView
		 */
		AppData.pendingMessages = AppData.messageDao.getPendingMessages();
		// The list is reloaded before notifying because the adapter reads AppData.pendingMessages
		// on every call rather than keeping its own list.
		AppData.pendingAdapter.notifyDataSetChanged();

		/*
		 * 通知后台服务更新任务
		 */
		owner.fragment.sendUpdateBroadcast();
	}

}

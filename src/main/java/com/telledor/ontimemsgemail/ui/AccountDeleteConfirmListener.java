package com.telledor.ontimemsgemail.ui;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.telledor.model.AppData;
import com.telledor.mail.Logger;

/**
 * 用于删除确定按钮点击事件的监听器
 */
class AccountDeleteConfirmListener implements DialogInterface.OnClickListener {

	/**
	 * 触发删除的长按事件监听器
	 */
	final AccountLongClickListener parent;

	/**
	 * 所需要删除的账户在账户信息列表中的位置
	 */
	private final int position;

	/**
	 * 构造器
	 * 
	 * @param parent
	 *            触发删除的长按事件监听器
	 * @param parentPosition
	 *            所需删除的账户在账户列表中的位置
	 */
	AccountDeleteConfirmListener(AccountLongClickListener parent,
			int parentPosition) {
		this.parent = parent;
		this.position = parentPosition;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		// Scans slots 0 to userCount-1. An empty slot is one that was already deleted.
		for (int i = 0; i < parent.activity.userCount; i++) {
			String usrpwd = parent.activity.prefs.getString("usrpwd" + i, "");
			if (!usrpwd.equals("")) {
				String account = usrpwd.replaceFirst(SetUsrActivity.ACCOUNT_PASSWORD, "$1");
				// Matches on the account part, as DeleteCountActivity lists it.
				if (account.equals(parent.activity.usernames.get(position))) {

					SharedPreferences.Editor editor = parent.activity.prefs
							.edit();
					// The slot is blanked, not removed, so the indices of later accounts and
					// "usrnum" stay valid.
					editor.putString("usrpwd" + i, "");
					editor.commit();
					// Removes the account from both the local list and AppData.accountNames, then
					// refreshes both adapters. The break stops after the first matching slot.
					parent.activity.usernames.remove(account);
					parent.activity.adapter.notifyDataSetChanged();
					AppData.accountNames.remove(account);// 同时删除应用全局变量中存储的信息
					AppData.spinnerAdapter.notifyDataSetChanged();
					Logger.log("DeleteCountActivity", "成功删除账户");
					break;
				}

			}
		}
		Logger.log("DeleteCountActivity", "点击删除，删除一个账户");
		
	}
}

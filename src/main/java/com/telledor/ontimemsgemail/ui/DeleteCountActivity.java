/*
 * Lists the stored mail accounts so that they can be removed. onCreate reads the account count
 * "usrnum" from the private "config" preferences and collects the account part of each non-empty
 * "usrpwd" entry into usernames. It then wires the list view to an adapter and a long-click
 * listener built on this activity, and the back button finishes the screen.
 */
package com.telledor.ontimemsgemail.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.telledor.mail.Logger;
import com.telledor.ontimemsgemail.R;

import java.util.ArrayList;
import java.util.List;

public class DeleteCountActivity extends Activity implements View.OnClickListener {

	private ListView accountList;
	SharedPreferences prefs;
	private ImageView backButton;
	int userCount;
	List usernames;
	AccountListAdapter adapter;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_deletecount_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.deletecount);
		prefs = getSharedPreferences("config", Context.MODE_PRIVATE);
		userCount = prefs.getInt("usrnum", 0);
		if (userCount != 0) {// 假如prefs中存储了用户数量，且不为0
			usernames = new ArrayList();
			// Entries are keyed "usrpwd0" up to "usrpwd" plus the count minus one; empty ones are
			// skipped, so a name's position in usernames can be lower than its key index.
			for (int i = 0; i < userCount; i++) {
				String usr = prefs.getString("usrpwd" + i, "");
				if (!usr.equals("")) {

					// Only the account is kept as the name.
					String user = usr.replaceFirst(SetUsrActivity.ACCOUNT_PASSWORD, "$1");
					usernames.add(user);
					Logger.log("DeleteCountActivity", "用户名 " + user);
				}
			}
			accountList = (ListView) findViewById(R.id.lv_deletecount);
			backButton = (ImageView) findViewById(R.id.iv_deletecount_back);
			backButton.setOnClickListener(this);
			adapter = new AccountListAdapter(this);
			accountList.setAdapter(adapter);
			accountList.setOnItemLongClickListener(new AccountLongClickListener(this));
		} else {
			Logger.log("DeleteCountActivity", "未正确获取本地账户");
		}
	}
}

/*
 * Hosts the main screen, which switches one frame between an UndoneFragment and a DoneFragment and
 * opens the message and email composers from its menu. onCreate fills the shared AppData context
 * and message database and registers a receiver for the update-fragment action that
 * NewEmailActivity broadcasts after saving; onDestroy unregisters that receiver. It then shows the
 * undone list. currentFragment tracks which list is attached, so that the two show methods can
 * ignore a repeat tap or detach the old list before adding the new one.
 */
package com.telledor.ontimemsgemail.ui;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.appx.BDBannerAd;
import com.telledor.database.MessageDatabase;
import com.telledor.model.AppData;
import com.telledor.mail.Logger;
import com.telledor.ontimemsgemail.R;

public class MainActivity extends FragmentActivity implements View.OnClickListener {

	private ImageView undoneButton;
	private ImageView doneButton;
	private BDBannerAd bannerAd;
	private RelativeLayout bannerContainer;
	/**
	 * Holds the fragment now attached to the frame, or null before the first one is added; its
	 * tag, "UndoneFragment" or "DoneFragment", tells the show methods which list it is.
	 */
	Fragment currentFragment;
	private UpdateReceiver updateReceiver;

	private SharedPreferences prefs;

	private void showUndoneFragment(Bundle saveInstanceState) {
		Logger.log("MainActivity", "load UndoneFragment---");
		String fragmentTag = "UndoneFragment";
		// Tapping the tab of the list already shown does nothing, so no second copy is stacked in
		// the frame.
		if ((currentFragment != null) && (currentFragment.getTag().equals(fragmentTag))) {
			return;
		}

		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// Detach removes the old list's view but leaves the fragment in the manager; each switch
		// then adds a fresh instance under the new tag.
		if (currentFragment != null && !currentFragment.isDetached()) {
			transaction.detach(currentFragment);
			Logger.log("MainActivity", "some one detach");
		}
		currentFragment = new UndoneFragment();
		// Both callers pass null, so the fragment starts with no arguments.
		currentFragment.setArguments(saveInstanceState);
		transaction.add(R.id.fl_main_task, currentFragment, fragmentTag);
		transaction.commit();
	}

	private void showDoneFragment(Bundle saveInstanceState) {
		Logger.log("MainActivity", "load DoneFragment---");
		String fragmentTag = "DoneFragment";
		if ((currentFragment != null) && (currentFragment.getTag().equals(fragmentTag))) {
			return;
		}

		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if (currentFragment != null && !currentFragment.isDetached()) {
			transaction.detach(currentFragment);
			Logger.log("MainActivity", "some one detach");
		}
		currentFragment = new DoneFragment();
		currentFragment.setArguments(saveInstanceState);
		transaction.add(R.id.fl_main_task, currentFragment, fragmentTag);
		transaction.commit();
	}

	/**
	 * Builds a banner ad view with an AdBannerListener on this activity and adds it to the banner
	 * container; it runs after setContentView, which the container lookup needs.
	 */
	private void setupBannerAd() {
		// 创建广告
		bannerAd = new BDBannerAd(this, "YOUR_APP_KEY", "YOUR_AD_PLACE_ID");
		bannerAd.setAdSize(16777215);
		bannerAd.setAdListener(new AdBannerListener(this)); // 创建广告监听器
		bannerContainer = (RelativeLayout) findViewById(R.id.appx_banner_container);
		bannerContainer.addView(bannerAd);
		Logger.log("MainActivity", "error trace 2");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_main_undone:
			showUndoneFragment(null);
			break;
		case R.id.iv_main_done:
			showDoneFragment(null);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// These static fields are filled before any list or composer is opened, because other
		// screens, such as NewEmailActivity when it saves an email, reach the database through
		// AppData.
		AppData.appContext = getApplicationContext();
		AppData.messageDao = new MessageDatabase(getApplicationContext());

		undoneButton = (ImageView) findViewById(R.id.iv_main_undone);
		doneButton = (ImageView) findViewById(R.id.iv_main_done);
		prefs = getSharedPreferences("config", Context.MODE_PRIVATE);

		updateReceiver = new UpdateReceiver(this);
		IntentFilter updateFilter = new IntentFilter();
		updateFilter.addAction("ACTION_ONTIMEMSGEMAIL_UPDATE_FRAGMENT");
		// The same action name is broadcast by NewEmailActivity after it stores an email; this
		// registration is paired with unregisterReceiver in onDestroy.
		registerReceiver(updateReceiver, updateFilter);
		Logger.log("MainActivity", "注册了监听更新界面的广播接收器");

		undoneButton.setOnClickListener(this);
		doneButton.setOnClickListener(this);
		// A recreated activity gets back the fragment that was shown; it becomes the current one,
		// so that it is kept or detached rather than covered by a second list.
		currentFragment = getSupportFragmentManager().findFragmentById(R.id.fl_main_task);
		showUndoneFragment(null);

		setupBannerAd();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		Logger.log("MainActivity", "MainActivity执行了ondestroy方法");
		unregisterReceiver(updateReceiver);
		Logger.log("MainActivity", "反注册了更新界面的广播接收器");
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_newmsg) {
			Logger.log("MainActivity", "打开新建短信窗口");
			startActivity(new Intent(this, NewMSGActivity.class));
			overridePendingTransition(R.anim.translate_in, R.anim.translate_out);
		} else if (id == R.id.action_newemail) {
			Logger.log("MainActivity", "打开新建邮件窗口");
			// With no account count saved, the account setup screen opens in place of the email
			// composer.
			if (prefs.getInt("usrnum", 0) == 0) {// 如果用户数量为0
				// 去账号编辑页面
				startActivity(new Intent(this, SetUsrActivity.class));
				overridePendingTransition(R.anim.translate_in, R.anim.translate_out);
			} else {
				// 去新编辑邮件的界面
				startActivity(new Intent(this, NewEmailActivity.class));
				overridePendingTransition(R.anim.translate_in, R.anim.translate_out);
			}

		} else {
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}

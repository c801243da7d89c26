/*
 * Composes an email to be sent at a chosen time. onCreate starts the chosen date and time at the
 * current moment, and updateTimeDisplay rebuilds both the stored send-time string and the shown
 * text from the year-to-minute fields; the date and time dialogs report back through the listener
 * fields. onStart rebuilds the sender list from saved accounts each time the screen becomes
 * visible, so accounts added or removed on the account screens appear on return. The send button
 * checks the input and stores the email through AppData.messageDao. It then makes sure the
 * background service runs or gets the update action, and asks the main screen to refresh its
 * lists.
 */
package com.telledor.ontimemsgemail.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.telledor.model.AppData;
import com.telledor.mail.Logger;
import com.telledor.ontimemsgemail.R;
import com.telledor.ontimemsgemail.service.ForegroundService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class NewEmailActivity extends Activity implements View.OnClickListener {

	private Button sendButton;
	private Button setDateButton, setTimeButton;
	private EditText acceptEdit, subjectEdit, contentEdit;
	private TextView timeView;
	private ImageView backButton;
	private Spinner userSpinner;
	/**
	 * Month is zero-based, as Calendar gives it, and hour runs 0 to 23; these fields feed the
	 * dialogs, the future check and both time strings.
	 */
	int year, month, day, hour, minute;
	private String sendTime;
	private SharedPreferences prefs;
	String sender;

	/**
	 * Pads one-digit values, so 7 gives "07" and 10 stays "10".
	 */
	private static String padTwoDigits(int digit) {
		return digit >= 10 ? String.valueOf(digit) : "0" + String.valueOf(digit);
	}

	/**
	 * AppData.enabled decides the path. If the service is not running it is started; if it
	 * is, the update action is broadcast instead.
	 */
	private void ensureServiceRunning() {
		if (!AppData.enabled) {// 若service未在运行
			Intent foregroundService = new Intent("com.example.android.apis.FOREGROUND");
			foregroundService.setClass(NewEmailActivity.this, ForegroundService.class);
			startService(foregroundService);
			Log.i("NewEmailActivity", "当前无服务在运行，开启了前台服务");
		} else {// 如果service已经在运行
			sendBroadcast(new Intent("ACTION_ONTIMEMSGEMAIL_UPDATE_SERVICE"));
			Logger.log("NewEmailActivity", "有服务在运行，发送更新任务广播");
		}
	}

	private void sendUpdateFragmentBroadcast() {
		sendBroadcast(new Intent("ACTION_ONTIMEMSGEMAIL_UPDATE_FRAGMENT"));
		Logger.log("NewEmailActivity", "发送更新界面广播");
	}

	/**
	 * Calendar.set leaves the seconds and milliseconds of the moment selectTime was made, just
	 * before currentTime, so a chosen minute equal to the current one counts as past; only a later
	 * minute passes.
	 */
	private boolean isTimeInFuture() {
		Calendar selectTime = Calendar.getInstance();
		selectTime.set(year, month, day, hour, minute);
		Calendar currentTime = Calendar.getInstance();
		return currentTime.before(selectTime);
	}

	final void updateTimeDisplay() {
		// For month 0, day 9, hour 7 and minute 5, the stored string is "0-9-", then the year,
		// then "-07-05", while the screen shows "1-9-", then the year, then " 07:05": the stored
		// form keeps the zero-based month and the shown form adds one.
		sendTime = month + "-" + day + "-" + year + "-" + padTwoDigits(hour) + "-" + padTwoDigits(minute);
		timeView.setText((month + 1) + "-" + day + "-" + year + " " + padTwoDigits(hour) + ":" + padTwoDigits(minute));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_newemail_back:
			Logger.log("NewEmailActivity", "返回");
			finish();
			overridePendingTransition(R.anim.translate_in_l2r, R.anim.translate_out_l2r);
			break;
		case R.id.btn_newemail_setdate:
			Logger.log("NewEmailActivity", "打开日期设置界面");
			// Dialog ids are 1 for the date picker and 0 for the time picker, matched in
			// onCreateDialog and onPrepareDialog.
			showDialog(1);
			break;
		case R.id.btn_newemail_settime:
			Logger.log("NewEmailActivity", "打开时间设置界面");
			showDialog(0);
			break;
		case R.id.btn_newemail_send:
			Logger.log("NewEmailActivity", "检查并保存邮件以被发送");
			// Checks run in order, and the first failure shows its toast and leaves the switch;
			// nothing is stored until all of them pass.
			if (acceptEdit.getText().toString().trim().equals("")) {
				Toast.makeText(getApplicationContext(), "收信人不能为空", Toast.LENGTH_SHORT).show();
				break;
			}
			// Only when subject and content are both empty is the email refused; either one alone
			// is enough.
			if (subjectEdit.getText().toString().equals("") & contentEdit.getText().toString().equals("")) {
				Toast.makeText(getApplicationContext(), "邮件主题内容不能全为空", Toast.LENGTH_SHORT).show();
				break;
			}
			if (!isTimeInFuture()) {
				Toast.makeText(getApplicationContext(), "设置的日期已过时", Toast.LENGTH_SHORT).show();
				break;
			}
			// sender stays null if onStart found no saved account count. It is "" when the first
			// spinner item is the blank entry, as happens when every stored account string is
			// empty. Both cases are refused here.
			if (sender == null || sender.equals("")) {
				Toast.makeText(getApplicationContext(), "发件人不能为空", Toast.LENGTH_SHORT).show();
				break;
			}

			Logger.log("NewEmailActivity", "消息检查通过,保存消息到数据库，若服务未开启，则开启服务");
			Logger.log("NewEmailActivity", "保存前用户名为 " + sender);
			// The recipient is trimmed before storage, while subject and content are stored as
			// typed.
			AppData.messageDao.insertMessage(sender, subjectEdit.getText().toString(), contentEdit.getText().toString(), acceptEdit.getText().toString().trim(),
					1, 0, sendTime);
			ensureServiceRunning();
			sendUpdateFragmentBroadcast();
			// Disabling the button keeps this screen from storing the same email twice.
			sendButton.setEnabled(false);
			sendButton.setBackgroundResource(R.drawable.radius_p);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newemail);
		acceptEdit = (EditText) findViewById(R.id.et_newemail_accept);
		subjectEdit = (EditText) findViewById(R.id.et_newemail_subject);
		contentEdit = (EditText) findViewById(R.id.et_newemail_content);
		timeView = (TextView) findViewById(R.id.tv_newemail_time);
		sendButton = (Button) findViewById(R.id.btn_newemail_send);
		setTimeButton = (Button) findViewById(R.id.btn_newemail_settime);
		setDateButton = (Button) findViewById(R.id.btn_newemail_setdate);
		userSpinner = (Spinner) findViewById(R.id.sp_newemail_usr);
		backButton = (ImageView) findViewById(R.id.iv_newemail_back);
		prefs = getSharedPreferences("config", Context.MODE_PRIVATE);
		sendButton.setOnClickListener(this);
		setTimeButton.setOnClickListener(this);
		setDateButton.setOnClickListener(this);

		backButton.setOnClickListener(this);
		Calendar calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);
		hour = calendar.get(Calendar.HOUR_OF_DAY);
		minute = calendar.get(Calendar.MINUTE);
		// Runs once the views exist, so the time text starts at the current moment and sendTime is
		// set before send can be pressed.
		updateTimeDisplay();
	}

	/**
	 * Handed to the date and time dialogs in onCreateDialog.
	 */
	private DatePickerDialog.OnDateSetListener dateSetListener = new EmailDateSetListener(this);

	private TimePickerDialog.OnTimeSetListener timeSetListener = new EmailTimeSetListener(this);

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case 1:
			dialog = new DatePickerDialog(this, dateSetListener, year, month, day);
			break;
		case 0:
			dialog = new TimePickerDialog(this, timeSetListener, hour, minute, false);
			break;
		default:
			break;
		}
		return dialog;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.newemail, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_newemail_newcount) {
			Logger.log("NewEmailActivity", "打开新建账户界面");
			startActivity(new Intent(NewEmailActivity.this, SetUsrActivity.class));
			overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
		} else if (id == R.id.action_newemail_editcount) {
			Logger.log("NewEmailActivity", "打开编辑账户界面");
			startActivity(new Intent(NewEmailActivity.this, DeleteCountActivity.class));
			overridePendingTransition(R.anim.translate_in2, R.anim.translate_out2);
		} else {
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		case 1:
			((DatePickerDialog) dialog).updateDate(year, month, day);
			break;
		case 0:
			((TimePickerDialog) dialog).updateTime(hour, minute);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		int userNum = prefs.getInt("usrnum", 0);
		if (userNum != 0) {
			AppData.accountNames = new ArrayList<String>();
			for (int i = 0; i < userNum; i++) {
				String userString = prefs.getString("usrpwd" + i, "");
				if (!userString.equals("")) {
					String account = userString.replaceFirst(SetUsrActivity.ACCOUNT_PASSWORD, "$1");
					AppData.accountNames.add(account);
					Logger.log("NewEmailActivity", "用户名 " + account);
				}
			}
			// The blank string is appended after the accounts, so the spinner always ends with an
			// empty choice; item 0 is still the first account whenever one was read.
			AppData.accountNames.add("");
			// A new adapter is built on every onStart and kept in AppData, and accountNames is
			// replaced too, so names are not added twice when the screen returns.
			AppData.spinnerAdapter = new ArrayAdapter<String>(NewEmailActivity.this, android.R.layout.simple_spinner_item);
			AppData.spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			for (String name : (List<String>) AppData.accountNames) {
				AppData.spinnerAdapter.add(name);
			}
			userSpinner.setOnItemSelectedListener(new AccountSelectedListener(this));
			userSpinner.setAdapter(AppData.spinnerAdapter);
			sender = (String) AppData.spinnerAdapter.getItem(0);// 默认值
			Logger.log("NewEmailActivity", "默认值为 " + sender);
		} else {// 用户总量为0
			Logger.log("NewEmailActivity", "未正确获取本地账户");
		}
	}

}

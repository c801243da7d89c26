/*
 * Composes a text message with a recipient, content and send time, and saves it for later sending.
 * The year-to-minute fields start at the current time and are changed by the picker listeners.
 * After each change, updateTimeDisplay rebuilds both the shown text and dateTimeText. On send, the
 * input is checked and the row is inserted with dateTimeText. Then the scheduling service is
 * started or told to update, and the list screen is told to refresh.
 */
package com.telledor.ontimemsgemail.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telledor.model.AppData;
import com.telledor.mail.Logger;
import com.telledor.ontimemsgemail.R;
import com.telledor.ontimemsgemail.service.ForegroundService;

import java.util.Calendar;

/**
 * 新建短信
 */
public class NewMSGActivity extends Activity implements View.OnClickListener {

	/**
	 * 收信人
	 */
	private EditText acceptEdit;
	
	/**
	 * 短信内容
	 */
	private EditText contentEdit;
	
	/**
	 * 设置日期按钮
	 */
	private Button setDateButton;
	
	/**
	 * 已设置的时间
	 */
	private TextView timeText;
	
	/**
	 * 设置时间按钮
	 */
	private Button setTimeButton;
	
	/**
	 * 发送按钮
	 */
	private Button sendButton;
	
	/**
	 * 返回按钮
	 */
	private ImageView backView;
	
	
	/**
	 * 系统时间：年
	 */
	int year;
	
	/**
	 * 系统时间：月
	 */
	int month;
	
	/**
	 * 系统时间：日
	 */
	int day;
	
	/**
	 * 系统时间：时
	 */
	int hour;
	
	/**
	 * 系统时间：分
	 */
	int minute;
	
	/**
	 * 用户选择的日期
	 */
	private String dateTimeText;
	
	
	/**
	 * 用于设置短信发送日期的对话框的监听器
	 */
	private DatePickerDialog.OnDateSetListener dateSetListener =new MessageDateSetListener(this);
	
	/**
	 * 用于设置短信发送时间的对话框的监听器
	 */
	private TimePickerDialog.OnTimeSetListener timeSetListener =new TimeSetListener(this);
	
	/**
	 * 将日期的特定格式转换为“0x”的格式便于显示给用户
	 * @param digit 需要转换的日期数字
	 * @return 转换后的字符串
	 */
	private static String padTwoDigits (int digit) {		
		// Values 0 to 9 get a leading zero and larger values are returned as they are. For
		// example, 7 gives "07" and 45 gives "45".
		if(digit >=10)
		{
			return String.valueOf(digit);
		}
		else
		{
			return "0"+String.valueOf(digit);
		}
	}

	/**
	 * 若定时服务未启动则开启定时服务，若定时服务已开启，则发送广播更新定时服务的任务
	 */
	private void notifyService() {
		// AppData.enabled decides the path. If the flag is out of step with the real
		// service, the message is saved but may not be scheduled.
		if(!AppData.enabled){
			// The class set here picks the target, so the service is started explicitly even
			// though an action string is also given.
			Intent foreground = new Intent("com.example.android.apis.FOREGROUND");
			foreground.setClass(this, ForegroundService.class);
			this.startService(foreground);
			Log.i("NewMSGActivity", "当前无服务在运行，开启了前台服务");
		}
		else{
			// When AppData.enabled marks the service as running, it is asked by broadcast to
			// update its tasks rather than being started again.
			Intent broadcast = new Intent("ACTION_ONTIMEMSGEMAIL_UPDATE_SERVICE");
			this.sendBroadcast(broadcast);
			Logger.log("NewMSGActivity", "有服务在运行，发送更新任务广播");
		}
	}
	
	/**
	 * 发送广播更新界面
	 */
	private void notifyFragment() {
		// UpdateReceiver handles this action by reloading the list of whichever fragment is
		// currently shown.
		Intent broadcast = new Intent("ACTION_ONTIMEMSGEMAIL_UPDATE_FRAGMENT");
		this.sendBroadcast(broadcast);
		Logger.log("NewMSGActivity", "发送更新界面广播");
	}
	
	/**
	 * 检查用户设定的时间是否已经过时
	 * @return true 用户设定的时间是未过时的时间
	 */
	private boolean isTimeInFuture() {
		Calendar selectedTime = Calendar.getInstance();
		// Seconds and milliseconds keep their values from getInstance. So if the picked minute is
		// the current one, localTime, read just after, is not before it, and the time is rejected.
		selectedTime.set(this.year, this.month, this.day,
				this.hour, this.minute);
		Calendar localTime = Calendar.getInstance();
		if(localTime.before(selectedTime))
			return true;
		return false;
	}
	
	/**
	 * 将用于设置和显示发送时间的数字更新
	 */
	final void updateTimeDisplay() {
		// This is the stored form, with the month zero-based and unpadded. For example, month 2,
		// day 3, hour 9 and minute 5 give a string starting "2-3-" and ending "-09-05".
		dateTimeText = month+"-" +day+"-"+year+"-"+padTwoDigits(hour)+"-"+padTwoDigits(minute);
		// month+1 is added as numbers before any string joining, so zero-based month 2 is shown as
		// "3-…" while the stored text keeps 2.
		timeText.setText(month+1 + "-" + day + "-" + year + " "
				+ padTwoDigits(hour) + ":"
				+ padTwoDigits(minute));
	}
	
	/**
	 * 控件响应事件
	 * 1.返回键	2.发送短信	3.打开时间设置面板	4.打开日期设置界面
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.iv_newmsg_back:
			Logger.log("NewMSGActivity", "返回");
			finish();
			overridePendingTransition(R.anim.translate_in_l2r, R.anim.translate_out_l2r);
			break;
		case R.id.btn_newmsg_setdate:
			Logger.log("NewMSGActivity", "打开日期设置界面");
			// Id 1 builds the date picker and id 0 the time picker in onCreateDialog. Managed
			// dialogs are created once, and onPrepareDialog runs before every show.
			showDialog(1);
			break;
		case R.id.btn_newmsg_settime:
			Logger.log("NewMSGActivity", "打开时间设置界面");
			showDialog(0);
			break;
		case R.id.btn_newmsg_send:
			Logger.log("NewMSGActivity", "检查并保存信息以被发送");
			// The recipient is trimmed both for this check and when it is saved. The content is
			// checked and saved untrimmed, so content made only of spaces still passes.
			if(acceptEdit.getText().toString().trim().equals(""))
			{
				Toast.makeText(getApplicationContext(), "收信人不能为空", Toast.LENGTH_SHORT).show();
			}
			else if (contentEdit.getText().toString().equals("")) 
			{
				Toast.makeText(getApplicationContext(), "信息内容不能为空", Toast.LENGTH_SHORT).show();
			}
			else if(!this.isTimeInFuture())
			{
				Toast.makeText(getApplicationContext(), "设置的日期已过时", Toast.LENGTH_SHORT).show();
			}
			else
			{
				Logger.log("NewMSGActivity", "消息检查通过,保存消息到数据库，若服务未开启，则开启服务");
				// The send time saved is dateTimeText, the string last built by updateTimeDisplay.
				AppData.messageDao.insertMessage(null, null, contentEdit.getText().toString(), acceptEdit.getText().toString().trim(), 0, 0, dateTimeText);
				this.notifyService();
				this.notifyFragment();
				// Disabling the button stops a second tap from inserting the same message again;
				// nothing in this activity turns it back on.
				this.sendButton.setEnabled(false);
				this.sendButton.setBackgroundResource(R.drawable.radius_p);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newmsg);
		
		this.acceptEdit = (EditText) this.findViewById(R.id.et_newmsg_accept);
		this.contentEdit = (EditText) this.findViewById(R.id.et_newmsg_content);
		this.timeText = (TextView) this.findViewById(R.id.tv_newmsg_time);
		this.sendButton = (Button) this.findViewById(R.id.btn_newmsg_send);
		this.setTimeButton = (Button) this.findViewById(R.id.btn_newmsg_settime);
		this.setDateButton = (Button) this.findViewById(R.id.btn_newmsg_setdate);
		this.backView = (ImageView) this.findViewById(R.id.iv_newmsg_back);
		
		this.backView.setOnClickListener(this);
		this.sendButton.setOnClickListener(this);
		this.setTimeButton.setOnClickListener(this);
		this.setDateButton.setOnClickListener(this);
		
		// The pickers and the display start at the current local time, so the user must move at
		// least one minute ahead to pass isTimeInFuture.
		final Calendar today =Calendar.getInstance();
		year =today.get(Calendar.YEAR);
		month =today.get(Calendar.MONTH);
		day =today.get(Calendar.DAY_OF_MONTH);
		hour =today.get(Calendar.HOUR_OF_DAY);
		minute =today.get(Calendar.MINUTE);
		
		this.updateTimeDisplay();
	}
	
	/**
	 * 创建设置时间或日期的对话框
	 */
	@Override
	protected Dialog onCreateDialog(int id){
		  switch(id){
			case 0:
				// Passing false gives the 12-hour picker, but the hour handed to the listener
				// still runs from 0 to 23.
				return new TimePickerDialog(this, timeSetListener, hour, minute, false);
			case 1:
				return new DatePickerDialog(this, dateSetListener, year, month, day);
			}
		  return null;
	}
	
	/**
	 * 准备打开时间设置的对话框
	 */
	@Override
	protected void onPrepareDialog(int id , Dialog dialog){
	      // Because each dialog is reused, the current fields are pushed back into its picker
	      // before every show, keeping it in step with earlier picks.
	      switch(id){
	      case 0:
	          ((TimePickerDialog) dialog).updateTime(hour, minute);
	          break;
	      case 1:
		      ((DatePickerDialog) dialog).updateDate(year, month, day);
		      break;
	      }
	 }
}

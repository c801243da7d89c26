/*
 * Shows one saved message or email in read-only form. onCreate takes every value from the
 * launching intent's extras, puts a label before each one and reformats the stored send time; the
 * back button finishes with a left-to-right slide.
 */
package com.telledor.ontimemsgemail.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telledor.ontimemsgemail.R;

public class MEDetailActivity extends Activity implements View.OnClickListener {

	private TextView userView, acceptView, timeView;
	private EditText subjectEdit, contentEdit;
	private ImageView backButton;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_medetail_back:
			finish();
			// The transition is set right after finish so the closing screen slides out left to
			// right, the same pair NewEmailActivity uses when it closes.
			overridePendingTransition(R.anim.translate_in_l2r, R.anim.translate_out_l2r);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.medetail);
		acceptView = (TextView) findViewById(R.id.tv_medetail_accept);
		userView = (TextView) findViewById(R.id.tv_medetail_usr);
		subjectEdit = (EditText) findViewById(R.id.et_medetail_subject);
		contentEdit = (EditText) findViewById(R.id.et_medetail_content);
		timeView = (TextView) findViewById(R.id.tv_medetail_time);
		backButton = (ImageView) findViewById(R.id.iv_medetail_back);
		backButton.setOnClickListener(this);
		Bundle data = getIntent().getExtras();
		// A nonzero "isMSG" shows the sender account and subject; zero hides both views, leaving
		// only recipient, content and time.
		if (data.getInt("isMSG") != 0) {
			userView.setText("发件账户：" + data.getString("usr"));
			subjectEdit.setText("主题：" + data.getString("subject"));
		} else {
			userView.setVisibility(View.GONE);
			subjectEdit.setVisibility(View.GONE);
		}
		acceptView.setText("收件人：" + data.getString("accept"));
		contentEdit.setText("内容：" + data.getString("content"));
		// "settedtime" needs at least five "-"-separated fields, or the indexing below throws. For
		// example, "1-2-3-04-05" is shown as "2-2-3 04:05": the stored month is zero-based, and
		// is shown one higher, as the composers show it.
		String time = data.getString("settedtime");
		String timeString[] = time.split("-");
		// The result goes back into the first slot and only that slot is shown; hours and minutes
		// are used as stored, so "07" stays "07".
		timeString[0] = (Integer.parseInt(timeString[0]) + 1) + "-" + timeString[1] + "-" + timeString[2] + " " + timeString[3] + ":" + timeString[4];
		timeView.setText("发送时间：" + timeString[0]);
	}

}

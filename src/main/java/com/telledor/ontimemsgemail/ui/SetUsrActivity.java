package com.telledor.ontimemsgemail.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.telledor.ontimemsgemail.R;

/**
 * 设置用户名和密码
 *
 */
public class SetUsrActivity extends Activity implements View.OnClickListener {

	/**
	 * 邮件账户
	 */
	private EditText accountEdit;
	/**
	 * 邮件密码
	 */
	private EditText passwordEdit;

	/**
	 * 完成配置按钮
	 */
	private Button doneButton;

	/**
	 * 返回按钮
	 */
	private ImageView backView;

	/**
	 * 用于操作配置文件
	 */
	private SharedPreferences prefs;

	/**
	 * Replaced with "$1", a stored "account-password" leaves the account. It ends at the first "-"
	 * after the first "." of its mail domain, so a hyphen in the password, the name or the first
	 * label of the domain stays where it belongs; an account with no "@" then "." ends at the
	 * first "-".
	 */
	public static final String ACCOUNT_PASSWORD = "(?s)^([^@]*@[^.]*\\.[^-]*|[^-]*)-.*";

	/**
	 * 响应控件点击事件 1.完成配置 2.返回
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_setusr_done:
			if (accountEdit.getText().toString().trim().equals("")) {
				Toast.makeText(getApplicationContext(), "邮件账户不能为空",
						Toast.LENGTH_SHORT).show();
			} else if (passwordEdit.getText().toString().trim().equals("")) {
				Toast.makeText(getApplicationContext(), "账户密码不能为空",
						Toast.LENGTH_SHORT).show();
			} else {
				// Each saved account takes the next slot, "usrpwd0", "usrpwd1" and so on. "usrnum"
				// is the next free index.
				int userNum = prefs.getInt("usrnum", 0);
				SharedPreferences.Editor editor = prefs.edit();
				// Stored as "account-password"; ACCOUNT_PASSWORD takes the account name back out.
				// Saving the same account twice fills a second slot.
				editor.putString("usrpwd" + userNum,
						accountEdit.getText().toString().trim() + "-"
								+ passwordEdit.getText().toString().trim());// 保存账号和密码
				editor.putInt("usrnum", userNum + 1);
				// commit writes synchronously, so NewEmailActivity started below reads the new
				// count.
				editor.commit();
				Toast.makeText(getApplicationContext(), "用户信息已保存",
						Toast.LENGTH_SHORT).show();

				this.startActivity(new Intent(this, NewEmailActivity.class));
				this.overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
				// Finishing after the start means Back from the email screen skips this form.
				this.finish();
			}
			break;
		case R.id.iv_setusr_back:
			this.finish();
			this.overridePendingTransition(R.anim.translate_in_l2r, R.anim.translate_out_l2r);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setusr);

		accountEdit = (EditText) this.findViewById(R.id.et_setusr_count);
		passwordEdit = (EditText) this.findViewById(R.id.et_setusr_pwd);
		doneButton = (Button) this.findViewById(R.id.btn_setusr_done);
		backView = (ImageView) this.findViewById(R.id.iv_setusr_back);
		prefs = this.getSharedPreferences("config", Context.MODE_PRIVATE);

		doneButton.setOnClickListener(this);
		backView.setOnClickListener(this);
	}

}

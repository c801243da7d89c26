/*
 * Walks the composing screens that open from MainActivity's menu: the SMS composer, the email
 * composer with its account spinner, account setup and the account delete list. Tests type into
 * fields, pick a date and time through the real picker dialogs and press send. They then check
 * either the toast that rejected the input, or the saved row, the service start and the refreshed
 * pending list. Accounts live in the "config" preferences as usrnum plus usrpwd slots, which
 * storeAccounts writes directly.
 */
package com.telledor.ontimemsgemail.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.telledor.model.AppData;
import com.telledor.model.Message;
import com.telledor.ontimemsgemail.R;
import com.telledor.ontimemsgemail.service.ForegroundService;

import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ComposerTest {

	private MainActivity main;
	private SharedPreferences prefs;

	@Before
	public void start() {
		// ForegroundService.onCreate sets this static flag to true; clearing it means no service
		// counts as running when a test begins.
		AppData.enabled = false;
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		prefs = main.getSharedPreferences("config", Context.MODE_PRIVATE);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Builds the screen that the last startActivity asked for. */
	private <T extends Activity> T next(Class<T> type) {
		// Checks the class that the last intent named, then builds that screen from the same
		// intent so that any extras it carries reach it.
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	/** Picks 9:07 on the 5th of March next year through the composer's own date and time pickers. */
	private static void pickNextYear(Activity activity, int dateButton, int timeButton) {
		click(activity, dateButton);
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Month 2 is March in zero-based Calendar numbering. A year ahead keeps the pick in the
		// future whenever the test runs.
		date.updateDate(Calendar.getInstance().get(Calendar.YEAR) + 1, 2, 5);
		date.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
		click(activity, timeButton);
		TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
		time.updateTime(9, 7);
		time.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
	}

	private static String nextYearTime() {
		// Matches what the composers store for that pick: the month stays zero-based and unpadded,
		// and hour and minute are padded, so 9:07 gives "09-07".
		return "2-5-" + (Calendar.getInstance().get(Calendar.YEAR) + 1) + "-09-07";
	}

	private void storeAccounts(String... accounts) {
		SharedPreferences.Editor editor = prefs.edit();
		for (int i = 0; i < accounts.length; i++) {
			editor.putString("usrpwd" + i, accounts[i]);
		}
		// The count is written together with the slots because readers loop from slot 0 to usrnum.
		editor.putInt("usrnum", accounts.length).commit();
	}

	@Test
	public void smsIsScheduledOnlyForAFutureTime() {
		shadowOf(main).clickMenuItem(R.id.action_newmsg);
		NewMSGActivity sms = next(NewMSGActivity.class);
		type(sms, R.id.et_newmsg_accept, " 10086 ");
		type(sms, R.id.et_newmsg_content, "hello");

		// With no date or time picked, the composer rejects the send as a past time and saves
		// nothing.
		click(sms, R.id.btn_newmsg_send);
		assertEquals("设置的日期已过时", ShadowToast.getTextOfLatestToast());
		assertEquals(0, AppData.messageDao.getPendingMessages().size());

		pickNextYear(sms, R.id.btn_newmsg_setdate, R.id.btn_newmsg_settime);
		click(sms, R.id.btn_newmsg_send);
		List<Message> saved = AppData.messageDao.getPendingMessages();
		assertEquals(1, saved.size());
		// The recipient was typed as " 10086 " and is saved trimmed.
		assertEquals("10086", saved.get(0).getAccept());
		assertEquals(0, saved.get(0).getMsg());
		assertEquals(nextYearTime(), saved.get(0).getSettedTime());
		Intent service = shadowOf(sms).getNextStartedService();
		assertEquals(ForegroundService.class.getName(), service.getComponent().getClassName());
		assertEquals(1, ((ListView) main.findViewById(R.id.lv_undone_task)).getAdapter().getCount());
		// After a successful schedule the send button is left disabled.
		assertFalse(sms.findViewById(R.id.btn_newmsg_send).isEnabled());
	}

	@Test
	public void emailIsScheduledFromTheChosenAccount() {
		// The second account has dashes in both its domain and its password, yet the saved sender
		// must be the account alone, "carol@my-mail.org".
		storeAccounts("alice@example.org-secret", "carol@my-mail.org-p-w");
		shadowOf(main).clickMenuItem(R.id.action_newemail);
		NewEmailActivity email = next(NewEmailActivity.class);
		pickNextYear(email, R.id.btn_newemail_setdate, R.id.btn_newemail_settime);
		type(email, R.id.et_newemail_subject, "Plans");
		type(email, R.id.et_newemail_content, "See you");

		click(email, R.id.btn_newemail_send);
		// Subject, content and time are valid here, so this toast shows that the empty recipient
		// is caught.
		assertEquals("收信人不能为空", ShadowToast.getTextOfLatestToast());

		type(email, R.id.et_newemail_accept, "bob@example.org");
		((Spinner) email.findViewById(R.id.sp_newemail_usr)).setSelection(1);
		// Idling lets the spinner deliver its selection callback before send is pressed.
		idle();
		click(email, R.id.btn_newemail_send);
		List<Message> saved = AppData.messageDao.getPendingMessages();
		assertEquals(1, saved.size());
		assertEquals("carol@my-mail.org", saved.get(0).getUser());
		assertEquals("Plans", saved.get(0).getSubject());
		assertEquals(1, saved.get(0).getMsg());
		assertEquals(nextYearTime(), saved.get(0).getSettedTime());
		assertEquals(ForegroundService.class.getName(),
				shadowOf(email).getNextStartedService().getComponent().getClassName());
		assertFalse(email.findViewById(R.id.btn_newemail_send).isEnabled());
	}

	@Test
	public void emailChecksSubjectOrContentTimeAndSenderInTurn() {
		// One empty slot makes usrnum 1, so the menu opens the composer instead of account setup,
		// though no usable sender exists.
		storeAccounts("");
		shadowOf(main).clickMenuItem(R.id.action_newemail);
		NewEmailActivity email = next(NewEmailActivity.class);
		type(email, R.id.et_newemail_accept, "bob@example.org");

		click(email, R.id.btn_newemail_send);
		// Empty subject and content are rejected first; filling only the content then passes, so
		// one of the two is enough.
		assertEquals("邮件主题内容不能全为空", ShadowToast.getTextOfLatestToast());
		type(email, R.id.et_newemail_content, "See you");
		click(email, R.id.btn_newemail_send);
		assertEquals("设置的日期已过时", ShadowToast.getTextOfLatestToast());
		pickNextYear(email, R.id.btn_newemail_setdate, R.id.btn_newemail_settime);
		click(email, R.id.btn_newemail_send);
		// The missing sender is reported only after a future time is picked.
		assertEquals("发件人不能为空", ShadowToast.getTextOfLatestToast());
		assertEquals(0, AppData.messageDao.getPendingMessages().size());
	}

	@Test
	public void accountIsStoredAndOpensTheEmailComposer() {
		shadowOf(main).clickMenuItem(R.id.action_newemail);
		// With no stored accounts, the email item opens account setup rather than the composer.
		SetUsrActivity setUsr = next(SetUsrActivity.class);
		type(setUsr, R.id.et_setusr_count, "alice@example.org");

		click(setUsr, R.id.btn_setusr_done);
		assertEquals("账户密码不能为空", ShadowToast.getTextOfLatestToast());
		assertEquals(0, prefs.getInt("usrnum", 0));

		type(setUsr, R.id.et_setusr_pwd, "secret");
		click(setUsr, R.id.btn_setusr_done);
		// The pair is stored in the first slot as account, dash, password, and the count becomes
		// one.
		assertEquals("alice@example.org-secret", prefs.getString("usrpwd0", ""));
		assertEquals(1, prefs.getInt("usrnum", 0));
		// Finishing setup goes on to the email composer.
		next(NewEmailActivity.class);
	}

	@Test
	public void accountIsDeletedAfterConfirm() {
		storeAccounts("alice@my-mail.org-secret", "carol@my-mail.org-p-w");
		shadowOf(main).clickMenuItem(R.id.action_newemail);
		NewEmailActivity email = next(NewEmailActivity.class);
		shadowOf(email).clickMenuItem(R.id.action_newemail_editcount);
		DeleteCountActivity accounts = next(DeleteCountActivity.class);
		ListView list = (ListView) accounts.findViewById(R.id.lv_deletecount);
		assertEquals(2, list.getAdapter().getCount());

		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		// Deletion blanks slot 0 instead of moving carol down, so carol stays in slot 1. The list
		// and AppData.accountNames both drop alice.
		assertEquals("", prefs.getString("usrpwd0", "x"));
		assertEquals("carol@my-mail.org-p-w", prefs.getString("usrpwd1", ""));
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("carol@my-mail.org", list.getAdapter().getItem(0));
		assertFalse(AppData.accountNames.contains("alice@my-mail.org"));
	}
}

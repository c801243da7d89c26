/*
 * Checks MainActivity's two message lists under Robolectric. Rows saved through AppData.messageDao
 * appear after the refresh broadcast, and the two image buttons switch between the pending and
 * sent lists. Taps open MEDetailActivity with the row's fields, and long presses delete after a
 * confirm. The menu test shows which screen each item opens, depending on whether accounts are
 * stored. ListViews are measured and laid out by hand before their rows are read.
 */
package com.telledor.ontimemsgemail.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.appx.BDBannerAd;
import com.telledor.model.AppData;
import com.telledor.ontimemsgemail.R;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private MainActivity activity;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Saves a row the way the composers and the service do, then refreshes the shown list. */
	private void save(String user, String subject, String content, String accept, int isMSG, int isDone) {
		// Every row gets the same far-future time, so isDone alone decides which list it lands in,
		// and none is ever due.
		AppData.messageDao.insertMessage(user, subject, content, accept, isMSG, isDone, "11-16-2099-09-07");
		// The list reloads on this broadcast, which is delivered once the main looper idles.
		activity.sendBroadcast(new Intent("ACTION_ONTIMEMSGEMAIL_UPDATE_FRAGMENT"));
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private ListView list(int id) {
		ListView list = (ListView) activity.findViewById(id);
		// Without a measure and layout pass the ListView builds no child rows and getChildCount
		// stays zero; 320 by 400 gives room for the few rows used here.
		list.measure(0, 0);
		list.layout(0, 0, 320, 400);
		return list;
	}

	private static String row(ListView list, int position) {
		return ((TextView) list.getChildAt(position).findViewById(R.id.tv_task_item)).getText().toString();
	}

	private static int icon(ListView list, int position) {
		ImageView icon = (ImageView) list.getChildAt(position).findViewById(R.id.iv_task_item);
		// The shadow records which drawable resource built the image, so icons are compared by
		// resource id.
		return shadowOf(icon.getDrawable()).getCreatedFromResId();
	}

	/** Confirms the delete dialog that a long press on the row opens. */
	private static void longPressAndConfirm(ListView list, int position) {
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(position), position, position);
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	/** Taps the row and opens the detail screen that the tap asks for. */
	private static MEDetailActivity tap(ListView list, int position) {
		list.performItemClick(list.getChildAt(position), position, position);
		// The detail screen's intent is read from the application's shadow, where the tap records
		// it.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MEDetailActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(MEDetailActivity.class, intent).setup().get();
	}

	private static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void startShowsPendingListAndBanner() {
		save(null, null, "hello", "10086", 0, 0);

		ListView pending = list(R.id.lv_undone_task);
		assertEquals(1, pending.getChildCount());
		// A row reads "向 " and the recipient, then the content cut to three characters plus "..."
		// when longer: "hello" gives "hel...", while "hi" stays whole.
		assertEquals("向 10086：hel...", row(pending, 0));
		RelativeLayout banner = (RelativeLayout) activity.findViewById(R.id.appx_banner_container);
		assertTrue(banner.getChildAt(0) instanceof BDBannerAd);
	}

	@Test
	public void recreatedScreenShowsOneList() {
		// After recreate the task frame must still hold a single list, not a second copy.
		activity = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
		assertEquals(1, ((ViewGroup) activity.findViewById(R.id.fl_main_task)).getChildCount());
	}

	@Test
	public void buttonsSwitchBetweenPendingAndSentLists() {
		save(null, null, "hi", "10086", 0, 0);
		save("alice@example.org", "s", "mail body", "bob@example.org", 1, 1);

		activity.findViewById(R.id.iv_main_done).performClick();
		idle();
		ListView sent = list(R.id.lv_done_task);
		assertEquals(1, sent.getChildCount());
		assertEquals("向 bob@example.org：mai...", row(sent, 0));
		// An email row (isMSG 1) gets the email icon, and a text row the msg icon.
		assertEquals(R.drawable.email, icon(sent, 0));

		activity.findViewById(R.id.iv_main_undone).performClick();
		idle();
		ListView pending = list(R.id.lv_undone_task);
		assertEquals("向 10086：hi", row(pending, 0));
		assertEquals(R.drawable.msg, icon(pending, 0));
	}

	@Test
	public void menuOpensComposersAndAccountSetup() {
		Class<?>[] expected = { NewMSGActivity.class, SetUsrActivity.class, NewEmailActivity.class };
		// The email item appears twice: with no accounts it opens account setup, and once usrnum
		// is 1 it opens the email composer.
		int[] items = { R.id.action_newmsg, R.id.action_newemail, R.id.action_newemail };
		for (int i = 0; i < items.length; i++) {
			if (i == 2) {
				activity.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putInt("usrnum", 1).commit();
			}
			shadowOf(activity).clickMenuItem(items[i]);
			assertEquals(expected[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void refreshBroadcastReloadsShownList() {
		activity.findViewById(R.id.iv_main_done).performClick();
		idle();
		assertEquals(0, list(R.id.lv_done_task).getChildCount());

		// The sent list is already shown and empty; saving a done row and refreshing must add it
		// without switching again.
		save(null, null, "sent", "10086", 0, 1);
		assertEquals(1, list(R.id.lv_done_task).getChildCount());
	}

	@Test
	public void pendingListOpensEmailDetailAndDeletesWithNotice() {
		save("alice@example.org", "Plans", "See you", "bob@example.org", 1, 0);
		ListView pending = list(R.id.lv_undone_task);

		MEDetailActivity detail = tap(pending, 0);
		assertEquals("发件账户：alice@example.org", text(detail, R.id.tv_medetail_usr));
		assertEquals("主题：Plans", text(detail, R.id.et_medetail_subject));
		assertEquals("收件人：bob@example.org", text(detail, R.id.tv_medetail_accept));
		assertEquals("内容：See you", text(detail, R.id.et_medetail_content));
		// The stored month 11 is zero-based, and the detail screen shows it one-based as 12.
		assertEquals("发送时间：12-16-2099 09:07", text(detail, R.id.tv_medetail_time));

		longPressAndConfirm(pending, 0);
		assertEquals(0, AppData.messageDao.getPendingMessages().size());
		assertEquals(0, list(R.id.lv_undone_task).getChildCount());
		List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		// The last broadcast is the service update action, which ForegroundService's receiver
		// listens for.
		assertEquals("ACTION_ONTIMEMSGEMAIL_UPDATE_SERVICE", broadcasts.get(broadcasts.size() - 1).getAction());
	}

	@Test
	public void sentListOpensSmsDetailAndDeletes() {
		save(null, null, "hello", "10086", 0, 1);
		save(null, null, "again", "10010", 0, 1);
		activity.findViewById(R.id.iv_main_done).performClick();
		idle();
		ListView sent = list(R.id.lv_done_task);

		// Rows keep insertion order, so position 1 is the second row saved, the one sent to 10010.
		MEDetailActivity detail = tap(sent, 1);
		// For a text message, the sender and subject fields are hidden.
		assertEquals(View.GONE, detail.findViewById(R.id.tv_medetail_usr).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.et_medetail_subject).getVisibility());
		assertEquals("收件人：10010", text(detail, R.id.tv_medetail_accept));
		assertEquals("内容：again", text(detail, R.id.et_medetail_content));

		// Deleting position 0 removes "hello", leaving only the "again" row.
		longPressAndConfirm(sent, 0);
		assertEquals(1, AppData.messageDao.getSentMessages().size());
		sent = list(R.id.lv_done_task);
		assertEquals(1, sent.getChildCount());
		assertEquals("向 10010：aga...", row(sent, 0));
	}
}

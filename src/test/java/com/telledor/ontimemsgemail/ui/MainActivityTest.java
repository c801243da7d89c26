package com.telledor.ontimemsgemail.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.appx.BDBannerAd;
import com.telledor.database.MessageDatabase;
import com.telledor.ontimemsgemail.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startShowsPendingListAndBanner() {
		new MessageDatabase(RuntimeEnvironment.getApplication()).insertMessage(null, null, "hello",
				"10086", 0, 0, "0-1-2099-09-07");
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		ListView list = (ListView) activity.findViewById(R.id.lv_undone_task);
		assertEquals(1, list.getChildCount());
		assertEquals("向 10086：hel...",
				((TextView) list.getChildAt(0).findViewById(R.id.tv_task_item)).getText().toString());
		RelativeLayout banner = (RelativeLayout) activity.findViewById(R.id.appx_banner_container);
		assertTrue(banner.getChildAt(0) instanceof BDBannerAd);
	}
}

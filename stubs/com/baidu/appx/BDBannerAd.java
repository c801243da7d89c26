/*
 * Stand-in for the banner view of the com.baidu.appx ad SDK, which is not rebuilt here: an empty
 * view that loads and shows no ad and calls none of its listener's callbacks.
 */
package com.baidu.appx;

import android.app.Activity;
import android.view.View;

public class BDBannerAd extends View {

	public interface BannerAdListener {
		void onAdvertisementDataDidLoadFailure();

		void onAdvertisementDataDidLoadSuccess();

		void onAdvertisementViewDidClick();

		void onAdvertisementViewDidShow();

		void onAdvertisementViewWillStartNewIntent();
	}

	public BDBannerAd(Activity activity, String appKey, String adPlaceId) {
		super(activity);
	}

	public void setAdSize(int size) {
	}

	public void setAdListener(BannerAdListener listener) {
	}
}

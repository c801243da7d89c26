/*
 * Receives the banner ad SDK's callbacks and only logs each one under the MainActivity tag. None
 * of them touches the stored activity or changes how the ad behaves.
 */
package com.telledor.ontimemsgemail.ui;

import com.baidu.appx.BDBannerAd;
import com.telledor.mail.Logger;

/**
 * 广告条需要使用的监听器
 */
class AdBannerListener implements BDBannerAd.BannerAdListener {
	
	/**
	 * main活动
	 */
	final MainActivity activity;

	/**
	 * 构造器
	 * @param activity main活动
	 */
	AdBannerListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAdvertisementDataDidLoadFailure() {
		Logger.log("MainActivity", "广告加载失败");
	}

	@Override
	public void onAdvertisementDataDidLoadSuccess() {
		Logger.log("MainActivity", "广告加载成功");
	}

	@Override
	public void onAdvertisementViewDidClick() {
		Logger.log("MainActivity", "广告被点击");
	}

	@Override
	public void onAdvertisementViewDidShow() {
		Logger.log("MainActivity", "广告展示");
	}

	@Override
	public void onAdvertisementViewWillStartNewIntent() {
		// Logged when the ad is about to start a new intent, which takes the user out of the app.
		Logger.log("MainActivity", "离开应用");
	}
	
}

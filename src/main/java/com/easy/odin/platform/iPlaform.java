/*
 * Per-platform operations the game calls. There is a privacy-agreed hook, and login and exit each
 * report through a listener. Each ad type has one show method taking the activity, an AdInfo and
 * an iAdListener. The two style methods take only the activity.
 */
package com.easy.odin.platform;

import android.app.Activity;

import com.easy.odin.AdInfo;
import com.easy.odin.iAdListener;
import com.easy.odin.iExitListener;
import com.easy.odin.iPlatformLoginListener;

public interface iPlaform {
	void onAgreedPrivicy(Activity activity);
	void onLoginGame(Activity activity, iPlatformLoginListener listener);
	void onExitGame(Activity activity, iExitListener listener);

	void showSplash(Activity activity, AdInfo info, iAdListener listener);
	void showBanner(Activity activity, AdInfo info, iAdListener listener);
	void showVideo(Activity activity, AdInfo info, iAdListener listener);
	void showInsert(Activity activity, AdInfo info, iAdListener listener);
	void showNative(Activity activity, AdInfo info, iAdListener listener);
	void showNativeInsert(Activity activity, AdInfo info, iAdListener listener);

	void showBannerStyle(Activity activity);
	void showInsertStyle(Activity activity);
}

/*
 * Sets a platform up from the application and credentials, and tears it down per activity.
 */
package com.easy.odin.platform;

import android.app.Activity;
import android.app.Application;

public interface iLifeCycle {
	//初始化
	void onInit(Application application, PlatformInfo info);
	//销毁
	void onDestory(Activity activity);
}

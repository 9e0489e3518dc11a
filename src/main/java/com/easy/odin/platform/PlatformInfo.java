package com.easy.odin.platform;

import com.easy.odin.GameParam;

public final class PlatformInfo {
	public String appId = "";
	public String appKey = "";
	public String appSecret = "";
	public String appName = "";

	/**
	 * Copies the four credentials from item, so item must not be null.
	 */
	public PlatformInfo(GameParam item) {
		appId = item.appId;
		appKey = item.appKey;
		appSecret = item.appSecret;
		appName = item.appName;
	}
}

package com.easy.odin.platform;

import com.easy.odin.GameParam;

public final class PlatformInfo {
	public String appId = "";
	public String appKey = "";
	public String appSecret = "";
	public String appName = "";

	/**
	 * Copies the four credentials from gameParam, so gameParam must not be null.
	 */
	public PlatformInfo(GameParam gameParam) {
		appId = gameParam.appId;
		appKey = gameParam.appKey;
		appSecret = gameParam.appSecret;
		appName = gameParam.appName;
	}
}

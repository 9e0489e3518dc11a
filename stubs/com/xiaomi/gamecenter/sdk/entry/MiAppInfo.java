/*
 * Stand-in for Xiaomi's game-center SDK (sign-in and exit), which no package registry serves. It
 * answers from its inputs, later, on the main looper, as the real service does.
 */
package com.xiaomi.gamecenter.sdk.entry;

public class MiAppInfo {
    public String appId;
    public String appKey;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }
}

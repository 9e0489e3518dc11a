/*
 * Stand-in for Xiaomi's game-center SDK (sign-in and exit), which no package registry serves. It
 * answers from its inputs, later, on the main looper, as the real service does.
 */
package com.xiaomi.gamecenter.sdk.entry;

/**
 * The signed-in account, for the app it signed in to.
 */
public class MiAccountInfo {
    public final String appId;

    public MiAccountInfo(String appId) {
        this.appId = appId;
    }
}

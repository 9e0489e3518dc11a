/*
 * Stand-in for Xiaomi's game-center SDK (sign-in and exit), which no package registry serves. It
 * answers from its inputs, later, on the main looper, as the real service does.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import java.util.ArrayList;

/**
 * Init starts a session for one app; the user's consent is recorded in that session.
 */
public final class MiCommplatform {
    public static final int CODE_SUCCESS = 0;
    public static final int CODE_INIT_FAILED = -1;
    public static final int CODE_LOGIN_REFUSED = -18006;
    public static final int CODE_EXIT_CONFIRMED = 10001;
    public static final int CODE_EXIT_CANCELLED = 10002;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static MiCommplatform instance;
    /**
     * Whether the player, asked to confirm an exit, keeps playing; a host may set it.
     */
    public static volatile boolean playerStays = false;

    private final MiAppInfo appInfo;
    private volatile boolean userAgreed = false;

    private MiCommplatform(MiAppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public static void Init(Context context, MiAppInfo appInfo, OnInitProcessListener listener) {
        instance = new MiCommplatform(appInfo);
        int code = instance.hasAppId() ? CODE_SUCCESS : CODE_INIT_FAILED;
        MAIN.post(() -> listener.finishInitProcess(new ArrayList<>(), code));
    }

    public static MiCommplatform getInstance() {
        if (instance == null) {
            instance = new MiCommplatform(null);
        }
        return instance;
    }

    public void onUserAgreed(Activity activity) {
        userAgreed = true;
    }

    /**
     * Signs in once Init ran with an app id and the user agreed; refuses otherwise.
     */
    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        boolean allowed = hasAppId() && userAgreed;
        MAIN.post(() -> listener.finishLoginProcess(allowed ? CODE_SUCCESS : CODE_LOGIN_REFUSED,
                allowed ? new MiAccountInfo(appInfo.appId) : null));
    }

    /**
     * Asks the player to confirm the exit; this stand-in's player confirms unless playerStays.
     */
    public void miAppExit(Activity activity, OnExitListner listener) {
        MAIN.post(() -> listener.onExit(playerStays ? CODE_EXIT_CANCELLED : CODE_EXIT_CONFIRMED));
    }

    private boolean hasAppId() {
        return appInfo != null && !TextUtils.isEmpty(appInfo.appId);
    }
}

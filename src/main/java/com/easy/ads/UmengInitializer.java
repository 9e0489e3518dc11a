/*
 * Static wrappers over UMConfigure that skip the call when the context is null. The variants that
 * take a key also skip it when appKey is null or empty.
 */
package com.easy.ads;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.commonsdk.UMConfigure;

public class UmengInitializer implements SdkInitializer {
    /**
     * Makes no SDK call at all.
     */
    public static void init(Context context) {
    }

    public static void init(Context context, int deviceType, String pushSecret) {
        if (context == null) {
            return;
        }
        // Passes null for both the app key and the channel.
        UMConfigure.init(context, null, null, deviceType, pushSecret);
    }

    public static void preInit(Context context, String appKey, String channel) {
        // Both conditions must hold; otherwise preInit is silently not called.
        if (context != null && !TextUtils.isEmpty(appKey)) {
            UMConfigure.preInit(context, appKey, channel);
        }
    }

    public static void init(Context context, String appKey, String channelId, int deviceType, String pushSecret) {
        if (context != null && !TextUtils.isEmpty(appKey)) {
            UMConfigure.init(context, appKey, channelId, deviceType, pushSecret);
        }
    }
}

/*
 * Stand-in for Xiaomi's ad mediation SDK, which no package registry serves. It answers from its
 * inputs, later, on the main looper, as the network SDK does.
 */
package com.xiaomi.ad.mediation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

import java.util.function.Consumer;

/**
 * What every ad loader shares: its slot id and the check a load starts with.
 */
public abstract class MMAdLoader {
    public static final int ERROR_NOT_INITIALISED = -300;
    public static final int ERROR_NO_SLOT = -301;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public final Context context;
    public final String slotId;

    protected MMAdLoader(Context context, String slotId) {
        this.context = context;
        this.slotId = slotId;
    }

    public void onCreate() {
    }

    /**
     * Answers a load later: onError while the ad SDK is not initialised or the slot id is empty,
     * else onLoaded.
     */
    protected void answer(Consumer<MMAdError> onError, Runnable onLoaded) {
        post(() -> {
            if (!MiMoNewSdk.isInitialised()) {
                onError.accept(new MMAdError(ERROR_NOT_INITIALISED, "", "ad sdk not initialised"));
            } else if (TextUtils.isEmpty(slotId)) {
                onError.accept(new MMAdError(ERROR_NO_SLOT, "", "empty slot id"));
            } else {
                onLoaded.run();
            }
        });
    }

    public static void post(Runnable answer) {
        MAIN.post(answer);
    }

    public static void postDelayed(Runnable answer, long delayMillis) {
        MAIN.postDelayed(answer, delayMillis);
    }

    /**
     * Adds a plain view standing for the ad to the container; a click on it runs onClick.
     */
    public static View addAdView(ViewGroup container, View.OnClickListener onClick) {
        View adView = new View(container.getContext());
        adView.setOnClickListener(onClick);
        container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return adView;
    }
}

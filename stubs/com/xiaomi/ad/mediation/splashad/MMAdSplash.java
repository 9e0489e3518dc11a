/*
 * Stand-in for Xiaomi's ad mediation SDK, which no package registry serves. It answers from its
 * inputs, later, on the main looper, as the network SDK does.
 */
package com.xiaomi.ad.mediation.splashad;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdLoader;

public class MMAdSplash extends MMAdLoader {
    public MMAdSplash(Context context, String slotId) {
        super(context, slotId);
    }

    /**
     * Draws the splash in the config's container, reports it shown, a click on it clicked, and
     * dismisses it after config.splashAdTimeOut ms.
     */
    public void load(MMAdConfig config, SplashAdInteractionListener listener) {
        answer(listener::onError, () -> {
            addAdView(config.container, v -> listener.onAdClicked());
            listener.onAdShow();
            postDelayed(listener::onAdDismissed, config.splashAdTimeOut);
        });
    }

    public interface SplashAdInteractionListener {
        void onAdSkip();

        void onAdShow();

        void onError(MMAdError error);

        void onAdDismissed();

        void onAdClicked();
    }
}

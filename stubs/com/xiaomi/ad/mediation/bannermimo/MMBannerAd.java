/*
 * Stand-in for Xiaomi's ad mediation SDK, which no package registry serves. It answers from its
 * inputs, later, on the main looper, as the network SDK does.
 */
package com.xiaomi.ad.mediation.bannermimo;

import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdLoader;

public class MMBannerAd {
    public static final int ERROR_NO_CONTAINER = -400;
    public MMAdConfig config;
    public View adView;

    public MMBannerAd(MMAdConfig config) {
        this.config = config;
    }

    /**
     * Draws the banner in the config's container; a click on it reports onAdClicked.
     */
    public void show(AdBannerActionListener listener) {
        ViewGroup container = config.container;
        if (container == null) {
            MMAdLoader.post(() -> listener.onAdRenderFail(ERROR_NO_CONTAINER, "no banner container"));
            return;
        }
        adView = MMAdLoader.addAdView(container, v -> listener.onAdClicked());
        MMAdLoader.post(listener::onAdShow);
    }

    public void destroy() {
        if (adView != null && adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        adView = null;
        config = null;
    }

    public interface AdBannerActionListener {
        void onAdRenderFail(int errorCode, String msg);

        void onAdShow();

        void onAdDismissed();

        void onAdClicked();
    }
}

/*
 * Feed ad view whose close button is wired to the close listener and made visible three seconds
 * after bindAd. The constructor caches the "ad_view" child that subclasses return from bindAd.
 * bindAd schedules message 1 on a main-looper handler, and handling that message makes closeButton
 * visible.
 */
package com.easy.mi;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.easy.sdk.mi.MiSDK;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

public class TimedFeedAdView extends BaseAdView {
    public View adView = null;
    /**
     * The handler already runs on the main thread; the extra runOnUiThread goes through
     * MiSDK.mCurrentActivity, which must be non-null when the delay expires.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                MiSDK.mCurrentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (closeButton != null) {
                            closeButton.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        }
    };

    public TimedFeedAdView(Activity activity, String view) {
        super(activity, view);
        adView = rootView.findViewById(activity.getResources()
                .getIdentifier("ad_view", "id", activity.getPackageName()));
    }

    @Override
    public View bindAd(final Activity activity, MMFeedAd ad, final AdCloseListener listener) {
        super.bindAd(activity, ad, listener);
        closeButton = rootView.findViewById(activity.getResources().getIdentifier(
                "close_btn", "id", activity.getPackageName()));
        if (closeButton != null) {
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAdClose(activity);
                    }
                }
            });
            // Each bindAd call queues another delayed message, and each one sets the same
            // visibility; without a close_btn view no timer is scheduled.
            if (handler != null) {
                handler.sendEmptyMessageDelayed(1, 3 * 1000);
            }
        }
        return rootView;
    }
}

/*
 * Feed ad view that runs the base text binding, then finds the "close_btn" view and makes a click
 * on it pass the hosting activity to the close listener. Layouts without that id get no close
 * handling.
 */
package com.easy.mi;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.xiaomi.ad.mediation.feedad.MMFeedAd;

public class CloseButtonFeedAdView extends BaseAdView {
    public CloseButtonFeedAdView(Context context, String layout) {
        super(context, layout);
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
                    // A null listener makes the button do nothing.
                    if (listener != null) {
                        listener.onAdClose(activity);
                    }
                }
            });
        }

        return rootView;
    }
}

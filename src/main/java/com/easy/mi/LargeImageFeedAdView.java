/*
 * Close-button feed ad view that loads the ad's first image into "view_large_image"; the
 * one-argument constructor uses the "native_large_1_image" layout.
 */
package com.easy.mi;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

public class LargeImageFeedAdView extends CloseButtonFeedAdView {
    public static final String DEFAULT_LAYOUT = "native_large_1_image";

    public LargeImageFeedAdView(Activity activity) {
        this(activity, DEFAULT_LAYOUT);
    }

    public LargeImageFeedAdView(Activity activity, String layout) {
        super(activity, layout);
    }

    @Override
    public View bindAd(Activity activity, MMFeedAd ad, AdCloseListener l) {
        super.bindAd(activity, ad, l);

        ImageView image = findImageView(activity, "view_large_image");
        if (ad.getImageList().size() > 0) {
            Glide.with(activity).load(ad.getImageList().get(0).getUrl()).into(image);
            // The image view is made visible only when there is an image to load, so an empty list
            // keeps its layout visibility.
            image.setVisibility(View.VISIBLE);
        }

        return rootView;
    }
}

/*
 * Close-button feed ad view that loads up to three images from the ad into "view_icon1" to
 * "view_icon3". It hides the second and third views when the list has no entry for them.
 */
package com.easy.mi;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

public class MultiImageFeedAdView extends CloseButtonFeedAdView {
    public static final String DEFAULT_LAYOUT = "native_multiple_image";

    public MultiImageFeedAdView(Activity activity) {
        this(activity, DEFAULT_LAYOUT);
    }

    public MultiImageFeedAdView(Activity activity, String layout) {
        super(activity, layout);
    }

    @Override
    public View bindAd(Activity activity, MMFeedAd ad, AdCloseListener l) {
        super.bindAd(activity, ad, l);

        ImageView image1 = findImageView(activity, "view_icon1");
        ImageView image2 = findImageView(activity, "view_icon2");
        ImageView image3 = findImageView(activity, "view_icon3");

        // The first slot is never hidden; it loads only when the list has at least one entry.
        if (ad.getImageList() != null && ad.getImageList().size() > 0) {
            Glide.with(activity)
                    .load(ad.getImageList().get(0).getUrl())
                    .into(image1);
        }

        // Unlike the landscape variant, this hides the ImageView itself rather than a wrapping
        // layout. Example: a one-image list loads view_icon1 and sets view_icon2 and view_icon3 to
        // GONE.
        if (ad.getImageList().size() > 1 && ad.getImageList().get(1) != null) {
            if (image2 != null) {
                Glide.with(activity)
                        .load(ad.getImageList().get(1).getUrl())
                        .into(image2);
            }
        } else {
            if (image2 != null) {
                image2.setVisibility(View.GONE);
            }
        }

        if (ad.getImageList().size() > 2 && ad.getImageList().get(2) != null) {
            if (image3 != null) {
                Glide.with(activity)
                        .load(ad.getImageList().get(2).getUrl())
                        .into(image3);
            }
        } else {
            if (image3 != null) {
                image3.setVisibility(View.GONE);
            }
        }

        return rootView;
    }
}

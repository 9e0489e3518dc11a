/*
 * Timed feed ad view that fills "view_icon" with the ad's icon when the icon has a non-empty URL,
 * and otherwise with the first image in the list.
 */
package com.easy.mi;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

public class LandscapeSmallImageFeedAdView extends TimedFeedAdView {
    public static final String PORTRAIT_LAYOUT = "native_small_1_image_portrait";
    public static final String LANDSCAPE_LAYOUT = "native_small_1_image_landscape";

    public LandscapeSmallImageFeedAdView(Activity activity, String layout) {
        super(activity, layout);
    }

    @Override
    public View bindAd(Activity activity, MMFeedAd ad, AdCloseListener l) {
        super.bindAd(activity, ad, l);
        ImageView image = findImageView(activity, "view_icon");
        // The icon wins even when images exist; with neither an icon URL nor an image, the
        // ImageView is left unchanged.
        if (ad.getIcon() != null && !TextUtils.isEmpty(ad.getIcon().getUrl())) {
            Glide.with(activity).load(ad.getIcon().getUrl()).into(image);
        } else if (ad.getImageList().size() > 0) {
            Glide.with(activity).load(ad.getImageList().get(0).getUrl()).into(image);
        }

        // Returns the "ad_view" subtree found by TimedFeedAdView.
        return adView;
    }
}

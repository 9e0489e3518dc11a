/*
 * Timed feed ad view that loads the ad's first image into "view_large_image" with Glide and shows
 * it, while the parent reveals the close button after its delay.
 */
package com.easy.mi;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

public class LandscapeLargeImageFeedAdView extends TimedFeedAdView {
    public static final String PORTRAIT_LAYOUT = "native_large_1_image_portrait";
    public static final String LANDSCAPE_LAYOUT = "native_large_1_image_landscape";

    public LandscapeLargeImageFeedAdView(Activity activity, String layout) {
        super(activity, layout);
    }

    @Override
    public View bindAd(Activity activity, MMFeedAd ad, AdCloseListener l) {
        super.bindAd(activity, ad, l);
        ImageView image = findImageView(activity, "view_large_image");
        if (ad.getImageList().size() > 0) {
            Glide.with(activity).load(ad.getImageList().get(0).getUrl()).into(image);
            image.setVisibility(View.VISIBLE);
        }

        // Returns the "ad_view" child found in the TimedFeedAdView constructor, not the inflated
        // root, so the caller receives only that subtree, or null if the layout lacks that id.
        return adView;
    }
}

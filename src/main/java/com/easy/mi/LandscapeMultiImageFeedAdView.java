/*
 * Timed feed ad view that fills up to three image slots from the ad's image list and hides the
 * wrapping layout of each slot that has no image.
 */
package com.easy.mi;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

public class LandscapeMultiImageFeedAdView extends TimedFeedAdView {
    public static final String PORTRAIT_LAYOUT = "native_multiple_image_portrait";
    public static final String LANDSCAPE_LAYOUT = "native_multiple_image_landscape";

    public LandscapeMultiImageFeedAdView(Activity activity, String layout) {
        super(activity, layout);
    }

    @Override
    public View bindAd(Activity activity, MMFeedAd ad, AdCloseListener l) {
        super.bindAd(activity, ad, l);

        ImageView image1 = findImageView(activity, "view_icon1");
        ImageView image2 = findImageView(activity, "view_icon2");
        ImageView image3 = findImageView(activity, "view_icon3");
        RelativeLayout adIcon = findRelativeLayout(activity,"view_ad_icon_layout");
        RelativeLayout adIcon2 = findRelativeLayout(activity,"view_icon2_layout");
        RelativeLayout adIcon3 = findRelativeLayout(activity,"view_icon3_layout");
        // A null or empty list leaves all three slots as the layout defines them.
        if ( ad.getImageList() != null && ad.getImageList().size() > 0 ) {
            // A null first entry hides the "view_ad_icon_layout" container rather than a
            // slot-specific one.
            if (ad.getImageList().get(0) == null) {
                if (adIcon != null) {
                    adIcon.setVisibility(View.GONE);
                }
            } else if (image1 != null) {
                Glide.with(activity).load(ad.getImageList().get(0).getUrl()).into(image1);
            }

            // Example: with a list of two non-null images, image1 and image2 load, and
            // view_icon3_layout is hidden because the size is not above 2.
            if (ad.getImageList().size() > 1 && ad.getImageList().get(1) != null) {
                if (image2 != null) {
                    Glide.with(activity).load(ad.getImageList().get(1).getUrl()).into(image2);
                }
            } else {
                if (adIcon2 != null) {
                    adIcon2.setVisibility(View.GONE);
                }
            }


            if (ad.getImageList().size() > 2 && ad.getImageList().get(2) != null) {
                if (image3 != null) {
                    Glide.with(activity).load(ad.getImageList().get(2).getUrl()).into(image3);
                }
            } else {
                if (adIcon3 != null) {
                    adIcon3.setVisibility(View.GONE);
                }
            }
        }

        // Returns the "ad_view" subtree, like the other timed views.
        return adView;
    }
}

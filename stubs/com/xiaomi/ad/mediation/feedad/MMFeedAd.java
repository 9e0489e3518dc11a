/*
 * Stand-in for Xiaomi's ad mediation SDK, which no package registry serves. It answers from its
 * inputs, later, on the main looper, as the network SDK does.
 */
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.MMAdLoader;

import java.util.ArrayList;
import java.util.List;

public class MMFeedAd {
    private final String title;
    private final String description;
    private final String brand;
    private final MMAdImage icon;
    private final List<MMAdImage> imageList = new ArrayList<>();
    private final int patternType;
    public FeedAdInteractionListener interactionListener;

    public MMFeedAd(String title, String description, String brand, String iconUrl, List<String> imageUrls,
                    int patternType) {
        this.title = title;
        this.description = description;
        this.brand = brand;
        this.icon = iconUrl == null ? null : new MMAdImage(iconUrl);
        for (String url : imageUrls) {
            imageList.add(new MMAdImage(url));
        }
        this.patternType = patternType;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getBrand() {
        return brand;
    }

    public MMAdImage getIcon() {
        return icon;
    }

    public List<MMAdImage> getImageList() {
        return imageList;
    }

    public int getPatternType() {
        return patternType;
    }

    /**
     * A click on any of the click or CTA views reports onAdClicked; the ad then reports itself
     * shown.
     */
    public void registerView(Context context, ViewGroup container, View adView, List<View> clickViews,
                             List<View> ctaViews, FrameLayout.LayoutParams adChoicesParams,
                             FeedAdInteractionListener listener, Object videoListener) {
        interactionListener = listener;
        List<View> views = new ArrayList<>(clickViews);
        views.addAll(ctaViews);
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(v -> {
                    if (interactionListener != null) {
                        interactionListener.onAdClicked(this);
                    }
                });
            }
        }
        MMAdLoader.post(() -> {
            if (interactionListener != null) {
                interactionListener.onAdShown(this);
            }
        });
    }

    public void destroy() {
        interactionListener = null;
    }

    public interface FeedAdInteractionListener {
        void onAdClicked(MMFeedAd ad);

        void onAdError(MMFeedAd ad, MMAdError error);

        void onAdShown(MMFeedAd ad);
    }
}

/*
 * Stand-in for Xiaomi's ad mediation SDK, which no package registry serves. It answers from its
 * inputs, later, on the main looper, as the network SDK does.
 */
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MMAdFeed extends MMAdLoader {
    /**
     * The feed ads the host has put up, by slot id.
     */
    public static final Map<String, List<MMFeedAd>> ADS = new HashMap<>();

    public MMAdFeed(Context context, String slotId) {
        super(context, slotId);
    }

    /**
     * Serves up to config.adCount of the ads up for this slot, an empty list when none are.
     */
    public void load(MMAdConfig config, FeedAdListener listener) {
        answer(listener::onFeedAdLoadError, () -> {
            List<MMFeedAd> ads = ADS.getOrDefault(slotId, Collections.emptyList());
            listener.onFeedAdLoaded(new ArrayList<>(ads.subList(0, Math.min(ads.size(), config.adCount))));
        });
    }

    public interface FeedAdListener {
        void onFeedAdLoadError(MMAdError error);

        void onFeedAdLoaded(List<MMFeedAd> ads);
    }
}

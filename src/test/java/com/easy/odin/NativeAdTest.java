/*
 * Checks Odin.showNativeAd. The feed ad's pattern type picks the renderer, the renderer binds the
 * title, description, brand and image, the close button removes the ad, and a missing ad falls
 * back to the banner. showNative puts up an ad of one pattern under all four slot ids and returns
 * what miSdk() holds after the looper runs.
 */
package com.easy.odin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.easy.mi.BaseAdView;
import com.easy.mi.LargeImageFeedAdView;
import com.easy.mi.MultiImageFeedAdView;
import com.easy.mi.NativeFeedAd;
import com.easy.mi.SmallImageFeedAdView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

public class NativeAdTest extends OdinTestBase {

    private NativeFeedAd showNative(int patternType) {
        events.clear();
        // Passing all four slot ids means the ad is there whichever slot the provider draws.
        putUpFeedAd(patternType, adParam.BannerAd, adParam.SmallNativeAd, adParam.LargeNativeAd, adParam.MutileNativeAd);
        Odin.showNativeAd(activity);
        idle();
        return miSdk().mNativeAd;
    }

    private TextView text(BaseAdView renderer, String id) {
        return renderer.findTextView(activity, id);
    }

    /**
     * Window coordinates let views in different parents be compared as plain Rects.
     */
    private static Rect boundsInWindow(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /**
     * The three pictures, the title, the brand button and the close button lie in the banner box,
     * each picture at least half its height.
     */
    private void assertMultiImageFillsTheBox(BaseAdView renderer) {
        View box = renderer.getView();
        Rect bounds = boundsInWindow(box);
        // The box takes the banner height that the native ad computed.
        assertEquals(miSdk().mNativeAd.bannerHeight, box.getHeight());
        View[] views = {renderer.findImageView(activity, "view_icon1"), renderer.findImageView(activity, "view_icon2"),
                renderer.findImageView(activity, "view_icon3"), text(renderer, "view_title"), renderer.ctaView, renderer.closeButton};
        for (View view : views) {
            String id = activity.getResources().getResourceEntryName(view.getId());
            assertTrue(id + " shown", view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
            assertTrue(id + " inside " + bounds, bounds.contains(boundsInWindow(view)));
            if (view instanceof ImageView) {
                // Each picture must be at least half the box height, so a 150-pixel box needs
                // pictures 75 pixels tall or more.
                assertTrue(id + " height " + view.getHeight(), 2 * view.getHeight() >= box.getHeight());
            }
        }
    }

    @Test
    public void patternTypePicksTheRendererAndBindsTheAd() {
        adParam.BannerAd = "banner";
        adParam.SmallNativeAd = "small";
        adParam.LargeNativeAd = "large";
        adParam.MutileNativeAd = "multi";
        startGame(0);
        // Indexed by pattern type 0 to 5: pattern 1 uses the large-image renderer, patterns 3 and
        // 4 use the multi-image one, and 0, 2 and 5 use the small one.
        Class<?>[] renderers = {SmallImageFeedAdView.class, LargeImageFeedAdView.class, SmallImageFeedAdView.class,
                MultiImageFeedAdView.class, MultiImageFeedAdView.class, SmallImageFeedAdView.class};

        for (int patternType = 0; patternType <= 5; patternType++) {
            NativeFeedAd ad = showNative(patternType);

            BaseAdView renderer = ad.nativeRenderer;
            assertSame(renderers[patternType], renderer.getClass());
            assertEquals("Title " + patternType, text(renderer, "view_title").getText().toString());
            assertEquals("Description", text(renderer, "view_desc").getText().toString());
            assertEquals("Brand", renderer.ctaView.getText().toString());
            // Pattern 1 is checked on its large image, multi-image renderers on their third
            // picture, and the rest on the icon.
            String image = patternType == 1 ? "view_large_image" : renderer instanceof MultiImageFeedAdView ? "view_icon3" : "view_icon";
            ImageView imageView = renderer.findImageView(activity, image);
            // A non-null tag shows that Glide was asked to load into the view, since Glide keeps
            // its request in the view's tag.
            assertNotNull("Glide request on " + image, imageView.getTag());
            assertSame(ad.container, renderer.getView().getParent());
            assertEquals(List.of("onNativeShow"), events);
            if (renderer instanceof MultiImageFeedAdView) {
                assertMultiImageFillsTheBox(renderer);
            }
        }

        // The game is started again after the landscape qualifier so the multi-image layout is
        // built under that configuration, and it must still fit the box.
        RuntimeEnvironment.setQualifiers("+land");
        startGame(0);
        assertMultiImageFillsTheBox(showNative(3).nativeRenderer);
    }

    @Test
    public void closeButtonRemovesTheAd() {
        adParam.BannerAd = "banner";
        adParam.LargeNativeAd = adParam.SmallNativeAd = adParam.MutileNativeAd = "native";
        startGame(0);
        NativeFeedAd ad = showNative(1);
        View container = ad.container;

        // Clicking the close button acts as the user closing the ad.
        ad.nativeRenderer.closeButton.performClick();

        assertEquals(List.of("onNativeShow", "onNativeClose"), events);
        assertNull(ad.container);
        assertNull(container.getParent());
        // As with the banner, closing queues a BannerStyleSingle message for the reload.
        assertTrue(Odin.mHandler.hasMessages(Odin.BannerStyleSingle));
    }

    @Test
    public void noAdFallsBackToTheBanner() {
        adParam.BannerAd = "banner";
        adParam.LargeNativeAd = adParam.SmallNativeAd = adParam.MutileNativeAd = "native";
        startGame(0);

        // No ad was put up, so the load fails with -100 and the banner slot is shown instead.
        Odin.showNativeAd(activity);
        idle();

        assertEquals(List.of("onNativeError[-100, load no ad]", "onBannerShow"), events);
        assertNull(miSdk().mNativeAd);
        assertNotNull(miSdk().mBannerAd.container.getParent());

        // The shown fallback ends its chain, so the next failure falls back again.
        events.clear();
        Odin.showNativeAd(activity);
        idle();
        assertEquals(List.of("onNativeError[-100, load no ad]", "onBannerShow"), events);
    }
}

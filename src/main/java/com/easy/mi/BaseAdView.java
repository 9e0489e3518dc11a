/*
 * Inflates a feed ad layout chosen by resource name and fills its text views from an MMFeedAd. The
 * constructor inflates the layout and caches the call-to-action view. bindAd then writes the
 * title, description and brand, and subclasses call it first before adding images and close
 * handling. Every lookup resolves id names in the context's package, so the layout must define the
 * ids it expects.
 */
package com.easy.mi;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.ArrayList;
import java.util.List;

public class BaseAdView {
    
    public View rootView = null;
    public TextView ctaView = null;
    /**
     * Left null here; subclasses set it in their bindAd from the "close_btn" id.
     */
    public View closeButton = null;
    
    public BaseAdView(Context context, String layout) {
        if (TextUtils.isEmpty(layout)) {
            throw new RuntimeException("view layout name can't be empty or null...");
        }

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // getIdentifier returns 0 when the package has no layout of that name, so a misspelled
        // name fails at inflate rather than here.
        int layoutId = context.getResources().getIdentifier(layout, "layout",
                context.getPackageName());
        rootView = layoutInflater.inflate(layoutId, null);

        ctaView = rootView.findViewById(context.getResources()
                .getIdentifier("view_ad_cta", "id", context.getPackageName()));
    }

    /**
     * The listener is not used at this level; it is passed through so subclass overrides can wire
     * the close button.
     */
    public View bindAd(Activity activity, MMFeedAd ad, AdCloseListener listener) {
        TextView title = findTextView(activity, "view_title");
        TextView desc = findTextView(activity, "view_desc");

        if (title != null) {
            title.setText(ad.getTitle());
        }

        if (desc != null) {
            desc.setText(ad.getDescription());
        }
        if (ctaView != null) {
            String cta = ad.getBrand();
            // An empty brand leaves whatever text the layout gave the CTA view.
            if( !TextUtils.isEmpty( cta )){
                ctaView.setText(cta);
            }
        }
        return rootView;
    }

    /**
     * findViewById is generic, so a view of another type under this id fails with a
     * ClassCastException here.
     */
    public ImageView findImageView(Context context, String id) {
        if (TextUtils.isEmpty(id) || rootView == null) {
            return null;
        }
        return rootView.findViewById(context.getResources()
                .getIdentifier(id, "id", context.getPackageName()));
    }

    public LinearLayout findLinearLayout(Context context, String id) {
        if (TextUtils.isEmpty(id) || rootView == null) {
            return null;
        }
        return rootView.findViewById(context.getResources()
                .getIdentifier(id, "id", context.getPackageName()));
    }

    public RelativeLayout findRelativeLayout(Context context, String id) {
        if (TextUtils.isEmpty(id) || rootView == null) {
            return null;
        }
        return rootView.findViewById(context.getResources()
                .getIdentifier(id, "id", context.getPackageName()));
    }


    public TextView findTextView(Context context, String id) {
        if (TextUtils.isEmpty(id) || rootView == null) {
            return null;
        }
        return rootView.findViewById(context.getResources()
                        .getIdentifier(id, "id", context.getPackageName()));
    }

    public View getView() {
        return rootView;
    }

    public void destroy() {
        // Only a ViewGroup root is torn down; a plain View root stays assigned.
        if (rootView instanceof ViewGroup) {
            ((ViewGroup) rootView).removeAllViews();
            rootView.destroyDrawingCache();
            rootView.setVisibility(View.GONE);
            rootView = null;
        }
    }

    public interface AdCloseListener {
        void onAdClose(Activity activity);
    }

    public List<View> getCtaViews() {
        ArrayList<View> list = new ArrayList<>();
        list.add(ctaView);
        return list;
    }

    public List<View> getRootViews() {
        ArrayList<View> list = new ArrayList<>();
        // After destroy this adds null; a root that is not a ViewGroup makes the cast throw.
        list.add((ViewGroup) this.rootView);
        return list;
    }
}

/*
 * Holds a container for an ad view and places it either inside the activity's content or in a
 * separate overlay window. The constructor sizes a banner from the screen size that MiSDK.onInit
 * stores, so onInit must run first or both sides stay 0. showContainer adds a full-size, invisible
 * RelativeLayout to the activity. addToWindow adds a banner-sized layout to the WindowManager, at
 * the top or bottom as adInfo says. addedToWindow records which path was taken last, and
 * removeBanner uses it to detach the container the matching way.
 */
package com.easy.sdk.mi;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.easy.odin.AdInfo;

public abstract class MiOverlayAd extends MiAdBase {
    public boolean addedToWindow = false;
    public ViewGroup container = null;
    public int bannerWidth = 0;
    public int bannerHeight = 0;

    public MiOverlayAd(AdInfo info){
        super(info);
        addedToWindow = false;

        // Landscape: the banner spans the short side at 1/7.2 of it, so 1920x1080 gives 1080x150.
        // Portrait: full width at 1/5 of it, so 1080 wide gives 1080x216.
        if( MiSDK.screenWidth > MiSDK.screenHeight ) {
            this.bannerWidth = MiSDK.screenHeight;
            this.bannerHeight = Math.round( MiSDK.screenHeight/7.2f );
        }else {
            this.bannerWidth = MiSDK.screenWidth;
            this.bannerHeight = Math.round( MiSDK.screenWidth/5.0f );
        }
    }

    /**
     * Empties the container, then detaches it from its parent view if it went into the content, or
     * through the WindowManager if it went into a window; container is null on a normal return.
     */
    public void removeBanner(Activity activity) {
        if(container != null) {
            container.removeAllViews();
            container.destroyDrawingCache();
        }

        if (!addedToWindow){
            try {
                if (container != null){
                    // A container with no parent fails the instanceof test and is left alone.
                    if (container.getParent() instanceof ViewGroup){
                        ViewGroup parent = (ViewGroup) container.getParent();
                        if (parent != null){
                            parent.removeView(container);
                        }
                    }
                }
            }catch (Exception e){
            }
        }else {
            WindowManager windowManager = (WindowManager) activity.getSystemService(Activity.WINDOW_SERVICE);
            if (container != null){
                windowManager.removeView(container);
                container.setVisibility(View.GONE);
            }
        }

        container = null;
    }
    /**
     * Any earlier container is emptied and dropped before a new one is attached. The new one stays
     * INVISIBLE until something makes it visible.
     */
    public void showContainer(Activity activity){
        if (container != null){
            container.removeAllViews();
            container.destroyDrawingCache();
            container = null;
        }

        addedToWindow = false;
        container = new RelativeLayout(activity);
        container.setBackgroundColor(Color.TRANSPARENT);

        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        container.setVisibility(View.INVISIBLE);
        activity.addContentView(container, contentParams);
    }
    public void addToWindow(Activity activity) {
        try {
            final WindowManager windowManager = (WindowManager) activity.getSystemService(Activity.WINDOW_SERVICE);

            final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

            // TYPE_APPLICATION_OVERLAY is required from Android O on, and older releases use
            // TYPE_SYSTEM_ALERT. Both need the overlay permission; without it addView throws and
            // the catch resets addedToWindow.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            }else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            }

            layoutParams.format = PixelFormat.TRANSLUCENT;
            // Not focusable, so key input stays with the activity; the window is laid out relative
            // to the whole screen.
            layoutParams.flags  = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
            layoutParams.x = 0;
            layoutParams.y = 0;
            layoutParams.width = this.bannerWidth;
            layoutParams.height = this.bannerHeight;

            if(adInfo.isTop()) {
                layoutParams.gravity = Gravity.TOP | Gravity.CENTER;
            }else {
                layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER;
            }

            // Set before addView. If addView throws, the catch clears it again, so removeBanner
            // does not ask the WindowManager to remove a view it never added.
            addedToWindow = true;
            // Uses the application context, because this view goes into its own window and not
            // into the activity's view tree.
            container = new RelativeLayout(activity.getApplicationContext());
            container.setBackgroundColor( Color.TRANSPARENT );
            windowManager.addView(container, layoutParams);

        }catch (Throwable e) {
            e.printStackTrace();
            addedToWindow = false;
            return;
        }
    }
}

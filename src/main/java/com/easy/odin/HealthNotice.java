/*
 * Shows a full-screen health-notice image over an activity's content and clears it 3000 ms later.
 * show() inflates a layout found by name at runtime and sets one of two drawables on its image,
 * chosen by the hotGame flag. It adds the view with addContentView and queues message 1 on a
 * main-looper handler, which ComHandler turns into hide(). The static healthView is the shared
 * state: show() calls hide() first, and hide() empties the view, sets it GONE and nulls it, so a
 * later hide() does nothing.
 */
package com.easy.odin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

public final class HealthNotice {
    public final static String LAYOUT_NAME = "layout_health_notice";
    /**
     * The notice now on screen, or null when there is none; hide() reads null as nothing to clear.
     */
    public static FrameLayout healthView = null;
    /**
     * Bound to the main looper, so handleMessage and the hide() it calls run on the UI thread.
     */
    @SuppressLint("HandlerLeak")
    public static Handler hideHandler = new ComHandler(Looper.getMainLooper());

    //隐藏健康忠告弹窗
    public final static void hide(){
        if (healthView != null){
            healthView.removeAllViews();
            healthView.destroyDrawingCache();
            healthView.setVisibility(View.GONE);
            healthView = null;
        }
    }
    public final static void show(Activity activity, boolean hotGame){
        if (activity==null){
            return;
        }
        // A notice still up is hidden first, so each notice has one overlay and one timed hide.
        hide();
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        // If a name is not in the package, getIdentifier returns 0 and the steps that use that id
        // fail.
        int layoutId = activity.getResources().getIdentifier(LAYOUT_NAME, "layout", activity.getPackageName());
        healthView = (FrameLayout) layoutInflater.inflate(layoutId,null);
        ImageView cover = healthView.findViewById(activity.getResources().getIdentifier("health_image", "id", activity.getPackageName()));
        if (hotGame){
            cover.setBackgroundResource(activity.getResources().getIdentifier("pjkzg", "drawable", activity.getPackageName()));
        }else {
            cover.setBackgroundResource(activity.getResources().getIdentifier("hjkzg", "drawable", activity.getPackageName()));
        }
        FrameLayout.LayoutParams layoutParams=new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        activity.addContentView( healthView,layoutParams);
        if(hideHandler !=null) {
            // Message 1 makes ComHandler call hide() 3000 ms after the latest show().
            hideHandler.removeMessages(1);
            hideHandler.sendEmptyMessageDelayed(1, 3000);
        }
     }
    private static class ComHandler extends Handler {
        public ComHandler(Looper looper) {
            super(looper);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 1) {
                HealthNotice.hide();
            }
        }
    }
}

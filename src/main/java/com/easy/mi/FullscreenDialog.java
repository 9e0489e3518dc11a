/*
 * Non-cancelable dialog that uses the "Dialog_Fullscreen" style, fills the whole window on a
 * transparent background and hides the status and navigation bars in sticky immersive mode.
 */
package com.easy.mi;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

@SuppressWarnings("all")
public class FullscreenDialog extends Dialog {

    public FullscreenDialog(Context context) {
        super(context, context.getResources().getIdentifier("Dialog_Fullscreen", "style", context.getPackageName()));
        // Neither the back key nor an outside touch can dismiss it, so callers must dismiss it
        // themselves.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);

        getWindow().setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }
}

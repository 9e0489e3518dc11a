/*
 * Builds the privacy notice dialog: the user cannot cancel it, it is sized from the display, and
 * it has immersive full-screen flags set.
 */
package com.plugin.privacy;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

public class PrivacyDialog extends Dialog {

    public PrivacyDialog(Activity context) {
        super(context, context.getResources().getIdentifier(
                "PrivacyDialog_Fullscreen", "style",
                context.getPackageName()));
        // Back presses and outside taps cannot close it, so only code such as the button handlers
        // dismisses it.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        WindowManager wm = context.getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // For example, a 1080x1920 display gives an 864x960 window, which is four fifths of the
        // width and half of the height.
        this.getWindow().setLayout(4 * dm.widthPixels / 5, 1 * dm.heightPixels / 2);
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }
}

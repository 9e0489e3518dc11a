/*
 * Callbacks an ad implementation reports to the game, one group per ad type: splash, banner,
 * video, interstitial, native and native interstitial. Each group has error with a code and
 * message, show, click and close; video adds onVideoComplate.
 */
package com.easy.odin;

public interface iAdListener {
    void onSplashError(int code, String msg);
    void onSplashShow();
    void onSplashClicked();
    void onSplashClose();

    void onBannerError(int code, String msg);
    void onBannerShow();
    void onBannerClicked();
    void onBannerClose();

    void onVideoError(int code, String msg);
    void onVideoShow();
    void onVideoClicked();
    void onVideoClose();
    void onVideoComplate();

    void onInsertError(int code, String msg);
    void onInsertShow();
    void onInsertClicked();
    void onInsertClose();

    void onNativeError(int code, String msg);
    void onNativeShow();
    void onNativeClose();
    void onNativeClicked();

    void onNativeInsertError(int code, String msg);
    void onNativeInsertShow();
    void onNativeInsertClose();
    void onNativeInsertClicked();
}

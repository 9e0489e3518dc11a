/*
 * Static entry point between the game and one ad platform object. onInitPlatform builds the
 * platform with FactoryUtil and hands it the game and ad parameters. Each show*Ad method records
 * the activity in mCurrentActivity, asks the platform's ad provider for an AdInfo and passes
 * mIAdListener along. mIAdListener forwards every ad event to the game's listener and logs it to
 * Umeng analytics once that is initialized. It also retries a failed banner, native or insert ad
 * once in the other form, and queues a delayed banner-style reload on the main-thread handler
 * after some clicks and closes.
 */
package com.easy.odin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.easy.ads.AbstractPlatform;
import com.easy.ads.UmengInitializer;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.Map;

public final class Odin {

    public static final String TAG = "Odin";
    /**
     * Message code the handler answers by calling showBannerStyleAd on mCurrentActivity.
     */
    public static final int BannerStyleSingle = 1;
    /**
     * Set by each show*Ad method and cleared by onDestroy. While it is null, the listener skips
     * analytics and fallbacks, and the handler ignores reload messages.
     */
    public static Activity mCurrentActivity;
    /**
     * Game's own callback; each mIAdListener callback forwards to it when it is non-null.
     */
    public static iAdListener gameIAdListener;

    /**
     * Stored by onInitUmeng(Context, ...) only when both are non-empty, then read by
     * onInitUmeng(Activity); if they were never stored, that call passes the empty defaults.
     */
    public static String UmengAppkey = "", UmengChannel = "";
    /**
     * Main-looper handler made by initHandler. Both init methods call initHandler, so each
     * replaces the handler, and null means neither has run yet.
     */
    public static Handler mHandler = null;

    /**
     * Delay in milliseconds before a banner-style reload: 30 * 1000 = 30000, or 30 seconds. It is
     * volatile, so a change from another thread is seen when the listener next schedules.
     */
    public static volatile int showBannerStyleTime = 30 * 1000;


    /**
     * Null until onInitPlatform; every method here that reaches the platform checks it first.
     */
    public static AbstractPlatform mBasePlatform;
    public static iActionEvent mActionEvent;

    /**
     * True while the banner or native ad (bannerFallback), or the interstitial or native
     * interstitial (insertFallback), now loading stands in for one that failed. Its own failure then
     * ends the chain instead of falling back again; a shown ad clears the flag.
     */
    public static boolean bannerFallback = false;
    public static boolean insertFallback = false;


    /**
     * The handler runs on the main looper, so handleMessage, and with it showBannerStyleAd, runs
     * on the UI thread. Any other message code is ignored, and so is a reload that arrives while
     * mCurrentActivity is null.
     */
    public static void initHandler() {
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == BannerStyleSingle && mCurrentActivity != null) {
                    showBannerStyleAd(mCurrentActivity);
                }
            }
        };
    }


    /**
     * Keeps the key and channel and pre-initializes Umeng only when both are non-empty. The
     * handler is built either way, so banner reloads work without analytics.
     */
    public static final void onInitUmeng(Context context, String appkey, String channel) {

        if (!TextUtils.isEmpty(appkey) && !TextUtils.isEmpty(channel)) {
            UmengAppkey = appkey;
            UmengChannel = channel;
            UmengInitializer.preInit(context, appkey, channel);
        }

        initHandler();
    }

    /**
     * Replaces any earlier platform and sets both parameter objects before calling onInit with a
     * null second argument, then rebuilds the handler.
     */
    public static final void onInitPlatform(Application app, GameParam gameParam, AdParam adParam) {
        mBasePlatform = FactoryUtil.create();
        mBasePlatform.setGameParam(gameParam);
        mBasePlatform.setAdParam(adParam);
        mBasePlatform.onInit(app, null);
        initHandler();
    }

    /**
     * Uses the key and channel stored by the other overload, so that one must run first. Automatic
     * page collection is turned on only if the init left UMConfigure.isInit true.
     */
    public static final void onInitUmeng(Activity current) {
        UmengInitializer.init(current, UmengAppkey, UmengChannel, UMConfigure.DEVICE_TYPE_PHONE, "");
        if (UMConfigure.isInit) {
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        }
    }


    /**
     * Unlike the show methods, this leaves mCurrentActivity unchanged.
     */
    public static final void onLoginGame(Activity activity, iPlatformLoginListener listener) {
        // Does nothing for a null activity or before onInitPlatform.
        if (activity == null) return;
        if (mBasePlatform != null) {
            mBasePlatform.onLoginGame(activity, listener);
        }
    }

    public static final void onExitGame(Activity activity, iExitListener listener) {
        if (activity == null) return;
        if (mBasePlatform != null) {
            mBasePlatform.onExitGame(activity, listener);
        }
    }

    /**
     * Unlike login and exit, a null activity is passed on to the platform.
     */
    public static final void onAgreedPrivicy(Activity activity) {
        if (mBasePlatform != null) {
            mBasePlatform.onAgreedPrivicy(activity);
        }
    }

    /**
     * activity life cycle method
     */
    public static void onDestroy(Activity activity) {
        // The platform gets its destroy call before the references are dropped. mIAdListener
        // stays, so ads shown later in the process still reach the game, the log and the fallbacks.
        if (mBasePlatform != null) {
            mBasePlatform.onDestory(activity);
        }
        // Pending banner-style reloads are then ignored, since the handler checks mCurrentActivity
        // when each message arrives.
        mCurrentActivity = null;
        gameIAdListener = null;
    }

    //显示banner广告
    public static final void showBannerAd(Activity activity) {
        // Also reached as a fallback from showBannerStyleAd and onNativeError. The banner info is
        // fetched fresh on each call and passed on even if it is null.
        mCurrentActivity = activity;
        if (mBasePlatform != null) {
            mBasePlatform.showBanner(mCurrentActivity, mBasePlatform.getAdProvider().getBannerInfo(), mIAdListener);
        }
    }

    //显示banner样式广告，包括banner模板样式广告和原生样式广告
    public static final void showBannerStyleAd(Activity activity) {
        // activity must be non-null, because runOnUiThread is called on it directly. The native ad
        // is used only if it exists and its type is Ad_Native. For example, an info with adType 3
        // (Ad_NativeInsert), or a null one, falls through to showBannerAd.
        mCurrentActivity = activity;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mBasePlatform != null) {
                    AdInfo nativeAd = mBasePlatform.getAdProvider().getNativeInfo();
                    if (nativeAd != null && nativeAd.getAdType() == AdType.Ad_Native) {
                        mBasePlatform.showNative(activity, nativeAd, mIAdListener);
                    } else {
                        showBannerAd(activity);
                    }
                }
            }
        });
    }

    public static final void showInsertAd(Activity current) {
        mCurrentActivity = current;
        if (mBasePlatform != null) {
            // Platform 0 reads the interstitial info and picks by type: Ad_Insert goes to
            // showInsert, and any other type, or a null info, goes to showNativeInsert with that
            // same info. Other platforms show the insert info only when it is non-null.
            if(OdinState.CURRENT_PLATFORM==0){
                AdInfo insertAdForMi = mBasePlatform.getAdProvider().getInterstitialInfo();
                if (insertAdForMi != null && insertAdForMi.getAdType() == AdType.Ad_Insert) {
                    mBasePlatform.showInsert(current, insertAdForMi, mIAdListener);
                }else {
                    mBasePlatform.showNativeInsert(current, insertAdForMi, mIAdListener);
                }
            }else{
                AdInfo insertAd = mBasePlatform.getAdProvider().getInsertInfo();
                if (insertAd != null) {
                    mBasePlatform.showInsert(current, insertAd, mIAdListener);
                }
            }
        }

    }

    //显示信息流广告 banner模板样式广告 原生样式广告
    public static final void showNativeAd(Activity current) {
        // No type check here, unlike showBannerStyleAd, so any non-null native info is shown.
        // onBannerError uses this as its fallback.
        mCurrentActivity = current;
        if (mBasePlatform != null) {
            AdInfo nativeAd = mBasePlatform.getAdProvider().getNativeInfo();
            if (null != nativeAd) {
                mBasePlatform.showNative(current, nativeAd, mIAdListener);
            }
        }
    }

    //显示插屏信息流广告 插屏样式广告
    public static final void showNativeInsertAd(Activity current) {
        // onInsertError calls this as the fallback on platform 0.
        mCurrentActivity = current;
        if (mBasePlatform != null) {
            AdInfo nativeInsertAd = mBasePlatform.getAdProvider().getNativeInsertInfo();
            if (null != nativeInsertAd) {
                mBasePlatform.showNativeInsert(current, nativeInsertAd, mIAdListener);
            }
        }
    }

    //显示激励视频广告
    public static final void showVideoAd(Activity activity, iVideoActionListener listener) {
        // activity must be non-null. The provider is asked inside the runnable, so the video info
        // is read on the UI thread at run time.
        mCurrentActivity = activity;
        mCurrentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdInfo videoAd = mBasePlatform != null ? mBasePlatform.getAdProvider().getVideoInfo() : null;
                if (mBasePlatform != null && videoAd != null) {
                    mBasePlatform.showVideo(activity, videoAd, mIAdListener);
                }
            }
        });
    }

    //显示开屏广告
    public static final void showSplashAd(Activity activity) {
        mCurrentActivity = activity;
        if (mBasePlatform != null) {
            mBasePlatform.showSplash(mCurrentActivity, mBasePlatform.getAdProvider().getSplashInfo(), mIAdListener);
        }
    }


    /**
     * Needs no platform or Umeng setup; it only calls HealthNotice.show.
     */
    public static final void showNoticeHealth(Activity activity, boolean isOpen) {
        HealthNotice.show(activity, isOpen);
    }

    /**
     * Single listener handed to the platform for every ad kind. Each callback forwards to
     * gameIAdListener and logs a named Umeng event only when mCurrentActivity is set and
     * UMConfigure.isInit is true. Error events carry errorCode and errorMsg.
     */
    public static iAdListener mIAdListener = new iAdListener() {


        @Override
        public void onBannerClicked() {
            if (gameIAdListener != null) {
                gameIAdListener.onBannerClicked();
            }
            if (mCurrentActivity != null&&  UMConfigure.isInit) {
                MobclickAgent.onEventObject(mCurrentActivity, "banner_click", null);
            }
            if (mBasePlatform != null && mCurrentActivity != null && mHandler != null) {
                // Queues a banner-style reload after showBannerStyleTime, in place of one already
                // queued, so repeated clicks and closes queue one reload.
                mHandler.removeMessages(BannerStyleSingle);
                mHandler.sendEmptyMessageDelayed(BannerStyleSingle, showBannerStyleTime);
            }
        }

        @Override
        public void onBannerClose() {
            if (gameIAdListener != null) {
                gameIAdListener.onBannerClose();
            }
            // Same reschedule as a click; a close while no activity is set queues nothing.
            if (mBasePlatform != null && mCurrentActivity != null && mHandler != null) {
                mHandler.removeMessages(BannerStyleSingle);
                mHandler.sendEmptyMessageDelayed(BannerStyleSingle, showBannerStyleTime);
            }
            if (mCurrentActivity != null&&  UMConfigure.isInit) {
                MobclickAgent.onEventObject(mCurrentActivity, "banner_close", null);
            }
        }

        @Override
        public void onBannerError(int code, String msg) {
            if (gameIAdListener != null) {
                gameIAdListener.onBannerError(code, msg);
            }
            // A banner failure falls back to a native ad, and a native failure to a banner, once.
            if (mBasePlatform != null && mCurrentActivity != null && !bannerFallback) {
                // Trace: a banner fails with the flag false, so the flag is set and showNativeAd
                // runs. If that native ad also fails, onNativeError sees true, clears the flag and
                // stops.
                bannerFallback = true;
                showNativeAd(mCurrentActivity);
            } else {
                bannerFallback = false;
            }
            if (mCurrentActivity != null&&  UMConfigure.isInit) {
                Map<String, Object> params = new HashMap<>();
                params.put("errorCode", code);
                params.put("errorMsg", msg);
                MobclickAgent.onEventObject(mCurrentActivity, "banner_error", params);
            }
        }

        @Override
        public void onBannerShow() {
            // Clearing here lets the next banner failure fall back again.
            bannerFallback = false;
            if (gameIAdListener != null) {
                gameIAdListener.onBannerShow();
            }
            if (mCurrentActivity != null&&  UMConfigure.isInit) {
                MobclickAgent.onEventObject(mCurrentActivity, "banner_show", null);
            }
        }

        @Override
        public void onInsertClicked() {
            if (gameIAdListener != null) {
                gameIAdListener.onInsertClicked();
            }
            if (mCurrentActivity != null&&  UMConfigure.isInit) {
                MobclickAgent.onEventObject(mCurrentActivity, "insert_click", null);
            }
        }

        @Override
        public void onInsertClose() {
            if (gameIAdListener != null) {
                gameIAdListener.onInsertClose();
            }
            if (mCurrentActivity != null&&  UMConfigure.isInit) {
                MobclickAgent.onEventObject(mCurrentActivity, "insert_close", null);
            }
        }

        @Override
        public void onInsertError(int code, String msg) {
            if (gameIAdListener != null) {
                gameIAdListener.onInsertError(code, msg);
            }

            // Only platform 0 retries a failed insert as a native insert, unless it was the retry.
            if (mCurrentActivity != null && OdinState.CURRENT_PLATFORM == 0 && !insertFallback) {
                // Trace on platform 0: the insert fails, so the flag is set and showNativeInsertAd
                // runs. A failure there reaches onNativeInsertError, which sees true, clears the
                // flag and retries nothing.
                insertFallback = true;
                showNativeInsertAd(mCurrentActivity);
            } else {
                insertFallback = false;
            }

            if (mCurrentActivity != null&&  UMConfigure.isInit) {
                Map<String, Object> params = new HashMap<>();
                params.put("errorCode", code);
                params.put("errorMsg", msg);
                MobclickAgent.onEventObject(mCurrentActivity, "insert_error", params);
            }
        }

        @Override
        public void onInsertShow() {
            insertFallback = false;
            if (gameIAdListener != null) {
                gameIAdListener.onInsertShow();
            }
            if (mCurrentActivity != null&&  UMConfigure.isInit) {
                MobclickAgent.onEventObject(mCurrentActivity, "insert_show", null);
            }
        }

        @Override
        public void onNativeClicked() {
            if (gameIAdListener != null) {
                gameIAdListener.onNativeClicked();
            }
            if (mCurrentActivity != null&&  UMConfigure.isInit) {
                MobclickAgent.onEventObject(mCurrentActivity, "native_click", null);
            }
            // Unlike the banner callbacks, this queues a reload with no activity or platform
            // check. The handler ignores it later if mCurrentActivity is null by then.
            if (mHandler != null) {
                mHandler.removeMessages(BannerStyleSingle);
                mHandler.sendEmptyMessageDelayed(BannerStyleSingle, showBannerStyleTime);
            }
        }

        @Override
        public void onNativeClose() {
            System.out.println("onNativeClose");
            if (gameIAdListener != null) {
                gameIAdListener.onNativeClose();
            }
            if (mCurrentActivity != null&&  UMConfigure.isInit) {
                MobclickAgent.onEventObject(mCurrentActivity, "native_close", null);
            }
            // Same reload scheduling as onNativeClicked.
            if (mHandler != null) {
                mHandler.removeMessages(BannerStyleSingle);
                mHandler.sendEmptyMessageDelayed(BannerStyleSingle, showBannerStyleTime);
            }
        }

        @Override
        public void onNativeError(int code, String msg) {
            if (gameIAdListener != null) {
                gameIAdListener.onNativeError(code, msg);
            }
            // bannerFallback is shared with onBannerError. A native failure therefore falls back
            // to a banner, and a second failure in the chain, of either kind, ends it with the
            // flag cleared.
            if (mBasePlatform != null && mCurrentActivity != null && !bannerFallback) {
                bannerFallback = true;
                showBannerAd(mCurrentActivity);
            } else {
                bannerFallback = false;
            }
            if (mCurrentActivity != null&&  UMConfigure.isInit) {
                Map<String, Object> params = new HashMap<>();
                params.put("errorCode", code);
                params.put("errorMsg", msg);
                MobclickAgent.onEventObject(mCurrentActivity, "native_error", params);
            }
        }

        @Override
        public void onNativeInsertClicked() {
            if (gameIAdListener != null) {
                gameIAdListener.onNativeInsertClicked();
            }
            if (mCurrentActivity != null&&  UMConfigure.isInit) {
                MobclickAgent.onEventObject(mCurrentActivity, "nativeInsert_click", null);
            }
        }

        @Override
        public void onNativeInsertClose() {
            if (gameIAdListener != null) {
                gameIAdListener.onNativeInsertClose();
            }
            if (mCurrentActivity != null&&  UMConfigure.isInit) {
                MobclickAgent.onEventObject(mCurrentActivity, "nativeInsert_close", null);
            }
        }

        @Override
        public void onNativeInsertError(int code, String msg) {
            if (gameIAdListener != null) {
                gameIAdListener.onNativeInsertError(code, msg);
            }
            if (mCurrentActivity != null&&  UMConfigure.isInit) {
                Map<String, Object> params = new HashMap<>();
                params.put("errorCode", code);
                params.put("errorMsg", msg);
                MobclickAgent.onEventObject(mCurrentActivity, "nativeInsert_error", params);
            }
            // The error event is logged before retrying showInsertAd once. On platform 0 that call
            // can choose showNativeInsert again.
            if (mCurrentActivity != null && !insertFallback) {
                // Trace on platform 0 when the interstitial info is not Ad_Insert: the native
                // insert fails, the flag is set and showInsertAd shows a native insert again. If
                // that fails too, the flag is seen, cleared, and nothing more is tried.
                insertFallback = true;
                showInsertAd(mCurrentActivity);
            } else {
                insertFallback = false;
            }
        }

        @Override
        public void onNativeInsertShow() {
            insertFallback = false;
            if (gameIAdListener != null) {
                gameIAdListener.onNativeInsertShow();
            }
            if (mCurrentActivity != null&&  UMConfigure.isInit) {
                MobclickAgent.onEventObject(mCurrentActivity, "nativeInsert_show", null);
            }
        }

        @Override
        public void onNativeShow() {
            // Clears the flag shared with banners, so a later failure of either kind may fall back
            // again.
            bannerFallback = false;
            if (gameIAdListener != null) {
                gameIAdListener.onNativeShow();
            }
            if (mCurrentActivity != null&&  UMConfigure.isInit) {
                MobclickAgent.onEventObject(mCurrentActivity, "native_show", null);
            }
        }

        @Override
        public void onSplashClicked() {
            if (gameIAdListener != null) {
                gameIAdListener.onSplashClicked();
            }
            if (mCurrentActivity != null&&  UMConfigure.isInit) {
                MobclickAgent.onEventObject(mCurrentActivity, "splash_click", null);
            }
        }

        @Override
        public void onSplashClose() {
            if (gameIAdListener != null) {
                gameIAdListener.onSplashClose();
            }
            if (mCurrentActivity != null&&  UMConfigure.isInit) {
                MobclickAgent.onEventObject(mCurrentActivity, "splash_close", null);
            }
        }

        @Override
        public void onSplashError(int code, String msg) {
            if (gameIAdListener != null) {
                gameIAdListener.onSplashError(code, msg);
            }
            // Unlike banner, native and insert errors, splash errors start no fallback.
            if (mCurrentActivity != null&&  UMConfigure.isInit) {
                Map<String, Object> params = new HashMap<>();
                params.put("errorCode", code);
                params.put("errorMsg", msg);
                MobclickAgent.onEventObject(mCurrentActivity, "splash_error", params);
            }
        }

        @Override
        public void onSplashShow() {
            if (gameIAdListener != null) {
                gameIAdListener.onSplashShow();
            }
            if (mCurrentActivity != null&&  UMConfigure.isInit) {
                MobclickAgent.onEventObject(mCurrentActivity, "splash_show", null);
            }
        }

        @Override
        public void onVideoClicked() {
            if (gameIAdListener != null) {
                gameIAdListener.onVideoClicked();
            }
            if (mCurrentActivity != null&&  UMConfigure.isInit) {
                MobclickAgent.onEventObject(mCurrentActivity, "video_click", null);
            }
        }

        @Override
        public void onVideoClose() {
            if (gameIAdListener != null) {
                gameIAdListener.onVideoClose();
            }
            if (mCurrentActivity != null&&  UMConfigure.isInit) {
                MobclickAgent.onEventObject(mCurrentActivity, "video_close", null);
            }

            // Closing a video queues a banner-style reload with no activity check, as native
            // clicks and closes do.
            if (mHandler != null) {
                mHandler.removeMessages(BannerStyleSingle);
                mHandler.sendEmptyMessageDelayed(BannerStyleSingle, showBannerStyleTime);
            }
        }

        @Override
        public void onVideoComplate() {
            if (gameIAdListener != null) {
                gameIAdListener.onVideoComplate();
            }
            if (mCurrentActivity != null&&  UMConfigure.isInit) {
                MobclickAgent.onEventObject(mCurrentActivity, "video_complate", null);
            }
        }

        @Override
        public void onVideoError(int code, String msg) {
            if (gameIAdListener != null) {
                gameIAdListener.onVideoError(code, msg);
            }
            // Video errors start no fallback; they are only forwarded and logged.
            if (mCurrentActivity != null&&  UMConfigure.isInit) {
                Map<String, Object> params = new HashMap<>();
                params.put("errorCode", code);
                params.put("errorMsg", msg);
                MobclickAgent.onEventObject(mCurrentActivity, "video_error", params);
            }
        }

        @Override
        public void onVideoShow() {
            if (gameIAdListener != null) {
                gameIAdListener.onVideoShow();
            }
            if (mCurrentActivity != null&&  UMConfigure.isInit) {
                MobclickAgent.onEventObject(mCurrentActivity, "video_show", null);
            }
        }
    };

    /**
     * Replaces any earlier listener, and null turns off forwarding. onDestroy clears it, so call
     * this again after a destroy.
     */
    public static void setGameIAdListener(iAdListener iAdListener) {
        gameIAdListener = iAdListener;
    }

}

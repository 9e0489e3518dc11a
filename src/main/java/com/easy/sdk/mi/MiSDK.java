/*
 * Mi platform implementation: it starts MiCommplatform and MiMoNewSdk, handles login and exit, and
 * builds one ad object per ad type on each show call. onInit must run first. It stores the screen
 * size, ordered by game orientation, for MiOverlayAd, and registers a callback that keeps
 * mCurrentActivity on the latest resumed activity. onAgreedPrivicy then reports consent and starts
 * login, which repeats until it gets code 0 or -18006. Each show method destroys the previous
 * object of its kind before making a new one, and banner and native feed also replace each other.
 */
package com.easy.sdk.mi;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.easy.mi.BannerAd;
import com.easy.mi.InterstitialAd;
import com.easy.mi.NativeFeedAd;
import com.easy.mi.NativeInsertAd;
import com.easy.mi.RewardVideoAdapter;
import com.easy.mi.SplashAd;
import com.easy.odin.AdInfo;
import com.easy.odin.BaseSDK;
import com.easy.odin.GameUtil;
import com.easy.odin.Odin;
import com.easy.odin.iActionEvent;
import com.easy.odin.iAdListener;
import com.easy.odin.iExitListener;
import com.easy.odin.iPlatformLoginListener;
import com.easy.odin.platform.PlatformInfo;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnInitProcessListener;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import java.util.List;

public final class MiSDK extends BaseSDK {
    /**
     * The value GameUtil.getGameOrientation must return for onInit to treat the game as portrait.
     */
    public static final int PORTRAIT_TAG = 1;
    public static boolean isPortrait = true;
    /**
     * Set by onInit: screenWidth is the shorter display side in portrait and the longer in
     * landscape, and screenHeight is the other; both stay 0 until onInit runs.
     */
    public static volatile int screenWidth = 0;
    public static volatile int screenHeight = 0;
    /**
     * Written on resume by the lifecycle callback and by the show methods, and cleared by
     * onDestory; volatile, since these writes and reads can come from different threads.
     */
    public static volatile Activity mCurrentActivity = null;
    /**
     * One live object per ad type; the constructors receive only adInfo, not the activity.
     */
    public SplashAd mSplashAd = null;
    public BannerAd mBannerAd = null;
    public NativeFeedAd mNativeAd = null;
    public InterstitialAd mInsertAd = null;
    public NativeInsertAd mNativeInsertAd = null;
    public RewardVideoAdapter mVideoAd = null;

    //初始化SDK
    public static void initMiCommplatSDK(Application app, String appId, String appKey) {
        // Builds MiAppInfo from the platform credentials and starts MiCommplatform with the
        // application context.
        MiAppInfo appInfo=new MiAppInfo();
        appInfo.setAppId(appId);
        appInfo.setAppKey(appKey);
        // The init result is not passed on, so callers get no signal when init ends.
        MiCommplatform.Init(app.getApplicationContext(), appInfo, new OnInitProcessListener() {
            @Override
            public void finishInitProcess(List<String> messages, int code) {
            }
            @Override
            public void onMiSplashEnd() {
            }
        });
    }
    public static void initMiSDK(Application app, String appId, String appName) {
        // MiMoNewSdk starts with debug and staging both set to false.
        MIMOAdSdkConfig config = new MIMOAdSdkConfig.Builder()
                .setDebug(false)
                .setStaging(false)
                .build();
        // A failure code is not passed on, and no caller is told about it.
        MiMoNewSdk.init(app.getApplicationContext(), appId, appName, config, new IMediationConfigInitListener() {
            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    /**
     * Runs on a new thread: tells MiCommplatform the user agreed, then starts login. On success it
     * sends event 0 to Odin.mActionEvent when one is set; fail and cancel do nothing.
     */
    @Override
    public final void onAgreedPrivicy(Activity activity) {
        new Thread(new Runnable() {
            public void run() {
                MiCommplatform.getInstance().onUserAgreed(activity);
                MiSDK.this.onLoginGame(activity, new iPlatformLoginListener() {
                    @Override
                    public void onLoginSuccess() {
                        iActionEvent actionEvent = Odin.mActionEvent;
                        if (actionEvent != null){
                            actionEvent.onEvent(0, "登录成功");
                        }
                    }

                    @Override
                    public void onLoginFail() {

                    }

                    @Override
                    public void onLoginCancel() {

                    }
                });
            }
        }).start();
    }
    /**
     * Destroys and clears the banner, native feed, interstitial and native interstitial objects,
     * then forgets the current activity.
     */
    @Override
    public final void onDestory(Activity activity) {
        if (mBannerAd != null){
            mBannerAd.destroy();
            mBannerAd = null;
        }
        if(mNativeAd != null) {
            mNativeAd.destroy();
            mNativeAd = null;
        }
        if(mInsertAd != null) {
            mInsertAd.destroy();
            mInsertAd = null;
        }
        if(mNativeInsertAd != null) {
            mNativeInsertAd.destroy();
            mNativeInsertAd = null;
        }

        mCurrentActivity = null;
    }
    /**
     * Starts the MiCommplatform exit flow for activity, and the outcome arrives in onExit below.
     */
    @Override
    public final void onExitGame(Activity activity, iExitListener listener) {
        MiCommplatform.getInstance().miAppExit(activity, new OnExitListner() {
            @Override
            public void onExit(int code) {
                // Code 10001 tells the listener of the exit, then ends the process; any other code
                // is a cancel.
                if (code == 10001) {
                    if (listener != null) {
                        listener.onExit();
                    }
                    // killProcess ends the app at once, so anything meant to run on exit has to
                    // happen inside listener.onExit().
                    android.os.Process.killProcess(android.os.Process.myPid());
                } else if (listener != null) {
                    listener.onCancel();
                }
            }
        });
    }
    /**
     * Must run before any MiOverlayAd is built, because the banner size comes from the screen size
     * set here.
     */
    @Override
    public final void onInit(Application application, PlatformInfo info) {
        final DisplayMetrics displayMetrics = application.getApplicationContext().getResources().getDisplayMetrics();
        // Orders the sides by the game's orientation, not the current one. For example, metrics of
        // 1080x2340 in a landscape game give screenWidth 2340 and screenHeight 1080.
        if( GameUtil.getGameOrientation(application) == MiSDK.PORTRAIT_TAG ){
            MiSDK.isPortrait = true;
            MiSDK.screenWidth = displayMetrics.widthPixels < displayMetrics.heightPixels ? displayMetrics.widthPixels : displayMetrics.heightPixels;
            MiSDK.screenHeight = displayMetrics.widthPixels > displayMetrics.heightPixels ? displayMetrics.widthPixels : displayMetrics.heightPixels;
        }else {
            MiSDK.isPortrait = false;
            MiSDK.screenWidth = displayMetrics.widthPixels > displayMetrics.heightPixels ? displayMetrics.widthPixels : displayMetrics.heightPixels;
            MiSDK.screenHeight = displayMetrics.widthPixels < displayMetrics.heightPixels ? displayMetrics.widthPixels : displayMetrics.heightPixels;
        }

        // Only onActivityResumed does anything: it keeps mCurrentActivity on the most recently
        // resumed activity.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                MiSDK.mCurrentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }
        });

        // Both SDKs get the same appId; MiCommplatform also gets appKey, and MiMoNewSdk gets
        // appName.
        MiSDK.initMiCommplatSDK(application, info.appId, info.appKey);
        MiSDK.initMiSDK(application, info.appId, info.appName);

    }
    @Override
    public final void onLoginGame(Activity activity, iPlatformLoginListener listener) {
        MiCommplatform.getInstance().miLogin(activity, new OnLoginProcessListener() {
            @Override
            public void finishLoginProcess(int code, MiAccountInfo accountInfo) {
                System.out.println( "MiSDK finishLoginProcess : " + code);
                // Handling moves to the UI thread, so activity must still be usable when the
                // result arrives.
                activity.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // Code 0 reports success, and -18006 stops with no callback. Any other
                        // code starts login again with the same listener, so onLoginFail and
                        // onLoginCancel are never called from here.
                        switch(code) {
                            case 0: {
                                if (listener != null){
                                    listener.onLoginSuccess();
                                }
                                break;
                            }
                            case -18006: {
                                break;
                            }
                            default:
                                //其他结果重新登录
                                MiSDK.this.onLoginGame(activity, listener );
                                break;
                        }
                    };
                });
            }
        });
    }
    /*********************************** SDK(广告实现) 实现开始 *********************************************/
    @Override
    public final void showSplash(Activity activity, AdInfo adInfo, iAdListener listener) {
        // The activity passed in is kept only if no resumed activity has been recorded yet.
        if(mCurrentActivity == null) {
            mCurrentActivity = activity;
        }

        // Any earlier splash is destroyed so only one exists; the new splash is shown at once,
        // while the other types call load.
        if(mSplashAd != null) {
            mSplashAd.destroy();
            mSplashAd = null;
        }

        mSplashAd = new SplashAd(adInfo);
        mSplashAd.show(listener);


    }
    @Override
    public final void showBanner(Activity activity, AdInfo adInfo, iAdListener listener) {
        if(mCurrentActivity == null) {
            mCurrentActivity = activity;
        }

        // Banner and native feed share one slot: showing either destroys both before creating the
        // new one.
        if(mBannerAd != null) {
            mBannerAd.destroy();
            mBannerAd = null;
        }

        if(mNativeAd != null) {
            mNativeAd.destroy();
            mNativeAd = null;
        }

        mBannerAd = new BannerAd(adInfo);
        mBannerAd.load(listener);
    }
    @Override
    public final void showNative(Activity activity, AdInfo adInfo, iAdListener listener) {
        if(mCurrentActivity == null) {
            mCurrentActivity = activity;
        }

        // Same order as showBanner with the two kinds swapped, so a native feed also replaces a
        // banner.
        if(mNativeAd != null) {
            mNativeAd.destroy();
            mNativeAd = null;
        }

        if(mBannerAd != null) {
            mBannerAd.destroy();
            mBannerAd = null;
        }

        mNativeAd = new NativeFeedAd(adInfo);
        mNativeAd.load(listener);
    }
    @Override
    public final void showVideo(Activity activity, AdInfo adInfo, iAdListener listener) {
        if(mCurrentActivity == null) {
            mCurrentActivity = activity;
        }

        // The previous video object is destroyed before a new RewardVideoAdapter is built and
        // loaded.
        if(mVideoAd != null) {
            mVideoAd.destroy();
            mVideoAd = null;
        }

        mVideoAd = new RewardVideoAdapter(adInfo);
        mVideoAd.load(listener);
    }
    @Override
    public final void showInsert(Activity activity, AdInfo adInfo, iAdListener listener) {
        if(mCurrentActivity == null) {
            mCurrentActivity = activity;
        }

        // Same replace-then-load pattern for the interstitial.
        if(mInsertAd != null) {
            mInsertAd.destroy();
            mInsertAd = null;
        }

        mInsertAd = new InterstitialAd(adInfo);
        mInsertAd.load(listener);
    }
    @Override
    public final void showNativeInsert(Activity activity, AdInfo adInfo, iAdListener listener) {
        if(mCurrentActivity == null) {
            mCurrentActivity = activity;
        }

        // Same replace-then-load pattern for the native interstitial.
        if(mNativeInsertAd != null) {
            mNativeInsertAd.destroy();
            mNativeInsertAd = null;
        }

        mNativeInsertAd = new NativeInsertAd(adInfo);
        mNativeInsertAd.load(listener);
    }
    /**
     * Both style methods have empty bodies, so a call has no effect and fires no callback.
     */
    @Override
    public void showBannerStyle(Activity activity) {
        //暂不实现
    }
    @Override
    public void showInsertStyle(Activity activity) {
        //暂不实现
    }
    /*********************************** SDK(广告实现) 实现结束 *********************************************/
}

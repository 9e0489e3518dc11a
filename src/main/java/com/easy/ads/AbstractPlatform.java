/*
 * Holds the SDK wrapper, ad provider and parameters for a channel platform, tears them down on
 * destroy, and asks the player to confirm before exiting. Subclass constructors set sdk and
 * callers store gameParam and adParam through the setters. Subclass onInit methods then build
 * platformInfo and adProvider from those two values.
 */
package com.easy.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.easy.odin.AdParam;
import com.easy.odin.BaseSDK;
import com.easy.odin.GameParam;
import com.easy.odin.iExitListener;
import com.easy.odin.platform.PlatformInfo;
import com.easy.odin.platform.iLifeCycle;
import com.easy.odin.platform.iPlaform;

public abstract class AbstractPlatform implements iPlaform, iLifeCycle {
    public BaseSDK sdk = null;
    public AdProviderBase adProvider = null;
    public PlatformInfo platformInfo = null;
    public GameParam gameParam = null;
    public AdParam adParam = null;

    @Override
    public void onDestory(Activity activity) {
        // The provider is released before the SDK is told about the destroy. It is then nulled, so
        // a later getAdProvider returns null rather than a released provider.
        if (adProvider != null) {
            adProvider.release();
            adProvider = null;
        }

        if (sdk != null) {
            sdk.onDestory(activity);
        }

        // Only platformInfo is dropped; gameParam and adParam stay set, so a later onInit can
        // rebuild from them.
        platformInfo = null;
    }

    @Override
    public void onExitGame(Activity activity, final iExitListener exitListener) {
        // dialog参数设置
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("提示");
        builder.setMessage("确定要退出游戏么?");
        // Both button callbacks accept a null listener. Closing the dialog without pressing a
        // button, such as with the back key, calls neither onExit nor onCancel, because cancelable
        // is left at its default.
        builder.setPositiveButton("退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (exitListener != null) {
                    exitListener.onExit();
                }
            }
        });
        builder.setNegativeButton("再玩一会", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (exitListener != null) {
                    exitListener.onCancel();
                }
            }
        });
        //参数都设置完成了，创建并显示出来
        builder.show();
    }

    public AdParam getAdParam() {
        return adParam;
    }

    public void setAdParam(AdParam adParam) {
        this.adParam = adParam;
    }

    public void setGameParam(GameParam gameParam) {
        this.gameParam = gameParam;
    }

    public AdProviderBase getAdProvider() {
        return adProvider;
    }

    public GameParam getGameParam() {
        return gameParam;
    }

    public PlatformInfo getPlatformInfo() {
        return platformInfo;
    }
}

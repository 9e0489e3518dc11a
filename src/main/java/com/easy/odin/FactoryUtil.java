/*
 * Builds the ad platform object and the AdInfo records that Odin passes around. create picks one
 * of three platform classes by OdinState.CURRENT_PLATFORM, or a no-op platform for any other
 * value. initPlatform instead instantiates a class by name through reflection. The create*Info
 * helpers stamp each AdInfo with an AdType code and an empty backup id, and the native ones return
 * three entries keyed small, large and mutile.
 */
package com.easy.odin;

import android.text.TextUtils;

import com.easy.ads.AbstractPlatform;
import com.easy.ads.MiPlatform;
import com.easy.ads.NoopPlatform;
import com.easy.ads.OppoPlatform;
import com.easy.ads.VivoPlatform;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

public final class FactoryUtil {


    /**
     * Needs a no-argument constructor the caller may access. An empty or null name, or any of the
     * five caught reflection failures (including an exception thrown by the constructor), yields
     * null after the stack trace is printed.
     */
    public static final Object initPlatform(String clzName) {
        if (TextUtils.isEmpty(clzName)) return null;
        try {
            Class<?> clz = Class.forName(clzName);
            return clz.getDeclaredConstructor().newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static final AbstractPlatform create() {
        AbstractPlatform platform = null;
        // Each call makes a new instance; 0, 1 and 2 pick the three platform classes, and any
        // other value, such as -1, picks NoopPlatform.
        switch (OdinState.CURRENT_PLATFORM) {

            case 0:
                platform = new MiPlatform();
                break;
            case 1:
                platform = new VivoPlatform();
                break;

            case 2:
                platform = new OppoPlatform();
                break;

            default:
                platform = new NoopPlatform();
                break;
        }
        return platform;
    }


    public static final AdInfo createInsertInfo(String adId) {
        return new AdInfo(adId, "", false, AdType.Ad_Insert);
    }


    /**
     * The only single-ad builder that takes isTop from the caller; the insert, splash and video
     * builders fix it to false.
     */
    public static final AdInfo careteBannerInfo(String adId, boolean isTop) {
        return new AdInfo(adId, "", isTop, AdType.Ad_Banner);
    }


    /**
     * Each entry is keyed by its adDesc, and the three keys differ, so the map always holds three
     * entries even when two ids are equal.
     */
    public static final Map<String, AdInfo> createNativeInfo(String smallAdId, String largeAdId, String mutileAdId, boolean isTop) {

        Map<String, AdInfo> stringAdInfoHashMap = new HashMap<>();


        AdInfo small = new AdInfo(smallAdId, "", isTop, AdType.Ad_Native);
        small.setAdDesc("small");

        AdInfo large = new AdInfo(largeAdId, "", isTop, AdType.Ad_Native);
        large.setAdDesc("large");

        AdInfo mutile = new AdInfo(mutileAdId, "", isTop, AdType.Ad_Native);
        mutile.setAdDesc("mutile");

        stringAdInfoHashMap.put(small.getAdDesc(), small);
        stringAdInfoHashMap.put(large.getAdDesc(), large);
        stringAdInfoHashMap.put(mutile.getAdDesc(), mutile);


        return stringAdInfoHashMap;
    }

    /**
     * Same layout as createNativeInfo, but typed Ad_NativeInsert with isTop always false.
     */
    public static final Map<String, AdInfo> createNativeInsertInfo(String smallAdId, String largeAdId, String mutileAdId) {

        Map<String, AdInfo> stringAdInfoHashMap = new HashMap<>();
        AdInfo small = new AdInfo(smallAdId, "", false, AdType.Ad_NativeInsert);
        small.setAdDesc("small");

        AdInfo large = new AdInfo(largeAdId, "", false, AdType.Ad_NativeInsert);
        large.setAdDesc("large");

        AdInfo mutile = new AdInfo(mutileAdId, "", false, AdType.Ad_NativeInsert);
        mutile.setAdDesc("mutile");

        stringAdInfoHashMap.put(small.getAdDesc(), small);
        stringAdInfoHashMap.put(large.getAdDesc(), large);
        stringAdInfoHashMap.put(mutile.getAdDesc(), mutile);
        return stringAdInfoHashMap;
    }

    public static final AdInfo createSplashInfo(String adId) {
        return new AdInfo(adId, "", false, AdType.Ad_Splash);
    }

    public static final AdInfo createVideoInfo(String adId) {
        return new AdInfo(adId, "", false, AdType.Ad_Video);
    }
}

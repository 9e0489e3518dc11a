/*
 * Sealed copy of the random ad provider: it builds each slot's AdInfo once from an AdParam and
 * serves native and interstitial variants by a fresh random draw per call. The Oppo and Vivo
 * platforms create it in onInit. getInterstitialInfo may return null through getNativeInsertInfo
 * when that map is empty. release nulls all slots and clears both maps, after which every getter
 * returns null.
 */
package com.easy.ads;

import com.easy.odin.AdInfo;
import com.easy.odin.AdParam;
import com.easy.odin.FactoryUtil;

import java.util.Map;
import java.util.Random;

public final class ChanceAdProviderFinal extends AdProviderBase{
    public AdInfo bannerInfo = null;
    public AdInfo insertInfo = null;
    public Map<String, AdInfo> nativeInfos = null;
    public Map<String, AdInfo> nativeInsertInfos = null;
    public AdInfo splashInfo = null;
    public AdInfo videoInfo = null;

    /**
     * adParam must be non-null. Both native maps are built from the same small, large and mutile
     * ids, and only the native map also receives isTop.
     */
    public ChanceAdProviderFinal(AdParam adParam) {
        bannerInfo = FactoryUtil.careteBannerInfo(adParam.BannerAd, adParam.isTop);
        insertInfo = FactoryUtil.createInsertInfo(adParam.InsertAd);
        nativeInfos = FactoryUtil.createNativeInfo(adParam.SmallNativeAd, adParam.LargeNativeAd, adParam.MutileNativeAd, adParam.isTop);
        nativeInsertInfos = FactoryUtil.createNativeInsertInfo(adParam.SmallNativeAd, adParam.LargeNativeAd, adParam.MutileNativeAd);
        splashInfo = FactoryUtil.createSplashInfo(adParam.SplashAd);
        videoInfo = FactoryUtil.createVideoInfo(adParam.videoAd);
    }

    @Override
    public AdInfo getBannerInfo() {
        return bannerInfo;
    }

    @Override
    public void setInsertInfo(AdInfo adInfo) {
        // A null argument leaves the existing insert info in place.
        if (adInfo != null) {
            insertInfo = adInfo;
        }
    }

    @Override
    public AdInfo getInsertInfo() {
        return insertInfo;
    }

    @Override
    public AdInfo getInterstitialInfo() {
        AdInfo result;
        // 获取一个0-99的随机数
        Random random = new Random();
        int number = random.nextInt(100);
        // The values 1 to 30 (30%) pick the plain insert, and 0 plus 31 to 99 (70%) pick a native
        // insert. For example, a draw of 0 goes to the native insert.
        if (number > 0 && number <= 30) {
            result = getInsertInfo();
        } else {
            result = getNativeInsertInfo();
        }
        return result;
    }

    @Override
    public AdInfo getNativeInfo() {
        AdInfo result = null;
        // An absent or empty map gives null. A chosen key that is missing from the map also gives
        // null.
        if (nativeInfos == null || nativeInfos.isEmpty()) {
            return null;
        }

        Random random = new Random();

        int number = random.nextInt(100);
        // The split is 1 to 20 small (20%), 21 to 60 large (40%), and 0 plus 61 to 99 mutile
        // (40%).
        if (number > 0 && number <= 20) {
            result = nativeInfos.get("small");
        } else if (number > 20 && number <= 60) {
            result = nativeInfos.get("large");
        } else {
            result = nativeInfos.get("mutile");
        }
        return result;
    }

    @Override
    public AdInfo getNativeInsertInfo() {
        AdInfo result = null;
        if (nativeInsertInfos == null || nativeInsertInfos.isEmpty()) {
            return null;
        }

        Random random = new Random();

        int number = random.nextInt(100);
        // Uses the same 20/40/40 weighting as getNativeInfo, over the native insert map.
        if (number > 0 && number <= 20) {
            result = nativeInsertInfos.get("small");
        } else if (number > 20 && number <= 60) {
            result = nativeInsertInfos.get("large");
        } else {
            result = nativeInsertInfos.get("mutile");
        }
        return result;
    }

    @Override
    public AdInfo getSplashInfo() {
        return splashInfo;
    }

    @Override
    public AdInfo getVideoInfo() {
        return videoInfo;
    }

    @Override
    public void release() {
        bannerInfo = null;
        splashInfo = null;
        videoInfo = null;

        if (insertInfo != null) {
            insertInfo = null;
        }

        // Clearing before nulling also empties the map for anyone else still holding it.
        if (nativeInfos != null) {
            nativeInfos.clear();
            nativeInfos = null;
        }

        if (nativeInsertInfos != null) {
            nativeInsertInfos.clear();
            nativeInsertInfos = null;
        }
    }
}

/*
 * Builds each slot's AdInfo once from an AdParam and serves them with random weights. Most native
 * requests are sent to the banner info, and most native inserts to the large variant.
 * getInterstitialInfo splits between the plain insert and getNativeInsertInfo, which returns null
 * when its map is empty. After release nulls every slot and clears both maps, every getter returns
 * null.
 */
package com.easy.ads;

import com.easy.odin.AdInfo;
import com.easy.odin.AdParam;
import com.easy.odin.FactoryUtil;

import java.util.Map;
import java.util.Random;

public final class WeightedAdProvider extends AdProviderBase {
    public AdInfo bannerInfo = null;
    public AdInfo insertInfo = null;
    public Map<String, AdInfo> nativeInfos = null;
    public Map<String, AdInfo> nativeInsertInfos = null;
    public AdInfo splashInfo = null;
    public AdInfo videoInfo = null;

    public WeightedAdProvider(AdParam adParam) {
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
        // A null argument is ignored and the previous insert info stays.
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
        // insert.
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
        // This check runs before the banner fallback, so an empty native map returns null even
        // when bannerInfo is set.
        if (nativeInfos == null || nativeInfos.isEmpty()) {
            return null;
        }

        Random random = new Random();

        int number = random.nextInt(100);
        // Only 1 to 10 (10%) reach the native branch; 0 and 11 to 99 return bannerInfo.
        if (number > 0 && number <= 10) {
            // A second draw picks the variant: 1 to 3 mutile, 4 to 15 small, and 0 plus 16 to 99
            // large. Mutile therefore comes out 10% × 3% = 0.3% of the time overall; for example,
            // a first draw of 5 and a second of 2 return mutile.
            int type = random.nextInt(100);
            if (type > 0 && type <= 3) {
                result = nativeInfos.get("mutile");
            } else if (type > 3 && type <= 15) {
                result = nativeInfos.get("small");
            } else {
                result = nativeInfos.get("large");
            }
        } else {
            result = bannerInfo;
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

        // The same 3/12/85 split as the native branch, without the banner stage in front. For
        // example, a draw of 50 returns large.
        int type = random.nextInt(100);
        if (type > 0 && type <= 3) {
            result = nativeInsertInfos.get("mutile");
        } else if (type > 3 && type <= 15) {
            result = nativeInsertInfos.get("small");
        } else {
            result = nativeInsertInfos.get("large");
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

        // Clearing before nulling also empties the map for any other holder of the same instance.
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

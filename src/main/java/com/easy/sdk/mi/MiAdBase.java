/*
 * Base for Mi ads that keeps the AdInfo given at construction.
 */
package com.easy.sdk.mi;

import com.easy.odin.AdInfo;

public abstract class MiAdBase implements MiAd{
    public AdInfo adInfo = null;

    public MiAdBase(AdInfo info){
        adInfo = info;
    }
}

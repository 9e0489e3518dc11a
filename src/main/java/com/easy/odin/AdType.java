/*
 * Integer ad-kind codes stored in AdInfo.adType and compared by Odin.
 */
package com.easy.odin;

public interface AdType {

    int Ad_Banner = 0;
    int Ad_Native = 1;
    int Ad_Insert = 2;


    int Ad_NativeInsert = 3;

    int Ad_Video = 4;
    int Ad_Splash = 5;
}

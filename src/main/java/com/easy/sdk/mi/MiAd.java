/*
 * Ad lifecycle: load and show report to a listener, and destroy releases it.
 */
package com.easy.sdk.mi;

import com.easy.odin.iAdListener;

public interface MiAd {
    void load(iAdListener listener);
    void show(iAdListener listener);
    void destroy();
}

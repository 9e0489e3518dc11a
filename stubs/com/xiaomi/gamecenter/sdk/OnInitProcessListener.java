/*
 * Stand-in for Xiaomi's game-center SDK (sign-in and exit), which no package registry serves. It
 * answers from its inputs, later, on the main looper, as the real service does.
 */
package com.xiaomi.gamecenter.sdk;

import java.util.List;

public interface OnInitProcessListener {
    void finishInitProcess(List<String> messages, int code);

    void onMiSplashEnd();
}

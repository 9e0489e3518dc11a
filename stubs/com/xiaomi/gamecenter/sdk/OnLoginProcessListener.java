/*
 * Stand-in for Xiaomi's game-center SDK (sign-in and exit), which no package registry serves. It
 * answers from its inputs, later, on the main looper, as the real service does.
 */
package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

public interface OnLoginProcessListener {
    void finishLoginProcess(int code, MiAccountInfo account);
}

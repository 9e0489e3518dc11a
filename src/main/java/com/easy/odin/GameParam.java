/*
 * Holds app id, key, secret and name, empty by default, for Odin to hand to the platform.
 */
package com.easy.odin;

public final class GameParam {
    public String appId = "", appKey = "", appSecret = "", appName = "";
}

/*
 * Receives the platform login result: success, failure or cancel.
 */
package com.easy.odin;

public interface iPlatformLoginListener {
    //登陆成功
    void onLoginSuccess();
    //登陆失败
    void onLoginFail();
    //登陆取消
    void onLoginCancel();
}

/*
 * Told whether an exit prompt ended in quitting or cancelling.
 */
package com.easy.odin;

public interface iExitListener {
    //实际退出游戏
    void onExit();

    void onCancel();
}

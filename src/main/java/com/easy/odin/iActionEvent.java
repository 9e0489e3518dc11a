/*
 * Callback taking an integer event code and a message; Odin keeps one in mActionEvent.
 */
package com.easy.odin;

public interface iActionEvent {
    void onEvent(int event,String msg);
}

/*
 * Reports a player's answer to a video action: sure or cancel.
 */
package com.easy.odin;

public interface iVideoActionListener {
    void onVideoSure();
    void onVideoCancel();
}

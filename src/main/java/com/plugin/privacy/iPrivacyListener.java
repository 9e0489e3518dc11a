/*
 * Callback for the two privacy dialog buttons, agree and disagree.
 */
package com.plugin.privacy;

public interface iPrivacyListener {
    void onAgree();
    void onDisagree();
}

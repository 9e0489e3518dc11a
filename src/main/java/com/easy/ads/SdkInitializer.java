/*
 * Marker interface with no members, implemented by UmengInitializer.
 */
package com.easy.ads;

public interface SdkInitializer {
}

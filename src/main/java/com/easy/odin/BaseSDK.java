/*
 * Abstract base that joins the lifecycle and platform interfaces without adding members.
 */
package com.easy.odin;

import com.easy.odin.platform.iLifeCycle;
import com.easy.odin.platform.iPlaform;

public abstract class BaseSDK implements iLifeCycle, iPlaform {
}

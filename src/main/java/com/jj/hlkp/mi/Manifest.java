/*
 * Holds a custom permission name as a compile-time string constant.
 */
package com.jj.hlkp.mi;

public final class Manifest {
  public static final class permission {
    public static final String TT_PANGOLIN = "com.jj.hlkp.mi.openadsdk.permission.TT_PANGOLIN";
  }
}

/*
 * Holds a single compile-time switch, fixed to true.
 */
package com.fendezo.ixuanzhuang;

public final class FeatureFlags {

    public static final boolean enabled = true;
}

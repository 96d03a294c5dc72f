package com.lorbenix.lmglkit.filter;

/**
 * Base of the Java filters that the GL kit creates by class for an effect
 * ({@code LMGLKitEffectHelper.createCustomeFilter}).
 */
public abstract class LMGLKitCustomFilter {
}

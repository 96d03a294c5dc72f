package com.lorbenix.lmparticlecomponent;

import android.graphics.Bitmap;

/**
 * One particle of a particle system: its image, where it is drawn now, its speed, its
 * acceleration (velocityX/velocityY), its rotation in degrees and its alpha. The initializers set
 * the starting values and the modifiers change them as it moves.
 */
public class Particle {
    public Bitmap image;

    public float currentX;
    public float currentY;

    public float speedX;
    public float speedY;

    public float velocityX;
    public float velocityY;

    public float rotation;
    public float alpha;

    /** Where the particle was emitted, and when (in the system's time), for its path. */
    public float initialX;
    public float initialY;
    public long startingMillis;
}

/*
 * Runs one emission: emit measures the emitter's edge, adds a ParticleField layer to the content
 * view and starts a ValueAnimator whose ticks pass the elapsed milliseconds to onUpdate. onUpdate
 * takes particles from the pool at the set rate, moves or retires those in flight and asks the
 * field to redraw, and the field's onDraw reads the same particles list. Initializers and
 * modifiers must be added before emit, since each particle reads them when emitted and on every
 * tick. When the animator ends or is cancelled, cleanup removes the layer and returns every
 * particle to the pool.
 */
package com.lorbenix.lmparticlecomponent;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import particle.modifier.AngleSpeedInitializer;
import particle.modifier.ParticleInitializer;
import particle.modifier.ParticleModifier;

/**
 * Emits up to maxParticles copies of one bitmap from a view's edge for a while, each living
 * timeToLive ms, and draws them in a full-size layer over the activity's content. A particle's
 * path is its emit point plus speed times its age, then the modifiers (which see its age in ms);
 * the initializers set its starting speed, alpha (0-255) and rotation.
 */
public class ParticleSystem {

    /**
     * onStart is called when the animator starts; onEnd is called only when a run ends without
     * being cancelled, after cleanup.
     */
    public interface Listener {
        void onStart();

        void onEnd();
    }

    public final Activity activity;
    public final int maxParticles;
    public final Bitmap image;
    /**
     * In milliseconds; a run lasts emittingTime plus this, so the last particle emitted can live
     * out.
     */
    public final long timeToLive;
    /** Pixels per dp, for values given in dp. */
    public final float dpToPixels;
    public final List<ParticleInitializer> initializers = new ArrayList<ParticleInitializer>();
    public final List<ParticleModifier> modifiers = new ArrayList<ParticleModifier>();
    /** The particles in flight. */
    public final List<Particle> particles = new ArrayList<Particle>();
    /** The particles free to be emitted. */
    public final List<Particle> pool = new ArrayList<Particle>();
    public final Random random = new Random();
    public Listener listener;
    public ValueAnimator animator;
    public ViewGroup parentView;
    /**
     * Null outside a run: emit sets it and cleanup clears it.
     */
    public ParticleField field;

    /**
     * The emitter edge in the parent view's coordinates; where min equals max, that axis is pinned
     * to one line.
     */
    public int emitterXMin;
    public int emitterXMax;
    public int emitterYMin;
    public int emitterYMax;
    public float particlesPerMillisecond;
    public long emittingTime;
    /**
     * Counted from the start of the current run and compared with the rate times elapsed time to
     * decide how many more to emit.
     */
    public int activatedParticles;

    /**
     * The pool is filled here with maxParticles particles sharing the one bitmap; no particle is
     * made later, so this is the hard cap on particles in flight.
     */
    public ParticleSystem(Activity activity, int maxParticles, Bitmap image, long timeToLive) {
        this.activity = activity;
        this.maxParticles = maxParticles;
        this.image = image;
        this.timeToLive = timeToLive;
        this.dpToPixels = activity.getResources().getDisplayMetrics().density;
        this.parentView = (ViewGroup) activity.findViewById(android.R.id.content);
        for (int i = 0; i < maxParticles; i++) {
            Particle particle = new Particle();
            particle.image = image;
            this.pool.add(particle);
        }
    }

    /** Every particle starts at this speed (dp per ms) in this direction (degrees, 90 = down). */
    public ParticleSystem setSpeedAndAngle(float speed, int angle) {
        // Converted to pixels per ms, with equal min and max so every particle gets the same speed
        // and angle; for example 0.2 dp/ms at density 3 gives 0.6 px/ms.
        float pixels = speed * this.dpToPixels;
        this.initializers.add(new AngleSpeedInitializer(pixels, pixels, angle, angle, 1));
        return this;
    }

    /**
     * Emits particlesPerSecond particles for emittingTime ms from the edge of emitter that gravity
     * names (a side not named spans the whole view), then lets the last ones live out.
     */
    public void emit(View emitter, int gravity, int particlesPerSecond, int emittingTime) {
        this.configureEmitter(emitter, gravity);
        this.activatedParticles = 0;
        // Float division matters: 50 per second gives 0.05 per ms, where integer division would
        // give 0 and nothing would be emitted.
        this.particlesPerMillisecond = particlesPerSecond / 1000f;
        this.emittingTime = emittingTime;
        this.field = new ParticleField(this.activity, this);
        this.parentView.addView(this.field, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // For example 1000 ms of emitting and a 2000 ms life give a 3000 ms animator.
        this.startAnimator(emittingTime + this.timeToLive);
    }

    public final void configureEmitter(View emitter, int gravity) {
        int[] location = new int[2];
        emitter.getLocationInWindow(location);
        int[] parentLocation = new int[2];
        this.parentView.getLocationInWindow(parentLocation);
        // Both locations are window coordinates, so subtracting the parent's gives coordinates
        // inside the full-size field.
        int left = location[0] - parentLocation[0];
        int top = location[1] - parentLocation[1];
        int right = left + emitter.getWidth();
        int bottom = top + emitter.getHeight();
        // Only the horizontal bits are compared here; for example TOP | LEFT pins both axes and
        // emits from the emitter's top-left corner.
        int horizontal = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        if (horizontal == Gravity.LEFT) {
            this.emitterXMin = this.emitterXMax = left;
        } else if (horizontal == Gravity.RIGHT) {
            this.emitterXMin = this.emitterXMax = right;
        } else if (horizontal == Gravity.CENTER_HORIZONTAL) {
            this.emitterXMin = this.emitterXMax = (left + right) / 2;
        } else {
            // No horizontal side named: particles spread across the whole width.
            this.emitterXMin = left;
            this.emitterXMax = right;
        }
        int vertical = gravity & Gravity.VERTICAL_GRAVITY_MASK;
        if (vertical == Gravity.TOP) {
            this.emitterYMin = this.emitterYMax = top;
        } else if (vertical == Gravity.BOTTOM) {
            this.emitterYMin = this.emitterYMax = bottom;
        } else if (vertical == Gravity.CENTER_VERTICAL) {
            this.emitterYMin = this.emitterYMax = (top + bottom) / 2;
        } else {
            this.emitterYMin = top;
            this.emitterYMax = bottom;
        }
    }

    public final void startAnimator(long duration) {
        // With a linear interpolator from 0 to duration, each animated value is the elapsed time
        // in ms.
        this.animator = ValueAnimator.ofInt(0, (int) duration);
        this.animator.setDuration(duration);
        this.animator.setInterpolator(new LinearInterpolator());
        this.animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ParticleSystem.this.onUpdate((Integer) animation.getAnimatedValue());
            }
        });
        this.animator.addListener(new AnimatorListenerAdapter() {
            // The animator calls onAnimationEnd after onAnimationCancel; this flag keeps cleanup
            // from running twice and onEnd from firing on a cancelled run.
            private boolean cancelled;

            @Override
            public void onAnimationStart(Animator animation) {
                if (ParticleSystem.this.listener != null) {
                    ParticleSystem.this.listener.onStart();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                this.cancelled = true;
                ParticleSystem.this.cleanup();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (this.cancelled) {
                    return;
                }
                ParticleSystem.this.cleanup();
                if (ParticleSystem.this.listener != null) {
                    ParticleSystem.this.listener.onEnd();
                }
            }
        });
        this.animator.start();
    }

    /**
     * For example at 0.05 per ms and currentTime 100, particles are emitted until five have been;
     * a long frame gap emits the whole backlog at one timestamp.
     */
    public final void onUpdate(long currentTime) {
        // Emits as many as the rate allows by now, while the emitting time lasts and the pool holds any.
        while (currentTime < this.emittingTime && !this.pool.isEmpty()
                && this.activatedParticles < this.particlesPerMillisecond * currentTime) {
            this.activateParticle(currentTime);
        }
        // Going backwards lets remove(i) drop a particle without skipping the one after it.
        for (int i = this.particles.size() - 1; i >= 0; i--) {
            Particle particle = this.particles.get(i);
            long age = currentTime - particle.startingMillis;
            // A particle is retired once its age passes timeToLive, so it is still drawn at an age
            // equal to it.
            if (age > this.timeToLive) {
                this.particles.remove(i);
                this.pool.add(particle);
                continue;
            }
            // The position is computed afresh from the emit point and age, not added up, so uneven
            // frame times do not change the path; modifiers run after and may change it further.
            particle.currentX = particle.initialX + particle.speedX * age;
            particle.currentY = particle.initialY + particle.speedY * age;
            for (ParticleModifier modifier : this.modifiers) {
                modifier.apply(particle, age);
            }
        }
        if (this.field != null) {
            this.field.invalidate();
        }
    }

    public final void activateParticle(long currentTime) {
        // The particle comes back with the values of its last flight, so the fields the
        // initializers may leave unset are reset first.
        Particle particle = this.pool.remove(0);
        particle.speedX = 0;
        particle.speedY = 0;
        particle.velocityX = 0;
        particle.velocityY = 0;
        particle.rotation = 0;
        particle.alpha = 255;
        for (ParticleInitializer initializer : this.initializers) {
            initializer.initialize(particle, this.random);
        }
        // Subtracting half the bitmap size centres the image on the chosen emit point.
        particle.initialX = this.randomInRange(this.emitterXMin, this.emitterXMax) - this.image.getWidth() / 2f;
        particle.initialY = this.randomInRange(this.emitterYMin, this.emitterYMax) - this.image.getHeight() / 2f;
        particle.currentX = particle.initialX;
        particle.currentY = particle.initialY;
        particle.startingMillis = currentTime;
        this.particles.add(particle);
        this.activatedParticles++;
    }

    /**
     * Returns a value in [min, max): for 10 and 20 it gives 10 to 19; when max is not above min it
     * returns min, which keeps nextInt from getting a bound of zero or less.
     */
    public final int randomInRange(int min, int max) {
        if (max <= min) {
            return min;
        }
        return min + this.random.nextInt(max - min);
    }

    public final void cleanup() {
        if (this.field != null) {
            this.parentView.removeView(this.field);
            this.field = null;
        }
        // Returning in-flight particles means the next emit starts with the full pool.
        this.pool.addAll(this.particles);
        this.particles.clear();
    }

    /** The layer the particles are drawn on. */
    public static class ParticleField extends View {
        public final ParticleSystem system;
        public final Matrix matrix = new Matrix();
        public final Paint paint = new Paint();

        public ParticleField(Context context, ParticleSystem system) {
            super(context);
            this.system = system;
        }

        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            List<Particle> particles = this.system.particles;
            for (int i = 0; i < particles.size(); i++) {
                Particle particle = particles.get(i);
                Bitmap bitmap = particle.image;
                this.matrix.reset();
                // Rotating about the bitmap's centre before translating keeps the image turning in
                // place; with the translation first, it would swing around a point off the
                // particle.
                this.matrix.postRotate(particle.rotation, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
                this.matrix.postTranslate(particle.currentX, particle.currentY);
                // Alpha is kept as 0-255 in Particle and cut to an int for the paint.
                this.paint.setAlpha((int) particle.alpha);
                canvas.drawBitmap(bitmap, this.matrix, this.paint);
            }
        }
    }
}

package particle.modifier;

import com.lorbenix.lmparticlecomponent.Particle;

/**
 * Changes a live particle as it moves; milliseconds is the time since the particle started.
 */
public interface ParticleModifier {

    void apply(Particle particle, long milliseconds);

}

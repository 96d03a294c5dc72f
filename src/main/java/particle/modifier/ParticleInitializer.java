/*
 * Contract for setting a particle's starting values using the supplied Random.
 */
package particle.modifier;

import com.lorbenix.lmparticlecomponent.Particle;

import java.util.Random;

public interface ParticleInitializer {

    void initialize(Particle particle, Random random);
    
}

package particle;

import com.lorbenix.lmparticlecomponent.Particle;

import particle.modifier.ParticleModifier;

/**
 * Accelerates particles along one direction: velocity is the acceleration per squared
 * millisecond and angle its direction in degrees (90 points down the screen).
 */
public class VelocityModifier implements ParticleModifier {
    public float velocityX;
    public float velocityY;

    public VelocityModifier(float velocity, float angle) {
        double radians = Math.toRadians(angle);
        this.velocityX = (float) (velocity * Math.cos(radians));
        this.velocityY = (float) (velocity * Math.sin(radians));
    }

    @Override
    public void apply(Particle particle, long milliseconds) {
        particle.currentX += velocityX * milliseconds * milliseconds;
        particle.currentY += velocityY * milliseconds * milliseconds;
    }
}

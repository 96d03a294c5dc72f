/*
 * Writes a particle's speedX and speedY, each from CommonUtils2.scaleOffset over its own min and
 * max bounds, with a separate uniform draw in [0, 1).
 */
package particle.modifier;

import app.pay.CommonUtils2;

import com.lorbenix.lmparticlecomponent.Particle;

import java.util.Random;

public class RandomPositionInitializer implements ParticleInitializer
{
	public float minX;
	public float maxX;
	public float minY;
	public float maxY;
	
    public RandomPositionInitializer(float minX, float maxX, float minY, float maxY)
    {
    	this.minX = minX;
    	this.maxX = maxX;
    	this.minY = minY;
    	this.maxY = maxY;
    }
    
    @Override
    public void initialize(Particle particle, Random random)
    {    	
    	// X takes the first draw and Y the second, so both values depend on the order in which the
    	// supplied Random is read.
    	particle.speedX = CommonUtils2.scaleOffset(maxX, minX, random.nextFloat(), minX);
    	particle.speedY = CommonUtils2.scaleOffset(maxY, minY, random.nextFloat(), minY);
    }
}

/*
 * Sets each particle's alpha once, from CommonUtils2.scaleOffset applied to the max and min bounds
 * and a single uniform draw in [0, 1) from the supplied Random.
 */
package particle.modifier;

import app.pay.CommonUtils2;

import com.lorbenix.lmparticlecomponent.Particle;

import java.util.Random;

public class RandomAlphaInitializer implements ParticleInitializer
{
	public float min;
	public float max;
	
    public RandomAlphaInitializer(float minAlpha, float maxAlpha)
    {
    	min = minAlpha;
    	max = maxAlpha;
    }
    
    @Override
    public void initialize(Particle particle, Random random)
    {
    	particle.alpha = CommonUtils2.scaleOffset(max, min, random.nextFloat(), min);
    }
}

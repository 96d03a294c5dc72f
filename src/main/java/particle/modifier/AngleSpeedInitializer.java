/*
 * Gives each particle a random speed and direction within configured ranges, in one of two modes
 * chosen by the initialize field. Mode 0 writes velocityX and velocityY. Every other value writes
 * speedX, speedY, and a rotation 90 degrees past the direction. Only mode 1 normalizes the angles
 * in the constructor.
 */
package particle.modifier;

import com.lorbenix.lmparticlecomponent.Particle;

import java.util.Random;

public class AngleSpeedInitializer implements ParticleInitializer
{
	public final int initialize;
	public float minSpeed;
	public float maxSpeed;
	public int minAngle;
	public int maxAngle;
	
    public AngleSpeedInitializer(
    		float minSpeed,
    		float maxSpeed,
    		int minAngle,
    		int maxAngle,
    		int initialize)
    {
    	this.initialize = initialize;
    	// Negative angles are raised by 360 until they are non-negative, then swapped if out of
    	// order: -30 and 30 become 330 and 30, then 30 and 330.
    	if(initialize == 1) {
        	this.minSpeed = minSpeed;
        	this.maxSpeed = maxSpeed;
        	this.minAngle = minAngle;
        	this.maxAngle = maxAngle;
        	while (this.minAngle < 0) {
                this.minAngle += 360;
            }
        	while (this.maxAngle < 0) {
                this.maxAngle += 360;
            }
        	 if (this.minAngle > this.maxAngle) {
        		 int mint = this.minAngle;
        		 int max = this.maxAngle;
        		 this.minAngle = max;
        		 this.maxAngle = mint;
             }
		} else {
	    	this.minSpeed = minSpeed;
	    	this.maxSpeed = maxSpeed;
	    	this.minAngle = minAngle;
	    	this.maxAngle = maxAngle;
		}
    }
    
    @Override
    public void initialize(Particle particle, Random random)
    {
    	switch (initialize) {
		default:
	    	// Speed is uniform in [minSpeed, maxSpeed), and the angle is a whole degree in
	    	// [minAngle, maxAngle), so maxAngle itself is never drawn. For example, speed 2 at 90
	    	// degrees gives speedX about 0, speedY 2 and rotation 180.
	    	float speed = random.nextFloat() * (maxSpeed - minSpeed) + minSpeed;
	    	int angle = minAngle;
	    	if(maxAngle != minAngle)
	    		angle = random.nextInt(maxAngle - minAngle) + minAngle; 
	    	double rad = Math.toRadians(angle);
	    	particle.speedX = (float) (speed * Math.cos(rad));
	    	particle.speedY = (float) (speed * Math.sin(rad));
	    	particle.rotation = angle + 90;
			break;
		// Mode 0 draws the angle before the speed, the opposite order from the default branch.
		case 0:
	    	int degrees = minAngle;
	    	if(maxAngle != minAngle)
	    		degrees = random.nextInt(maxAngle - minAngle) + minAngle;
	    	float angleRadians = (float) (degrees * Math.PI / 180);
	    	float speed1 = random.nextFloat() * (maxSpeed - minSpeed) + minSpeed;
	    	double radians = angleRadians;
	    	particle.velocityX = (float) (speed1 * Math.cos(radians));
	    	particle.velocityY = (float) (speed1 * Math.sin(radians));
			break;
		}
    }
}

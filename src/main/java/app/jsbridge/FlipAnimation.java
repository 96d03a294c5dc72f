/*
 * Turns a view about its vertical axis through its center, from 0 degrees at the start to 180 at
 * the end. initialize stores the pivot as half the view size, and applyTransformation uses it on
 * each frame.
 */
package app.jsbridge;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class FlipAnimation
  extends Animation
{
  public Camera camera = new Camera();
  public int pivotX;
  public int pivotY;
  
  @Override
  public void applyTransformation(float interpolatedTime, Transformation transformation)
  {
    Matrix matrix = transformation.getMatrix();
    this.camera.save();
    // Example: interpolatedTime 0.5 gives a 90-degree turn, showing the view edge-on.
    this.camera.rotateY(interpolatedTime * 180.0F);
    this.camera.getMatrix(matrix);
    // rotate around the view's center
    matrix.preTranslate(-this.pivotX, -this.pivotY);
    matrix.postTranslate(this.pivotX, this.pivotY);
    // restore undoes rotateY, so the next frame starts from an unrotated camera.
    this.camera.restore();
  }
  
  @Override
  public void initialize(int width, int height, int parentWidth, int parentHeight)
  {
    super.initialize(width, height, parentWidth, parentHeight);
    // Integer division: a width of 101 gives a pivot of 50.
    this.pivotX = (width / 2);
    this.pivotY = (height / 2);
  }
}

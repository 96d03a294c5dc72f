/*
 * Size key for pre-fill work that declares no width, height or config fields. equals treats any
 * two PreFillSize instances as equal, and toString returns a fixed description with zero values.
 */
package prefill;

import android.graphics.Bitmap;

import java.util.Objects;

public final class PreFillSize {
   private static final Bitmap.Config DEFAULT_CONFIG = Bitmap.Config.RGB_565;

   public static class Options {
   }

   @Override
   public boolean equals(Object other) {
	   if (other instanceof PreFillSize) {
		   // The cast cannot yield null here, because instanceof is false for null.
		   Objects.requireNonNull((PreFillSize) other);
		   return true;
	   }
	   return false;
   }

   @Override
   public int hashCode() {
	   throw null;
   }

   @Override
   public String toString() {
	   return "PreFillSize{width=0, height=0, config=null, weight=0}";
   }
}

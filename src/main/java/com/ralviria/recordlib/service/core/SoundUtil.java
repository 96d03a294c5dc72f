/*
 * Rescales video timestamps and two-byte audio samples for playback speed. Only speeds 0.5 and 2.0
 * change audio.
 */
package com.ralviria.recordlib.service.core;

public class SoundUtil {
   public SoundUtil() {
   }

   /**
    * The timestamp is divided by speed. At speed 2, 1000000 us becomes 500000 us.
    */
   public static long toSpeedVideo(long ptsUs, float speed) {
      return speed != 1.0F ? (long)((float)ptsUs / speed) : ptsUs;
   }

   /**
    * At speed 0.5 each two-byte sample is written twice, so 8 bytes become 16. At speed 2.0 the
    * first sample of each four-byte group is kept, so 8 bytes become 4. At any other speed the
    * same array is returned.
    */
   public static byte[] toSpeed(byte[] byteArray, float speed) {
      if (speed == 0.5F) {
         byte[] raByte = new byte[byteArray.length * 2];
         int j = 0;

         for(int i = 0; i < byteArray.length; j += 4) {
            raByte[j] = byteArray[i];
            raByte[j + 1] = byteArray[i + 1];
            raByte[j + 2] = byteArray[i];
            raByte[j + 3] = byteArray[i + 1];
            i += 2;
         }

         return raByte;
      } else if (speed == 2.0F) {
         byte[] rbByte = new byte[byteArray.length / 2];

         for(int i = 0; i < byteArray.length; i += 4) {
            rbByte[i / 2] = byteArray[i];
            rbByte[i / 2 + 1] = byteArray[i + 1];
         }

         return rbByte;
      } else {
         return byteArray;
      }
   }
}

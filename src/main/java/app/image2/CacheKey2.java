/*
 * Cache key contract: equals and hashCode identify a key, and updateDiskCacheKey writes its bytes
 * into a MessageDigest.
 */
package app.image2;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

public interface CacheKey2 {

  @Override
  boolean equals(Object o);

  @Override
  int hashCode();

  void updateDiskCacheKey(MessageDigest messageDigest)
    throws UnsupportedEncodingException;
}

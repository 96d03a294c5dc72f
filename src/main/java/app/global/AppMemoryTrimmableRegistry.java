/*
 * Registers Fresco memory-trimmable objects by adding them to the static memoryTrimmables
 * collection on BloodEyeApplication, and unregisters them by removing them from it.
 */
package app.global;

import com.app.BloodEyeApplication;
import com.facebook.common.memory.MemoryTrimmable;
import com.facebook.common.memory.MemoryTrimmableRegistry;

public class AppMemoryTrimmableRegistry implements MemoryTrimmableRegistry {
  @Override
  public void registerMemoryTrimmable(MemoryTrimmable trimmable) {
    BloodEyeApplication.memoryTrimmables.add(trimmable);
  }

  @Override
  public void unregisterMemoryTrimmable(MemoryTrimmable trimmable) {
    BloodEyeApplication.memoryTrimmables.remove(trimmable);
  }
}

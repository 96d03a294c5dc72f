/*
 * A callback that receives a loaded SayhiTypeInfo together with a boolean flag.
 */
package app.sayhi;

import com.app.live.activity.sayhi.bean.SayhiTypeInfo;

public abstract interface SayhiTypeCallback
{
  public abstract void onTypeLoaded(SayhiTypeInfo paramSayhiTypeInfo, boolean paramBoolean);
}

/*
 * Callback interface that hands one DualItemStore to onResult.
 */
package callbacks;

import app.homepage.data.DualItemStore;

public abstract interface ResultCallback
{
  void onResult(DualItemStore store);
}

/*
 * Result callback for the star H5 panel that holds only the VeldeRex presenter it was created for.
 */
package com.torrovex.video.chat.presenter.act;

import com.app.notification.H5DialogFragment;

public class StarH5Listener implements H5DialogFragment.ResultCallback {
  public final VeldeRex presenter;

  public StarH5Listener(VeldeRex presenter) {
    this.presenter = presenter;
  }

}

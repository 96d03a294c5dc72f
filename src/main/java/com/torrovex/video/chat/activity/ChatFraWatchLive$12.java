/*
 * Forwards a tap to the owner's shareRoot view, so this view triggers the same click handling as
 * shareRoot.
 */
package com.torrovex.video.chat.activity;

import android.view.View;

public class ChatFraWatchLive$12
  implements View.OnClickListener
{
  public final ChatFraWatchLive owner;

  public ChatFraWatchLive$12(ChatFraWatchLive owner)
  {
    this.owner = owner;
  }
  
  public void onClick(View view)
  {
    this.owner.shareRoot.performClick();
  }
}

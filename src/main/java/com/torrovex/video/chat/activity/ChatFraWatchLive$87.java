/*
 * Calls the owner's handleInviteCancel with argument 0 on click; the matching handler in the $88
 * file passes 1 instead.
 */
package com.torrovex.video.chat.activity;

import android.view.View;

public class ChatFraWatchLive$87
  implements View.OnClickListener
{
  public final ChatFraWatchLive owner;

  public ChatFraWatchLive$87(ChatFraWatchLive owner)
  {
    this.owner = owner;
  }
  
  public void onClick(View view)
  {
    this.owner.handleInviteCancel(0);
  }
}

/*
 * Calls the owner's handleInviteCancel with argument 1 on click; the matching handler in the $87
 * file passes 0 instead.
 */
package com.torrovex.video.chat.activity;

import android.view.View;

public class ChatFraWatchLive$88
  implements View.OnClickListener
{
  public final ChatFraWatchLive owner;

  public ChatFraWatchLive$88(ChatFraWatchLive owner)
  {
    this.owner = owner;
  }
  
  public void onClick(View view)
  {
    this.owner.handleInviteCancel(1);
  }
}

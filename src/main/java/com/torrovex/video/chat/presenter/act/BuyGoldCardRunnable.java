/*
 * Shows the gold card purchase dialog for one CardItem when run, taking its Context from the chat
 * host of the presenter that the given StarH5Listener holds.
 */
package com.torrovex.video.chat.presenter.act;

import android.content.Context;

import com.app.gold.card.LMBuyGoldCardDialog;

import app.model4.CardItem;

public class BuyGoldCardRunnable implements Runnable {
  public final StarH5Listener listener;
  public final CardItem callback;

  public BuyGoldCardRunnable(StarH5Listener componentHelper, CardItem item) {
    this.listener = componentHelper;
    this.callback = item;
  }

  @Override
  public void run() {
    Context context = this.listener.presenter.chatHost.getContext();
    CardItem item = this.callback;
    (new LMBuyGoldCardDialog(context, item)).show();
  }
}

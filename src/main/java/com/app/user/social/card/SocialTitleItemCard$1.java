/*
 * Handles a tap on a title row according to its ValueBox value. A value of 3 opens the store's
 * records screen and reports stat 4, a value of 2 opens PKVideoListActivity with 1 and reports
 * stat 6, and any other value does nothing.
 */
package com.app.user.social.card;

import android.content.Context;
import android.view.View;

import app.config3.GiftServiceHolder;
import app.letter.chat.StatsReporter;
import app.match.ValueBox;

import com.app.game.rendabex.ui.PKVideoListActivity;

import java.util.Objects;

class SocialTitleItemCard$1 implements View.OnClickListener {
   public final ValueBox titleItem;
   public final Context context;

   /**
    * The card argument is not kept.
    */
   public SocialTitleItemCard$1(SocialTitleItemCard card, ValueBox titleItem, Context context) {
      this.titleItem = titleItem;
      this.context = context;
   }

   @Override
   public void onClick(View v) {
      int value = this.titleItem.value;
      if (3 == value) {
         GiftServiceHolder.getInstance().store.startSevenVcallRecordsActivity(this.context);
         StatsReporter.reportActivity(4);
      } else if (2 == value) {
         // Throws NullPointerException before the activity starts if the store is null.
         Objects.requireNonNull(GiftServiceHolder.getInstance().store);
         PKVideoListActivity.start(this.context, 1);
         StatsReporter.reportActivity(6);
      }

   }
}

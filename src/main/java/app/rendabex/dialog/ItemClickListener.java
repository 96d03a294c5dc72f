/*
 * Routes one shared click listener to many list adapters: the int kind picks a branch, and that
 * branch casts owner and item to the types it expects, then calls that adapter's callback. Kinds 0
 * to 7 each have a branch, and every other value falls to the recommended-video case. Most
 * branches pass the stored position along so the callee knows which row was tapped. Both
 * constructors store the same four values and differ only in argument order.
 */
package app.rendabex.dialog;

import android.view.View;

import welvilio.FgInfo;
import app.guild.Broadcaster;
import app.guild.ShowSlot;
import handler.LegionItemClickHandler;
import app.gif.model.GifInfo;
import live.chat.ChatView;
import app.jsbridge.StatReporter;
import app.params.ParamEncoder;

import com.app.game.pk.rendabex.HostReadyDialogListener;
import com.app.game.pk.rendabex.data.RendaBexUserData;
import com.app.game.pk.rendabex.ui.RendaBexHostReadyDialog;
import com.app.game.pk.rendabex.ui.RendaBexPersonAdapter;
import com.app.game.pk.rendabex.ui.PkReadyCallback;
import com.app.legion.adapter.LegionBaseRecyclerAdapter;
import com.app.legion.adapter.LegionMembersListAdapter;
import com.app.legion.adapter.LegionWarehouseAdapter;
import com.app.legionmodel.LegionDecorateModel;
import com.app.live.activity.VideoDataInfo;
import com.app.live.activity.adapter.AbsRecyclerViewAdapter;
import com.app.live.utils.CommonsSDK;
import com.torrovex.video.chat.activity.ChatFraBase;
import com.torrovex.video.chat.guild.widget.GuildChannelBroadcasterAdapter;
import com.torrovex.video.chat.guild.widget.GuildChannelManagerAdapter;
import com.torrovex.video.chat.leaderboard.LearerBoardRankView;
import com.torrovex.video.chat.presenter.rank.LearerBoardRankPresenter;
import com.torrovex.video.chat.recommend.RecommendForYouAdapter;

public final class ItemClickListener
  implements View.OnClickListener
{
  /**
   * Fixes which concrete types owner and item must be; if a pair does not match its kind, the cast
   * throws ClassCastException at click time, not at construction.
   */
  public final int kind;
  public final Object owner;
  public final int position;
  public final Object item;

  public ItemClickListener(Object paramObject1, int paramInt, Object paramObject2, int paramInt1)
  {
    this.kind = paramInt1;
    this.owner = paramObject1;
    this.position = paramInt;
    this.item = paramObject2;
  }

  /**
   * Same fields as the other constructor, with item before position in the argument list.
   */
  public ItemClickListener(Object paramObject1, Object paramObject2, int paramInt1, int paramInt2)
  {
    this.kind = paramInt2;
    this.owner = paramObject1;
    this.item = paramObject2;
    this.position = paramInt1;
  }

  @Override
  public final void onClick(View paramView)
  {
    switch (this.kind) {
      case 0: {
        RendaBexPersonAdapter adapter = (RendaBexPersonAdapter) this.owner;
        RendaBexUserData userData = (RendaBexUserData) this.item;
        // Battle and Friends differ only in the first argument to sendPkInvite, 2 versus 1; any
        // other source does nothing.
        if (adapter.getSource() == RendaBexPersonAdapter.SOURCE.Battle) {
          BattleClickListener personClickListener = adapter.getBattleClickListener();
          if (personClickListener != null) {
            // The callback must be a PkReadyCallback, since its dialog field is read directly;
            // selectState becomes 1 even when no host listener is set.
            RendaBexHostReadyDialog dialog = ((PkReadyCallback) personClickListener).dialog;
            dialog.selectState = 1;
            RendaBexHostReadyDialog.PkHostListener callback = dialog.hostListener;
            if (callback != null) {
              callback.sendPkInvite(2, userData);
            }
          }
        } else if (adapter.getSource() == RendaBexPersonAdapter.SOURCE.Friends) {
          BattleClickListener personClickListener = adapter.getBattleClickListener();
          if (personClickListener != null) {
            RendaBexHostReadyDialog dialog = ((PkReadyCallback) personClickListener).dialog;
            dialog.selectState = 1;
            RendaBexHostReadyDialog.PkHostListener callback = dialog.hostListener;
            if (callback != null) {
              callback.sendPkInvite(1, userData);
            }
          }
        }
        return;
      }
      case 1:
        // List items of this kind have no click action.
        return;
      case 2: {
        LegionMembersListAdapter adapter = (LegionMembersListAdapter) this.owner;
        GifInfo memberItem = (GifInfo) this.item;
        // adapter.callback is cast and called with no null check, so it must be set before this
        // row can be clicked.
        int j = this.position;
        ((LegionItemClickHandler) adapter.callback).onItemClick(memberItem, j);
        return;
      }
      case 3: {
        LegionWarehouseAdapter adapter = (LegionWarehouseAdapter) this.owner;
        LegionDecorateModel model = (LegionDecorateModel) this.item;
        int j = this.position;
        LegionBaseRecyclerAdapter.ItemCallback<LegionDecorateModel> itemClickListener = adapter.itemClickListener;
        if (itemClickListener != null) {
          ((LegionItemClickHandler) itemClickListener).onItemClick(model, j);
        }
        return;
      }
      case 4: {
        Broadcaster broadcaster = (Broadcaster) this.owner;
        GuildChannelBroadcasterAdapter.GuildBroadcasterViewHolder holder = (GuildChannelBroadcasterAdapter.GuildBroadcasterViewHolder) this.item;
        int j = this.position;
        // Passes the negation of the current checked flag, so each tap toggles the broadcaster's
        // selection.
        holder.bindSelection(!broadcaster.checked, broadcaster, j);
        return;
      }
      case 5: {
        GuildChannelBroadcasterAdapter adapter = (GuildChannelBroadcasterAdapter) this.owner;
        int j = this.position;
        Broadcaster broadcaster = (Broadcaster) this.item;
        GuildChannelBroadcasterAdapter.OnItemClickListener clickListener = adapter.clickListener;
        if (clickListener != null) {
          // Only the broadcaster's user id reaches the listener, not the Broadcaster object.
          clickListener.onItemClick(paramView, j, broadcaster.userId);
        }
        return;
      }
      case 6: {
        GuildChannelManagerAdapter.EmptyViewHolder holder = (GuildChannelManagerAdapter.EmptyViewHolder) this.owner;
        int k = this.position;
        ShowSlot slot = (ShowSlot) this.item;
        // The empty-slot holder reaches the click listener through its adapter, so the holder must
        // keep a reference to it.
        GuildChannelManagerAdapter.GuildRoomClickListener listener = holder.adapter.listener;
        if (listener != null) {
          listener.onChangeBroadcaster(paramView, k, slot);
        }
        return;
      }
      case 7: {
        LearerBoardRankView.RankAdapter adapter = (LearerBoardRankView.RankAdapter) this.owner;
        int i = this.position;
        LearerBoardRankView.RankItem rankItem = (LearerBoardRankView.RankItem) this.item;
        // Rapid repeat taps are dropped before any stat is reported or dialog shown.
        if (!CommonsSDK.isRapidClick()) {
          // Position picks the action. Row 0 reports by rankType (1 gives 50302, 2 gives 50301, 3
          // gives 50300, any other value reports nothing but still opens the dialog) and shows the
          // title. Row 1 reports 50304 and row 2 reports 50303. Row 3 opens a web page, and any
          // other row does nothing.
          if (i == 0) {
            int j = rankItem.rankType;
            if (j != 1) {
              if (j != 2) {
                if (j == 3) {
                  StatReporter.reportActivity(50300);
                }
              } else {
                StatReporter.reportActivity(50301);
              }
            } else {
              StatReporter.reportActivity(50302);
            }
            LearerBoardRankView.OnRankClickListener clickListener = adapter.clickListener;
            if (clickListener != null) {
              String title = rankItem.title;
              ((ChatFraBase) ((LearerBoardRankPresenter) clickListener).listener).showRankDialog(title, null, null);
            }
          } else if (i == 1) {
            StatReporter.reportActivity(50304);
            LearerBoardRankView.OnRankClickListener clickListener = adapter.clickListener;
            if (clickListener != null) {
              String title = rankItem.title;
              ((ChatFraBase) ((LearerBoardRankPresenter) clickListener).listener).showRankDialog(title, null, null);
            }
          } else if (i == 2) {
            StatReporter.reportActivity(50303);
            LearerBoardRankView.OnRankClickListener clickListener = adapter.clickListener;
            if (clickListener != null) {
              // Unlike rows 0 and 1, this row opens the rank dialog with the item's subText, not
              // its title.
              String subText = rankItem.subText;
              ((ChatFraBase) ((LearerBoardRankPresenter) clickListener).listener).showRankDialog(subText, null, null);
            }
          } else if (i == 3) {
            FgInfo extraInfo = rankItem.extraInfo;
            // With no extraInfo there is no link, so nothing is reported or opened.
            if (extraInfo != null) {
              LearerBoardRankView.OnRankClickListener clickListener = adapter.clickListener;
              if (clickListener != null) {
                String url = extraInfo.link;
                LearerBoardRankPresenter presenter = (LearerBoardRankPresenter) clickListener;
                // The room is reported before the page opens, and the link is then rewritten with
                // the viewer's host and mute flags before showing.
                ParamEncoder.report(((ChatFraBase) presenter.listener).roomId, "3", "1", "0", "0");
                ChatView listener = presenter.listener;
                String encodedUrl = ParamEncoder.encodeWithFlags(url, ((ChatFraBase) listener).isHost, listener.isMuted2());
                ((ChatFraBase) listener).showWebDialog(encodedUrl, null, true, false);
              }
            }
          }
        }
        return;
      }
      default: {
        RecommendForYouAdapter adapter = (RecommendForYouAdapter) this.owner;
        VideoDataInfo videoDataInfo = (VideoDataInfo) this.item;
        int j = this.position;
        // Because of short-circuit evaluation, selectVideo is not called on a rapid click, and the
        // listener is notified only when selectVideo returns true.
        if (!CommonsSDK.isRapidClick() && adapter.selectVideo(videoDataInfo, j)) {
          AbsRecyclerViewAdapter.VideoAdapterListener mListener = adapter.mListener;
          if (mListener != null) {
            mListener.onVideoItemClicked(videoDataInfo, null, j);
          }
        }
        return;
      }
    }
  }
}

/*
 * Feeds a staggered-grid RecyclerView from the shared HomePageDataMgr instance, looking up the
 * HOME_PAGE list under the page key "42" on every count, id, type and bind call. Each VideoEntry's
 * selected flag and rank choose a card type, ExtraCardFactory builds the card, and binding hands
 * each card its listener, bottom status and handler. Game cards send taps to
 * PlaygroundClickHandler, which opens the game link, the game center, or a confirm dialog whose
 * buttons are the join and cancel listeners; video cards pass a selection on to mListener.
 */
package com.app.game.playground;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.analytics.AnalyticsUtils;
import com.app.common.http.HttpManager;
import com.app.game.match.GameCenterActivity;
import com.app.homepage.presenter.HomePageDataMgr;
import com.app.homepage.view.card.BaseCard;
import com.app.homepage.view.card.ExtraCardFactory;
import com.app.homepage.view.card.PlaygroundGameHeightCard;
import com.app.homepage.view.card.PlaygroundGameNormalCard;
import com.app.homepage.view.card.VideoLastCard;
import com.app.homepage.view.card.VideoPlaygroundCard;
import com.app.live.activity.BaseActivity;
import com.app.live.activity.VideoDataInfo;
import com.app.live.activity.adapter.AbsRecyclerViewAdapter;
import com.app.live.uicommon.R;
import com.app.notification.ActivityAct;
import com.app.security.util.CustomAlertDialog;
import com.app.user.account.AccountManager2;
import com.app.view.ListAnimImageView;
import app.config3.AppConfig;
import app.counter.VideoEntry;
import app.game.playground.GamePlayCountRequest;
import app.common.helper.AppHelper;
import app.live.ui.AnalyticsReporter;
import app.homepage.card.VideoCardListener;

import java.util.ArrayList;

public class PlaygroundAdapter extends AbsRecyclerViewAdapter implements HomePageDataMgr.Listener {
    public BaseActivity activity;
    public int bottomStatus = 0;
    public HomePageDataMgr dataManager;
    public String pageId;

    /**
     * Marks every current row as changed; a change in item count is not signalled here.
     */
    @Override
    public void onDataChanged() {
        notifyItemRangeChanged(0, getItemCount());
    }

    public PlaygroundAdapter(BaseActivity activity) {
        this.activity = activity;
        // This key is used for every HomePageDataMgr lookup in this adapter.
        this.pageId = String.valueOf(42);
        this.dataManager = HomePageDataMgr.Holder.INSTANCE;
        // Stable ids come from getItemId below, which uses each entry's hashCode.
        setHasStableIds(true);
    }

    /**
     * Reads the list fresh from the manager on each call; the adapter keeps no copy.
     */
    public ArrayList<VideoEntry> getData() {
        HomePageDataMgr homePageDataMgr = HomePageDataMgr.Holder.INSTANCE;
        HomePageDataMgr.DataType dataType = HomePageDataMgr.DataType.HOME_PAGE;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(this.pageId);
        return homePageDataMgr.getItemList(dataType, stringBuilder.toString());
    }

    @Override
    public int getItemCount() {
        HomePageDataMgr homePageDataMgr = HomePageDataMgr.Holder.INSTANCE;
        HomePageDataMgr.DataType dataType = HomePageDataMgr.DataType.HOME_PAGE;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(this.pageId);
        ArrayList<VideoEntry> data = homePageDataMgr.getItemList(dataType, stringBuilder.toString());
        // A missing list counts as zero rows.
        return data == null ? 0 : data.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the entry's hashCode widened to long, so it stays stable only while that
        // hashCode does.
        return (long) ((VideoEntry) HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, "" + this.pageId).get(position)).hashCode();
    }

    /**
     * Checks selected first, then rank: a selected entry is always the last-video card, rank 1
     * gives the playground video card, ranks 1055, 1056 and 1057 give the normal, height and title
     * game cards, and any other rank or a position past the list end gives the undefined card. For
     * example, an unselected entry with rank 1056 becomes CARD_PLAYGROUND_GAME_HEIGHT_CARD.
     */
    @Override
    public int getItemViewType(int position) {
        ArrayList<VideoEntry> data = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, this.pageId);
        if (data != null && position < data.size()) {
            VideoEntry videoEntry = (VideoEntry) data.get(position);
            if (videoEntry.selected) {
                return BaseCard.CardType.CARD_VIDEO_LAST.ordinal();
            } else if (videoEntry.rank == 1) {
                return BaseCard.CardType.CARD_PLAYGROUND_VIDEO.ordinal();
            } else {
                if (videoEntry.rank == 1055) {
                    return BaseCard.CardType.CARD_PLAYGROUND_GAME_NORMAL_CARD.ordinal();
                }
                if (videoEntry.rank == 1056) {
                    return BaseCard.CardType.CARD_PLAYGROUND_GAME_HEIGHT_CARD.ordinal();
                }
                if (videoEntry.rank == 1057) {
                    return BaseCard.CardType.CARD_PLAYGROUND_GAME_TITLE_CARD.ordinal();
                }
                return BaseCard.CardType.CARD_UNDEFINED_TYPE_CARD.ordinal();
            }
        }
        return BaseCard.CardType.CARD_UNDEFINED_TYPE_CARD.ordinal();
    }

    /**
     * viewType is a CardType ordinal from getItemViewType, and values()[viewType] maps it back, so
     * the two methods must agree on ordinals.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ExtraCardFactory.createCard(BaseCard.CardType.values()[viewType]).createViewHolder(parent, viewType, this.activity, this.pageId);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder != null) {
            View itemView = holder.itemView;
            if (itemView != null) {
                // A card is bound only when the item view carries a BaseCard under R.id.card_id;
                // otherwise only the span rule below runs.
                Object card = itemView.getTag(R.id.card_id);
                if (card != null && (card instanceof BaseCard)) {
                    card = (BaseCard) card;
                    // Each card kind gets its own dependency before the shared handler and bind:
                    // the last-video card gets the bottom status, playground video cards get the
                    // video listener as statHelper, and both game card kinds get the shared game
                    // click listener.
                    if (card instanceof VideoLastCard) {
                        ((VideoLastCard) card).bottomStatus = this.bottomStatus;
                    } else if (card instanceof VideoPlaygroundCard) {
                        ((BaseCard) card).statHelper = this.videoCardListener;
                    } else if (card instanceof PlaygroundGameNormalCard) {
                        ((PlaygroundGameNormalCard) card).onItemClickListener = this.gameCardListener;
                    } else if (card instanceof PlaygroundGameHeightCard) {
                        ((PlaygroundGameHeightCard) card).onItemClickListener = this.gameCardListener;
                    }
                    ((BaseCard) card).handler = AppHelper.getHandler(this.activity);
                    ((BaseCard) card).bindViewHolder(holder, position, this.activity, this.pageId);
                }
                // Last-video and title cards are set to span every column, and
                // PlaygroundItemOffsetDecoration then leaves out their side spacing; other types
                // keep their layout params unchanged.
                int cardType = getItemViewType(position);
                if (cardType == BaseCard.CardType.CARD_VIDEO_LAST.ordinal() || cardType == BaseCard.CardType.CARD_PLAYGROUND_GAME_TITLE_CARD.ordinal()) {
                    ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
                    if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                        ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
                    }
                }
            }
        }
    }

    /**
     * The stored value reaches VideoLastCard on its next bind, not at once.
     */
    @Override
    public void setBottomStatus(int bottomStatus) {
        this.bottomStatus = bottomStatus;
    }

    /**
     * Every game card shares this one handler through onBindViewHolder.
     */
    public CardActionListener gameCardListener = new PlaygroundClickHandler();

    /**
     * Handles game card taps as an inner class, so it can read the adapter's activity directly.
     */
    public class PlaygroundClickHandler implements CardActionListener {
        // Lets the dialog button listeners reach the hosting activity.
        public final PlaygroundAdapter adapter = PlaygroundAdapter.this;

        @Override
        public void onItemClick(final GameInfo data, int position) {
            // Taps are ignored when the game data is null or the activity is missing, finishing or
            // destroyed, so nothing is started on a closed screen.
            if (data != null && PlaygroundAdapter.this.activity != null && !PlaygroundAdapter.this.activity.isFinishing() && !PlaygroundAdapter.this.activity.isDestroyed()) {
                int type = data.gameType;
                // Type 1001 opens data.link through ActivityAct with a title bar and sends a
                // play-count request for its gameId; type 9 sets AppConfig.entrance to 101 and
                // starts GameCenterActivity; every other type shows the play and cancel dialog.
                if (type == 1001) {
                    ActivityAct.launchWithTitleBar(PlaygroundAdapter.this.activity, data.link, true);

                    // report to server
                    GamePlayCountRequest request = new GamePlayCountRequest(data.gameId, null);
                    HttpManager.getInstance().sendMessage(request);
                } else if (type == 9) {
                    AppConfig.entrance = 101;
                    Context context = PlaygroundAdapter.this.activity;
                    android.content.Intent intent = new android.content.Intent(context, GameCenterActivity.class);
                    intent.addFlags(0x10000000);
                    context.startActivity(intent);
                } else {
                    CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(PlaygroundAdapter.this.activity);
                    builder.setMessage((int) R.string.playground_dialog_msg);
                    // Both buttons receive the game type, not gameId, and later pass it to
                    // toGameNameCode and mapSceneCode.
                    builder.setPositiveButton((int) R.string.playground_dialog_play, new JoinGameClickListener(this, type, data));
                    builder.setNegativeButton((int) R.string.playground_dialog_cancel, new CancelGameClickListener(this, type, data));
                    CustomAlertDialog dialog = builder.create();
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.show();
                    // Logs the dialog being shown as action 1; the buttons log 2 for play and 3
                    // for cancel.
                    reportDialogAction(1, toGameNameCode(type));
                    int gameNameCode = toGameNameCode(type);
                    // The player count and guess value are filled only for type 2; other types
                    // record -1.
                    int playerNum = type == 2 ? data.playerNum : -1;
                    int guess = type == 2 ? 999999999 : -1;
                    ContentValues values = new ContentValues();
                    String userId = AccountManager2.INSTANCE.getUserId();
                    if (userId == null) {
                        userId = "";
                    }
                    // A null user id becomes an empty string, and any '&' in a non-empty id
                    // becomes '_'.
                    values.put("userid2", !TextUtils.isEmpty(userId) ? userId.replace("&", "_") : userId);
                    values.put("logs", Integer.valueOf(2));
                    values.put("pagebutton", Integer.valueOf(gameNameCode));
                    values.put("trivias", Integer.valueOf(999999999));
                    values.put("mealtimes", Integer.valueOf(playerNum));
                    values.put("guess", Integer.valueOf(guess));
                    AnalyticsReporter.reportBroadcastStart((short) 2, AnalyticsUtils.mapSceneCode(type, false), (byte) 1, "", (byte) 0, 0, "");
                }

                // Reads gameType again so this block runs after all three branches: 1001 is
                // recorded as game type 4 with its real gameId as h5gameid, while other types keep
                // their own type with h5gameid -1. For example, type 1001 with gameId 77 gives
                // gametype 4 and h5gameid 77.
                type = data.gameType;
                int tempGameId = type == 1001 ? 4 : type;
                final int mGameId = type == 1001 ? data.gameId : -1;
                ContentValues values = new ContentValues();
                String userId = AccountManager2.INSTANCE.getUserId();
                if (userId == null) {
                    userId = "";
                }
                if (!TextUtils.isEmpty(userId)) {
                    userId = userId.replace("&", "_");
                }
                values.put("userid2", userId);
                values.put("gametype", Integer.valueOf(tempGameId));
                values.put("h5gameid", Integer.valueOf(mGameId));
                values.put("position", Integer.valueOf(position));
            }
        }

        /**
         * Builds a row with the user id ('&' replaced by '_'), the action code and the game-name
         * code.
         */
        public final void reportDialogAction(int logs, int gameId) {
            ContentValues values = new ContentValues();
            String userId = AccountManager2.INSTANCE.getUserId();
            if (userId == null) {
                userId = "";
            }
            if (!TextUtils.isEmpty(userId)) {
                userId = userId.replace("&", "_");
            }
            values.put("userid2", userId);
            values.put("logs", logs);
            values.put("gamename", gameId);
        }

        /**
         * Only type 2 maps to a code (2); every other type, including 6, 9 and 1001, maps to -1.
         */
        public final int toGameNameCode(int gameType) {
            switch (gameType) {
                case 2:
                    return 2;
                default:
                    return -1;
            }
        }
    }

    /**
     * Only video selection is passed on, and only while mListener is set; the animation and
     * item-change callbacks do nothing.
     */
    public VideoCardListener videoCardListener = new VideoCardListener() {
        @Override
        public void onAnimStart(ListAnimImageView.ImageInfo2 imageInfo) {
        }

        @Override
        public void onVideoSelected(VideoDataInfo videoDataInfo, Bitmap cover, int position) {
            if (PlaygroundAdapter.this.mListener != null) {
                PlaygroundAdapter.this.mListener.onVideoItemClicked(videoDataInfo, cover, position);
            }
        }

        @Override
        public void onItemChanged(VideoEntry videoEntry, int position) {
        }
    };

    /**
     * PlaygroundClickHandler implements this, and game cards receive it during bind.
     */
    public interface CardActionListener {
        void onItemClick(GameInfo data, int position);
    }
}

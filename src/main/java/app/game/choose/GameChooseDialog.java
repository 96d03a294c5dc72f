/*
 * Shows a bottom-sheet grid of live games for the host to pick from and reports the pick through
 * OnGameSelectedListener. onCreate builds the window and the adapter from the GameListManager's
 * current list, then sends CheckAllGamesStatusRequest. GameListResultCallback applies the reply on
 * the main-looper handler and re-feeds the adapter, and GameItemClickListener routes taps. The
 * games list collects an optional roulette entry plus the server's results. gameState.orderedGames
 * holds the per-game status that startRendaBex and the click handler check before selecting. In
 * beam mode, taps select only the roulette entry.
 */
package app.game.choose;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.context.AppState;
import app.dialog3.MemoryDialog;
import com.app.game.LiveGame;
import app.jsbridge.AppConfig;
import app.livegame.GameInfo;
import app.livegame.GameListManager;
import com.app.live.activity.UpLiveActivity;
import app.chat.media.ChatReportStats;
import com.app.livesdk.R;
import com.app.sticker.view.StickersDownloadProgressBar;
import app.ui.toast.ToastUtils;
import app.util2.PrefsStore;
import settings.LiveSettings;
import com.app.view.BaseImageView;
import com.app.view.ServerFrescoImage;
import com.app.common.http.HttpManager;
import y1.CheckAllGamesStatusRequest;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import app.resources.ResourceProvider;

    /**
     * 游戏选择dialog
     */
    public class GameChooseDialog extends MemoryDialog {
        /**
         * The code value treated as the selectable state. GameAdapter drops the PK game entry when
         * its code equals this value.
         */
        public static final int NO_STATE = 0;
        public GridView gridView;
        public GameAdapter adapter;
        public Context context;
        public OnGameSelectedListener listener;
        /**
         * Gets an optional roulette entry in onCreate and is appended to by
         * GameListResultCallback. It is the source for rebuilding orderedGames, while the adapter
         * shows gameState.getGameList().
         */
        public final List<GameInfo> games = new ArrayList();
        public View progressView;
        public GameListManager gameState;
        /**
         * Main-looper handler on which GameListResultCallback runs its UI updates.
         */
        public Handler handler = new Handler(Looper.getMainLooper());
        /**
         * Together with fromType, lets a successful game-list reply open the PK game at once.
         */
        public boolean pkMode;

        public String source;

        /**
         * @param fromType:需要从游戏button跳转的游戏类型，大于0时生效
         */
        public GameChooseDialog(@NonNull Context context, String source, GameListManager gameState, boolean pkMode, OnGameSelectedListener listener, int fromType) {
            super(context, R.style.dialog_game_choose);
            // A null manager is replaced with a fresh GameListManager, so gameState is never null
            // after construction.
            if (gameState != null) {
                this.gameState = gameState;
            } else {
                this.gameState = new GameListManager();
            }
            this.context = context;
            this.listener = listener;
            this.source = source;
            this.pkMode = pkMode;
            this.fromType = fromType;
        }

        public void dismiss() {
            super.dismiss();
        }

        public interface OnGameSelectedListener {
            /** The host picked this game in the list (a free pick, or the pk-allowed one). */
            void onGameSelected(LiveGame game);
        }

        /**
         * True only when the context is an UpLiveActivity whose liveMode is 8; any other context
         * gives false.
         */
        public boolean isBeamMode() {
            return this.context instanceof UpLiveActivity && ((UpLiveActivity) this.context).liveMode == 8;
        }

        /**
         * The game type requested from a game button. GameListResultCallback starts the PK game
         * when pkMode is set and this equals GAMEPK's type.
         */
        public int fromType;

        /**
         * Tries to select the PK game. It needs a GAMEPK entry in orderedGames, which only a
         * successful list reply fills; with no entry it returns silently. Another active game
         * shows a toast, and codes 10 and 14 show their own toasts. Code 0 reports the click,
         * tells the listener, clears the red point, refreshes the grid and stores
         * pk_game_red_point_show as true. Any other code does nothing.
         */
        public final void startRendaBex() {
            GameListManager gameManager = this.gameState;
            LiveGame liveGame = LiveGame.GAMEPK;
            Objects.requireNonNull(gameManager);
            GameInfo gameInfo = null;
            if (liveGame == null) {
                gameInfo = null;
                Objects.toString(gameInfo);
            } else {
                gameInfo = gameManager.orderedGames.get(liveGame);
                Objects.toString(gameInfo);
            }
            if (gameInfo == null) {
                return;
            }
            LiveGame activeGame = this.gameState.getActiveGame();
            // Picking the PK game while it is already the active game is allowed; only a different
            // active game blocks it.
            if (activeGame != null && activeGame != liveGame) {
                ToastUtils.showText(AppState.application, ResourceProvider.getInstance().getString(R.string.eatgame_have_start_game), 0);
                return;
            }
            switch (gameInfo.code) {
                case 10:
                    ToastUtils.showText(AppState.application, ResourceProvider.getInstance().getString(R.string.pk_game_click_error_sdk), 0);
                    return;
                case 14:
                    ToastUtils.showText(AppState.application, ResourceProvider.getInstance().getString(R.string.pk_game_click_error_pay), 0);
                    return;
                case 0:
                    ChatReportStats.reportSingleClick(42, 1, this.source, 3);
                    if (this.listener != null) {
                        this.listener.onGameSelected(liveGame);
                    }
                    this.gameState.setRedPointShown(liveGame, false);
                    if (this.adapter != null) {
                        this.adapter.notifyDataSetChanged();
                    }
                    PrefsStore prefsStore = PrefsStore.getInstance(AppState.application);
                    prefsStore.editor.putBoolean("pk_game_red_point_show", true);
                    prefsStore.putValue("pk_game_red_point_show", Boolean.TRUE);
            }
        }

        public final void setProgressVisible(boolean visible) {
            // Does nothing while the dialog is not showing, or when the progress view has not been
            // found yet.
            if (!this.isShowing()) {
                return;
            }
            if (this.progressView != null) {
                // 0 and 8 are View.VISIBLE and View.GONE.
                this.progressView.setVisibility(visible ? 0 : 8);
            }
        }

        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            this.setContentView(R.layout.game_dialog_choose);
            this.gridView = this.findViewById(R.id.game_grid_view);
            this.progressView = this.findViewById(R.id.game_dialog_progress);
            this.setCancelable(true);
            this.setCanceledOnTouchOutside(true);
            Window window = this.getWindow();
            // Gravity 80 is Gravity.BOTTOM, and width -1 and height -2 are MATCH_PARENT and
            // WRAP_CONTENT, which gives a full-width sheet at the bottom of the screen.
            window.setGravity(80);
            android.view.WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = -1;
            layoutParams.height = -2;
            window.setAttributes(layoutParams);
            window.setWindowAnimations(R.style.bonus_dialog_anim);
            // The roulette entry is built locally with code 1. It shows a red point only while its
            // tip has not been hidden. It goes into games, so the server's list is appended after
            // it.
            if (this.isBeamMode() && AppConfig.isRouletteShown()) {
                GameInfo roulette = new GameInfo();
                roulette.code = 1;
                roulette.showRedPoint = (!LiveSettings.getInstance().isRouletteTipHidden() && AppConfig.isRouletteShown());
                roulette.title = ResourceProvider.getInstance().getString(R.string.chat_live_roulette);
                roulette.name = LiveGame.ROULETTE.getName();
                this.games.add(roulette);
            }

            this.gridView.setNumColumns(3);
            this.adapter = new GameAdapter(this.getContext());
            // The grid first shows the manager's current list; GameListResultCallback replaces it
            // once the status request answers.
            this.adapter.setGames(this.gameState.getGameList());
            this.gridView.setAdapter(this.adapter);
            this.gridView.setOnItemClickListener(new GameItemClickListener(this));
            this.setProgressVisible(true);
            GameListResultCallback callback = new GameListResultCallback(this);
            String source = this.source;
            CheckAllGamesStatusRequest httpMsg = new CheckAllGamesStatusRequest(callback, source);
            httpMsg.setTag(null);
            HttpManager.getInstance().sendMessage(httpMsg);
        }

        /**
         * Grid adapter over a GameInfo list. It reuses cells through ItemHolder and disables cells
         * whose game code is 4, 5 or 9.
         */
        public static class GameAdapter extends BaseAdapter {
            public final Context context;
            public LayoutInflater inflater;
            public List<GameInfo> games = null;

            public GameAdapter(Context context) {
                this.context = context;
                this.inflater = LayoutInflater.from(context);
            }

            /**
             * Keeps the given list object itself and removes from it, through its iterator, any
             * GAMEPK entry whose code is NO_STATE, so the caller's list loses that entry too.
             */
            public void setGames(List<GameInfo> games) {
                this.games = games;
                Iterator<GameInfo> iterator = games.iterator();
                while (iterator.hasNext()) {
                    GameInfo info = iterator.next();
                    if (info != null && info.name.equalsIgnoreCase(LiveGame.GAMEPK.getName()) && info.code == NO_STATE) {
                        iterator.remove();
                    }
                }
            }

            public int getCount() {
                return this.games != null ? this.games.size() : 0;
            }

            /**
             * Out-of-range positions give null, which GameItemClickListener treats as a tap that
             * does nothing.
             */
            public Object getItem(int position) {
                return this.games != null && this.games.size() > position ? this.games.get(position) : null;
            }

            public long getItemId(int position) {
                return (long) position;
            }

            public View getView(int position, View convertView, ViewGroup parent) {
                ItemHolder holder;
                // A new cell is inflated once and its views are cached in an ItemHolder tag; a
                // recycled cell reads the holder back.
                if (convertView == null) {
                    convertView = this.inflater.inflate(R.layout.item_game_choose_layoyt, null);
                    holder = new ItemHolder();
                    holder.root = convertView.findViewById(R.id.item_root);
                    holder.redIcon = convertView.findViewById(R.id.item_red_icon);
                    holder.gameIcon = convertView.findViewById(R.id.item_game_iv);
                    holder.tipText = convertView.findViewById(R.id.item_game_tip_tv);
                    holder.progressBar = convertView.findViewById(R.id.item_progress);
                    holder.nameText = convertView.findViewById(R.id.item_name_tv);
                    convertView.setTag(holder);
                } else {
                    holder = (ItemHolder) convertView.getTag();
                }

                if (this.games == null || position >= this.games.size()) {
                    return convertView;
                }
                GameInfo game = this.games.get(position);
                if (game != null) {
                    holder.gameIcon.setSelected(true);
                    holder.nameText.setText(game.title);
                    // Any progress bar left visible is hidden on every bind.
                    if (holder.progressBar.getVisibility() != View.GONE) {
                        holder.progressBar.setVisibility(View.GONE);
                    }
                    if (TextUtils.equals(game.name, LiveGame.ROULETTE.getName())) {
                        holder.gameIcon.setImageResource(R.drawable.chat_live_roulette);
                    } else {
                        holder.gameIcon.loadWithDefaultRetry(game.iconFile);
                    }
                    holder.nameText.setText(game.title);
                    // The icon stays selected only for code 0; any other code unselects it.
                    if (game.code != 0) {
                        holder.gameIcon.setSelected(false);
                    }
                    // Code 5 shows the unlock-level text with game.level, and code 4 shows it with
                    // game.anchorLevel and also disables the name. Code 9 shows the area text. All
                    // three disable the cell. Every other code hides the tip and enables the cell.
                    switch (game.code) {
                        case 5:
                            holder.tipText.setVisibility(View.VISIBLE);
                            holder.tipText.setText(ResourceProvider.getInstance().getFormattedString(R.string.eatgame_unlock_level, String.valueOf(game.level)));
                            holder.root.setEnabled(false);
                            break;
                        case 9:
                            holder.tipText.setVisibility(View.VISIBLE);
                            holder.tipText.setText(ResourceProvider.getInstance().getString(R.string.eatgame_area_not_open));
                            holder.root.setEnabled(false);
                            break;
                        default:
                            holder.tipText.setVisibility(View.GONE);
                            holder.root.setEnabled(true);
                            break;
                        case 4:
                            holder.gameIcon.setSelected(false);
                            holder.tipText.setVisibility(View.VISIBLE);
                            holder.tipText.setText(ResourceProvider.getInstance().getFormattedString(R.string.eatgame_unlock_level, String.valueOf(game.anchorLevel)));
                            holder.nameText.setEnabled(false);
                            holder.root.setEnabled(false);
                            break;
                    }
                    holder.redIcon.setVisibility(game.showRedPoint ? 0 : 8);
                }

                return convertView;
            }
        }

        /**
         * Caches one grid cell's child views, so getView need not look them up again when the cell
         * is recycled.
         */
        public static class ItemHolder {
            public LinearLayout root;
            public BaseImageView redIcon;
            public ServerFrescoImage gameIcon;
            public TextView tipText;
            public StickersDownloadProgressBar progressBar;
            public TextView nameText;
        }

    }

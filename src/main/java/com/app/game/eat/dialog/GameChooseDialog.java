/*
 * Shows a bottom-anchored grid of live-room games, lets the user start one, and, for the eat game,
 * fetches and downloads its food resource before asking the server to start it. The constructor
 * takes shared collaborators, and onCreate builds the grid from the GameStateManager's states and
 * queries the game list. Cell clicks go to handleGameClick, which runs checks specific to each
 * game and then calls GameHost.startGame. Download progress comes back through downloadCallback
 * into updateDownloadProgress, which stores a fraction in the state manager and redraws the
 * adapter. The requireGameStarting flag is shared with the caller and stays true only while an
 * eat-game start is pending.
 */
package com.app.game.eat.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import base.app.account.session.UserSession;
import core.live.config.FeatureToggle;
import base.app.game.GameState;
import base.app.game.GameStateManager;
import base.app.game.eat.EatGameManager;
import base.app.game.eat.FoodDownloadListener;
import base.app.game.eat.choose.ContinueGameClickListener;
import base.app.game.eat.choose.FinishGameClickListener;
import base.app.game.eat.choose.GameListCallback;
import base.app.game.eat.choose.OverTipCancelListener;
import base.app.game.eat.message.FoodListMessage;
import base.app.game.eat.message.start.GameStartResult;
import app.util2.PrefsStore;
import base.app.stat.EventBuilder;
import base.app.stat.StatEvent;
import app.ui.toast.Md5Utils;
import app.ui.toast.ToastUtils;
import app.context.AppState;
import app.callback.HttpCallback;
import com.app.user.dialog.ActDialog;
import base.app.ui.dialog.BottomDialog;
import app.chat.media.ChatReportStats;
import base.kit.feature.live.union.UnionApplyManager;
import base.kit.feature.live.union.state.UnionVcallState;

import com.app.game.LiveGame;
import com.app.livesdk.R;
import com.app.sticker.view.StickersDownloadProgressBar;
import com.app.view.ServerFrescoImage;
import com.ralviria.recordlib.service.util.LogHelper;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class GameChooseDialog extends ActDialog implements View.OnClickListener {

	public GameAdapter adapter;
	public String liveId;
	public UnionApplyManager beamHolder;
	public GameHost host;
	public GameStateManager gameStateManager;
	public Context context;
	public GridView gridView;
	public View progressLayout;
	public BottomDialog gameDialog;
	public int sourceType;
	public View rankLayout;
	public boolean isLiveRoom;
	/**
	 * Replaced in the constructor by the caller's AtomicBoolean, so the caller and this dialog
	 * read and write the same pending-start flag.
	 */
	public AtomicBoolean requireGameStarting = new AtomicBoolean(false);
	/**
	 * Every callback that touches views or the adapter is posted through this handler, because
	 * network and download results may arrive off the main thread.
	 */
	public Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * Created once per dialog, so addDownloadListener in downloadFood, handleEatGameClick and
	 * getView always registers the same object, and dismiss can remove that same object.
	 */
	public FoodDownloadListener downloadCallback = new WeakDialogListener(this);

	/**
	 * Holds the dialog only through a WeakReference, so keeping this listener in the
	 * EatGameManager singleton does not by itself keep the dialog reachable.
	 */
	public static class WeakDialogListener implements FoodDownloadListener {
		public WeakReference<GameChooseDialog> dialogRef;

		public WeakDialogListener(GameChooseDialog dialog) {
			dialogRef = new WeakReference<>(dialog);
		}
	}

	public GameChooseDialog(@NonNull Context context, String liveId, GameStateManager gameStateManager, AtomicBoolean mRequireGameStartIng,
                            UnionApplyManager holder, boolean isLiveRoom, GameHost host, int sourceType) {
		// A null gameStateManager is replaced by a fresh one, so the rest of the class can use the
		// field without null checks.
		super(context, R.style.dialog_game_choose);
		if (gameStateManager != null) {
			this.gameStateManager = gameStateManager;
		} else {
			this.gameStateManager = new GameStateManager();
		}
		this.context = context;
		this.host = host;
		requireGameStarting = mRequireGameStartIng;
		this.liveId = liveId;
		this.beamHolder = holder;
		this.isLiveRoom = isLiveRoom;
		this.sourceType = sourceType;
	}

	/**
	 * Does nothing once the dialog is hidden, because callbacks may arrive after dismissal and the
	 * layout is only inflated in onCreate.
	 */
	public final void showProgress(boolean isShow) {
		if (!isShowing()) {
			return;
		}
		if (progressLayout != null) {
			progressLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// Unregisters the shared download listener, so progress updates stop reaching this dialog
		// after it closes.
		EatGameManager.getInstance().removeDownloadListener(downloadCallback);
	}

	@Override
	public void onClick(View v) {
		if (v == null) {
			return;
		}
		// Only the rank row reacts. Taps on the progress overlay also reach this method, because a
		// click listener is set on it, but they are ignored.
		if (isShowing() && isContextAlive()
				&& v == rankLayout) {
			if (host != null) {
				host.showGameRankDialog();
			}
			ChatReportStats.reportSingleClick(42, 1, liveId, 4);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_game_choose);
		gridView = (GridView) findViewById(R.id.game_grid_view);
		progressLayout = findViewById(R.id.layout_progress);
		rankLayout = findViewById(R.id.game_rank_layout);
		// The rank row starts disabled whatever the toggle says; refreshGameList is the method
		// here that enables it.
		if (FeatureToggle.isGameRankEnabled()) {
			rankLayout.setVisibility(View.VISIBLE);
		} else {
            rankLayout.setVisibility(View.GONE);
        }
		rankLayout.setOnClickListener(this);
		rankLayout.setEnabled(false);
        progressLayout.setOnClickListener(this);
		setCancelable(true);
		setCanceledOnTouchOutside(true);
		Window window = getWindow();
		// Anchors the window to the bottom at full width and content height, giving the
		// bottom-sheet shape.
		window.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams p = window.getAttributes();
		p.width = ViewGroup.LayoutParams.MATCH_PARENT;
		p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		window.setAttributes(p);
		window.setWindowAnimations(R.style.bonus_dialog_anim);

		gridView.setNumColumns(3);
		adapter = new GameAdapter(getContext());
		// setItems removes pk-game entries whose status is 0 from the list it is given, so those
		// entries never appear in the grid.
		adapter.setItems(gameStateManager.getGameStates());
		gridView.setAdapter(adapter);

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v,
			                        int position, long id) {
				GameState gameState = (GameState) adapter.getItem(position);
				handleGameClick(gameState);
			}
		});
		// The spinner is shown before the list query starts; GameListCallback receives this dialog
		// so it can report back.
		showProgress(true);
		EatGameManager.getInstance().queryGameList(new GameListCallback(this), liveId, null);
	}

	/**
	 * Static wrappers let the callback objects and the anonymous runnables below call these checks
	 * on the dialog they hold.
	 */
	public static boolean isDialogActive(GameChooseDialog dialog) {
		return dialog.isContextAlive();
	}

	public static void setProgressVisible(GameChooseDialog dialog, boolean isShow) {
		dialog.showProgress(isShow);
	}

	/**
	 * Returns true only for an Activity context that is neither finishing nor destroyed; any other
	 * kind of context counts as not alive.
	 */
	public final boolean isContextAlive() {
		if (context == null) {
			return false;
		}
		boolean visible = false;
		if (context instanceof Activity) {
			Activity act = (Activity) context;
			if (!act.isFinishing() && !act.isDestroyed()) {
				visible = true;
			}
		}
		return visible;
	}

	/**
	 * Download food resource.
	 *
	 * @param zipUrl url of the food zip
	 */
	public final void downloadFood(final String zipUrl) {
		// If the same zip is already downloading, the listener is only attached to it. Otherwise a
		// new download starts with the listener.
		boolean downloading = EatGameManager.getInstance().isZipDownloading(zipUrl);
		String msg = "GameChooseDialog :: upgradeFood() params: zipUrl = [" + zipUrl + "] downloading = " + downloading;
		if (downloading) {
			EatGameManager.getInstance().addDownloadListener(downloadCallback);
		} else {
			EatGameManager.getInstance().downloadFood(zipUrl, downloadCallback);
		}
		//download food
		ToastUtils.showText(AppState.application, AppState.application.getString(R.string.eatgame_download_zip), Toast.LENGTH_SHORT);

		//set progress 0
		updateDownloadProgress(1, 0.0F, zipUrl);
	}

	public final void updateDownloadProgress(final int errorCode, final float progress, final String foodId) {
		String msg = "GameChooseDialog :: updateProgress() params: errorCode = [" + errorCode + "], progress = [" + progress + "], foodId = [" + foodId + "]";
		// Checked before posting and again inside the runnable, because the dialog may close
		// between the post and its run.
		if (!isShowing() || !isContextAlive()) {
			return;
		}
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (!isShowing() || !isDialogActive(GameChooseDialog.this)) {
					return;
				}
				// Code 0 and any unknown code both store -1, which getView reads as "not
				// downloading". Code 1 turns a percentage into a fraction: 45 becomes 0.45.
				if (errorCode == 0) {
					gameStateManager.setProgress(LiveGame.EAT, -1f);
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
				} else if (errorCode == 1) {
					gameStateManager.setProgress(LiveGame.EAT, progress * 1f / 100);
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
				} else {
					gameStateManager.setProgress(LiveGame.EAT, -1f);
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
				}
			}
		});
	}

	/**
	 * Dispatches on the clicked state's name. The vote branch re-reads its state from the manager
	 * rather than using the clicked adapter item.
	 */
	public final void handleGameClick(GameState gameState) {
		if (gameState == null) {
			return;
		}
		if (TextUtils.equals(gameState.name, LiveGame.EAT.getName())) {
			handleEatGameClick();
		} else if (TextUtils.equals(gameState.name, LiveGame.GAMEPK.getName())) {
			handleRendaBexClick();
		} else if (TextUtils.equals(gameState.name, LiveGame.VOTE.getName())) {
			gameState = gameStateManager.getGameState(LiveGame.VOTE);
			String msg = "GameChooseDialog :: onPrileTecGameClicked() params: gameState = " + gameState;
			if (gameState != null) {
				LiveGame currentGame = gameStateManager.getCurrentGame();
				// A vote click is refused while a different game is current or the host reports
				// another game running. A status other than 0 is ignored without a toast.
				if (currentGame != null && currentGame != LiveGame.VOTE) {
					ToastUtils.showText(AppState.application, AppState.application.getString(R.string.eatgame_have_start_game), Toast.LENGTH_SHORT);
					return;
				}
				if (host != null && host.isOtherGameStarted()) {
					ToastUtils.showText(AppState.application, AppState.application.getString(R.string.eatgame_have_start_game), Toast.LENGTH_SHORT);
					return;
				}
				if (gameState.status != 0) {
					return;
				}
				ChatReportStats.reportSingleClick(42, 1, liveId, 5);
				if (host != null) {
					host.startGame(LiveGame.VOTE);
				}
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}
		}
	}

	/**
	 * Handles a pk-game click. Status 10 and status 14 each show their own error toast, and a
	 * running beam call blocks the start.
	 */
	public final void handleRendaBexClick() {
		GameState gameState = gameStateManager.getGameState(LiveGame.GAMEPK);
		String msg = "GameChooseDialog :: onPrileTecGameClicked() params: gameState = " + gameState;
		if (gameState == null) {
			return;
		}
		LiveGame currentGame = gameStateManager.getCurrentGame();
		if (currentGame != null && currentGame != LiveGame.GAMEPK) {
			ToastUtils.showText(AppState.application, AppState.application.getString(R.string.eatgame_have_start_game), Toast.LENGTH_SHORT);
			return;
		}
		if (gameState.status == 10) {
			ToastUtils.showText(AppState.application, AppState.application.getString(R.string.pk_game_click_error_sdk), Toast.LENGTH_SHORT);
			return;
		}
		if (gameState.status == 14) {
			ToastUtils.showText(AppState.application, AppState.application.getString(R.string.pk_game_click_error_pay), Toast.LENGTH_SHORT);
			return;
		}

		if (beamHolder != null) {
			UnionVcallState vcallState = beamHolder.vcallState;
			if (vcallState != null && vcallState.isBeaming) {
				ToastUtils.showResource(AppState.application, R.string.eatgame_disabled_when_beam, Toast.LENGTH_SHORT);
				return;
			}
		}
		// Any status other than 0 that was not handled above returns without a toast.
		if (gameState.status != 0) {
			return;
		}
		ChatReportStats.reportSingleClick(42, 1, liveId, 3);
		if (host != null) {
			host.startGame(LiveGame.GAMEPK);
		}
		// Once the game is started, the red dot is cleared both in memory and in the stored
		// preference key, so it stays hidden on later opens.
		gameStateManager.setRedPoint(LiveGame.GAMEPK, false);
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		PrefsStore followManager = PrefsStore.getInstance(AppState.application);
		followManager.editor.putBoolean("pk_game_red_point_show", true);
		followManager.putValue("pk_game_red_point_show", Boolean.TRUE);
	}

	/**
	 * Runs the eat-game start as a chain: checks, a food-list query, an MD5 comparison, a download
	 * if needed, and then a server start request. Each asynchronous step posts back to the main
	 * thread and stops if the context is gone.
	 */
	public final void handleEatGameClick() {
		GameState gameState = gameStateManager.getGameState(LiveGame.EAT);
		String msg = "GameChooseDialog :: onEatGameClicked() params: gameState = " + gameState;
		LogHelper.d("EatGame", "GameChooseDialog :: onEatGameClicked() gameState = " + gameState);
		if (gameState == null) {
			return;
		}
		// State 1 shows the over-tip bottom dialog instead of starting. The gameDialog null check
		// makes sure it is built at most once for this dialog.
		if (gameState.state == 1) {
			if (isContextAlive() && gameDialog == null) {
				BottomDialog.Builder builder = new BottomDialog.Builder(context);
				String overTip = AppState.application.getString(R.string.eatgame_over_tip);
				builder.params.message = overTip;
				builder.setPositiveButton(R.string.finish, new FinishGameClickListener(this));
				builder.setNegativeButton(R.string.continue_x, new ContinueGameClickListener(this));
				gameDialog = builder.create();
				gameDialog.onCancelListener = new OverTipCancelListener(this);
				gameDialog.show();
			}
			return;
		}
		LiveGame gameProceed = gameStateManager.getCurrentGame();
		if (gameProceed != null && gameProceed != LiveGame.EAT) {
			ToastUtils.showText(AppState.application, AppState.application.getString(R.string.eatgame_have_start_game), Toast.LENGTH_SHORT);
			return;
		}
		if (host != null) {
			if (host.isOtherGameStarted()) {
				ToastUtils.showText(AppState.application, AppState.application.getString(R.string.eatgame_have_start_game), Toast.LENGTH_SHORT);
				return;
			}
		}
		// While the food zip is still downloading, the click only attaches the progress listener
		// and tells the user to wait.
		boolean isFoodDownloading = EatGameManager.getInstance().isDownloading();
		if (isFoodDownloading) {
			EatGameManager.getInstance().addDownloadListener(downloadCallback);
			ToastUtils.showText(AppState.application, AppState.application.getString(R.string.eatgame_download_zip), Toast.LENGTH_SHORT);
			return;
		}
		//beam
		if (beamHolder != null) {
			// Starting is refused while the union call holder reports beaming.
			UnionVcallState vcallState = beamHolder.vcallState;
			if (vcallState != null && vcallState.isBeaming) {
				ToastUtils.showResource(AppState.application, R.string.eatgame_disabled_when_beam, Toast.LENGTH_SHORT);
				return;
			}
		}
		if (gameState.status != 0) {
			return;
		}
		// Marks a start as pending. Each path below that does not go on to the server start
		// request clears the flag again.
		requireGameStarting.compareAndSet(false, true);
		ChatReportStats.reportSingleClick(42, 1, liveId, 2);

		//query the food list, then start the game once the food resource is ready
		HttpCallback httpCallback = new HttpCallback() {
			// Receives the food-list result; the work is posted to the main thread before it
			// touches views.
			@Override
			public void onResult(final int result, final Object basePojo) {
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (!isDialogActive(GameChooseDialog.this)) {
							return;
						}
						showProgress(false);
						String msg = "GameChooseDialog :: queryFoodList() result = " + result + " objParam = " + basePojo;
						// Only a result of 1 with a payload goes on. Any other result only hides
						// the progress.
						if (result == 1 && basePojo != null) {
							final FoodListMessage.Result data = (FoodListMessage.Result) basePojo;
							EatGameManager.getInstance().updateFoodInfo(data);
							PrefsStore followManager = PrefsStore.getInstance(AppState.application);
							// The local MD5 is the stored hash of the last zip URL, and the server
							// MD5 is the hash of the URL just received. A different URL means the
							// food must be fetched again.
							String localMD5 = followManager.getString("eat_res_md5", "");
							String serverMD5 = Md5Utils.md5(data.zipUrl);
							String msg1 = "GameChooseDialog :: queryFoodList() localMd5 = " + localMD5 + " serverMD5 = " + serverMD5 + " equals = " + TextUtils.equals(localMD5, serverMD5);
							if (!TextUtils.equals(localMD5, serverMD5)) {
								//MD5 not equals, need re-download
								requireGameStarting.compareAndSet(true, false);
								// The hash stored here is of the manager's zipUrl, read after
								// updateFoodInfo has been given the new data.
								String savedMD5 = Md5Utils.md5(EatGameManager.getInstance().zipUrl);
								followManager.editor.putString("eat_res_md5", savedMD5);
								followManager.putValue("eat_res_md5", (Object) savedMD5);
								downloadFood(data.zipUrl);
							} else {
								// The hashes match, but the files may be gone from disk, so the
								// manager is asked whether the food exists before the start
								// request is sent.
								boolean foodExisted = EatGameManager.getInstance().isFoodExisted();
								String msg2 = "GameChooseDialog :: foodExisted = " + foodExisted;
								LogHelper.d("EatGame", "GameChooseDialog :: foodExisted = " + foodExisted);
								if (!foodExisted) {
									//Food is not exists, need re-download
									requireGameStarting.compareAndSet(true, false);
									downloadFood(data.zipUrl);
								} else {
									String msg3 = "mRequireGameStartIng 333333333333::" + requireGameStarting.get();
									//food exists, start live game
									HttpCallback httpCallback = new HttpCallback() {
										// Clears the pending flag first, so it is reset whatever
										// the server answers.
										@Override
										public void onResult(final int resultCode, final Object objParam) {
											//mRequireGameStartIng : true -> false, update result
											requireGameStarting.compareAndSet(true, false);
											String msg3 = "mRequireGameStartIng 44444444444444::" + requireGameStarting.get();
											String msg = "GameChooseDialog :: requestGameStart() params: result = [" + resultCode + "], objParam = [" + objParam + "]";
											// A result of 1 with a payload means the response was
											// parsed. Its own code then decides the outcome: 1
											// starts the game, 6 shows the beam toast, and any
											// other code shows the unknown-error toast.
											if (resultCode == 1 && objParam != null) {
												final GameStartResult startResult = (GameStartResult) objParam;
												String msg4 = "GameChooseDialog :: requestGameStart() code = [" + startResult.code + "]";
												LogHelper.d("EatGame", "GameChooseDialog :: requestGameStart() code = " + startResult.code);
												// setGameStarted is called on the callback's thread.
												// The view and host updates follow on the main
												// thread.
												if (startResult.code == 1) {
													//success, set game started
													EatGameManager.getInstance().setGameStarted();
													// Records EAT as the current game before calling the
													// host, so later clicks on other games see it and
													// are refused.
													mainHandler.post(new Runnable() {
														@Override
														public void run() {
															if (!isDialogActive(GameChooseDialog.this)) {
																return;
															}
															showProgress(false);
															if (gameStateManager != null) {
																gameStateManager.setCurrentGame(LiveGame.EAT);
															}
															if (host != null) {
																host.startGame(LiveGame.EAT);
															}
															PrefsStore followManager = PrefsStore.getInstance(AppState.application);
															followManager.editor.putBoolean("eat_game_red_point_show", true);
															followManager.putValue("eat_game_red_point_show", Boolean.TRUE);
															gameStateManager.setRedPoint(LiveGame.EAT, false);
															if (adapter != null) {
																adapter.notifyDataSetChanged();
															}
														}
													});
												} else {
													//game not started
													mainHandler.post(new Runnable() {
														// Failed starts only hide the spinner and show a
														// toast. The current game is left unchanged.
														@Override
														public void run() {
															if (!isDialogActive(GameChooseDialog.this)) {
																return;
															}
															showProgress(false);
															if (startResult.code == 6) {
																ToastUtils.showResource(AppState.application, R.string.eatgame_disabled_when_beam, Toast.LENGTH_SHORT);
															} else {
																ToastUtils.showResource(AppState.application, R.string.eatgame_unknown_error, Toast.LENGTH_SHORT);
															}
														}
													});
												}
												//send game start stats
												final StatEvent eb = new EventBuilder("kewl_cdyq_start");
												// The start stat is sent for every parsed response,
												// whatever its code. A null user id or live id is
												// sent as an empty string.
												UserSession userSession = UserSession.instance;
												String userId = userSession.getUserId();
												if (userId == null) {
													userId = "";
												}
												eb.put("userid2", userId);
												String liveId = GameChooseDialog.this.liveId;
												if (liveId == null) {
													liveId = "";
												}
												eb.put("liveid2", liveId);
												eb.send();
											} else {
												// Reached when the start response is missing or its
												// result is not 1.
												mainHandler.post(new Runnable() {
													@Override
													public void run() {
														if (!isDialogActive(GameChooseDialog.this)) {
															return;
														}
														showProgress(false);
														ToastUtils.showResource(AppState.application, R.string.operate_failed, Toast.LENGTH_SHORT);
													}
												});
											}
										}
									};
									// Shown here because the food-list runnable hid the spinner at
									// its start.
									showProgress(true);
									EatGameManager.getInstance().requestGameStart(httpCallback, liveId);
								}
							}
						}
					}
				});
			}
		};
		// The spinner covers the food-list query; its runnable hides it on every path that gets
		// past the context check.
		showProgress(true);
		EatGameManager.getInstance().queryFoodList(httpCallback);
	}

	/**
	 * Enables the rank row and redraws the grid, but only while the dialog is showing.
	 */
	public void refreshGameList() {
		if (!isShowing()) {
			return;
		}
		rankLayout.setEnabled(true);
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Implemented by the owner of the dialog. It decides whether another game blocks a start,
	 * starts the chosen game and opens the rank dialog.
	 */
	public interface GameHost {
		boolean isOtherGameStarted();

		void startGame(LiveGame game);

		void showGameRankDialog();
	}

	public class GameAdapter extends BaseAdapter {
		public List<GameState> items = null;
		public LayoutInflater inflater;

		public GameAdapter(Context conext) {
			inflater = LayoutInflater.from(conext);
		}

		/**
		 * Keeps a reference to the list it is given rather than a copy, and removes entries from
		 * that list through the iterator.
		 */
		public void setItems(List<GameState> items) {
			this.items = items;
			Iterator<GameState> iterator = this.items.iterator();
			while (iterator.hasNext()) {
				GameState gameState = iterator.next();
				if (gameState != null
						&& gameState.name.equalsIgnoreCase(LiveGame.GAMEPK.getName())
						&& gameState.status == 0) {
					iterator.remove();
				}
			}
		}

		@Override
		public int getCount() {
			if (items != null)
				return items.size();
			return 0;
		}

		@Override
		public Object getItem(int position) {
			// Returns null for a position past the end; handleGameClick ignores a null state.
			if (items != null && items.size() > position) {
				return items.get(position);
			}
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View contentView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			if (null == contentView) {
				contentView = inflater.inflate(R.layout.item_game_choose_layoyt, null);

				viewHolder = new ViewHolder();
				viewHolder.rootView = (LinearLayout) contentView.findViewById(R.id.item_root);
				viewHolder.redIcon = (ImageView) contentView.findViewById(R.id.item_red_icon);
				viewHolder.gameIcon = (ServerFrescoImage) contentView.findViewById(R.id.item_game_iv);
				viewHolder.tipText = (TextView) contentView.findViewById(R.id.item_game_tip_tv);
				viewHolder.progressBar = (StickersDownloadProgressBar) contentView.findViewById(R.id.item_progress);
				viewHolder.nameText = (TextView) contentView.findViewById(R.id.item_name_tv);
				contentView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) contentView.getTag();
			}
			// A recycled view keeps the visibility and enabled flags from its last binding, so
			// every branch below sets them again.
			if (items != null && position < items.size()) {
				GameState gameState = items.get(position);
				if (gameState == null) {
					return contentView;
				}
				viewHolder.gameIcon.setSelected(true);
				// A progress of 0 or more means a download is running, so the icon is unselected
				// and the bar shows the fraction. The value -1 means no download.
				if (gameState.progress >= 0) {
					//downloading
					viewHolder.gameIcon.setSelected(false);
					viewHolder.nameText.setText(AppState.application.getString(R.string.eatgame_download_zip));
					if (viewHolder.progressBar.getVisibility() != View.VISIBLE) {
						viewHolder.progressBar.setVisibility(View.VISIBLE);
					}
					viewHolder.progressBar.setProgress(gameState.progress);
				} else {
					viewHolder.nameText.setText(gameState.title);
					if (viewHolder.progressBar.getVisibility() != View.GONE) {
						viewHolder.progressBar.setVisibility(View.GONE);
					}
 				}
				// For the eat game the bar is hidden here. The default status branch shows it
				// again when the manager reports an active download.
				if (TextUtils.equals(gameState.name, LiveGame.EAT.getName())) {
					viewHolder.progressBar.setVisibility(View.GONE);
				}
				viewHolder.gameIcon.displayImage(gameState.iconUrl, 0);
				viewHolder.nameText.setText(gameState.title);
				if (gameState.status != 0) {
					viewHolder.gameIcon.setSelected(false);
				}
				// Statuses 9, 5 and 4 show a tip and disable the cell. Status 9 shows the area
				// tip, status 5 shows unlockLevel, and status 4 shows requiredLevel and also
				// disables the name.
				switch (gameState.status) {
					case 9:
						viewHolder.tipText.setVisibility(View.VISIBLE);
						viewHolder.tipText.setText(AppState.application.getString(R.string.eatgame_area_not_open));
						viewHolder.rootView.setEnabled(false);
						break;
					case 5:
						viewHolder.tipText.setVisibility(View.VISIBLE);
						viewHolder.tipText.setText(AppState.application.getString(R.string.eatgame_unlock_level, String.valueOf(gameState.unlockLevel)));
						viewHolder.rootView.setEnabled(false);
						break;
					case 4:
						viewHolder.gameIcon.setSelected(false);
						viewHolder.tipText.setVisibility(View.VISIBLE);
						viewHolder.tipText.setText(AppState.application.getString(R.string.eatgame_unlock_level, String.valueOf(gameState.requiredLevel)));
						viewHolder.nameText.setEnabled(false);
						viewHolder.rootView.setEnabled(false);
						break;
					default:
						// Binding the eat cell during a download also registers the shared
						// listener, so reopening the grid mid-download still gets progress.
						if (TextUtils.equals(gameState.name, LiveGame.EAT.getName())) {
							boolean downloading = EatGameManager.getInstance().isDownloading();
							if (downloading) {
								//register listener
								EatGameManager.getInstance().addDownloadListener(downloadCallback);
								viewHolder.progressBar.setVisibility(View.VISIBLE);
								viewHolder.tipText.setVisibility(View.VISIBLE);
								viewHolder.tipText.setText(AppState.application.getString(R.string.eatgame_download_zip));
							} else {
								viewHolder.gameIcon.setSelected(true);
								viewHolder.tipText.setVisibility(View.GONE);
							}
						} else {
							viewHolder.tipText.setVisibility(View.GONE);
						}
						viewHolder.rootView.setEnabled(true);
						break;
				}
				// The red dot follows showRedPoint, which the click handlers clear after a
				// successful start.
				viewHolder.redIcon.setVisibility(gameState.showRedPoint ? View.VISIBLE : View.GONE);

			}

			return contentView;
		}

	}

	/**
	 * Caches the cell's child views in the view's tag, so recycled views skip the findViewById
	 * lookups.
	 */
	public static class ViewHolder {
		public LinearLayout rootView;
		public ServerFrescoImage gameIcon;
		public TextView nameText;
		public ImageView redIcon;
		public TextView tipText;
		public StickersDownloadProgressBar progressBar;
	}

}

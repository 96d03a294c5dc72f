/*
 * Runs the host's broadcast screen from launch to end. onCreate picks a cover or prepare page, and
 * switchToPrepareMode builds the camera recorder and asks the server to create the room. The
 * room's per-type config, picked by vtype in getCurrentLiveInfo, supplies the vid, push URL and
 * stream name. startPush leads to switchToLiveMode, which starts the camera push or a game's
 * screen capture, attaches the chat page and IM state machine and schedules the heartbeat.
 * closeLive, stopRecording and toLiveEndState stop capture, send the end stats and show the end
 * page, and onDestroy releases what is left.
 */
package com.app.live.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.hardware.display.VirtualDisplay;
import android.location.Location;
import android.media.AudioRecord;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import app.common.global.AppGlobals;
import app.context.AppState;

import app.brarevex.BrareVexHeartRequest;

import app.ui.toast.LivePushConfig;
import app.ui.toast.Md5Utils;
import app.ui.toast.ThreadUtils;

import app.layout.FoldItemInfo;

import beauty.BeautyParam;
import gamedata.GoldGameData;
import app.beauty2.BeautyFilter;


import broadcast.BroadcastOption;
import broadcast.BroadcastOptionUtil;

import capture.AudioCapture;
import capture.VideoCapture;

import app.util4.ConfigHelper;

import com.app.LiveMeCommonFlavor;
import com.app.common.http.HttpManager;
import com.app.common.resource.LMBitmapHelper;
import com.app.filter.view.FilterFragment;
import com.app.filter.view.FilterItemView;
import com.app.letter.vcall.msg.GroupAudioOperMsgContent;
import com.app.live.activity.dialog.CoverPickDialog;
import com.app.live.activity.dialog.LiveMenuDialog;
import com.app.live.activity.dialog.LiveUploadExitDialog;
import com.app.live.activity.dialog.ShowOtherAppDialog;
import com.app.live.activity.dialog.LiveUploadPhotoPop;
import com.app.live.activity.fragment.LiveVideoPlayerActivity;
import com.app.live.activity.fragment.UpLiveGamePrepareFragment;
import com.app.live.activity.fragment.GroupShareSelectFragment;
import com.app.live.activity.fragment.UpLivePrepareFragment;
import com.app.live.activity.fragment.UploadCoverFragment;
import com.app.live.activity.uplivend.fragment.NewUpLiveEndFragment;
import com.app.live.activity.viewmodel.LiveRoomDataViewModel;
import com.app.live.utils.CommonsSDK;
import com.app.livesdk.ChatFraSdk;
import com.app.livesdk.R;
import com.app.notification.NotiShowConfig;
import com.app.security.util.AlertDialog;
import com.app.security.util.MyAlertController;
import com.app.security.util.CustomAlertDialog;
import com.app.show.pages.photo.camera.face.StickerBean;
import com.app.sticker.view.StickersFragment;
import com.app.sticker.view.StickersItem;
import com.app.sticker.view.StickersItemView2;
import com.app.sticker.view.StickersTabDialogFragment;
import com.app.user.ToastManager;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager;
import com.app.user.account.UserForbidBO;
import com.app.user.account.AccountHttp;
import com.app.user.dialog.BirthdayDialog;
import com.app.user.dialog.report.ReportAndAppealDialog;
import com.app.user.fra.BaseFra;
import com.app.user.guardin.event.GuardChangeEvent;
import com.app.user.login.view.dialog.LoginGuideDialog;
import com.app.user.login.view.ui.FrameRotateAnimationView;
import com.app.user.login.view.ui.NewForbidDialog;
import com.app.util.BugReportUtil;
import com.app.util.PermissionUtil;
import com.app.util.VideoResultCallback;
import com.app.util.VideoUtil;
import com.app.vcall.dimensutils.Beam9DimensUtils;
import com.app.view.LowMemImageView;
import com.im.imlogic.IMNetworkHelper;
import com.lorbenix.lmdialogcomponent.LMDialogFragmentProxy;
import com.lorbenix.lmdialogcomponent.LMDialogProxy;
import com.ralviria.ksyrecordsdk.CameraSurfaceView;
import com.ralviria.recordlib.service.core.CameraHelper;
import com.ralviria.recordlib.service.core.CameraPreviewHelper;
import com.ralviria.recordlib.service.core.KsyRecordClient;
import app.live.msgbus.MessageDispatcher;
import com.ralviria.recordlib.service.core.KsyRecordClientConfig;
import com.ralviria.recordlib.service.exception.KsyRecordException;
import com.ralviria.recordlib.service.glrecoder.CameraFilterTools;
import com.ralviria.recordlib.service.glrecoder.glkit.GLKitCoreHelper;
import com.ralviria.recordlib.service.model.processor.CommonIMLive;
import tv.danmaku.ijk.media.player.CpuInfo;
import com.ralviria.recordlib.service.recoder.TimerHandler;
import com.ralviria.recordlib.service.util.KewlLiveLogger;
import com.ralviria.recordlib.service.util.LogHelper;
import com.ralviria.recordlib.service.util.OnClientErrorListener;
import com.ralviria.recordlib.service.util.OrientationActivity;
import com.app.apollo.ext.TaskSystem;
import com.torrovex.video.chat.activity.ChatFraAudioUplive;
import com.torrovex.video.chat.activity.ChatFraBase;
import com.torrovex.video.chat.activity.ChatFraGoldGameUpLive;
import com.torrovex.video.chat.activity.ChatFraUplive;
import com.torrovex.video.chat.activity.ChatFraUpliveBase;
import com.torrovex.video.chat.activity.IMStateMachine;
import com.torrovex.video.chat.activity.LiveHost;
import com.torrovex.video.chat.bonus.BonusReceiveTaskDialog;
import com.torrovex.video.chat.bonustask.BonusTaskListener;
import com.torrovex.video.chat.bulletin.BulletinManager;
import com.torrovex.video.chat.guide.MaskTagViewProcessor;
import com.torrovex.video.chat.guide.GuideState;
import com.torrovex.video.chat.leaderboard.LeaderBoardInfo;
import com.torrovex.video.chat.leaderboard.LeaderBoardStarView;
import com.torrovex.video.chat.msgcontent.AnchorLeaveMsgContent;
import com.torrovex.video.chat.msgcontent.InteractEndMsgContent;
import com.torrovex.video.chat.msgcontent.LiveVideoStopMsgContent;
import com.torrovex.video.chat.presenter.act.VeldeRex;
import com.torrovex.video.chat.vcall.host.HostVCallHintManage;
import com.torrovex.video.chat.vcall.sevencontrol.msg.InteractSevenEndContent;
import com.live.immsgmodel.BaseContent;
import com.live.imutil.IMManager;
import com.live.oxen.capture.OxenCaptureService;
import com.live.oxen.config.OxenConfig;
import com.live.oxen.frame.OxenFrame;
import com.live.oxen.push.OxenPush;
import com.live.oxen.record.OxenRecorder;
import com.live.oxen.utils.OxenUtils;

import app.callback.DensityUtil;
import common.GlInfo;
import app.api.ResultCallback;


import app.startup.UploadAvatarPresenter;

import cpuopt.CpuBoost;

import device.DeviceSettings;

import app.hostcheck.HostConfig;

import app.download.DownloadStateListener;
import app.download.DownloadRequest;
import app.download.DownloadInfo;
import app.download.DownloadManager;

import app.zalrenia.pipeline.OxenMediaPipeline;

import de.greenrobot.event.EventBus;
import pk.obnelia.RendaBexManager;

import app.sticker2.FaceLayer;
import app.sticker2.StickerManager;
import app.sticker2.CameraEffect;
import app.jsbridge.AppFileAuthority;

import app.net.beauty.BackgroundListRequest;
import app.net.beauty.BeautyFilterRequest;

import app.live.callback.VideoStartPushRequest;

import guide.GuideTagCallback;

import imagepick.ImagePickConfig;
import crop.CropCallback;
import app.image3.ChatPhotoCropper;
import crop.CropHelper;

import imflow.MachineRegistry;

import interact.EndAnchorLeaveRequest;
import app.vcall.request.UpdateTypeRequest;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import chat.ChatStateUtil;

import app.task.system.TaskManager;

import app.chat.media.ForbidUnblockScheduler;
import app.chat.media.ChatRoomClient;
import app.chat.media.ChatReportStats;
import app.ui.toast.ToastUtils;

import livepanel.DefaultPanelController;
import livepanel.PanelController;
import livepanel.PanelHost;
import livepanel.PhotoPanel;

import livestat.LiveEndReportRequest;
import app.live.listener.LiveReportUtils;
import app.live.listener.QosStatsCollector;

import app.live.callback.UpLiveFinishRunnable;
import app.live.callback.UpLiveDialogDismissListener;
import app.live.callback.StickerResultCallback;
import app.live.moderation.LiveRoomStatusMonitor;
import app.live.callback.UpLiveIgnoredResultListener;
import app.live.callback.UpdateLiveInfoRequest;
import app.live.callback.UpLiveResultListener;
import app.live.callback.UpLiveCancelListener2;
import app.live.callback.UpLiveDismissListener;
import app.live.callback.UpLiveExitListener;
import app.live.callback.UpLiveResultCallback;
import app.live.callback.StreamStatsReportTask;
import app.live.callback.LiveRoomConfig;
import app.live.callback.CreateVideoRequest;
import livetask.LiveModeRunnable;
import app.live.callback.BeamStatsReporter;
import app.live.callback.ContributeInfoCallback;
import livetask.LiveTagReportRequest;
import livetask.LocationReportRequest;
import livetask.NewHostDialogDismissListener;
import app.live.callback.UpLiveSurfaceCallback;
import livetask.ServerErrorDismissListener;
import app.live.callback.UpLiveListener;
import app.live.callback.UpLiveStickerDownloadCallback;
import app.live.callback.UpLiveCancelListener;
import app.live.callback.DismissDispatcher;
import app.live.callback.UpLiveLoadingTask;

import app.jsbridge.BroadcastDispatcher;
import liveutil.BeautyConfig;
import app.config3.AppConfig;
import app.common.helper.AppHelper;
import app.jsbridge.StatReporter;
import liveutil.CpuSampler;
import settings.FeatureFlags;
import liveutil.LiveSettingSync;
import liveutil.PushTimeStat;
import liveutil.UpliveSession;

import org.hybridsquad.android.library.CropFrom;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.homepage.data.DualItemStore;

import perf.PerfTrace;

import preload.EventPreloader;

import quality.BitrateMonitor;
import quality.LiveQualityReporter;

import rank.RankManager;

import leaderboard.IntStringPair;

import reclog.RecordLog;

import app.resources.ResourceProvider;

import actions.OxenRecordHolder;

import settings.LiveSettings;

import base.app.stat.StatEvent;

import statutil.StickerStat;
import text.TextHelper;

import app.chat.sticker.StickerListRequest;

import viewbind.DialogViewBinder;

public class UpLiveActivity extends UpLiveEventBaseActivity implements LiveHost, OrientationActivity,
        ChatFraUplive.UpliveHost, OnClientErrorListener, KsyRecordClient.SwitchCameraStateListener,
        KsyRecordClient.AnchorLeaveListener, RankManager.Listener, VideoUtil.CommandHandler, PanelHost,
        ChatFraSdk.Host, DownloadStateListener, CropCallback, UploadAvatarPresenter.UploadView {
    // avatars hosted here are not accepted as a cover
    public static final String[] AVATAR_BLOCKED_HOSTS = {"googleusercontent.com", "abs.twimg.com",
            "scontent.xx.fbcdn.net", "graph.facebook.com", "scontent.cdninstagram.com"};
    /**
     * The end-of-live dialog that showEndLiveDialog gives a new host with no uploaded cover.
     * hideLoading2 and onUploadResult dismiss it once a cover upload is sent or answered.
     */
    public LiveUploadExitDialog exitDialog;
    /**
     * Set through setCloseReason. onLiveClosedByServer passes it to DeviceSettings.reportExit when
     * the server closes the live.
     */
    public int closeReason;
    /**
     * The "minGiftGold" value of the latest room-info reply, copied by
     * roomInfoCallback.onDataReceived; 0 when the key is absent.
     */
    public int minGiftGold;
    /**
     * Created lazily in pickCoverImage and handed out by getCropper. While it is non-null,
     * onActivityResult sends crop results to CropHelper.handleResult with this activity as
     * callback, instead of to the prepare or cover page.
     */
    public ChatPhotoCropper imagePickParams;
    public LiveSettings settings;
    /**
     * The "hotValue" of the latest room-info reply. It is -1 when the reply lacks the key, so a
     * missing value can be told apart from zero.
     */
    public int hotValue;
    public View loadingArea;
    /**
     * Room configs are kept one per broadcast type: 2 game, 8 multi-beam, 10 audio, 11 gold game,
     * and any other type normal. getCurrentLiveInfo picks the one matching vtype, and
     * ensureFragment asks the server again while the needed slot is null.
     */
    public LiveRoomConfig gameLiveInfo;
    public int heat;
    public FrameRotateAnimationView loadingIcon;
    public LiveRoomConfig normalLiveInfo;
    /**
     * Created with this activity as its view by pickCoverImage and dropped in onDestroy.
     * onCompressed and onPhotoCropped upload a picked cover only while it exists.
     */
    public UploadAvatarPresenter coverUploader;
    public LiveRoomConfig multiBeamLiveInfo;
    /**
     * The live room's chat page. switchToLiveMode creates it with a class chosen by vtype, and
     * toLiveEndState removes it again. Calls that reach the chat page are skipped while it is
     * null.
     */
    public ChatFraUpliveBase chatFragment;
    public LiveRoomConfig audioLiveInfo;
    /**
     * A page shown over the live. The back key closes it (finish, then removal) before the
     * end-live confirm is considered.
     */
    public BaseFra extraFragment;
    public LiveRoomConfig goldGameLiveInfo;
    /** The live session the create-video reply's room tag and request type are noted on (ResultTask). */
    public UpliveSession liveSession = UpliveSession.getCurrent();
    /**
     * The container of the chat page. switchToLiveMode makes it visible and stopRecording hides
     * it.
     */
    public View chatContainer;
    /**
     * The host's vcall hint helper, made in switchToLiveMode (with the gold-game flag when vtype
     * is 11). It is shared with the chat page and the QoS monitor and released in onDestroy.
     */
    public HostVCallHintManage vcallHintManage;
    /**
     * The chat-room state machine created in switchToLiveMode, which also registers it on the
     * EventBus. onDestroy unregisters and releases it.
     */
    public IMStateMachine imMachine;
    /**
     * The text name of the last recorder error, set in onClientError. It goes to the end page and
     * to the switch report in onDestroy, and is sent as "" when unset.
     */
    public String errorMsg;
    /**
     * Taken from the account in switchToLiveMode. Until then it is null, so updateLiveInfo and
     * reportLiveInfo send nothing.
     */
    public String hostUid;
    /**
     * Only game lives fill pushWidth and pushHeight. switchToLiveMode swaps the config's width and
     * height when screenOrientation is 1 (landscape).
     */
    public int pushWidth;
    public String country;
    public int pushHeight;
    /**
     * Ban details handed to the end page under "args_forbid_msg".
     */
    public UserForbidBO forbidInfo;
    /** The warning text of the last heartbeat reply ("warningmsg"). */
    public String warningMsg;
    public String nickname;
    /**
     * The game prepare page's PC-mode choice. isPcLive counts it only when vtype is 2.
     */
    public boolean pcLive;
    public int userLevel;
    /**
     * Read from the launch intent's "key_live_game_type". Any non-zero value skips the prepare
     * page in onCreate and lets switchToPrepareFragment start the push straight from the cover
     * page.
     */
    public int liveGameType;
    /**
     * Receives the heartbeat's fighting and PK-qualify flags. Its PK id and type go out with each
     * room-info request; while it is null they are sent as an empty id and type 1.
     */
    public PkController pkController;
    /** The live fragment's answers about the room's beam/PK state (set by the gold-game page and the beam host). */
    public PkCallback upLiveCallback;
    /** The "other app" dialog UpLiveShowDialogTask shows once the room info allows it; kept so two never stack. */
    public ShowOtherAppDialog showOtherAppDialog;
    public String userTag;
    public boolean imVidSet;
    public MachineRegistry machineRegistry;
    /**
     * The camera preview view. switchToPrepareMode attaches it to the recorder and registers
     * surfaceCallback on its holder.
     */
    public CameraSurfaceView previewSurface;
    /**
     * Read from DeviceSettings in onCreate and passed to createCamearEncoder. Mode 3 also sets the
     * bilateral filter constants from config.
     */
    public int cameraMode;
    /**
     * The video id that goes with the live's tag report and with the start push request.
     */
    public String videoId;
    /**
     * For launch source 2, parseIntent takes the first two "request_tags" entries as likeTag and
     * keyword. Both seed the prepare page and the tag report.
     */
    public String likeTag;
    public CallStateListener phoneStateListener;
    public String keyword;
    public boolean isVerified;
    public String dislike;
    /**
     * A non-zero value means the special mode (isSpecialMode). It is also passed to the live
     * solution builders for sdk types 3 and 4.
     */
    public int liveMode;
    public long vAgent;
    /**
     * Makes LiveReportUtils.reportStartLive fire once per activity, even if switchToLiveMode runs
     * again.
     */
    public boolean startReported;
    /**
     * Filter groups for the sticker panel, fetched when the panel first opens. Index 0 holds the
     * inserted "no filter" entry with id 0.
     */
    public ArrayList<BeautyFilter> filterGroups;
    /**
     * The sticker panel while it is open. showStickerPanel sets it and reportBeautySet clears it.
     * The list replies and download updates only touch it while it is non-null and not destroyed.
     */
    public StickersTabDialogFragment stickerPanel;
    /**
     * 1 when the saved broadcast option is audio-only. For multi-beam lives this closes the video
     * output and selects beam type 9 instead of 8.
     */
    public int audioOnlyMode;
    public Location location;
    public LiveMenuDialog menuDialog;
    public String tag;
    /**
     * Created in onCreate. markPushStep stamps its step times, and step 6 reports them.
     */
    public PushTimeStat pushStat;
    public String searchUid;
    /** The gold game the prepare page picked; its app id goes out with the start push of a gold game live. */
    public GoldGameData mediaVerifyCallback;
    /**
     * Copied into each new sticker panel as its new-filter group.
     */
    public int newFilterGroup;
    /**
     * The camera recorder, built in switchToPrepareMode and released and nulled in onDestroy. Most
     * calls on it check for null first.
     */
    public KsyRecordClient recordClient;
    /**
     * Config defaults for the four beauty sliders (buff, eye, face, white). switchToPrepareMode
     * sets them and they reach the sticker panel as its reset values.
     */
    public int defaultBuff;
    public KsyRecordClientConfig clientConfig;
    public int defaultEye;
    public ProgressBar progressBar;
    public int defaultFace;
    public int defaultWhite;
    /**
     * Counts heartbeat ticks while recording with the heartbeat on. The tick number decides which
     * requests go out.
     */
    public long heartbeatCount;
    /**
     * Where the sticker panel was opened from. It is sent with the panel, beauty and sticker-use
     * stats.
     */
    public int stickerSource;
    /**
     * Room data from NetVideoStatUtils.queryVideoInfo in startHeartbeat. Its new-host flag shapes
     * the end dialog, and the whole object goes to the end page.
     */
    public VideoDataInfo videoInfo;
    /**
     * The push-quality sampler that switchToLiveMode creates and hooks to the recorder's QoS
     * listeners. stopRecording and onDestroy release it, and onPause and onResume toggle its
     * suspended flag.
     */
    public QosStatsCollector qosMonitor;
    /**
     * The prepare page, a game variant when vtype is 2. The back key, permission results and
     * activity results are routed to it while it exists.
     */
    public UpLivePrepareFragment prepareFragment;
    /**
     * Hashtags from the launch intent for sources 1 and 3, handed to the prepare page as keywords.
     */
    public ArrayList<String> tags;
    /**
     * The end page that toLiveEndState shows. onDestroy asks it whether an end report still has to
     * be sent.
     */
    public NewUpLiveEndFragment endFragment;
    /**
     * The one end-live confirm dialog. Every button and the dismiss listener reset it to null, and
     * toLiveEndState and onDestroy cancel a showing one.
     */
    public AlertDialog endDialog;
    /**
     * A page over the live that closeTopFragment removes. The back key closes it first.
     */
    public BaseFra topFragment;
    /**
     * Built once by showServerErrorDialog. Later calls do nothing while it is set.
     */
    public CustomAlertDialog serverErrorDialog;
    /**
     * The cover-upload page shown at launch when the avatar cannot serve as the cover. It is
     * replaced by the prepare page, or removed, before the push starts.
     */
    public UploadCoverFragment uploadCoverFragment;
    public ViewGroup uploadContainer;
    /**
     * The wall-clock start of the live, set in switchToLiveMode after the sdk check passes. It is
     * 0 before that, which isLiving, the end page's live time and onDestroy's switch report all
     * test.
     */
    public long liveStartTime;
    /**
     * The last fragment transaction begun by the launch-page helpers. Each helper commits it
     * allowing state loss.
     */
    public FragmentTransaction transaction;
    /**
     * The "prais" and "now" values of the latest room-info reply.
     */
    public int praiseCount;
    public LiveRoomDataViewModel roomViewModel;
    public int onlineCount;
    /**
     * The launch option built in onCreate from the account's last saved option. Its vtypeLocked
     * flag stops the intent from changing vtype.
     */
    public BroadcastOption broadcastOption;
    /**
     * Shown from onResume while the account has no birthday, outside SDK mode.
     */
    public BirthdayDialog birthdayDialog;
    public int hostCurrency;
    /**
     * The upload-photo popup. Its upload button leads to pickCoverImage, and it closes once the
     * upload is sent.
     */
    public LiveUploadPhotoPop uploadPhotoPop;
    public FrameLayout topContributionLayout;
    /**
     * The "suv" value of the latest room-info reply, -1 when absent.
     */
    public int suv;
    public LiveQualityReporter qualityReporter;
    /**
     * The "roomstate" value of the latest room-info reply.
     */
    public int roomState;
    /**
     * Starts true. While it is false, a new host who leaves sees the upload-cover exit dialog
     * instead of the new-host quit dialog. A picked image sets it back to true.
     */
    public boolean coverUploaded = true;
    // Start settings the prepare page hands over when the host starts.
    public String liveTitle;
    public String topicKeys;
    public String areaId;
    public int screenMode;
    public int gameId;
    public boolean landscapeMode;
    public int startType;
    public long paidGold;
    public String extraInfo;
    public String paidDescription;
    public int nineBeamAudio;
    public String startExtra;
    public FoldItemInfo dynamicLayout;
    public String locationCity;
    public String locationFlag;
    public int multiBeamState;
    /**
     * True between onStop and onStart. A server error dialog is not shown while it is set.
     */
    public boolean stopped;
    /** The create reply's "live_birthday" flag (LiveRoomConfig.visible), stored as the room info arrives. */
    public boolean roomVisible;
    /**
     * Shows each bonus task as a BonusReceiveTaskDialog with the given title and content.
     */
    public BonusTaskListener bonusTaskListener = new BonusTaskListener() {
        @Override
        public void onBonusTask(String title, String content) {
            UpLiveActivity activity = UpLiveActivity.this;
            BonusReceiveTaskDialog dialog = BonusReceiveTaskDialog.create(activity, null,
                    new UpLiveDialogDismissListener(activity));
            dialog.setContent(content, title);
            dialog.show();
        }
    };
    /**
     * Set by toLiveEndState when it reaches the end-page step. isLiving and onDestroy's switch
     * report read it.
     */
    public boolean endPageShown = false;
    /**
     * True when the configured filter type is not 0; passed to createCamearEncoder.
     */
    public boolean beautyEnabled = false;
    // QoS state the recorder's QoS callback keeps: poor push quality, consecutive zero-frame
    // reports, and reports under / over the loss-rate thresholds.
    public boolean qosPoor;
    public int zeroFrameCount;
    public int lowLossCount;
    public int highLossCount;
    // State fields the live stat record carries (LiveStatePusher, UpLiveQosCallback); 0 / false
    // until the page sets them. linkStatEnabled marks the PK link in the record, lossStatEnabled
    // lets the QoS callback count loss-rate reports.
    public int statLevel;
    public int statMode;
    public int statType;
    public int statState;
    public int statFlags;
    public int statSource;
    public int statIndex;
    public int statVersion;
    public boolean multiMode;
    public boolean linkStatEnabled;
    public boolean lossStatEnabled;
    // The live room's status monitor (its active flag is on while it polls); the stat record is sent
    // only while the page has one. Null until a monitor is set.
    public LiveRoomStatusMonitor liveRoom;
    // The eat-game end dialog starts its save-video box from this choice.
    public boolean saveVideoToLocal;
    // The group share list shown over the live (ShareHelper opens it in layout_share_select).
    public GroupShareSelectFragment groupShareFragment;
    /**
     * Extra text sent with the live's tag report; "" by default.
     */
    public String metadata = "";
    /** Words a shown name may not contain before an audio live starts; none are given by default. */
    public static final List<String> forbiddenWords = new ArrayList<>();
    /** A tip dialog shown over the live; cleared when it is dismissed. */
    public android.app.Dialog tipDialog;
    /** A command for the chat fragment that waits until the live has a vid; delivered once. */
    public String pendingCommand = "";
    /** The audio room's own listener for the broadcast's state, set as its live starts; null before. */
    public UpLiveEventBaseActivity.LiveStateListener stateListener;
    /**
     * The room id sent with the start push request.
     */
    public String roomId = "";
    public String reconnectStreamId = "";
    /**
     * Set by closeLive so that a second close does nothing. switchToLiveMode clears it once
     * recording has been started.
     */
    public boolean isClosing = false;
    /**
     * Read from "key_needrecon". A reconnect lets prepareLiveMode run without a start request,
     * skips the launch page and takes the reconnect path in reportLiveStarted.
     */
    public boolean needReconnect = false;
    /**
     * -1 until switchToPrepareMode probes the cameras, and 1 once a front camera (CameraInfo
     * facing 1) is found. switchCamera flips it between 1 and 0, and screenshots are mirrored
     * while it is 1.
     */
    public int cameraFacing = -1;
    /** Hands the live room's messages to the host room (made with the room). */
    public MessageDispatcher messageDispatcher;
    /**
     * Read from "key_source". It decides how request_tags are read, drops autoPkVid for source 16,
     * and source 7 locks vtype. Stats report source 13 as 11.
     */
    public int source = 0;
    /**
     * The broadcast type: 2 game, 8 multi-beam, 10 audio, 11 gold game. Any other value, including
     * the default 1, uses the normal config.
     */
    public int vtype = 1;
    /**
     * Set by onSaveInstanceState and cleared by onResume. While it is set, the launch-page swaps
     * do not commit.
     */
    public boolean stateSaved = false;
    /**
     * Follows the recorder's anchor leave and back callbacks, after the matching chat-room message
     * is sent.
     */
    public boolean anchorLeft = false;
    /**
     * 1 for landscape and 2 (the default) for portrait. A game prepare page sets it, and it goes
     * to the chat page and the start push.
     */
    public int screenOrientation = 2;
    public int liveSubMode = 0;
    /**
     * The PK target carried by the launch intent. It is sent with the create request unless the
     * source is 16.
     */
    public String autoPkVid = "";
    public String autoBrabeZaUid = "";
    /**
     * Foreground-time bookkeeping. foregroundStart is 0 until the live starts, onStop adds the
     * elapsed span to foregroundDuration, and toLiveEndState adds the last span and sets the start
     * back to 0. Example: a live from 0 s to 60 s, stopped at 40 s and restarted at 50 s, gives 40
     * + 10 = 50 s.
     */
    public long foregroundStart = 0L;
    public long foregroundDuration = 0L;
    public long liveDuration = 0L;
    /**
     * Set by startPush. prepareLiveMode goes on only when this or needReconnect is true.
     */
    public boolean startRequested = false;
    public boolean surfaceReady = false;
    /**
     * Stall counters; lagCount and stuckCount go out with the end stream stats.
     */
    public int pendingCount = 0;
    public int lagCount = 0;
    public int stuckCount = 0;
    /**
     * The start of the current visible-preview span. surfaceDestroyed and toLiveEndState add now
     * minus this to visibleDuration, which gives the end stats' client time and fps.
     */
    public long surfaceStartTime = 0L;
    public long visibleDuration = 0L;
    /**
     * Set in onCreate. onDestroy's camera-status stat measures live_time from it.
     */
    public long createTime = 0L;
    /**
     * Goes to the end page and to the exit, beam and stream stats.
     */
    public boolean isPrivateLive = false;
    /**
     * Makes switchToPrepareMode run its setup only once per activity.
     */
    public boolean prepareModeStarted = false;
    public LowMemImageView audioBackground = null;
    /**
     * The face-layer listener from onFilterChanged. applyFace falls back to it while the recorder
     * is not working.
     */
    public FaceLayer.FaceLayerCallback faceListener = null;
    /**
     * The screen capture of a non-PC game live. startPush creates it, stopRecording tears it down,
     * and isScreenRecording tests its recorder.
     */
    public OxenRecordHolder screenRecord = null;
    public HashMap<String, FoldItemInfo> beamSeats = null;
    /**
     * The seat layout picked on the prepare page. For multi-beam pushes its hostIndex goes to the
     * recorder.
     */
    public FoldItemInfo beamSeat = null;
    /**
     * Asks the task manager for the host's tasks, passing "2" and this activity's hash code.
     * toLiveEndState removes any pending post of it.
     */
    public Runnable guardReportRunnable = new Runnable() {
        @Override
        public void run() {
            TaskManager.InstanceHolder.INSTANCE.requestTask(AccountManager.INSTANCE.getUid(), "2", UpLiveActivity.this.hashCode(),
                    null);
        }
    };
    /**
     * Posted 180 s after the live starts when the account has no latitude. When it runs it checks
     * the latitude again and sends the location report only if it is still 0.0.
     */
    public Runnable locationRunnable = new Runnable() {
        @Override
        public void run() {
            if (AccountManager.INSTANCE.getAccount().latitude == 0.0) {
                UpLiveActivity activity = UpLiveActivity.this;
                LocationReportRequest request = new LocationReportRequest(activity.hostUid, activity.getVid(), null);
                HttpManager.getInstance().sendMessage(request);
            }
        }
    };
    /**
     * One listener object serves as both the push-state listener and the start listener of the
     * recorder.
     */
    public PushStreamListener pushListener = new PushStreamListener();
    /**
     * The nine-seat layout mode. Its max number goes with the start push, and TWO_MODE selects the
     * solution's two-seat width, height and bitrate.
     */
    public Beam9DimensUtils.NineBeamMode nineBeamMode = Beam9DimensUtils.NineBeamMode.NINE_MODE;
    /**
     * Registered on the preview holder by switchToPrepareMode and removed in onDestroy. It pauses
     * the recorder when the surface goes away and resumes it when the surface changes.
     */
    public SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        // A paused recorder that is still working is resumed first, passing whether this is a
        // multi-beam live, and only then gets the new surface size.
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            UpLiveActivity activity = UpLiveActivity.this;
            activity.surfaceReady = false;
            KsyRecordClient client = activity.recordClient;
            if (client != null && client.isWorking() && activity.recordClient.isPaused()) {
                activity.recordClient.resumeRecord(activity.vtype == 8);
            }
            KsyRecordClient client1 = UpLiveActivity.this.recordClient;
            if (client1 != null) {
                client1.surfaceChanged(holder.getSurface(), width, height);
            }
        }

        // The visible-time span starts here only while recording, since only recorded preview time
        // counts.
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            KsyRecordClient client = UpLiveActivity.this.recordClient;
            if (client != null) {
                client.surfaceCreated(holder.getSurface());
            }
            if (UpLiveActivity.this.isRecording()) {
                UpLiveActivity.this.surfaceStartTime = System.currentTimeMillis();
            }
            UpLiveActivity.this.isRecording();
        }

        // The span is added to visibleDuration before the recorder is paused and the surface
        // released.
        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            if (UpLiveActivity.this.isRecording()) {
                UpLiveActivity activity = UpLiveActivity.this;
                long shownTime = System.currentTimeMillis() - UpLiveActivity.this.surfaceStartTime;
                activity.visibleDuration += shownTime;
            }
            UpLiveActivity activity = UpLiveActivity.this;
            activity.surfaceReady = false;
            KsyRecordClient client = activity.recordClient;
            // Pausing happens only for a working recorder that is not paused yet, which keeps
            // pause and resume in pairs.
            if (client != null && client.isWorking() && !activity.recordClient.isPaused()) {
                activity.recordClient.pauseRecord();
            }
            KsyRecordClient client1 = UpLiveActivity.this.recordClient;
            if (client1 != null) {
                client1.surfaceDestroyed(holder.getSurface());
            }
            UpLiveActivity.this.isRecording();
        }
    };
    /**
     * Lets onDestroy remove surfaceCallback only when switchToPrepareMode added it.
     */
    public boolean surfaceCallbackAdded = false;
    /**
     * reportLiveStarted turns it off and startHeartbeat turns it on. heartbeatTask sends nothing
     * while it is false.
     */
    public boolean heartbeatRunning = false;
    /**
     * The "isFighting" value of the latest room-info reply (1 means true), passed on to the PK
     * controller.
     */
    public boolean isFighting = false;
    /**
     * The listener of each room-info StatReportRequest. It supplies the network info and the QoS
     * samples to send, puts samples back into the monitor when a reply returns them, and copies
     * the reply's room counters into fields.
     */
    public StatReportRequest.StatReportListener roomInfoCallback = new StatReportRequest.StatReportListener() {
        @Override
        public IMNetworkHelper.IMNetworkInfo getNetworkInfo() {
            // The network info is cached here, so getNetworkInfo returns the last value read.
            UpLiveActivity.this.networkInfo = IMNetworkHelper.getCurrentNetworkInfo(true);
            return UpLiveActivity.this.networkInfo;
        }

        // A returned sample list goes back into the monitor, so those samples stay available for a
        // later report.
        @Override
        public void onReportResult(int code, Object result, ArrayList<QosStatsCollector.QosSample> list) {
            if (list != null) {
                QosStatsCollector monitor = UpLiveActivity.this.qosMonitor;
                if (monitor != null) {
                    monitor.restoreSamples(list);
                }
            }
        }

        // Drains the monitor's samples into the request. It returns an empty list when there is no
        // monitor, which is the case before live mode and after stop.
        @Override
        public ArrayList<QosStatsCollector.QosSample> getStatList() {
            QosStatsCollector monitor = UpLiveActivity.this.qosMonitor;
            return monitor != null ? monitor.drainSamples() : new ArrayList<>();
        }

        @Override
        public void onDataReceived(JSONObject object) {
            UpLiveActivity.this.praiseCount = object.optInt("prais");
            UpLiveActivity.this.onlineCount = object.optInt("now");
            UpLiveActivity.this.hostCurrency = object.optInt("hostcurrencynum");
            UpLiveActivity.this.roomState = object.optInt("roomstate");
            UpLiveActivity.this.minGiftGold = object.optInt("minGiftGold");
            // Keys missing from the reply read as 0, except hotValue and suv, which default to -1.
            UpLiveActivity.this.hotValue = object.optInt("hotValue", -1);
            UpLiveActivity.this.suv = object.optInt("suv", -1);
            UpLiveActivity.this.heat = object.optInt("heat", 0);
            UpLiveActivity.this.isFighting = object.optInt("isFighting", 0) == 1;
            UpLiveActivity activity = UpLiveActivity.this;
            PkController controller = activity.pkController;
            if (controller != null) {
                controller.setFighting(activity.isFighting);
                JSONObject qualify = object.optJSONObject("pk_qualify");
                if (qualify != null) {
                    // The qualify flags are strings: "1" means running, and anything else or a
                    // missing key means not running. Example:
                    // {"season_running":"1","day_running":"0"} gives true, false.
                    boolean seasonRunning = qualify.optString("season_running", "0").equals("1");
                    boolean dayRunning = qualify.optString("day_running", "0").equals("1");
                    UpLiveActivity.this.pkController.setQualifyState(seasonRunning, dayRunning);
                }
            }
            IMStateMachine machine = UpLiveActivity.this.imMachine;
            if (machine != null) {
                // The forbid flag is applied only when the machine's owner is this host.
                String uid = UpLiveActivity.this.hostUid;
                boolean forbidden = object.optInt("forbid", 0) == 1;
                if (TextUtils.equals(uid, machine.ownerUid)) {
                    machine.forbidden = forbidden;
                }
            }
        }
    };
    public boolean phoneListening = false;
    public IMNetworkHelper.IMNetworkInfo networkInfo = null;
    /**
     * Logs whether the recorder works, then reposts itself every 60 s. Removing pending posts
     * first keeps a single chain running.
     */
    public Runnable heartbeatLogRunnable = new Runnable() {
        @Override
        public void run() {
            KsyRecordClient client = UpLiveActivity.this.recordClient;
            KewlLiveLogger.log("Heart breaks!!! recording = " + (client != null && client.isWorking()));
            UpLiveActivity activity = UpLiveActivity.this;
            activity.mainHandler.removeCallbacks(activity.heartbeatLogRunnable);
            activity.mainHandler.postDelayed(activity.heartbeatLogRunnable, 60000L);
        }
    };
    public int retryTimes = 0;
    /** Heartbeat requests failed in a row; VideoHeartbeatRequest reports every sixth and resets it. */
    public int heartbeatFailCount = 0;
    /**
     * Passed to each VideoHeartbeatRequest.
     */
    public HeartbeatCallback heartbeatCallback = new HeartbeatCallback(this);
    public BirthdayDialog.BirthdayCancelCallback birthdayListener = new UpLiveActivity$BirthdayCancelHandler(this);
    /**
     * Scheduled by TimerHandler in switchToLiveMode and cancelled in onDestroy. It acts only while
     * a recorder records or a screen capture runs, and heartbeatRunning is set.
     */
    public Runnable heartbeatTask = new Runnable() {
        @Override
        public void run() {
            KsyRecordClient client = UpLiveActivity.this.recordClient;
            if (client != null && client.isRecording() || UpLiveActivity.this.isScreenRecording()) {
                UpLiveActivity activity = UpLiveActivity.this;
                if (activity.heartbeatRunning) {
                    // heartbeatCount is incremented before the test, so the first tick and then
                    // every tenth (counts 1, 11, 21, ...) send the heartbeat and room-info
                    // requests and post a LiveStatePusher.
                    if ((activity.heartbeatCount += 1L) % 10L == 1L) {
                        KewlLiveLogger.log("reportHeartBeat:     vid { " + activity.getVid() + " }");
                        // Without a vid the two requests are skipped, but the state pusher is
                        // still posted.
                        if (!TextUtils.isEmpty(activity.getVid())) {
                            VideoHeartbeatRequest heartbeatRequest = new VideoHeartbeatRequest(activity.getVid(),
                                    activity.getServerIp(), activity.heartbeatCallback);
                            HttpManager.getInstance().sendMessage(heartbeatRequest);
                            ChatFraUpliveBase chat = activity.chatFragment;
                            PkController pk = activity.pkController;
                            KsyRecordClient client1 = activity.recordClient;
                            // The room-info request carries the chat page's gift count, the PK id
                            // and type, and the recorder's room type. Without a PK controller the
                            // id is "" and the type 1.
                            StatReportRequest roomInfoRequest = new StatReportRequest(activity.getVid(),
                                    activity.getServerIp(), true,
                                    chat != null ? chat.giftCount : 0,
                                    pk == null ? "" : pk.getPkId(),
                                    pk == null ? 1 : pk.getPkType(),
                                    client1 == null ? 0 : client1.getRoomType(), activity.roomInfoCallback);
                            HttpManager.getInstance().sendMessage(roomInfoRequest);
                        }
                        UpLiveActivity activity1 = UpLiveActivity.this;
                        activity1.mainHandler.post(new LiveStatePusher(activity1));
                    }
                    UpLiveActivity activity1 = UpLiveActivity.this;
                    // Audio lives also send their own heartbeat on counts 1, 21, 41, ...; these
                    // always coincide with a ten-tick send.
                    if (activity1.heartbeatCount % 20L == 1L && activity1.isAudioLive()) {
                        BrareVexHeartRequest audioHeartbeat = new BrareVexHeartRequest(UpLiveActivity.this.getVid());
                        HttpManager.getInstance().sendMessage(audioHeartbeat);
                    }
                }
            }
        }
    };
    /**
     * prepareLiveMode sets both from the stream name. sdkType picks the push setup in
     * switchToLiveMode and goes into most stats.
     */
    public boolean vcallSupported = false;
    public int sdkType = 0;
    /**
     * The room-update reply sets roomUpdated. It posts UpLiveFinishRunnable with 0 only when
     * pushStarted is also set.
     */
    public AtomicBoolean pushStarted = new AtomicBoolean(false);
    public AtomicBoolean roomUpdated = new AtomicBoolean(false);
    /** The page the sticker panel shows (StickersTabDialogFragment sets it as the host turns pages). */
    public int currentTab;
    /**
     * The current beauty values. switchToPrepareMode loads them from the per-uid saved JSON or
     * from the config defaults.
     */
    public BeautyParam beautyParam = null;
    /**
     * The applied face sticker. Id "0" is the empty "none" entry, which starts no use timer.
     */
    public StickerBean currentSticker = null;
    public StickerBean currentBackground = null;
    public List<StickersItem> stickers = null;
    public List<StickersItem> backgroundStickers = null;
    public int selectedFilterGroup = 0;
    /**
     * Maps a sticker id to its download start time in ms; read when the download finishes, to
     * report how long it took.
     */
    public ConcurrentHashMap<String, Long> stickerDownloadStart = new ConcurrentHashMap<>();
    /**
     * Each list flag is taken with getAndSet(true), so at most one request per list is in flight.
     * The reply sets the flag back to false before posting its work to the main thread.
     */
    public AtomicBoolean stickerListLoading = new AtomicBoolean(false);
    public AtomicBoolean filterListLoading = new AtomicBoolean(false);
    public AtomicBoolean backgroundStickerLoading = new AtomicBoolean(false);
    /**
     * The start time of the current sticker. selectSticker and stopRecording report the elapsed
     * use from it.
     */
    public long stickerStartTime = 0L;

    /**
     * Returns null for a null reply, an empty UserForbidBO when "forbid_info" is absent, and null
     * when parsing throws. getJSONArray throws for a missing "images" key, so a forbid_info
     * without images also gives null.
     */
    public static UserForbidBO parseForbidInfo(UpLiveActivity upLiveActivity, JSONObject jsonObject) {
        UserForbidBO userForbidBO = null;
        if (jsonObject != null) {
            try {
                JSONObject object = jsonObject.optJSONObject("forbid_info");
                UserForbidBO forbidBO = new UserForbidBO();
                if (object != null) {
                    forbidBO.forbidType = object.optInt("type");
                    forbidBO.subType = object.optInt("sub_type");
                    forbidBO.warningMsg = object.optString("warningmsg");
                    JSONArray array = object.getJSONArray("images");
                    ArrayList<String> arrayList = new ArrayList<String>();
                    // Each entry is read with optString, so a non-string entry is stored as its
                    // string form.
                    if (array != null && array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            arrayList.add(array.optString(i));
                        }
                    }
                    forbidBO.images = arrayList;
                }
                userForbidBO = forbidBO;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return userForbidBO;
    }

    /**
     * The width comes from the current config's offsetY. A missing config or a 0 falls back to the
     * recorder's preview width, and the result stays 0 without a recorder.
     */
    public static int getPreviewWidth(UpLiveActivity activity) {
        LiveRoomConfig info = activity.getCurrentLiveInfo();
        int width = info != null ? info.offsetY : 0;
        if (width == 0) {
            KsyRecordClient client = activity.recordClient;
            if (client != null) {
                width = client.getPreviewWidth();
            }
        }
        return width;
    }

    /**
     * The same rule, using offsetX and the recorder's preview height.
     */
    public static int getPreviewHeight(UpLiveActivity activity) {
        LiveRoomConfig info = activity.getCurrentLiveInfo();
        int height = info != null ? info.offsetX : 0;
        if (height == 0) {
            KsyRecordClient client = activity.recordClient;
            if (client != null) {
                height = client.getPreviewHeight();
            }
        }
        return height;
    }

    /**
     * Builds the dialog only when none exists. Code 1006 shows the country-code message, while
     * 1005 and any other code show the overload message. It is shown only while the screen is
     * started and the activity is not destroyed.
     */
    public static void showServerErrorDialog(UpLiveActivity activity, int errorCode) {
        if (activity.serverErrorDialog == null) {
            CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(activity);
            MyAlertController.AlertParams params = builder.params;
            params.title = params.context.getText(R.string.server_overload);
            switch (errorCode) {
                case 1006:
                    builder.setMessage(R.string.countrycode_err_content);
                    break;
                case 1005:
                default:
                    builder.setMessage(R.string.server_overload_content);
                    break;
            }
            builder.setPositiveButton(R.string.ok, null);
            (activity.serverErrorDialog = builder.create()).dismissListener = new ServerErrorDismissListener(activity);
            if (!activity.stopped && !activity.isDestroyed()) {
                activity.serverErrorDialog.show();
            }
        }
    }

    /**
     * Stores the start result (1 for start complete, 2 for push state 0) and fires the step-6 push
     * timing report. Nothing happens without pushStat.
     */
    public static void setVidResult(UpLiveActivity activity, int result) {
        PushTimeStat stat = activity.pushStat;
        if (stat != null) {
            stat.vidResult = result;
            activity.markPushStep(6);
        }
    }

    /**
     * Queues the sticker's archive at priority 2 with no listener. Unzipping and deleting the zip
     * afterwards both follow the flavor flag.
     */
    public static void applySticker(UpLiveActivity upLiveActivity, StickersItem item) {
        DownloadInfo.Builder builder = new DownloadInfo.Builder(item.url);
        builder.type = "stickerSrc";
        builder.id = item.id;
        builder.unzip = LiveMeCommonFlavor.isAllowed();
        builder.delZip = LiveMeCommonFlavor.isAllowed();
        builder.bqFlag = false;
        builder.priority = 2;
        DownloadInfo task = new DownloadInfo(builder);
        DownloadManager.InstanceHolder.INSTANCE.enqueueDownload(task);
    }

    /**
     * A plain start: normal type 1, no reconnect, no game type and no PK target.
     */
    public static void startUpLive(Context context, ArrayList<String> hashtags, int source) {
        startUpLiveWithType(context, hashtags, source, 1, false);
    }

    public static void startUpLiveWithType(Context context, ArrayList<String> hashtags, int source,
                                           int vtype, boolean isReCon) {
        startUpLiveFull(context, hashtags, source, vtype, isReCon, 0, "", "");
    }

    public static void startUpLiveFull(Context context, ArrayList<String> hashtags, int source,
                                       int vtype, boolean isReCon, int liveGameType, String autoPkVid,
                                       String brabeZaTargetUid) {
        // A null context drops the launch. Guests get the login guide (only when the context is an
        // Activity) and emulators get a toast instead of the screen.
        if (context == null) {
            return;
        }
        if (AccountManager.INSTANCE.isGuest()) {
            if (context instanceof Activity) {
                LoginGuideDialog.launch((Activity) context, "13");
            }
            return;
        }
        if (CommonsSDK.isEmulator()) {
            ToastUtils.showResource(AppGlobals.appContext, R.string.cannot_uplive_on_simulator, 3000);
            return;
        }
        Intent intent = new Intent(context, UpLiveActivity.class);
        // NEW_TASK is added so that a non-activity context can start the screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Tags are added only when there are some; parseIntent then reads them according to the
        // source.
        if (hashtags != null && hashtags.size() > 0) {
            intent.putStringArrayListExtra("request_tags", hashtags);
        }
        intent.putExtra("key_needrecon", isReCon);
        intent.putExtra("key_source", source);
        intent.putExtra("key_vtype", vtype);
        intent.putExtra("key_live_game_type", liveGameType);
        intent.putExtra("key_auto_pk_vid", autoPkVid);
        intent.putExtra("key_auto_brabeza_uid", brabeZaTargetUid);
        context.startActivity(intent);
    }

    /**
     * The hashtags argument is not passed on, so the launch carries no tags.
     */
    public static void startUpLiveWithoutTags(Context context, ArrayList hashtags, int source) {
        startUpLiveFull(context, null, source, 1, false, 0, "", "");
    }

    /**
     * A bare intent carrying only the source and the live game type; vtype then comes from the
     * saved broadcast option.
     */
    public static Intent createIntent(Context context, int source, int liveType) {
        Intent intent = BaseActivity.newIntent(context, UpLiveActivity.class);
        intent.putExtra("key_source", source);
        intent.putExtra("key_live_game_type", liveType);
        return intent;
    }

    /**
     * An empty URL is unusable. Any other URL is rejected when it contains one of the listed hosts
     * as a substring anywhere, including the path and query.
     */
    public static boolean isAvatarUsable(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        for (String s : AVATAR_BLOCKED_HOSTS) {
            if (url.contains(s)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Wires the OK, close and cancel views of the custom new-host quit layout. It does nothing
     * when endDialog is null, and the views must exist in that dialog's layout.
     */
    public static void bindNewHostDialogViews(UpLiveActivity upLiveActivity) {
        LMDialogProxy dialog = upLiveActivity.endDialog;
        if (dialog != null) {
            dialog.findViewById(R.id.txt_ok).setOnClickListener(new UpLiveActivity$27(upLiveActivity));
            upLiveActivity.endDialog.findViewById(R.id.close_img).setOnClickListener(new UpLiveActivity$28(upLiveActivity));
            upLiveActivity.endDialog.findViewById(R.id.txt_cancel).setOnClickListener(new UpLiveActivity$29(upLiveActivity));
        }
    }

    /**
     * Runs only before recording starts. A sticker that is already downloaded is applied through a
     * post to the main handler. Otherwise it is queued at priority 3 with a callback that carries
     * on when the download ends.
     */
    public static void handleSticker(UpLiveActivity activity, StickersItem item) {
        if (item != null && !activity.isRecording()) {
            DownloadManager resourceDownloadManager = DownloadManager.InstanceHolder.INSTANCE;
            if (resourceDownloadManager.checkDownloaded(item.url, "stickerSrc", item.id, false)) {
                activity.mainHandler.post(new androidx.browser.trusted.d_2(activity, item, 11));
            } else {
                DownloadInfo.Builder builder = new DownloadInfo.Builder(item.url);
                builder.type = "stickerSrc";
                builder.id = item.id;
                builder.unzip = LiveMeCommonFlavor.isAllowed();
                builder.delZip = LiveMeCommonFlavor.isAllowed();
                builder.bqFlag = false;
                builder.priority = 3;
                resourceDownloadManager.enqueueWithListener(new DownloadInfo(builder), new UpLiveStickerDownloadCallback(activity, item));
            }
        }
    }

    /**
     * A live that is recording or screen-capturing is closed as a user close. Then the exit stat
     * goes out as rank-star or plain, and 164702 is sent in both cases.
     */
    public static void reportExitStat(UpLiveActivity activity) {
        KsyRecordClient client = activity.recordClient;
        if (client != null && client.isRecording() || activity.isScreenRecording()) {
            activity.closeLive(true, false);
        }
        if (activity.isRankStar()) {
            StatReporter.report(1619);
        } else {
            StatReporter.report(1621);
        }
        StatReporter.report(164702);
    }

    /**
     * Keeps the listener for applyFace, and hands it to the recorder at once when the recorder
     * works.
     */
    @Override
    public void onFilterChanged(FaceLayer.FaceLayerCallback listener) {
        this.faceListener = listener;
        KsyRecordClient client = this.recordClient;
        if (client != null && client.isWorking()) {
            this.recordClient.setFaceShowListener(listener);
        }
    }

    /**
     * Sets the recorder's beam type back to 0; does nothing without a recorder.
     */
    public void resetBeamType() {
        KsyRecordClient client = this.recordClient;
        if (client != null) {
            client.setBeamType(0);
        }
    }

    /**
     * A picked image is decoded and uploaded with the current vid. The upload result arrives in
     * onUploadResult.
     */
    @Override
    public void onCompressed(Uri imageUri) {
        if (coverUploader != null) {
            if (!coverUploaded && imageUri != null) {
                coverUploaded = true;
            }
            Bitmap bitmap = LMBitmapHelper.decodeFromUri(imageUri);
            coverUploader.uploadAvatar(bitmap, getVid());
        }
    }

    /**
     * -1 styles the positive button and -2 the negative one, matching the DialogInterface button
     * constants. Other indexes, and buttons that were never built, are skipped. It reads
     * endDialog, which must be set.
     */
    public final void styleDialogButton(int buttonIndex, int textColor, int backgroundRes) {
        AlertDialog dialog = this.endDialog;
        Button buttonView;
        if (buttonIndex == -1) {
            buttonView = dialog.positiveButton;
        } else if (buttonIndex == -2) {
            buttonView = dialog.negativeButton;
        } else {
            buttonView = null;
        }
        if (buttonView != null) {
            buttonView.setTextColor(textColor);
            buttonView.setBackgroundResource(backgroundRes);
        }
    }

    /**
     * Works the same as onCompressed, for a cropped image.
     */
    @Override
    public void onPhotoCropped(Uri imageUri) {
        if (coverUploader != null) {
            if (!coverUploaded && imageUri != null) {
                coverUploaded = true;
            }
            Bitmap bitmap = LMBitmapHelper.decodeFromUri(imageUri);
            coverUploader.uploadAvatar(bitmap, getVid());
        }
    }

    @Override
    public int getLiveMode() {
        return liveMode;
    }

    /** The share link of the current live (the create reply's "shareurl"), empty before the live has one. */
    public String getShareUrl() {
        LiveRoomConfig info = getCurrentLiveInfo();
        return info != null && info.cover != null ? info.cover : "";
    }

    /** The prepare page found the host's city: the location goes out with the live's tags. */
    public void onLocationResolved() {
        reportLiveInfo();
    }

    /** The prepare page has handed over the start settings. */
    public void onStartParamsReady() {
        // The seat layout picked on the prepare page is the multi-seat live's (its host index goes to the push).
        beamSeat = dynamicLayout;
        // A game live pushes in the orientation its page picked (1 landscape, 2 portrait), or from the PC.
        if (prepareFragment instanceof UpLiveGamePrepareFragment) {
            screenOrientation = ((UpLiveGamePrepareFragment) prepareFragment).orientationMode;
            pcLive = ((UpLiveGamePrepareFragment) prepareFragment).isPcMode;
        }
        reportLiveInfo();
    }

    /** The weather was shared from the prepare page; the live's tags go out again with it. */
    public void onWeatherShared() {
        reportLiveInfo();
    }

    /** The mask-game guide is offered on the prepare page of gold game lives. */
    public boolean isMaskGuideEnabled() {
        return isGoldGame();
    }

    /** Brings the preview back after a panel covered it. */
    public void restoreHostViews() {
        restorePreview();
    }

    /**
     * Does nothing while no chat page exists.
     */
    public void setChatVisible(boolean isVisible) {
        ChatFraBase chat = chatFragment;
        if (chat != null) {
            chat.setChatVisible(isVisible);
        }
    }

    @Override
    public void setCloseReason(int reason) {
        closeReason = reason;
    }

    /**
     * Marks the panel's tabs ready and stores the background items; null leaves that tab empty.
     * The tabs are rebuilt only while the panel is alive.
     */
    public final void showStickers(List<StickersItem> items) {
        StickersTabDialogFragment panel = this.stickerPanel;
        if (panel != null) {
            panel.tabsReady = true;
            panel.items = items;
            if (!panel.isDestroyed()) {
                panel.populateTabs();
            }
        }
    }

    /**
     * A positive resource id sets that background. 0 or a negative value (onActivityResult passes
     * -1) clears it so the preview shows.
     */
    public void setPreviewBackground(int resource) {
        SurfaceView view = previewSurface;
        if (view == null) {
            return;
        }
        if (resource > 0) {
            view.setBackgroundResource(resource);
        } else {
            view.setBackground(null);
        }
    }

    /**
     * Any type other than 1 drops the recorder's self-render background and resets
     * currentBackground to the "none" entry (id "0"). This happens only when a recorder exists.
     */
    public void setRecordType(int recordType) {
        this.vtype = recordType;
        if (recordType != 1) {
            KsyRecordClient client = this.recordClient;
            if (client != null) {
                client.setSelfRenderBackgroundData(null);
                StickerBean bean = new StickersItem();
                currentBackground = bean;
                bean.name = "";
                bean.id = "0";
            }
        }
    }

    /**
     * While recording or screen-capturing, the end confirm shows; otherwise the screen just
     * finishes.
     */
    @Override
    public void onCloseClicked() {
        ContentValues values = new ContentValues();
        String liveid2 = getVid();
        if (liveid2 == null) {
            liveid2 = "";
        }
        values.put("liveid2", !TextUtils.isEmpty(liveid2) ? liveid2.replace("&", "_") : liveid2);
        String end = isRecording() ? "1" : "2";
        values.put("end", !TextUtils.isEmpty(end) ? end.replace("&", "_") : end);
        KsyRecordClient client = this.recordClient;
        if (client != null && client.isRecording() || isScreenRecording()) {
            showEndLiveDialog();
        } else {
            finish();
        }
    }

    /**
     * Shows the leave confirmation. A new host (fewer than 10 live days and newHostFlag 1) outside
     * the new-room guide gets the upload-cover exit dialog when no cover was uploaded, and the
     * new-host quit layout otherwise. Everyone else gets a confirm whose text depends on the room,
     * with buttons that end or keep the live.
     */
    public void showEndLiveDialog() {
        boolean isNewRoomGuide = GuideState.shown;
        VideoDataInfo info = this.videoInfo;
        boolean hasStarTip = false;
        if (info != null) {
            int score = info.newHostFlag;
            String chatTag = ChatFraUplive.j7;
            // Example: 3 live days with newHostFlag 1 take the new-host branch, while 12 days or
            // flag 0 take the generic confirm.
            boolean isShowGuildEndTip = AccountManager.INSTANCE.getAccount().getLiveDays() < 10L && score == 1;
            if (isShowGuildEndTip && !isNewRoomGuide) {
                // An open upload popup is closed so the exit dialog does not stack on top of it.
                if (!this.coverUploaded) {
                    LMDialogProxy pop = this.uploadPhotoPop;
                    if (pop != null) {
                        pop.dismiss();
                    }
                    (exitDialog = new LiveUploadExitDialog(getActivity())).show();
                    LiveUploadExitDialog dialog = exitDialog;
                    dialog.listener = new UpLiveExitListener(this);
                    dialog.setOnDismissListener(new UpLiveDismissListener(this));
                    exitDialog.setOnCancelListener(new UpLiveCancelListener2(this));
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this, "NewAnchorEndLiveTipPanel");
                    builder.customView = LayoutInflater.from(this).inflate(R.layout.dialog_new_host_quit, null);
                    // The custom layout's buttons are wired when the dialog is created (see
                    // bindNewHostDialogViews).
                    builder.onCreateListener = new DialogViewBinder(this, 17);
                    (this.endDialog = builder.create()).show();
                    this.endDialog.setOnDismissListener(new NewHostDialogDismissListener(this));
                    StatReporter.report(1647);
                    // Rank-star rooms get a white negative button on the darker background.
                    if (isRankStar()) {
                        Button negativeButton = this.endDialog.negativeButton;
                        if (negativeButton != null) {
                            negativeButton.setTextColor(Color.parseColor("#FFFFFF"));
                            negativeButton.setBackgroundResource(R.drawable.bg_btn_not_follow_anchor_dialog);
                        }
                    }
                }
                return;
            }
        }
        // With a chat page, the message is chosen in this order: new-room guide, official room,
        // rank room (special or normal), new-star live, top-five star, then an audio live with a
        // running game. If none applies, the default stop text stays.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, "AnchorEndLiveTipPanel");
        builder.setMessage(R.string.live_stop_confirm_msg);
        ChatFraBase chat = chatFragment;
        if (chat != null) {
            if (isNewRoomGuide) {
                builder.setMessage(R.string.new_host_guide_exit_liveroom);
            } else if (chat.isOfficialRoom()) {
                builder.setMessage(R.string.live_stop_official_confirm_msg);
            } else {
                LeaderBoardInfo leaderBoardInfo = chat.leaderBoardInfo;
                if (leaderBoardInfo != null && leaderBoardInfo.rankType != 0) {
                    if (leaderBoardInfo.isSpecialRank()) {
                        builder.setMessage(R.string.rank_new_star_cancel_live_tips_1);
                    } else {
                        builder.setMessage(R.string.rank_stop_live_tips);
                    }
                } else if (chat.isNewStarLive()) {
                    builder.setMessage(R.string.rank_new_star_cancel_live_tips_2);
                } else {
                    boolean isTopStar = false;
                    VeldeRex presenter = chatFragment.veldeRex;
                    if (presenter != null) {
                        LeaderBoardStarView starView = presenter.starView;
                        IntStringPair rankInfo;
                        int rank;
                        // leaving while shown among the top five stars (the star view shows the
                        // rank as "No." + its info's text)
                        if (starView != null && starView.isShowing() && (rankInfo = starView.starInfo) != null
                                && (rank = parseStarRank(rankInfo.text)) > 0 && rank <= 5) {
                            isTopStar = true;
                        }
                    }
                    // Example: a star view showing " 3 " parses to rank 3, which is within 1..5,
                    // so the leaderboard leave text is used. "12" or "" does not qualify.
                    if (isTopStar) {
                        builder.setMessage(R.string.leaderboard_star_leave_tips);
                    } else if (isAudioLive() && chatFragment.isGameRunning()) {
                        builder.setMessage(R.string.audio_webgame_host_end_tips);
                    }
                }
            }
        }
        builder.setPositiveButton(R.string.finish, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // In the guide, the finish button ends the guide rather than the live. The mask is
                // dismissed, the guide state is reset and LIVE_END_UGIDE_TAG goes to the guide's
                // host. A GuideState instance is made first so that its mask can be read.
                if (isNewRoomGuide) {
                    StatReporter.report(1655002);
                    if (GuideState.instance == null) {
                        GuideState.instance = new GuideState();
                    }
                    GuideState guide = GuideState.instance;
                    MaskTagViewProcessor maskProcessor = guide.maskView;
                    if (maskProcessor != null) {
                        maskProcessor.dismiss();
                        guide.maskView = null;
                        GuideState.shown = false;
                        GuideState.instance = null;
                        GuideTagCallback callback = guide.host;
                        if (callback != null) {
                            callback.handleDialogTag("LIVE_END_UGIDE_TAG");
                        }
                    }
                } else {
                    // Outside the guide, the live is closed as a user close if it is recording or
                    // screen-capturing.
                    KsyRecordClient client = UpLiveActivity.this.recordClient;
                    if (client != null && client.isRecording() || UpLiveActivity.this.isScreenRecording()) {
                        UpLiveActivity.this.closeLive(true, false);
                    }
                }
                if (UpLiveActivity.this.isRankStar()) {
                    StatReporter.report(1619);
                } else {
                    StatReporter.report(1621);
                }
                UpLiveActivity.this.endDialog = null;
            }
        });
        builder.setNegativeButton(R.string.continue_x, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Continue only reports which kind of room chose to stay.
                if (isNewRoomGuide) {
                    StatReporter.report(1655001);
                } else {
                    if (UpLiveActivity.this.isRankStar()) {
                        StatReporter.report(1618);
                    } else {
                        StatReporter.report(1620);
                    }
                }
                UpLiveActivity.this.endDialog = null;
            }
        });
        (this.endDialog = builder.create()).setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                UpLiveActivity.this.endDialog = null;
            }
        });
        this.endDialog.show();
        // After show, the guide restyles both buttons in its purple palette, while rank-star rooms
        // restyle only the negative one.
        if (isNewRoomGuide) {
            styleDialogButton(-2, ResourceProvider.getInstance().getColor(R.color.color_9D1DFF),
                    R.drawable.btn_9d1dff_empty_bg);
            styleDialogButton(-1, ResourceProvider.getInstance().getColor(R.color.white), R.drawable.btn_9d1dff_bg);
        } else if (isRankStar()) {
            styleDialogButton(-2, ResourceProvider.getInstance().getColor(R.color.white),
                    R.drawable.bg_btn_not_follow_anchor_dialog);
        }
    }

    /**
     * Two paths. On a normal launch (liveGameType 0) the cover page is replaced by a prepare page
     * built from current state. On a game-type launch the push starts directly, once the avatar is
     * usable and a push URL exists.
     */
    public void switchToPrepareFragment() {
        // Commits are skipped after onSaveInstanceState (stateSaved).
        if (uploadCoverFragment != null && !stateSaved && liveGameType == 0) {
            transaction = getSupportFragmentManager().beginTransaction();
            if (vtype == 2) {
                prepareFragment = new UpLiveGamePrepareFragment();
            } else {
                prepareFragment = new UpLivePrepareFragment();
            }
            setupPrepareFragment(prepareFragment);
            transaction.replace(R.id.fragment_container_upload, prepareFragment);
            transaction.commitAllowingStateLoss();
            uploadCoverFragment = null;
            prepareFragment.setShowGuide(true);
            return;
        }
        if (isAlive() && uploadCoverFragment != null && liveGameType != 0
                && isAvatarUsable(AccountManager.INSTANCE.getAccount().face)
                && !TextUtils.isEmpty(getPushUrl())) {
            removeUploadCoverFragment();
            startPush();
        }
    }

    /**
     * Hides one tip view, shows the other and swaps which dot is highlighted, then posts a
     * follow-up carrying the root view 2 s later.
     */
    public final void switchWarningTip(View rootView, View hiddenView, View shownView, View greyPoint,
                                       View normalPoint) {
        hiddenView.setVisibility(View.GONE);
        shownView.setVisibility(View.VISIBLE);
        greyPoint.setBackgroundResource(R.drawable.warning_point_background_grey);
        normalPoint.setBackgroundResource(R.drawable.warning_point_background_normal);
        mainHandler.postDelayed(new androidx.browser.trusted.d_2(this, rootView, 12), 2000L);
    }

    /**
     * The cover upload is sent (the presenter's own loading ends here): the activity's progress shows
     * until onUploadResult, and the picker pop and exit dialog close.
     */
    @Override
    public void hideLoading2() {
        // The loading runnable is posted to the main handler so UI changes happen on the main
        // thread.
        mainHandler.post(new UpLiveLoadingTask(this, true));
        // The popup and the exit dialog are closed on the main thread, and only if they are
        // showing.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                LMDialogProxy pop = UpLiveActivity.this.uploadPhotoPop;
                if (pop != null && pop.isShow()) {
                    UpLiveActivity.this.uploadPhotoPop.dismiss();
                }
                LMDialogProxy dialog = UpLiveActivity.this.exitDialog;
                if (dialog != null && dialog.isShow()) {
                    UpLiveActivity.this.exitDialog.dismiss();
                }
            }
        });
    }

    /**
     * Opens the sticker, beauty and filter panel. Without the face model it starts loading the
     * model, toasts 0% and opens nothing. Otherwise it hands the panel the current sticker,
     * beauty, filter and background state, disables the prepare controls, and fetches any of the
     * three lists that is still empty.
     */
    public void showStickerPanel(int source, FragmentManager fragmentManager, StickerPanelHolder viewHolder) {
        this.stickerSource = source;
        if (fragmentManager != null) {
            if (!StickerManager.SingletonHolder.INSTANCE.isFaceModelReady()) {
                LiveMeCommonFlavor.INSTANCE.loadFaceModel();
                ToastUtils.show(getBaseContext(),
                        ResourceProvider.getInstance().formatString(R.string.facemodel_loading, "0%"), 0);
                return;
            }
            // Opening the panel turns the "config_uplive_beauty_red" flag off.
            AppHelper.putBoolean("config_uplive_beauty_red", false);
            StickerStat.reportPanelShow(getVid(), this.stickerSource, 1);
            StickersTabDialogFragment fragment = new StickersTabDialogFragment();
            fragment.defaultSticker = currentSticker;
            fragment.beautyParam = beautyParam;
            fragment.stickerItems = stickers;
            fragment.filterItems = filterGroups;
            fragment.newFilterGroup = newFilterGroup;
            fragment.currentSticker = currentBackground;
            fragment.selectedFilterIndex = selectedFilterGroup;
            stickerPanel = fragment;
            // The sliders' reset values are the config defaults read in switchToPrepareMode; the
            // current values travel in beautyParam.
            fragment.beautyValue1 = defaultBuff;
            fragment.beautyValue4 = defaultEye;
            fragment.beautyValue2 = defaultFace;
            fragment.beautyValue3 = defaultWhite;
            fragment.callback = new StickerTabListener(this);
            // Dismiss and cancel are both routed back with the view holder. reportBeautySet is
            // where the holder hears onPanelHidden.
            fragment.setOnDismissListener(new DismissDispatcher(this, viewHolder, 0));
            stickerPanel.setOnCancelListener(new UpLiveCancelListener(this, viewHolder));
            stickerPanel.show(fragmentManager, "StickersDialogFragment_UpLive");
            LiveSettings.getInstance(AppGlobals.appContext).setStickerPanelShown(true);
            viewHolder.onPanelShown();
            UpLivePrepareFragment prepare = prepareFragment;
            if (prepare != null) {
                prepare.setControlsEnabled(false);
            }
            List<StickersItem> stickerList = stickers;
            // Sticker list fetch. A "none" entry (id "0") is put at index 0 of the reply, so the
            // first real sticker sits at index 1. While the "sticker_panel_has_show" setting is
            // still false, that sticker is selected at once if its archive is already downloaded.
            if ((stickerList == null || stickerList.isEmpty()) && !stickerListLoading.getAndSet(true)) {
                StickerListRequest stickerListReq = new StickerListRequest(AccountManager.INSTANCE.getUid(),
                        new app.api.ResultCallback() {
                    @Override
                    public void onResult(int requestState, Object response) {
                        UpLiveActivity.this.stickerListLoading.set(false);
                        UpLiveActivity.this.mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (requestState == 1) {
                                    if (response instanceof StickerListRequest.StickerListResult) {
                                        UpLiveActivity.this.stickers = ((StickerListRequest.StickerListResult) response).stickers;
                                        StickerBean clearFace = new StickersItem();
                                        clearFace.name = "";
                                        clearFace.id = "0";
                                        ((List) UpLiveActivity.this.stickers).add(0, clearFace);
                                        UpLiveActivity activity = UpLiveActivity.this;
                                        List<StickersItem> items = activity.stickers;
                                        LMDialogFragmentProxy panel = activity.stickerPanel;
                                        if (panel != null && !panel.isDestroyed() && items != null && !items.isEmpty()) {
                                            StickersTabDialogFragment stickerFragment = activity.stickerPanel;
                                            stickerFragment.stickerItems = items;
                                            stickerFragment.populateTabs();
                                            if (!LiveSettings.getInstance(AppGlobals.appContext)
                                                    .getBoolean("sticker_panel_has_show", false)) {
                                                StickersItem defaultItem = items.get(1);
                                                if (defaultItem != null) {
                                                    if (DownloadManager.InstanceHolder.INSTANCE.checkDownloaded(
                                                            defaultItem.url, "stickerSrc", defaultItem.id, false)) {
                                                        activity.selectSticker(defaultItem);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        });
                    }
                });
                HttpManager.getInstance().sendMessage(stickerListReq);
            }
            ArrayList<BeautyFilter> filterList = this.filterGroups;
            // Filter list fetch. A "no filter" entry with id 0 and sort 0 goes at index 0, then
            // the entry at selectedFilterGroup is marked selected; by default that is index 0, the
            // new entry.
            if ((filterList == null || filterList.isEmpty()) && !filterListLoading.getAndSet(true)) {
                BeautyFilterRequest filterGroupReq = new BeautyFilterRequest(new app.api.ResultCallback() {
                    @Override
                    public void onResult(int requestState, Object response) {
                        UpLiveActivity.this.filterListLoading.set(false);
                        UpLiveActivity.this.mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (requestState == 1) {
                                    if (response instanceof BeautyFilterRequest.BeautyFilterResult) {
                                        BeautyFilterRequest.BeautyFilterResult entity = (BeautyFilterRequest.BeautyFilterResult) response;
                                        BeautyFilter clearFilter = new BeautyFilter();
                                        clearFilter.filterId = 0;
                                        clearFilter.sortOrder = 0;
                                        entity.filters.add(0, clearFilter);
                                        UpLiveActivity activity = UpLiveActivity.this;
                                        (activity.filterGroups = entity.filters).get(activity.selectedFilterGroup).selected = true;
                                        ArrayList<BeautyFilter> filterGroupList = activity.filterGroups;
                                        LMDialogFragmentProxy panel = activity.stickerPanel;
                                        if (panel != null && !panel.isDestroyed() && filterGroupList != null
                                                && !filterGroupList.isEmpty()) {
                                            StickersTabDialogFragment stickerFragment = activity.stickerPanel;
                                            stickerFragment.filterItems = filterGroupList;
                                            stickerFragment.populateTabs();
                                        }
                                    }
                                }
                            }
                        });
                    }
                });
                HttpManager.getInstance().sendMessage(filterGroupReq);
            }
            // Background stickers are offered only where supportsBackgroundSticker holds;
            // otherwise, or when the fetch fails, the tab gets null. A cached list is shown
            // without a request, and a fetched list gets its own "none" entry at index 0.
            if (!supportsBackgroundSticker()) {
                showStickers(null);
            } else {
                List<StickersItem> backgrounds = this.backgroundStickers;
                if (backgrounds != null && !backgrounds.isEmpty()) {
                    showStickers(this.backgroundStickers);
                } else if (!backgroundStickerLoading.getAndSet(true)) {
                    BackgroundListRequest backgroundStickerRequest = new BackgroundListRequest(
                            new app.api.ResultCallback() {
                        @Override
                        public void onResult(int requestState, Object response) {
                            UpLiveActivity.this.backgroundStickerLoading.set(false);
                            UpLiveActivity.this.mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (requestState == 1) {
                                        if (response instanceof BackgroundListRequest.BackgroundListResult) {
                                            BackgroundListRequest.BackgroundListResult entity =
                                                    (BackgroundListRequest.BackgroundListResult) response;
                                            StickerBean clearFace = new StickersItem();
                                            clearFace.name = "";
                                            clearFace.id = "0";
                                            ((ArrayList) entity.stickers).add(0, clearFace);
                                            UpLiveActivity activity = UpLiveActivity.this;
                                            if (activity.backgroundStickers == null) {
                                                activity.backgroundStickers = new ArrayList<>();
                                            }
                                            // The list is cleared and refilled in place, so the
                                            // same list object is kept.
                                            activity.backgroundStickers.clear();
                                            activity.backgroundStickers.addAll(entity.stickers);
                                            activity.showStickers(activity.backgroundStickers);
                                            return;
                                        }
                                    }
                                    UpLiveActivity.this.showStickers(null);
                                }
                            });
                        }
                    });
                    HttpManager.getInstance().sendMessage(backgroundStickerRequest);
                }
            }
        }
    }

    /**
     * Requests the create-room reply for the current vtype while that type's config slot is still
     * null. The final branch tests normalLiveInfo whatever the type.
     */
    public void ensureFragment() {
        int type = this.vtype;
        if (type == 2 && gameLiveInfo == null) {
            requestLiveInfo(type);
        } else if (type == 8 && multiBeamLiveInfo == null) {
            requestLiveInfo(type);
        } else if (type == 10 && audioLiveInfo == null) {
            requestLiveInfo(type);
        } else if (type == 11 && goldGameLiveInfo == null) {
            requestLiveInfo(type);
        } else if (normalLiveInfo == null) {
            requestLiveInfo(type);
        }
    }

    /**
     * The live's title, the tags picked on the prepare page, its topic and location go to the server
     * (/live/updateinfo) once the live has its id: as it starts, and again as the details dialog changes the title.
     */
    public void updateLiveInfo() {
        // Nothing is sent before both the host uid and the vid exist. A null tag is sent as "".
        if (!TextUtils.isEmpty(hostUid) && !TextUtils.isEmpty(getVid())) {
            HttpManager.getInstance().sendMessage(new UpdateLiveInfoRequest(hostUid, getVid(), liveTitle, location,
                    locationCity, areaId, locationFlag, tag == null ? "" : tag, null, topicKeys,
                    new UpLiveIgnoredResultListener(this)));
        }
    }

    /**
     * Sends the tag report only when at least one of location, tag, video id, like tag or keyword
     * is set, and the host uid and vid are known. Example: with only a location set the report is
     * sent; with none set the method returns at once.
     */
    public final void reportLiveInfo() {
        if (location == null && TextUtils.isEmpty(tag) && TextUtils.isEmpty(videoId) && TextUtils.isEmpty(likeTag)
                && TextUtils.isEmpty(keyword)) {
            return;
        }
        if (!TextUtils.isEmpty(hostUid) && !TextUtils.isEmpty(getVid())) {
            String uid = hostUid;
            String videoid = videoId;
            String liveid = getVid();
            LiveTagReportRequest request = new LiveTagReportRequest(uid, liveid, videoid, location, tag, likeTag,
                    dislike, keyword, searchUid, metadata, new StickerStat());
            HttpManager.getInstance().sendMessage(request);
        }
    }

    /**
     * Dialogs close and the stored state becomes 3. The other states are 1 in onCreate, 2 in
     * onStop and 4 in onDestroy.
     */
    @Override
    public void onAppBackground() {
        super.onAppBackground();
        dismissAllDialogs();
        LiveSettings.getInstance(AppGlobals.appContext).setUpliveState(3);
    }

    /**
     * Runs as the panel closes: it re-enables the prepare controls, reports the beauty values and
     * drops the panel reference. The stat keys take these fields: beauty_set_buffing gets white,
     * beauty_set_whitening gets face, beauty_set_eyes gets eye, and beauty_set_face gets buff.
     */
    public final void reportBeautySet(StickerPanelHolder viewHolder) {
        viewHolder.onPanelHidden();
        UpLivePrepareFragment prepare = prepareFragment;
        if (prepare != null) {
            prepare.setControlsEnabled(true);
        }
        BeautyParam param = beautyParam;
        if (param != null) {
            int white = param.white;
            int eye = param.eye;
            int buff = param.buff;
            int face = param.face;
            String vid = getVid();
            int pos = this.stickerSource;
            StatEvent kewlBeauty = StatEvent.create("kewl_beauty_click");
            String uid = AccountManager.INSTANCE.getUid();
            kewlBeauty.put("userid2", uid == null ? "" : uid);
            kewlBeauty.put("liveid2", vid == null ? "" : vid);
            kewlBeauty.values.put("source", Integer.valueOf(pos));
            kewlBeauty.values.put("beauty_set_buffing", Integer.valueOf(white));
            kewlBeauty.values.put("beauty_set_whitening", Integer.valueOf(face));
            kewlBeauty.values.put("beauty_set_eyes", Integer.valueOf(eye));
            kewlBeauty.values.put("beauty_set_face", Integer.valueOf(buff));
            kewlBeauty.report();
        }
        stickerPanel = null;
    }

    /**
     * Fills a new prepare page from room state. The live count comes from the first config present
     * in the order game, normal, multi-beam, audio, and is 0 without one. Example: with only
     * audioLiveInfo present and its liveCount at 4, the count is 4. Game lives also pass the push
     * URL to the prepareFragment field.
     */
    public final void setupPrepareFragment(UpLivePrepareFragment fragment) {
        if (fragment != null) {
            if (isGameLive()) {
                prepareFragment.setPushUrl(getPushUrl());
            }
            int liveCount;
            if (gameLiveInfo != null) {
                liveCount = gameLiveInfo.liveCount;
            } else if (normalLiveInfo != null) {
                liveCount = normalLiveInfo.liveCount;
            } else if (multiBeamLiveInfo != null) {
                liveCount = multiBeamLiveInfo.liveCount;
            } else {
                liveCount = audioLiveInfo != null ? audioLiveInfo.liveCount : 0;
            }
            fragment.liveCount = liveCount;
            LiveRoomConfig info = getCurrentLiveInfo();
            // A missing config gives a title limit of 0.
            fragment.setTitleLimit(info != null ? info.titleLimit : 0);
            fragment.keywords = tags;
            fragment.launchType = this.source;
            if (!TextUtils.isEmpty(likeTag)) {
                fragment.likeTag = likeTag;
            }
            if (!TextUtils.isEmpty(keyword)) {
                fragment.keyword = keyword;
            }
            fragment.liveType = this.vtype;
            fragment.broadcastOption = this.broadcastOption;
            fragment.liveId = getVid();
        }
    }

    /**
     * Turning the screen off also closes the dialogs.
     */
    @Override
    public void handleScreenOff() {
        super.handleScreenOff();
        dismissAllDialogs();
    }

    /**
     * Example: vtype 10 gives audioLiveInfo; vtype 1, or any unlisted value such as 5, gives
     * normalLiveInfo.
     */
    public LiveRoomConfig getCurrentLiveInfo() {
        int type = this.vtype;
        return type == 2 ? gameLiveInfo : type == 8 ? multiBeamLiveInfo : type == 10 ? audioLiveInfo
                : type == 11 ? goldGameLiveInfo : normalLiveInfo;
    }

    /**
     * The stream name is the config's name field, which prepareLiveMode reads as the sdk type; ""
     * without a config.
     */
    public String getStreamName() {
        LiveRoomConfig info = getCurrentLiveInfo();
        return info != null ? info.name : "";
    }

    /**
     * The push URL is the config's title field; "" without a config, which blocks prepareLiveMode
     * and the heartbeat.
     */
    public final String getPushUrl() {
        LiveRoomConfig info = getCurrentLiveInfo();
        return info != null ? info.title : "";
    }

    /**
     * Ends the live once. Without a recorder nothing happens, and isClosing makes a second call a
     * no-op. A recorder that is still previewing only stops recording; otherwise the end state
     * runs with error 0 for a user close and 11 for any other close.
     */
    public void closeLive(boolean userClose, boolean finishNow) {
        KsyRecordClient client = this.recordClient;
        if (client == null) {
            return;
        }
        surfaceReady = false;
        if (isClosing) {
            return;
        }
        isClosing = true;
        if (client.isPreviewing()) {
            stopRecording(0);
        } else {
            toLiveEndState(userClose ? 0 : 11, false, 0, finishNow);
        }
    }

    /**
     * On success, an open upload popup closes (and the chat page hears the cover changed) and an
     * open exit dialog closes. On failure the popup is shown again if it is open, the exit dialog
     * closes, and a toast built from 327682 and "unknown error" shows for 5 s.
     */
    @Override
    public void onUploadResult(int result, Object response) {
        mainHandler.post(new UpLiveLoadingTask(this, false));
        if (result == 1) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    LMDialogProxy pop = UpLiveActivity.this.uploadPhotoPop;
                    if (pop != null && pop.isShow()) {
                        UpLiveActivity.this.uploadPhotoPop.dismiss();
                        ChatFraBase chat = UpLiveActivity.this.chatFragment;
                        if (chat != null) {
                            chat.onCoverUpdated();
                        }
                    }
                    LMDialogProxy dialog = UpLiveActivity.this.exitDialog;
                    if (dialog != null && dialog.isShow()) {
                        UpLiveActivity.this.exitDialog.dismiss();
                    }
                }
            });
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    LMDialogProxy pop = UpLiveActivity.this.uploadPhotoPop;
                    if (pop != null && pop.isShow()) {
                        UpLiveActivity.this.uploadPhotoPop.show();
                    }
                    LMDialogProxy dialog = UpLiveActivity.this.exitDialog;
                    if (dialog != null && dialog.isShow()) {
                        UpLiveActivity.this.exitDialog.dismiss();
                    }
                }
            });
            ContentValues values = new ContentValues();
            values.put("source", Integer.valueOf(2));
            values.put("kid", Integer.valueOf(1));
            SpannableStringBuilder text = ToastManager.buildErrorMessage(String.valueOf(327682), "unknown error");
            Activity activity = getActivity();
            if (activity != null) {
                ToastManager.getInstance().show(activity, text, 5000L, new UpLiveActivity$56(this, text));
            }
        }
    }

    /**
     * The vid is the config's url field. A blank vid is reported as bug 2025 together with the
     * type, but is still returned; it is "" without a config.
     */
    public String getVid() {
        LiveRoomConfig info = getCurrentLiveInfo();
        String vid = info != null ? info.url : "";
        if (TextHelper.isBlank(vid)) {
            int type = this.vtype;
            try {
                BugReportUtil.reportBug(2025, 0, "vid=" + vid + ", vtpe=" + type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return vid;
    }

    /**
     * Stops everything the live runs: the camera recorder and any screen capture (stopped, then
     * released, then the holder cleared). It then sends the push QoS stat and the finish request,
     * clears keep-screen-on, tears down the chat page, tells the chat room the live stopped, and
     * drops the QoS listeners and monitor. errorType only sets the stop message's state.
     */
    public final void stopRecording(int errorType) {
        surfaceReady = false;
        KsyRecordClient client = this.recordClient;
        if (client != null) {
            client.stopRecord();
        }
        OxenRecordHolder session = this.screenRecord;
        if (session != null) {
            OxenRecorder recorder = session.recorder;
            if (recorder != null) {
                RecordLog.info("stop");
                // The capture service is stopped only on API 29 and later.
                if (Build.VERSION.SDK_INT >= 29) {
                    Intent intent = new Intent(recorder.context, OxenCaptureService.class);
                    recorder.context.stopService(intent);
                }
                DualItemStore captureSet = recorder.captures;
                if (captureSet != null) {
                    AudioCapture audioCapture = (AudioCapture) captureSet.firstStore;
                    if (audioCapture != null) {
                        // The capture flag is cleared before AudioRecord.stop. That call throws
                        // IllegalStateException when the record was never started; the exception
                        // is logged and teardown goes on.
                        audioCapture.running.set(false);
                        try {
                            RecordLog.info("OxenAudioCapture stop - start");
                            AudioRecord audioRecord = audioCapture.audioRecord;
                            if (audioRecord != null) {
                                audioRecord.stop();
                            }
                            RecordLog.info("OxenAudioCapture stop - end");
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                            RecordLog.info("OxenAudioCapture stop - exception");
                        }
                    }
                    VideoCapture videoCapture = (VideoCapture) captureSet.secondStore;
                    if (videoCapture != null) {
                        RecordLog.info("OxenVideoCapture stop - start");
                        VirtualDisplay virtualDisplay = videoCapture.virtualDisplay;
                        if (virtualDisplay != null) {
                            virtualDisplay.release();
                            videoCapture.virtualDisplay = null;
                        }
                        MediaProjection mediaProjection = videoCapture.mediaProjection;
                        if (mediaProjection != null) {
                            mediaProjection.stop();
                            videoCapture.mediaProjection = null;
                        }
                        RecordLog.info("OxenVideoCapture stop - stop");
                    }
                }
                OxenMediaPipeline encoder = recorder.muxer;
                if (encoder != null) {
                    encoder.stop();
                }
                OxenPush push = recorder.pusher;
                if (push != null) {
                    push.stop();
                }
                // The release pass: each part is released and its field nulled, after all parts
                // were stopped above.
                OxenRecorder releasing = session.recorder;
                DualItemStore releasingSet = releasing.captures;
                if (releasingSet != null) {
                    AudioCapture audioCapture = (AudioCapture) releasingSet.firstStore;
                    if (audioCapture != null) {
                        audioCapture.listener = null;
                        try {
                            RecordLog.info("OxenAudioCapture release start");
                            Thread thread = audioCapture.captureThread;
                            if (thread != null) {
                                thread.interrupt();
                                audioCapture.captureThread = null;
                            }
                            AudioRecord audioRecord = audioCapture.audioRecord;
                            if (audioRecord != null) {
                                audioRecord.release();
                                audioCapture.audioRecord = null;
                            }
                            OxenFrame frame = audioCapture.audioFrame;
                            if (frame != null) {
                                frame.recycle();
                                audioCapture.audioFrame = null;
                            }
                            RecordLog.info("OxenAudioCapture release end");
                        } catch (Exception e) {
                            e.printStackTrace();
                            RecordLog.info("OxenAudioCapture release exception");
                        }
                        releasingSet.firstStore = null;
                    }
                    VideoCapture videoCapture = (VideoCapture) releasingSet.secondStore;
                    if (videoCapture != null) {
                        videoCapture.listener = null;
                        videoCapture.running.set(false);
                        RecordLog.info("OxenVideoCapture release - start");
                        Handler handler = videoCapture.handler;
                        if (handler != null) {
                            // quitSafely lets the capture thread finish the messages already due
                            // before it ends.
                            handler.getLooper().quitSafely();
                            videoCapture.handler = null;
                        }
                        ImageReader imageReader = videoCapture.imageReader;
                        if (imageReader != null) {
                            // The image listener is removed before the reader closes, so no image
                            // callback runs on a closed reader.
                            imageReader.setOnImageAvailableListener(null, null);
                            videoCapture.imageReader.close();
                            videoCapture.imageReader = null;
                        }
                        OxenFrame frame = videoCapture.videoFrame;
                        if (frame != null) {
                            frame.recycle();
                            videoCapture.videoFrame = null;
                        }
                        RecordLog.info("OxenVideoCapture release - end");
                        releasingSet.secondStore = null;
                    }
                    releasing.captures = null;
                }
                OxenMediaPipeline releasingEncoder = releasing.muxer;
                if (releasingEncoder != null) {
                    releasingEncoder.release();
                    releasing.muxer = null;
                }
                OxenPush releasingPush = releasing.pusher;
                if (releasingPush != null) {
                    releasingPush.release();
                    releasing.pusher = null;
                }
                session.recorder = null;
            }
            this.screenRecord = null;
        }
        int requestCount = 0;
        int sendFrameCount = 0;
        int dropFrameCount = 0;
        int sendVSize = 0;
        int dropVSize = 0;
        long allTimes = 0;
        int sendFrameCount_a = 0;
        int sendASize = 0;
        int dropFrameCount_a = 0;
        int dropASize = 0;
        long avgSpeedPG = 0;
        long failSpeedPG = 0;

        // The send and drop counters come only from sdk types above 0 with a monitor; otherwise
        // every value in the stat stays 0.
        if (sdkType > 0 && null != qosMonitor) {
            QosStatsCollector.QosSample statHolder = qosMonitor.currentSample;
            if (null != statHolder) {
                if (qosMonitor.validPingCount != 0) {
                    // The stored pingSum holds a running sum until here and is turned into a mean
                    // over validPingCount. With no samples it reports 0.
                    statHolder.pingSum = statHolder.pingSum / qosMonitor.validPingCount;
                } else {
                    statHolder.pingSum = 0;
                }
            }
            requestCount = null != statHolder ? statHolder.videoInFrames : 0;
            sendFrameCount = null != statHolder ? statHolder.videoOutFrames : 0;
            dropFrameCount = null != statHolder ? statHolder.videoDropFrames : 0;
            sendVSize = null != statHolder ? statHolder.videoOutBytes : 0;
            dropVSize = null != statHolder ? statHolder.videoDropBytes : 0;
            sendFrameCount_a = null != statHolder ? statHolder.audioOutFrames : 0;
            sendASize = null != statHolder ? statHolder.audioOutBytes : 0;
            dropFrameCount_a = null != statHolder ? statHolder.audioDropFrames : 0;
            dropASize = null != statHolder ? statHolder.audioDropBytes : 0;
            avgSpeedPG = null != statHolder ? statHolder.pingSum : 0;
            failSpeedPG = null != statHolder ? statHolder.pingMissCount : 0;
            // alltime is the elapsed-realtime ms since the current sample's timestamp.
            allTimes = null != statHolder ? SystemClock.elapsedRealtime() - statHolder.timestamp : 0;
        }
        // Sent packets are capped by the frames put in, and dropped packets by the sent ones.
        // Example: 200 in, 180 sent and 30 dropped give vsentpack 180 and vdroppack 30; 200 in, 20
        // sent and 30 dropped give 20 and 20.
        int vfcount = Math.min(requestCount, sendFrameCount);
        int vdpcount = Math.min(dropFrameCount, sendFrameCount);
        StatEvent kewl_140001 = StatEvent.createRealtime("kewl_140001");
        String vid = getVid();
        if (null == vid) {
            vid = "";
        }
        kewl_140001.put("liveid2", vid);
        kewl_140001.values.put("alltime", Long.valueOf(allTimes));
        kewl_140001.values.put("contime", Long.valueOf(0L));
        kewl_140001.values.put("vsentsize", Integer.valueOf(sendVSize));
        kewl_140001.values.put("vsentpack", Integer.valueOf(vfcount));
        kewl_140001.values.put("asentsize", Integer.valueOf(sendASize));
        kewl_140001.values.put("asentpack", Integer.valueOf(sendFrameCount_a));
        kewl_140001.values.put("vdroppack", Integer.valueOf(vdpcount));
        kewl_140001.values.put("adroppack", Integer.valueOf(dropFrameCount_a));
        kewl_140001.values.put("vdropsize", Integer.valueOf(dropVSize));
        kewl_140001.values.put("adropsize", Integer.valueOf(dropASize));
        // The streamname field carries the push URL's host, or "" without one.
        String streamid = getPushHost();
        if (null == streamid) {
            streamid = "";
        }
        kewl_140001.put("streamname", streamid);
        kewl_140001.put("serverip", getServerIp());
        kewl_140001.values.put("pg_avg", Long.valueOf(avgSpeedPG));
        kewl_140001.values.put("pg_fail", Long.valueOf(failSpeedPG));
        kewl_140001.report();

        // The finish request goes out only when a vid exists; its reply goes to
        // UpLiveResultCallback.
        if (!TextUtils.isEmpty(getVid())) {
            getApplicationContext();
            String vid1 = getVid();
            KewlLiveLogger.log("start report video finish");
            String uid = AccountManager.INSTANCE.getUid();
            AccountHttp.UpstreamEndRequest finishVideoReq = new AccountHttp.UpstreamEndRequest(uid, vid1, new UpLiveResultCallback(this));
            HttpManager.getInstance().sendMessage(finishVideoReq);
        }

        // Undoes the keep-screen-on flag set in onCreate.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        ChatFraBase chat = chatFragment;
        if (chat != null) {
            chat.dismiss();
            chat.onLiveEnd();
            chat.releaseViews();
            chat.stopTimer();
            if (null != chatContainer) {
                chatContainer.setVisibility(View.GONE);
            }
            // A sticker other than "none" that is still in use is reported with its elapsed time:
            // type 2 for sticker type "3002", 1 otherwise.
            if (null != currentSticker && !TextUtils.equals("0", currentSticker.id)) {
                long stickerDuration = System.currentTimeMillis() - stickerStartTime;
                if (!TextUtils.isEmpty(getVid())) {
                    int type = TextUtils.equals("3002", currentSticker.type) ? 2 : 1;
                    StickerStat.reportUse(Integer.parseInt(currentSticker.id), 2, stickerDuration, getVid(),
                            stickerSource, type);
                }
            }
        }
        IMStateMachine machine = imMachine;
        if (null != machine) {
            // The stop state is 1 for a normal stop (errorType 0) and 3 for any error.
            int state = (0 == errorType) ? 1 : 3;
            BaseContent msgContent = new LiveVideoStopMsgContent(machine.senderUid, machine.senderName, machine.vid,
                    state);
            msgContent.setIsMine(true);
            ChatRoomClient.getInstance().sendMsgToChatroom(msgContent, machine.vid);
        }
        if (recordClient != null) {
            recordClient.removeAllQosListeners();
        }
        if (qosMonitor != null) {
            qosMonitor.release();
            qosMonitor = null;
        }
    }

    /**
     * The seat count of the multi-beam config, or 0 without one.
     */
    public int getGameMode() {
        return multiBeamLiveInfo != null ? multiBeamLiveInfo.count : 0;
    }

    /** The vcall list's free-seat mode for this live; the live page sets none, so 0. */
    public int getBeamConfig() {
        return 0;
    }

    /**
     * Back to preparing the live (a game live's cover upload failed): with showPage the prepare
     * page and the preview show again; byUser is whether the host asked for it.
     */
    public void prepareLive(boolean showPage, boolean byUser) {
        if (showPage) {
            showPrepareAndPreview();
        }
    }

    /**
     * Unlike switchToPrepareFragment, this needs no cover page. On a normal launch it puts a fresh
     * prepare page in place. It then asks for the room config if missing and restarts the camera
     * preview for non-game lives.
     */
    public void showPrepareAndPreview() {
        if (!stateSaved && liveGameType == 0) {
            transaction = getSupportFragmentManager().beginTransaction();
            if (vtype == 2) {
                prepareFragment = new UpLiveGamePrepareFragment();
            } else {
                prepareFragment = new UpLivePrepareFragment();
            }
            setupPrepareFragment(prepareFragment);
            transaction.replace(R.id.fragment_container_upload, prepareFragment);
            transaction.commitAllowingStateLoss();
            prepareFragment.setShowGuide(true);
        }
        ensureFragment();
        if (!isGameLive()) {
            recordClient.startPreview();
            onPreviewStarted();
        }
    }

    @Override
    public int getGuardLevel() {
        // 0 until the IM machine exists.
        return imMachine != null ? imMachine.guardLevel : 0;
    }

    public String getShareId() {
        LiveRoomConfig info = getCurrentLiveInfo();
        return info != null ? info.shareId : "";
    }

    /**
     * Builds the camera pipeline once. It probes for a front camera, builds the encoder config
     * from memory-dependent settings, creates the recorder and its camera encoder, loads the
     * beauty values, starts the preview (except for game lives) and asks for the room config. Any
     * failure ends the live with error 7.
     */
    public final void switchToPrepareMode() {
        if (prepareModeStarted) {
            return;
        }
        prepareModeStarted = true;
        KewlLiveLogger.log("------------switchToPrepareMode");
        boolean hasCamera;
        // Before any probe, the cameras are scanned for facing 1 (front). If none is found,
        // cameraFacing stays -1 and the back camera type is used. A RuntimeException from the
        // camera API leaves hasCamera false.
        if (cameraFacing == -1) {
            hasCamera = false;
            try {
                int numberOfCameras = CameraHelper.getNumberOfCameras();
                if (numberOfCameras > 0) {
                    Camera.CameraInfo info = new Camera.CameraInfo();
                    for (int i = 0; i < numberOfCameras; i++) {
                        Camera.getCameraInfo(i, info);
                        if (info.facing == 1) {
                            cameraFacing = 1;
                            break;
                        }
                    }
                }
                hasCamera = true;
            } catch (RuntimeException e) {
            }
        } else {
            hasCamera = true;
        }
        boolean retFlag = false;
        if (hasCamera) {
            KsyRecordClientConfig.Builder builder = new KsyRecordClientConfig.Builder();
            builder.setVideoProfile(4);
            // Config bitrates are in kbps and multiplied by 1024. Example: a high-memory normal
            // live with the default 680 gets 696320. Game lives use 1500 on high-memory devices
            // and the slow value 550 otherwise.
            builder.setVideoBitRate((isGameLive()
                    ? CommonsSDK.isHighMemory() ? ConfigHelper.getInt("recorder", "rec_vbr_game", 1500)
                    : ConfigHelper.getInt("recorder", "rec_vbr_slow", 550)
                    : CommonsSDK.isHighMemory() ? ConfigHelper.getInt("recorder", "rec_vbr", 680)
                    : ConfigHelper.getInt("recorder", "rec_vbr_slow", 550)) * 1024);
            builder.setVideoFrameRate(CommonsSDK.isHighMemory() ? ConfigHelper.getInt("recorder", "rec_vfr", 15)
                    : ConfigHelper.getInt("recorder", "rec_vfr_slow", 15));
            builder.setVideoKeyframeInterval(CommonsSDK.isHighMemory() ? ConfigHelper.getInt("recorder", "rec_vki", 1)
                    : ConfigHelper.getInt("recorder", "rec_vki_slow", 1));
            builder.setAudioBitRate((CommonsSDK.isHighMemory() ? ConfigHelper.getInt("recorder", "rec_abr", 32)
                    : ConfigHelper.getInt("recorder", "rec_abr_slow", 32)) * 1024);
            builder.setCameraType(cameraFacing == 1 ? 1 : 0);
            builder.setMediaCodecEnabled(true);
            builder.setRotateByCodec(false);
            try {
                this.clientConfig = builder.build();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A GL effect engine is made only when GL rendering is on.
            boolean glRender = BeautyConfig.isGlRenderEnabled();
            CameraEffect renderer = null;
            if (glRender) {
                boolean hostUseGLKit = GLKitCoreHelper.isHostUseGLKit();
                renderer = AppFileAuthority.flavor.createChatEngine(this, null, hostUseGLKit);
            }
            KsyRecordClient client = this.recordClient = new KsyRecordClient(this, 1, mainHandler, glRender, renderer);
            KsyRecordClientConfig config = this.clientConfig;
            boolean configured;
            // A config that failed to build leaves the recorder unconfigured, so the setup below
            // fails.
            if (config == null) {
                configured = false;
            } else {
                client.setConfig(config);
                if (glRender && renderer != null && renderer.isSupported(AppGlobals.appContext)) {
                    AccountInfo accountInfo = AccountManager.INSTANCE.getAccount();
                    if (accountInfo != null) {
                        // default sticker offered to new hosts
                        String id = ConfigHelper.getString("new_master_guide", "defult_sticker_id", "");
                        StickerListRequest request = new StickerListRequest(AccountManager.INSTANCE.getUid(),
                                new StickerResultCallback(this, accountInfo, id));
                        HttpManager.getInstance().sendMessage(request);
                    }
                }
                configured = true;
            }
            // Listeners and the preview view are attached only after the camera encoder was
            // created.
            if (configured && this.recordClient.createCamearEncoder(cameraMode, beautyEnabled,
                    GLKitCoreHelper.isHostUseGLKit())) {
                this.recordClient.setDisplayPreview(previewSurface);
                this.recordClient.setOrientationActivity(this);
                this.recordClient.setOnClientErrorListener(this);
                this.recordClient.setLeaveListener(this);
                this.recordClient.setSwitchCameraStateListener(this);
                SurfaceView view = previewSurface;
                if (view != null) {
                    surfaceCallbackAdded = true;
                    view.getHolder().addCallback(surfaceCallback);
                }
                // Both the sticker and the background start as the "none" entry (id "0").
                StickerBean sticker = new StickersItem();
                currentSticker = sticker;
                sticker.name = "";
                sticker.id = "0";
                StickerBean background = new StickersItem();
                currentBackground = background;
                background.name = "";
                background.id = "0";
                beautyParam = new BeautyParam(0);
                app.config4.AppConfig instance = app.config4.AppConfig.getInstance();
                // Beauty values are saved per uid as JSON with the keys mBeautyBuff, mBeautyEye,
                // mBeautyFace and mBeautyWhite. With none saved, the config defaults are used and
                // saved. On a parse error, values set before the failing key are kept.
                String beauty = instance.getString("config_uplive_beauty" + AccountManager.INSTANCE.getUid(), "");
                boolean isBeautySupported = AppFileAuthority.isEnabled(getBaseContext());
                if (TextHelper.isBlank(beauty)) {
                    beautyParam.setWhite(BeautyConfig.getDefaultWhite());
                    beautyParam.setFace(ConfigHelper.getInt("st_beauty", "facey", 10));
                    beautyParam.setEye(ConfigHelper.getInt("st_beauty", "eye", 10));
                    beautyParam.setBuff(BeautyConfig.getDefaultBuff());
                    app.config4.AppConfig.getInstance().setUpliveBeauty(beautyParam.toJson());
                } else {
                    BeautyParam param = beautyParam;
                    try {
                        JSONObject object = new JSONObject(beauty);
                        param.setBuff(object.getInt("mBeautyBuff"));
                        param.setEye(object.getInt("mBeautyEye"));
                        param.setFace(object.getInt("mBeautyFace"));
                        param.setWhite(object.getInt("mBeautyWhite"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // On devices without beauty support all four values are set to 0; this is not
                // saved.
                if (!isBeautySupported) {
                    beautyParam.setWhite(0);
                    beautyParam.setFace(0);
                    beautyParam.setEye(0);
                    beautyParam.setBuff(0);
                }
                defaultBuff = BeautyConfig.getDefaultBuff();
                defaultEye = ConfigHelper.getInt("st_beauty", "eye", 10);
                defaultFace = ConfigHelper.getInt("st_beauty", "facey", 10);
                defaultWhite = BeautyConfig.getDefaultWhite();
                Objects.toString(beautyParam);
                KsyRecordClient client1 = this.recordClient;
                if (client1 != null) {
                    // The recorder's beauty indexes are 2 for face, 1 for white, 4 for buff and 3
                    // for eye.
                    client1.setBeautyParam(2, beautyParam.face);
                    this.recordClient.setBeautyParam(1, beautyParam.white);
                    this.recordClient.setBeautyParam(4, beautyParam.buff);
                    this.recordClient.setBeautyParam(3, beautyParam.eye);
                }
                retFlag = true;
            }
        }
        if (!retFlag) {
            toLiveEndState(7, false, 0, false);
            return;
        }
        // Audio-only multi-beam lives close the video output right away.
        if (vtype == 8 && this.audioOnlyMode == 1) {
            this.recordClient.closeVideoOutput(true);
        }
        // Game lives show no camera preview; they capture the screen after startPush.
        if (!isGameLive()) {
            this.recordClient.startPreview();
            onPreviewStarted();
        }
        requestLiveInfo(vtype);
    }

    /**
     * Moves the screen to the ended state. It stops the log and task posts, tells the panel and
     * listeners, removes the chat page, and shows the end page unless finishNow. It then stops
     * recording, cancels the confirm, and sends duration and camera stats when a vid exists. Last
     * it drops the phone listener, the unblock task and the command registration.
     */
    public final void toLiveEndState(int errorType, boolean inBackground, int serverCode, boolean finishNow) {
        RecordLog.flush();
        KewlLiveLogger.log("toLiveEndState: " + errorType);
        mainHandler.removeCallbacks(heartbeatLogRunnable);
        mainHandler.removeCallbacks(guardReportRunnable);
        PanelController panelController = getPanelController();
        if (panelController != null) {
            // The panel learns whether this was a normal stop (errorType 0).
            boolean isEndLive = errorType == 0;
            ((DefaultPanelController) panelController).onLiveEnd(isEndLive);
        }
        setChatVisible(false);
        if (chatFragment != null && isAlive()) {
            getSupportFragmentManager().beginTransaction().remove(chatFragment).commitAllowingStateLoss();
            chatFragment = null;
        }
        if (uploadContainer != null) {
            uploadContainer.setVisibility(View.GONE);
        }
        for (UpLiveEventBaseActivity.LiveStateListener listener : liveStateListeners) {
            listener.onLiveEnd(errorType);
        }
        if (!isFinishing() && !isDestroyed()) {
            endPageShown = true;
            // Live time in whole seconds, 0 when the live never started. Example: start at
            // 1,000,000 ms and now at 1,330,000 ms give 330.
            int liveTime = this.liveStartTime > 0L ? (int) ((System.currentTimeMillis() - this.liveStartTime) / 1000L) : 0;
            // finishNow still marks the end page as shown but adds no fragment; the caller
            // finishes the screen.
            if (!finishNow) {
                String error_msg = TextUtils.isEmpty(errorMsg) ? "" : errorMsg;
                NewUpLiveEndFragment fragment = new NewUpLiveEndFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("args_vtype", vtype);
                bundle.putInt("args_error", errorType);
                bundle.putInt("args_sdk_type", sdkType);
                bundle.putInt("args_server_code", serverCode);
                bundle.putInt("args_live_time", liveTime);
                bundle.putString("args_error_msg", error_msg);
                bundle.putParcelable("args_forbid_msg", forbidInfo);
                bundle.putParcelable("args_video_info", videoInfo);
                fragment.setArguments(bundle);
                endFragment = fragment;
                fragment.isPrivateLive = this.isPrivateLive;
                getSupportFragmentManager().beginTransaction().replace(R.id.layout_uplive_end, endFragment)
                        .commitAllowingStateLoss();
            }
        }
        // A live that ends in the background stops with error 3 when a recorder or screen capture
        // exists. Otherwise it stops with errorType, and with neither nothing is stopped.
        if ((recordClient == null && !isScreenRecording()) || !inBackground) {
            if (recordClient != null || isScreenRecording()) {
                stopRecording(errorType);
            }
        } else {
            stopRecording(3);
        }
        LMDialogProxy dialog = this.endDialog;
        if (dialog != null) {
            dialog.cancel();
            this.endDialog = null;
        }
        if (!TextUtils.isEmpty(getVid())) {
            // The duration counts from liveStartTime. The last foreground span is added before
            // foregroundStart goes back to 0.
            long duration = liveDuration = System.currentTimeMillis() - this.liveStartTime;
            if (foregroundStart != 0L) {
                foregroundDuration = System.currentTimeMillis() - foregroundStart + foregroundDuration;
            }
            foregroundStart = 0L;
            // Source 13 is reported as 11.
            int sType = this.source != 13 ? this.source : 11;
            visibleDuration = System.currentTimeMillis() - surfaceStartTime + visibleDuration;
            // The recorder's frame total is narrowed to int before it is widened back.
            long frameCount = recordClient == null ? 0L : (int) recordClient.getNewFrameTotalCount();
            int backLiveTime = videoInfo != null ? videoInfo.backLiveTime : 0;
            boolean isVisible = LiveSettings.getInstance(AppGlobals.appContext).isFrontMirror();
            String liveid = getVid();
            long clientTime = visibleDuration / 1000L;
            // The stream stats request is built here and sent from the worker thread.
            ThreadUtils.post(new StreamStatsReportTask(1, liveid, duration, sType, 1, foregroundDuration, 1, "1",
                    (int) AccountManager.INSTANCE.getAccount().level, vtype, 1, (int) frameCount, clientTime,
                    AccountManager.INSTANCE.getAccount().anchorLevel, stuckCount, lagCount, backLiveTime, 0,
                    isPrivateLive, isVisible));
            int hwCode;
            int texture;
            // Without a recorder, hw coding reports 1 and texture input 0.
            if (recordClient != null) {
                hwCode = recordClient.isHwCode() ? 1 : 0;
                texture = recordClient.isTexture() ? 1 : 0;
            } else {
                hwCode = 1;
                texture = 0;
            }
            String cpu = CpuInfo.getInstance().getHardware();
            StatEvent e2 = StatEvent.createRealtime("kewl_camera_preview_info");
            String vid = getVid();
            e2.put("vid", vid == null ? "" : vid);
            String uid = AccountManager.INSTANCE.getUid();
            e2.put("uid", uid == null ? "" : uid);
            e2.put("cpu", cpu == null ? "" : cpu);
            String model = Build.MODEL;
            e2.put("model_xh", model == null ? "" : model);
            int previewWidth = recordClient != null ? recordClient.getPreviewWidth() : 0;
            e2.values.put("previewwidth", Integer.valueOf(previewWidth));
            int previewHeight = recordClient != null ? recordClient.getPreviewHeight() : 0;
            e2.values.put("previewheight", Integer.valueOf(previewHeight));
            e2.values.put("isminsize", Integer.valueOf(0));
            int iscontaincpu = CameraPreviewHelper.isCludeCPU ? 1 : 0;
            e2.values.put("iscontaincpu", Integer.valueOf(iscontaincpu));
            int iscontainmodel = CameraPreviewHelper.isCludeMODEL ? 1 : 0;
            e2.values.put("iscontainmodel", Integer.valueOf(iscontainmodel));
            long shownTime = visibleDuration;
            // Frames per visible second. Example: 9000 frames over 600,000 ms give 15; 0 visible
            // ms gives 0.
            int fps = shownTime == 0L ? 0 : (int) (frameCount * 1000L / shownTime);
            e2.values.put("fps", Integer.valueOf(fps));
            long backtime = visibleDuration / 1000L;
            e2.values.put("backtime", Long.valueOf(backtime));
            int frametotal = recordClient == null ? 0 : (int) recordClient.getNewFrameTotalCount();
            e2.values.put("frametotal", Integer.valueOf(frametotal));
            e2.values.put("vtype", Integer.valueOf(this.vtype));
            e2.values.put("sdktype", Integer.valueOf(sdkType));
            e2.values.put("texturein", Integer.valueOf(texture));
            e2.values.put("hwcoding", Integer.valueOf(hwCode));
            e2.values.put("deviceLevel", Integer.valueOf(LivePushConfig.defaultIndex));
            e2.values.put("kid", Integer.valueOf(1));
            String glesVer = GlInfo.getGlVersion(AppGlobals.appContext);
            e2.put("glversion_string", glesVer != null ? glesVer : "");
            e2.report();
        }
        stopPhoneListener();
        // A pending unblock task of the forbid scheduler is cancelled.
        ForbidUnblockScheduler unblockScheduler = ForbidUnblockScheduler.getInstance();
        Runnable pending = unblockScheduler.unblockTask;
        if (pending != null) {
            unblockScheduler.handler.removeCallbacks(pending);
        }
        VideoUtil.getInstance().unregister(getVid());
    }

    /**
     * The star rank the leaderboard star view shows ("No." + text); 0 when the text is not a
     * number.
     */
    public static int parseStarRank(String text) {
        // Surrounding spaces are trimmed: " 3 " gives 3, while "3rd" or "" gives 0.
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The host part of the push URL as Uri parses it, or null when there is no URL. getServerIp
     * resolves it and stopRecording reports it.
     */
    public String getPushHost() {
        if (!TextUtils.isEmpty(getPushUrl())) {
            return Uri.parse(getPushUrl()).getHost();
        }
        return null;
    }

    /**
     * Runs live mode once a push URL exists and a start was requested or a reconnect is under way.
     * The stream name picks the sdk type: "1" to "5" also turn vcall support on, "0" turns it off,
     * any other number sets only sdkType, and a non-number leaves both as they were. Example: "7"
     * gives sdkType 7.
     */
    public boolean prepareLiveMode() {
        if (TextUtils.isEmpty(getPushUrl())) {
            return false;
        }
        if (!startRequested && !needReconnect) {
            return false;
        }
        String streamName = getStreamName();
        if ("1".equalsIgnoreCase(streamName)) {
            vcallSupported = true;
            sdkType = 1;
        } else if ("2".equalsIgnoreCase(streamName)) {
            vcallSupported = true;
            sdkType = 2;
        } else if ("3".equalsIgnoreCase(streamName)) {
            vcallSupported = true;
            sdkType = 3;
        } else if ("4".equalsIgnoreCase(streamName)) {
            vcallSupported = true;
            sdkType = 4;
        } else if ("5".equalsIgnoreCase(streamName)) {
            vcallSupported = true;
            sdkType = 5;
        } else if ("0".equalsIgnoreCase(streamName)) {
            vcallSupported = false;
            sdkType = 0;
        } else {
            try {
                sdkType = Integer.parseInt(streamName);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // Debug builds may force the sdk type through "config_force_bcast". Any value of 0 or more
        // wins, and values above 0 turn vcall on.
        if (AppConfig.isDebug) {
            int forceSdkType = AppHelper.getIntSetting(app.config4.AppConfig.getInstance().cache, "config_force_bcast", -1);
            if (forceSdkType >= 0) {
                vcallSupported = forceSdkType > 0;
                sdkType = forceSdkType;
            }
        }
        switchToLiveMode();
        return true;
    }

    /**
     * Returns the recorder's sender IP, else the push host resolved by HostConfig, else "".
     */
    public String getServerIp() {
        KsyRecordClient client = this.recordClient;
        String senderServerIP = client != null ? client.getSenderServerIP() : null;
        if (TextUtils.isEmpty(senderServerIP)) {
            senderServerIP = HostConfig.resolve(getPushHost());
        }
        return senderServerIP == null ? "" : senderServerIP;
    }

    /**
     * Listening with 0 (LISTEN_NONE) stops the call-state callbacks. The flag keeps this to one
     * stop per start.
     */
    public final void stopPhoneListener() {
        if (phoneListening) {
            phoneListening = false;
            ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneStateListener, 0);
            phoneStateListener = null;
        }
    }

    @Override
    public void notifyMirrorHost(String vid, boolean isMirrorHost) {
        ChatFraBase chat = chatFragment;
        if (chat != null) {
            chat.setMirrorHost(vid, isMirrorHost);
        }
    }

    /**
     * Shown only while the activity is neither finishing nor destroyed.
     */
    public void showUploadPhotoPop() {
        if (getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
            (uploadPhotoPop = new LiveUploadPhotoPop(getActivity())).show();
            uploadPhotoPop.listener = new UpLiveActivity$UploadPhotoCallback(this);
        }
    }

    /** The upload button of the upload-photo popup: the popup closes and the cover is picked. */
    public void onUploadPhotoClick() {
        LMDialogProxy pop = uploadPhotoPop;
        if (pop != null) {
            pop.dismiss();
        }
        pickCoverImage();
    }

    /**
     * Joins the rank channel with the account's rank token, turns the heartbeat on, starts the 60
     * s log loop and fetches the room data. The data reply updates the chat page, rewriting
     * multi-beam data for vtype 8. It also syncs user state off the main thread for normal lives,
     * sets the quality reporter's tag and tells every live-state listener. Errors are ignored.
     */
    public final void startHeartbeat() {
        RankManager.getInstance().join(AccountManager.INSTANCE.getAccount().rankToken, getVid(), "", this);
        heartbeatRunning = true;
        mainHandler.postDelayed(heartbeatLogRunnable, 60000L);
        NetVideoStatUtils.queryVideoInfo(getVid(), 0, new NetVideoStatUtils.QueryCallback() {
            @Override
            public void onSuccess(NetVideoStatUtils.QueryResult videoDataResult) {
                if (videoDataResult != null) {
                    VideoDataInfo info = videoDataResult.videoInfo;
                    if (info != null) {
                        UpLiveActivity activity = UpLiveActivity.this;
                        activity.videoInfo = info;
                        if (activity.chatFragment != null) {
                            if (activity.vtype == 8) {
                                info.proxy.access_vtype(8, 2);
                                activity.videoInfo.refresh();
                            }
                            activity.chatFragment.setVideoInfo(activity.videoInfo);
                            activity.chatFragment.setPrivacy(activity.videoInfo.isPvt == 1);
                            activity.chatFragment.refreshRoom();
                        }
                        if (UpLiveActivity.this.vtype == 1) {
                            ThreadUtils.execute(new Runnable() {
                                @Override
                                public void run() {
                                    LiveSettings.getInstance(AppGlobals.appContext).syncUserState();
                                }
                            });
                        }
                        UpLiveActivity activity1 = UpLiveActivity.this;
                        VideoDataInfo current = activity1.videoInfo;
                        if (current != null) {
                            LiveQualityReporter reporter = activity1.qualityReporter;
                            if (reporter != null) {
                                reporter.liveTag = current.tagName;
                            }
                        }
                        for (UpLiveEventBaseActivity.LiveStateListener listener : activity1.liveStateListeners) {
                            listener.onVideoInfo(current);
                        }
                    }
                }
            }

            @Override
            public void onError(Exception e) {
            }
        }, null);
    }

    public final boolean isSpecialIm() {
        // Example: an IM connection with a config level of 3 gives true; no connection, no config
        // or any other level gives false.
        if (!IMManager.getClient().isConnected()) {
            return false;
        }
        LiveRoomConfig info = getCurrentLiveInfo();
        // Special IM mode needs a live IM connection and chat system 3 (the reply's chatSystem) in the current live info.
        return (info != null ? info.level : 0) == 3;
    }

    /**
     * Stamps one push step with the wall clock: 1 surface created, 2 net start (requestLiveInfo),
     * 3 net end, 4 click (startPush), 5 record (before startRecord), 6 push done. Step 6 also
     * reports each step as ms after the stat's create time. Example: created 1000, net start 1200
     * and push at 4000 give create_to_net_start 200 and create_to_push 3000. Unknown steps do
     * nothing, as does every step without pushStat.
     */
    public final void markPushStep(int step) {
        PushTimeStat stat = this.pushStat;
        if (stat != null) {
            switch (step) {
                case 1:
                    stat.surfaceCreatedTime = System.currentTimeMillis();
                    break;
                case 2:
                    stat.netStartTime = System.currentTimeMillis();
                    break;
                case 3:
                    stat.netEndTime = System.currentTimeMillis();
                    break;
                case 4:
                    stat.clickTime = System.currentTimeMillis();
                    break;
                case 5:
                    stat.recordTime = System.currentTimeMillis();
                    break;
                case 6: {
                    long currentTimeMillis = System.currentTimeMillis();
                    stat.pushTime = currentTimeMillis;
                    long created = stat.createTime;
                    long toSurfaceCreated = stat.surfaceCreatedTime - created;
                    long toNetStart = stat.netStartTime - created;
                    long toNetEnd = stat.netEndTime - created;
                    long toClick = stat.clickTime - created;
                    long toRecord = stat.recordTime - created;
                    long toPush = currentTimeMillis - created;
                    String vid = stat.vid;
                    StatEvent event = StatEvent.createRealtime("lm_broadcast_push");
                    event.values.put("vtype", Integer.valueOf(stat.vtype));
                    event.put("vid", vid == null ? "" : vid);
                    event.values.put("vid_result", Integer.valueOf(stat.vidResult));
                    event.values.put("create_to_surface_created", Long.valueOf(toSurfaceCreated));
                    event.values.put("create_to_net_start", Long.valueOf(toNetStart));
                    event.values.put("create_to_net_end", Long.valueOf(toNetEnd));
                    event.values.put("create_to_click", Long.valueOf(toClick));
                    event.values.put("create_to_record", Long.valueOf(toRecord));
                    event.values.put("create_to_push", Long.valueOf(toPush));
                    event.values.put("create_time", Long.valueOf(created));
                    event.values.put("pushcompletetime", Long.valueOf(currentTimeMillis));
                    event.report();
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * When no app handles the intent, a crop from this screen is started instead.
     */
    @Override
    public void handleIntent(Intent intent, int requestCode) {
        try {
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            CropHelper.startCrop(this, CropFrom.CropFromUpLive.getCropFrom());
        }
    }

    @Override
    public ChatPhotoCropper getCropper() {
        return imagePickParams;
    }

    /** A failed pick or crop leaves the cover as it was, as a cancelled one does (onCancel). */
    @Override
    public void onFailed(String error) {
    }

    /**
     * The chat page shows again even when no top page exists.
     */
    public void closeTopFragment() {
        setChatVisible(true);
        if (topFragment != null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.remove(topFragment);
            fragmentTransaction.commitAllowingStateLoss();
            topFragment = null;
            topContributionLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the launch extras. key_vtype is applied only when a broadcast option exists and is not
     * locked (source 7 locks it). Tags are read by the source already set: sources 1 and 3 keep
     * the whole list, and source 2 needs at least two entries, taking the first as likeTag and the
     * second as keyword. Other sources ignore the tags.
     */
    public final void parseIntent(Intent intent) {
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null && bundle.containsKey("key_vtype")) {
                int tmpvt = bundle.getInt("key_vtype", 1);
                if (broadcastOption != null && !broadcastOption.vtypeLocked) {
                    vtype = tmpvt;
                }
            }
            needReconnect = intent.getBooleanExtra("key_needrecon", false);
            liveGameType = intent.getIntExtra("key_live_game_type", 0);
            autoPkVid = intent.getStringExtra("key_auto_pk_vid");
            autoBrabeZaUid = intent.getStringExtra("key_auto_brabeza_uid");
            switch (source) {
                case 1:
                case 3:
                    tags = intent.getStringArrayListExtra("request_tags");
                    break;
                case 2:
                    List<String> strings = intent.getStringArrayListExtra("request_tags");
                    if (strings != null && strings.size() >= 2) {
                        likeTag = strings.get(0);
                        keyword = strings.get(1);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Shows the progress bar, stamps step 2 and sends the create-room request, whose reply goes to
     * ResultCallback with the requested type. Source 16 sends no auto-PK vid.
     */
    public final void requestLiveInfo(int type) {
        progressBar.setVisibility(View.VISIBLE);
        markPushStep(2);
        CreateVideoRequest request = new CreateVideoRequest(this, needReconnect, AccountManager.INSTANCE.getUid(), vtype,
                liveGameType, source == 16 ? "" : autoPkVid, new com.app.live.activity.ResultCallback(this, type));
        HttpManager.getInstance().sendMessage(request);
    }

    /**
     * cameraFacing flips before the switch: 1 becomes 0, and 0 or -1 becomes 1.
     */
    @Override
    public void switchCamera() {
        KsyRecordClient client = this.recordClient;
        if (client != null) {
            cameraFacing = (cameraFacing == 1) ? 0 : 1;
            if (!client.isRecording()) {
                ContentValues contentValues = new ContentValues();
                String posType = (cameraFacing == 1) ? "1" : "2";
                contentValues.put("kid", !TextUtils.isEmpty(posType) ? posType.replace("&", "_") : posType);
            }
            this.recordClient.switchCamera();
        }
    }

    public final boolean isAlive() {
        return !isFinishing() && !isDestroyed();
    }

    /** The account's "is_live" flag says it is live now (1, as the follow lists show the live tag). */
    public static boolean isLiveFlagSet(int liveFlag) {
        return liveFlag == 1;
    }

    /** A start may go ahead without the cover page: the host's avatar is usable as the live's cover (as onCreate decides). */
    public boolean canStartLive() {
        return isAvatarUsable(AccountManager.INSTANCE.getAccount().face);
    }

    /** The live is being closed (closeLive has run), so the preview is left as it is. */
    public boolean isBusy() {
        return isClosing;
    }

    /** The QoS monitor is suspended while the screen is paused (onPause / onResume), so no push quality is judged. */
    public boolean isQosPaused() {
        QosStatsCollector monitor = this.qosMonitor;
        return monitor != null && monitor.suspended;
    }

    /** The screen is in the background (between onStop and the next onStart). */
    public boolean isPausedState() {
        return stopped;
    }

    /**
     * The live has started (its start time is set) and its end page is not shown yet.
     */
    public boolean isLiving() {
        return liveStartTime > 0L && !endPageShown;
    }

    public boolean isSaveVideoToLocal() {
        return saveVideoToLocal;
    }

    public final boolean isAudioLive() {
        return vtype == 10;
    }

    @Override
    public String getGuardName() {
        return imMachine != null ? imMachine.guardName : "";
    }

    /**
     * Example: API 28 with "backgroundWhiteList"/"show" at 1 and vtype 1 gives true; any other
     * vtype, or API 26, gives false.
     */
    public boolean supportsBackgroundSticker() {
        return Build.VERSION.SDK_INT > 26 && ConfigHelper.getInt("backgroundWhiteList", "show", 0) == 1
                && vtype == 1;
    }

    @Override
    public boolean isNoticeHandled(String noticeId) {
        ChatFraUpliveBase chat = chatFragment;
        return chat != null ? chat.handleNotice(noticeId) : false;
    }

    public final boolean isGoldGame() {
        return vtype == 11;
    }

    @Override
    public IMNetworkHelper.IMNetworkInfo getNetworkInfo() {
        return networkInfo;
    }

    /**
     * A rank room (rankType other than 0) or a new-star live counts; false without a chat page.
     */
    public final boolean isRankStar() {
        boolean rankStar = false;
        ChatFraBase chat = chatFragment;
        if (chat != null) {
            LeaderBoardInfo leaderBoardInfo = chat.leaderBoardInfo;
            if ((leaderBoardInfo != null && leaderBoardInfo.rankType != 0) || chat.isNewStarLive()) {
                rankStar = true;
            }
        }
        return rankStar;
    }

    @Override
    public PanelController getPanelController() {
        ChatFraBase chat = chatFragment;
        return chat != null ? chat.panelController : null;
    }

    /**
     * Guard event types 1, 2 and 3 map to the same level, and any other type counts as 1. Nothing
     * happens without the IM machine.
     */
    @Override
    public void onGuardChanged(GuardChangeEvent event) {
        IMStateMachine machine = imMachine;
        if (machine != null) {
            int type = event.type;
            int level;
            if (type == 1) {
                level = 1;
            } else if (type == 2) {
                level = 2;
            } else if (type == 3) {
                level = 3;
            } else {
                level = 1;
            }
            machine.guardLevel = level;
        }
    }

    @Override
    public void setPreviewScale(float scale) {
        KsyRecordClient client = this.recordClient;
        if (client != null && client.isWorking()) {
            this.recordClient.setPreviewScale(scale);
        }
    }

    public boolean isEndPageShowing() {
        return endFragment != null && endFragment.isShow();
    }

    @Override
    public void onGroupAudioOper(GroupAudioOperMsgContent msgContent) {
        ChatFraUpliveBase chat = chatFragment;
        if (chat != null) {
            chat.onGroupAudioOper(msgContent);
        }
    }

    @Override
    public void restorePreview() {
        KsyRecordClient client = this.recordClient;
        if (client != null && client.isWorking()) {
            this.recordClient.restore();
        }
    }

    public final boolean isAudioOrGoldGame() {
        return isGoldGame() || isAudioLive();
    }

    /**
     * Only non-PC game lives capture the screen, and only while the holder has a recorder.
     */
    public final boolean isScreenRecording() {
        if (!isPcLive() && isGameLive()) {
            OxenRecordHolder session = this.screenRecord;
            if (session != null && session.recorder != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes activity results. Crop results go to the chat page when its cover picker or photo
     * panel shows. Otherwise they go to the prepare and cover pages when this activity has no
     * cropper, and to CropHelper when it has one. All other results reach the chat page, and codes
     * 4368 (screen capture), 100 (appeal) and 5 (camera settings) are also handled here. Last,
     * results with no fragment index go to the cover page, or to the prepare page when there is
     * none.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        LogHelper.d("UpLiveActivity", "onActivityResult requestCode = " + requestCode + "\uff0c resultCode = "
                + resultCode);
        if (CropHelper.isCropRequest(requestCode)) {
            ChatFraBase chat = chatFragment;
            if (chat != null) {
                boolean chatPicking = true;
                CoverPickDialog pickDialog = chat.coverPickDialog;
                LMDialogProxy dialog;
                if (pickDialog == null || (dialog = pickDialog.dialog) == null || !dialog.isShow()) {
                    PhotoPanel photoPanel = chat.photoPanel;
                    if (photoPanel != null) {
                        View panelView = photoPanel.view;
                        if (panelView == null || panelView.getVisibility() != View.VISIBLE) {
                            chatPicking = false;
                        }
                    } else {
                        chatPicking = false;
                    }
                }
                if (chatPicking) {
                    chatFragment.onActivityResult(requestCode, resultCode, intent);
                    return;
                }
            }
            if (imagePickParams == null) {
                UpLivePrepareFragment prepare = prepareFragment;
                if (prepare != null) {
                    prepare.onActivityResult(requestCode, resultCode, intent);
                }
                UploadCoverFragment cover = this.uploadCoverFragment;
                if (cover != null) {
                    cover.onActivityResult(requestCode, resultCode, intent);
                }
                return;
            }
            CropHelper.handleResult(requestCode, resultCode, intent, this, CropFrom.CropFromUpLive.getCropFrom());
            return;
        }
        ChatFraUpliveBase chat = chatFragment;
        if (chat != null) {
            chat.onActivityResult(requestCode, resultCode, intent);
        }
        // A refused screen-capture request (result other than RESULT_OK, -1) ends the screen with
        // a toast.
        if (requestCode == 4368 && resultCode != -1) {
            ToastUtils.showResource(this, R.string.live_game_screen_record_tip, 1000);
            finish();
            return;
        }
        // An appeal that returns with both an appeal id and a reason shows the forbid dialog; if
        // either is missing the screen finishes.
        if (requestCode == 100) {
            if (intent != null) {
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    String appealId = extras.getString("appeal_id");
                    String forbidReason = extras.getString("forbid_reason");
                    if (!TextUtils.isEmpty(appealId) && !TextUtils.isEmpty(forbidReason)) {
                        new NewForbidDialog(this, forbidReason, NewForbidDialog.Type.FROM_APPEALED, appealId, 2).show();
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }
            } else {
                finish();
            }
        } else if (requestCode == 5) {
            // Back from settings: a camera permission that is still denied shows the dialog again,
            // while a granted one clears the background and builds the camera pipeline.
            String[] permissions = PermissionUtil.cameraPermissions;
            if (PermissionUtil.anyPermissionDenied(permissions)) {
                PermissionUtil.showPermissionDeniedDialog(this, permissions, true, 5, null);
            } else {
                setPreviewBackground(-1);
                switchToPrepareMode();
            }
        } else if (requestCode == 4368) {
            // A granted screen capture starts the recorder's capture with the result.
            OxenRecordHolder session = this.screenRecord;
            if (session != null) {
                OxenRecorder recorder = session.recorder;
                if (recorder != null) {
                    recorder.startCaptureForResult(resultCode, intent);
                }
            }
        }
        // The fragment library puts a fragment's index in the upper 16 bits. Example: 0x10081
        // gives 1 and is not forwarded, while 129 gives 0 and is.
        int fragmentIndex = requestCode >> 16;
        Fragment fragment = this.uploadCoverFragment;
        if (fragment == null) {
            fragment = prepareFragment;
            if (fragment == null) {
                return;
            }
        }
        if (CropHelper.isCropRequest(requestCode)) {
            fragment.onActivityResult(requestCode, resultCode, intent);
            return;
        }
        if (fragmentIndex == 0) {
            fragment.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * Tells the chat room the host is back (flag 1); onAnchorLeave sends flag 0.
     */
    @Override
    public void onAnchorBack() {
        BaseContent content = new AnchorLeaveMsgContent(1, "", nickname, hostUid, getVid());
        content.setIsMine(true);
        ChatRoomClient.getInstance().sendMsgToChatroom(content, getVid());
        anchorLeft = false;
    }

    @Override
    public void onAnchorLeave() {
        BaseContent content = new AnchorLeaveMsgContent(0, "", nickname, hostUid, getVid());
        content.setIsMine(true);
        ChatRoomClient.getInstance().sendMsgToChatroom(content, getVid());
        anchorLeft = true;
    }

    /**
     * The back key is handled in this order. First the prepare page's topic panel (state 257) or
     * settings page (state 260). Then the chat page's own handling, where false means it used the
     * key. Then a top page, then an extra page. During a live the PK controller is told and the
     * confirm shows; only after all that comes the default back.
     */
    @Override
    public void onBackPressed() {
        UpLivePrepareFragment prepare = prepareFragment;
        if (prepare != null) {
            int pageState = prepare.fragmentState;
            if (pageState == 257) {
                prepare.animateTopicPanelOut(prepare.topicRoot);
                return;
            } else if (pageState == 260) {
                prepare.backToPage(prepare.settingPage);
                return;
            }
        }
        ChatFraBase chat = chatFragment;
        if (chat != null && !chat.onBackKey(true)) {
            return;
        }
        if (topFragment != null && topFragment.isShow()) {
            closeTopFragment();
            return;
        }
        BaseFra fra = extraFragment;
        if (fra != null && fra.isShow()) {
            setChatVisible(true);
            BaseFra fra1 = extraFragment;
            if (fra1 != null) {
                fra1.finish();
                getSupportFragmentManager().beginTransaction().remove(extraFragment).commitAllowingStateLoss();
                extraFragment = null;
            }
            return;
        }
        KsyRecordClient client = this.recordClient;
        if (client != null && client.isRecording() || isScreenRecording()) {
            PkController controller = pkController;
            if (controller != null) {
                controller.onExitRequested();
            }
            showEndLiveDialog();
            return;
        }
        super.onBackPressed();
    }

    /**
     * Runs on the UI thread and only for a working recorder. errorType maps 1 to 8, 2 to 9, 4 to
     * 10, and 5 to 7 (or to 14 when the code is 13); other types end nothing. The code sets
     * errorMsg first. Example: type 5 with code 12 sets "ERROR_CAMERA_START_FAILED" and ends with
     * 7, while type 3 with code 15 sets the message and the live goes on.
     */
    @Override
    public void onClientError(int errorType, int errorCode) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                KsyRecordClient client = UpLiveActivity.this.recordClient;
                if (client != null && client.isWorking()) {
                    int err;
                    switch (errorType) {
                        case 1:
                            err = 8;
                            break;
                        case 2:
                            err = 9;
                            break;
                        case 4:
                            err = 10;
                            break;
                        case 5:
                            err = errorCode == 13 ? 14 : 7;
                            break;
                        default:
                            err = -1;
                            break;
                    }
                    switch (errorCode) {
                        case 11:
                            UpLiveActivity.this.errorMsg = "ERROR_MEDIA_CODER_START_FAILED";
                            break;
                        case 12:
                        case 16:
                        case 17:
                        case 18:
                        case 19:
                        case 20:
                        case 21:
                        case 22:
                        case 23:
                            UpLiveActivity.this.errorMsg = "ERROR_CAMERA_START_FAILED";
                            break;
                        case 13:
                            UpLiveActivity.this.errorMsg = "ERROR_CAMERA_BACKGROUND";
                            break;
                        case 14:
                            UpLiveActivity.this.errorMsg = "ERROR_MEDIA_RECORDER_SERVER_DIED";
                            break;
                        case 15:
                            UpLiveActivity.this.errorMsg = "ERROR_MEDIA_RECORDER_UNKNOWN";
                            break;
                        default:
                            break;
                    }
                    if (err != -1) {
                        UpLiveActivity.this.toLiveEndState(err, false, 0, false);
                    }
                }
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

    /**
     * Sets up the screen. It reads the source, builds the broadcast option from the last saved
     * one, parses the intent, prepares the views and beauty constants, and picks the launch page
     * (prepare or cover). It also starts the CPU sampler, asks for camera permission and finishes
     * any open player screens.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        pageFrom = (byte) getIntent().getIntExtra("key_source", 0);
        super.onCreate(savedInstanceState);
        pushStat = new PushTimeStat();
        setContentView(R.layout.activity_up_live);
        loadingArea = findViewById(R.id.loading_area);
        loadingIcon = (FrameRotateAnimationView) findViewById(R.id.img_icon1);
        findViewById(R.id.img_icon2).setVisibility(View.GONE);
        TextView tv = (TextView) findViewById(R.id.tv_under_title);
        tv.setText(R.string.photostrim_tag_str_loading);
        roomViewModel = ViewModelProviders.of(this).get(LiveRoomDataViewModel.class);
        Intent launchIntent = getIntent();
        if (launchIntent != null) {
            source = launchIntent.getIntExtra("key_source", 0);
        }

        // A test account gets the special option when its uid hash has its fourth-from-last
        // character in the special tail list (debug or release). Any hashing error leaves it
        // false.
        boolean isSpecialDevice = false;
        if (AccountManager.INSTANCE.getAccount().isTestUser()) {
            String accountUid = AccountManager.INSTANCE.getAccount().uid;
            try {
                String uidMd5 = Md5Utils.md5(accountUid);
                if (!TextUtils.isEmpty(uidMd5)) {
                    int length = uidMd5.length();
                    if (length >= 4) {
                        String tailNum = uidMd5.substring(length - 4, length - 3);
                        String[] useCams = AppConfig.isDebug ? BroadcastOptionUtil.SPECIAL_TAILS_DEBUG
                                : BroadcastOptionUtil.SPECIAL_TAILS_RELEASE;
                        isSpecialDevice = Arrays.asList(useCams).contains(tailNum);
                    }
                }
            } catch (Exception e) {
                isSpecialDevice = false;
            }
        }

        String accountUid = AccountManager.INSTANCE.getAccount().uid;
        LiveSettings pref = LiveSettings.getInstance(AppGlobals.appContext);
        // The last option is saved per uid as "beamType_audioOnly_nineMode". Example: "8_1_4"
        // gives beam 8, audio-only and nine mode 4. A value without exactly three parts gives beam
        // 1, not audio-only and nine mode -1. With nothing saved, special devices get (true, 1,
        // true, 2) and other devices the two-seat max.
        String lastOption = pref.getString(accountUid + "_last_broadcast_option", "");
        boolean lastBroadcastRecord = !TextUtils.isEmpty(lastOption);
        BroadcastOption option;
        if (!lastBroadcastRecord) {
            if (isSpecialDevice) {
                option = new BroadcastOption(true, 1, true, 2, lastBroadcastRecord);
            } else {
                option = new BroadcastOption(false, 1, false, Beam9DimensUtils.NineBeamMode.TWO_MODE.getMaxNum(),
                        lastBroadcastRecord);
            }
        } else {
            String[] parts = lastOption.split("_");
            int beamType;
            boolean audioOnly;
            int nineModeType;
            if (parts.length == 3) {
                beamType = BroadcastOptionUtil.parseInt(parts[0]);
                audioOnly = BroadcastOptionUtil.parseInt(parts[1]) == 1;
                nineModeType = BroadcastOptionUtil.parseInt(parts[2]);
            } else {
                beamType = 1;
                audioOnly = false;
                nineModeType = -1;
            }
            option = new BroadcastOption(isSpecialDevice, beamType, audioOnly, nineModeType, lastBroadcastRecord);
        }
        broadcastOption = option;
        // Source 7 locks the option's type, so the intent's key_vtype is ignored. Saved state,
        // when present, restores vtype afterwards.
        option.vtypeLocked = source == 7;
        vtype = option.vtype;
        audioOnlyMode = option.audioOnly ? 1 : 0;
        parseIntent(getIntent());
        if (savedInstanceState != null) {
            vtype = savedInstanceState.getInt("save_state_vtype", vtype);
        }
        settings = LiveSettings.getInstance(AppGlobals.appContext);

        topContributionLayout = (FrameLayout) findViewById(R.id.layout_top_contribution);
        audioBackground = (LowMemImageView) findViewById(R.id.audio_back);
        TextView bitrateTv = (TextView) findViewById(R.id.bitrate);
        progressBar = (ProgressBar) findViewById(R.id.progress_wait);
        previewSurface = (CameraSurfaceView) findViewById(R.id.view_preview_surface);
        SurfaceHolder holder = previewSurface.getHolder();
        previewSurface.getHolder().addCallback(new UpLiveSurfaceCallback(this));

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        cameraMode = DeviceSettings.getCameraMode();
        if (cameraMode == 3) {
            // Mode 3 sets each bilateral filter level to its config value divided by 5. Example:
            // rec_beauty_level 4 gives 0.8.
            CameraFilterTools.FILTER_GPU_IMAGE_BILATERAL_EX_SMOOTH = (float) (ConfigHelper
                    .getInt("recorder", "rec_beauty_level", 4) / 5.0);
            CameraFilterTools.FILTER_GPU_IMAGE_BILATERAL_EX_FARI = (float) (ConfigHelper
                    .getInt("recorder", "rec_beauty_fair", 5) / 5.0);
            CameraFilterTools.FILTER_GPU_IMAGE_BILATERAL_EX_PINK = (float) (ConfigHelper
                    .getInt("recorder", "rec_beauty_pink", 5) / 5.0);
            CameraFilterTools.FILTER_GPU_IMAGE_BILATERAL_EX_ROSY = (float) (ConfigHelper
                    .getInt("recorder", "rec_beauty_rosy", 5) / 5.0);
        }
        beautyEnabled = app.config4.AppConfig.getInstance().getFilterType() != 0;
        // The host's materials (stickers and the face model the beauty panel needs) are asked for as the broadcast
        // screen starts; the sticker manager reads the reply itself.
        StickerManager.SingletonHolder.INSTANCE.requestStickers(
                new app.live.callback.MaterialListRequest(AccountManager.INSTANCE.getAccount().uid, null));

        LogHelper.getInstance().startUplive = System.currentTimeMillis();
        createTime = System.currentTimeMillis();
        qualityReporter = new LiveQualityReporter();
        uploadContainer = (ViewGroup) findViewById(R.id.fragment_container_upload);
        if (FeatureFlags.isRtl()) {
            uploadContainer.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
        // Launch page, skipped on reconnect. With a usable avatar, normal launches get the prepare
        // page and game-type launches get nothing. Without one, non-game types in the StarViewAB
        // test group still get the prepare page, and everyone else gets the cover page plus stat
        // 1313.
        if (!needReconnect) {
            if (isAvatarUsable(AccountManager.INSTANCE.getAccount().face)) {
                if (liveGameType == 0) {
                    if (vtype == 2) {
                        prepareFragment = new UpLiveGamePrepareFragment();
                    } else {
                        prepareFragment = new UpLivePrepareFragment();
                    }
                    transaction = getSupportFragmentManager().beginTransaction();
                    transaction.add(R.id.fragment_container_upload, prepareFragment);
                    transaction.commitAllowingStateLoss();
                    setupPrepareFragment(prepareFragment);
                    prepareFragment.setShowGuide(true);
                }
            } else {
                boolean newTagHost = false;
                if (vtype != 2) {
                    String uid2 = AccountManager.INSTANCE.getUid();
                    String md5 = Md5Utils.md5(uid2);
                    if (!TextUtils.isEmpty(uid2) && !TextUtils.isEmpty(md5) && md5.length() >= 4) {
                        // The group test looks for a slice of the uid hash, from index 1 to two
                        // characters before the end, inside the configured group string.
                        String tail = md5.substring(1, md5.length() - 2);
                        String groups = ConfigHelper.getString("StarViewAB", "test_group", "");
                        if (!TextUtils.isEmpty(groups) && groups.contains(tail)) {
                            newTagHost = true;
                        }
                    }
                    if (newTagHost) {
                        prepareFragment = new UpLivePrepareFragment();
                        transaction = getSupportFragmentManager().beginTransaction();
                        transaction.add(R.id.fragment_container_upload, prepareFragment);
                        transaction.commitAllowingStateLoss();
                        setupPrepareFragment(prepareFragment);
                        prepareFragment.setShowGuide(true);
                    }
                }
                if (!newTagHost) {
                    uploadCoverFragment = new UploadCoverFragment();
                    transaction = getSupportFragmentManager().beginTransaction();
                    transaction.add(R.id.fragment_container_upload, uploadCoverFragment);
                    transaction.commitAllowingStateLoss();
                    StatReporter.report(1313);
                }
            }
        }
        birthdayDialog = new BirthdayDialog(this);
        birthdayDialog.cancelCallback = birthdayListener;
        // A stopped CPU sampler is reset under its write lock and started 5 s later.
        CpuSampler sampler = CpuSampler.getInstance();
        if (!sampler.running.get()) {
            ThreadUtils.getHandler().removeCallbacks(sampler.sampleTask);
            sampler.lock.writeLock().lock();
            sampler.sampleSum = 0L;
            sampler.sampleCount = 0L;
            sampler.maxValue = 0L;
            sampler.minValue = 0L;
            sampler.lastValue = 0L;
            sampler.startTime = 0L;
            sampler.lock.writeLock().unlock();
            ThreadUtils.getHandler().postDelayed(sampler.sampleTask, 5000L);
            sampler.running.set(true);
        }
        LiveSettings.getInstance(AppGlobals.appContext).setUpliveState(1);
        DownloadManager.InstanceHolder.INSTANCE.addListener(this);
        // A missing camera permission is requested with code 5, and the preview shows a
        // placeholder background until it is granted.
        String[] permission = PermissionUtil.cameraPermissions;
        if (PermissionUtil.anyPermissionDenied(permission)) {
            ActivityCompat.requestPermissions(this, permission, 5);
            setPreviewBackground(R.drawable.bg_after_guide);
        }
        // Open player screens are finished, walking the activity stack from the top.
        List<Activity> activities = AppState.activityStack;
        if (null != activities) {
            int index = activities.size();
            while (--index >= 0) {
                if (AppState.activityStack.get(index).getClass().equals(LiveVideoPlayerActivity.class)) {
                    AppState.activityStack.get(index).finish();
                }
            }
        }
        PerfTrace.mark(PerfTrace.UPLIVE_OPEN);
        CpuBoost.enabled = false;
        EventPreloader.getInstance().load();
    }

    /**
     * Teardown order: the message dispatcher, the end report and the CPU sampler come first. After
     * super, the surface callback, EventBus, IM machine, recorder listeners, recording, QoS, phone
     * listener, posts and timers, dialogs, camera stat, recorder release, and the remaining
     * registrations and states follow.
     */
    @Override
    public void onDestroy() {
        if (messageDispatcher != null) {
            messageDispatcher.unregister();
        }
        NewUpLiveEndFragment fragment = this.endFragment;
        // The end page decides whether the end report is still owed.
        if (fragment != null && fragment.needReportEnd()) {
            LiveEndReportRequest request = new LiveEndReportRequest(AccountManager.INSTANCE.getUid(), getVid(), null);
            HttpManager.getInstance().sendMessage(request);
        }
        CpuSampler sampler = CpuSampler.getInstance();
        if (sampler.running.get()) {
            sampler.running.set(false);
            ThreadUtils.getHandler().removeCallbacks(sampler.sampleTask);
        }
        super.onDestroy();
        SurfaceView view = previewSurface;
        if (view != null && surfaceCallbackAdded) {
            surfaceCallbackAdded = false;
            view.getHolder().removeCallback(surfaceCallback);
        }
        if (coverUploader != null) {
            coverUploader = null;
        }
        if (imMachine != null && EventBus.getDefault().isRegistered(imMachine)) {
            EventBus.getDefault().unregister(imMachine);
        }
        if (EventBus.getDefault().isRegistered(RendaBexManager.INSTANCE)) {
            EventBus.getDefault().unregister(RendaBexManager.INSTANCE);
        }
        IMStateMachine machine = imMachine;
        if (machine != null) {
            machine.release(false);
            imMachine = null;
        }
        // The push, start and camera-switch listeners are cleared before the recorder is stopped
        // and released.
        KsyRecordClient client = this.recordClient;
        if (client != null) {
            client.setPushStreamStateListener(null);
            this.recordClient.setStartListener(null);
            this.recordClient.setSwitchCameraStateListener(null);
        }
        // The mix size goes back to 368×640.
        ChatStateUtil.setMixSize(368, 640);
        KsyRecordClient client1 = this.recordClient;
        if (client1 != null && client1.isWorking()) {
            stopRecording(0);
        }
        KsyRecordClient client2 = this.recordClient;
        if (client2 != null) {
            client2.removeAllQosListeners();
        }
        QosStatsCollector monitor = this.qosMonitor;
        if (monitor != null) {
            monitor.release();
            this.qosMonitor = null;
        }
        stopPhoneListener();
        mainHandler.removeCallbacks(heartbeatLogRunnable);
        mainHandler.removeCallbacks(locationRunnable);
        // Every pending post on the main handler is dropped. The heartbeat task lives on
        // TimerHandler and is cancelled separately.
        mainHandler.removeCallbacksAndMessages(null);
        TimerHandler.getIns().cancel(heartbeatTask);
        LMDialogProxy dialog = this.endDialog;
        if (dialog != null) {
            dialog.cancel();
            this.endDialog = null;
        }
        if (this.qualityReporter != null) {
            this.qualityReporter = null;
        }
        KsyRecordClient client3 = this.recordClient;
        // A recorder that never received a camera frame is reported with camera_status 1 and the
        // seconds since onCreate.
        if (client3 != null && !client3.isHasReceiveFirstCameraBuffer()) {
            String vid = getVid();
            int liveTime = (int) ((System.currentTimeMillis() - createTime) / 1000L);
            int type = this.vtype;
            int sdk = sdkType;
            LogHelper.d("lm_camera_status", "role : " + 0 + ", vid : " + vid + ", live_time : " + liveTime
                    + ", video_type : " + type + ", sdk_type : " + sdk + ", camera_status : " + 1);
            StatEvent event = StatEvent.createRealtime("lm_camera_status");
            event.values.put("role", Integer.valueOf(0));
            event.put("vid", vid == null ? "" : vid);
            event.values.put("live_time", Integer.valueOf(liveTime));
            event.values.put("video_type", Integer.valueOf(type));
            event.values.put("sdk_type", Integer.valueOf(sdk));
            event.values.put("camera_status", Integer.valueOf(1));
            event.report();
        }
        KsyRecordClient client4 = this.recordClient;
        if (client4 != null) {
            client4.release();
            this.recordClient = null;
        }
        VideoUtil.getInstance().unregister(getVid());
        UpliveSession.clear();
        dismissAllDialogs();
        HostVCallHintManage manage = vcallHintManage;
        if (manage != null) {
            manage.release();
        }
        LogHelper.getInstance().startUplive = 0L;
        LiveSettings.getInstance(AppGlobals.appContext).setUpliveState(4);
        // A live that started but never reached the end page reports its switch, with the elapsed
        // seconds and the last error text.
        if (!endPageShown && liveStartTime > 0L) {
            LiveReportUtils.reportSwitch(getVid(), (int) ((System.currentTimeMillis() - liveStartTime) / 1000L),
                    this.vtype, sdkType, 0, 0, !TextUtils.isEmpty(errorMsg) ? errorMsg : "", 0, 4);
        }
        DownloadManager.InstanceHolder.INSTANCE.removeListener(this);
        LMDialogFragmentProxy panel = this.stickerPanel;
        if (panel != null && panel.isShow()) {
            this.stickerPanel.dismiss();
        }
    }

    /**
     * Matches a download to a visible sticker view by URL or, failing that, to a filter view by
     * zip URL in the panel's grids; only children on screen are searched. View updates are posted
     * to the main thread, and progress 0–100 becomes 0–1.
     */
    @Override
    public void onDownloadStateChanged(DownloadRequest task) {
        String srcPath = task.downloadUrl;
        if (TextUtils.isEmpty(srcPath)) {
            return;
        }
        LMDialogFragmentProxy panel = this.stickerPanel;
        if (panel == null || panel.isDestroyed()) {
            return;
        }
        StickersFragment stickersFragment = this.stickerPanel.stickersFragment;
        StickersItemView2 view = null;
        if (stickersFragment != null && stickersFragment.gridView != null) {
            for (int i = 0; i < stickersFragment.gridView.getChildCount(); ++i) {
                View child = stickersFragment.gridView.getChildAt(i);
                if (child instanceof StickersItemView2) {
                    StickersItemView2 itemView = (StickersItemView2) child;
                    StickerBean bean = itemView.getData();
                    if (bean != null && TextUtils.equals(bean.url, srcPath)) {
                        view = itemView;
                        break;
                    }
                }
            }
        }

        FilterFragment filterFragment = this.stickerPanel.filterFragment;
        FilterItemView view2 = null;
        if (filterFragment != null && filterFragment.gridView != null) {
            for (int i = 0; i < filterFragment.gridView.getChildCount(); i++) {
                View child = filterFragment.gridView.getChildAt(i);
                if (child instanceof FilterItemView) {
                    FilterItemView itemView = (FilterItemView) child;
                    BeautyFilter data = itemView.getData();
                    if (data != null && TextUtils.equals(data.filterZip, srcPath)) {
                        view2 = itemView;
                        break;
                    }
                }
            }
        }

        // A matching sticker view takes precedence. The filter views are updated only when no
        // sticker view matched.
        // As in BaseVidUIFra: a retryable request (status 4) is the downloaded one, status 2 is
        // in progress, and a finished one (status 5 or unzip failed) is the failure.
        if (view != null) {
            if (task.isRetryable()) {
                final StickersItemView2 view1 = view;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        view1.setStatus((byte) 1);
                    }
                });
                // A finished sticker download with a recorded start time reports the wait in ms,
                // typed the same way as sticker use.
                if (stickerDownloadStart.get(view.getData().id) != null) {
                    long stickerDuration = System.currentTimeMillis()
                            - stickerDownloadStart.get(view.getData().id).longValue();
                    if (!TextUtils.isEmpty(getVid())) {
                        int type = TextUtils.equals("3002", view.getData().type) ? 2 : 1;
                        StickerStat.reportUse(Integer.parseInt(view.getData().id), 1, stickerDuration, getVid(),
                                stickerSource, type);
                    }
                }
            } else if (task.status == 2) {
                final StickersItemView2 view1 = view;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        view1.setStatus((byte) 4);
                        view1.setDownloadProgress(task.getProgress() * 1.0F / 100.0F);
                    }
                });
            } else if (task.isFinished()) {
                final StickersItemView2 view1 = view;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        view1.setStatus((byte) 3);
                    }
                });
            }
            return;
        }
        if (view2 != null) {
            if (task.isRetryable()) {
                final FilterItemView view1 = view2;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        view1.setStatus((byte) 1);
                    }
                });
            } else if (task.status == 2) {
                final FilterItemView view1 = view2;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        task.getProgress();
                        String url = task.downloadUrl;
                        view1.setStatus((byte) 4);
                        view1.setProgress(task.getProgress() * 1.0F / 100.0F);
                    }
                });
            } else if (task.isFinished()) {
                final FilterItemView view1 = view2;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        view1.setStatus((byte) 3);
                    }
                });
            }
        }
    }

    /**
     * Re-reads the extras using the source set in onCreate.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        parseIntent(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Pausing suspends the QoS monitor and sets its pending mark.
     */
    @Override
    public void onPause() {
        super.onPause();
        QosStatsCollector monitor = this.qosMonitor;
        if (monitor != null) {
            if (!monitor.pendingMark) {
                monitor.pendingMark = true;
            }
            monitor.suspended = true;
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    /**
     * Permission results: 125 or 123 go to an open report-and-appeal dialog. 2 (storage) retries
     * the cover pick or shows the denied dialog. 14 goes to the chat page and 1 to the prepare
     * page. 5 (camera) builds the camera pipeline or shows the denied dialog.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 125 || requestCode == 123) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment != null && TextUtils.equals(fragment.getTag(), ReportAndAppealDialog.class.getName())) {
                    fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    return;
                }
            }
        }
        if (requestCode == 2) {
            if (!PermissionUtil.anyPermissionDenied(PermissionUtil.storagePermissions)) {
                pickCoverImage();
            } else {
                PermissionUtil.showPermissionDeniedDialog(getActivity(), permissions, false, 291, null);
            }
        }
        if (requestCode == 14) {
            ChatFraUpliveBase chat = chatFragment;
            if (chat != null) {
                chat.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
        if (requestCode == 1) {
            UpLivePrepareFragment prepare = prepareFragment;
            if (prepare != null) {
                prepare.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return;
            }
        }
        if (requestCode == 5) {
            if (PermissionUtil.anyPermissionDenied(permissions)) {
                PermissionUtil.showPermissionDeniedDialog(this, permissions, true, 5, null);
            } else {
                setPreviewBackground(-1);
                switchToPrepareMode();
            }
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    /**
     * Resumes the QoS monitor and clears stateSaved. An account without a birthday, outside SDK
     * mode, sees the birthday dialog centred (gravity 17) at its fixed size.
     */
    @Override
    public void onResume() {
        super.onResume();
        QosStatsCollector monitor = this.qosMonitor;
        if (monitor != null) {
            monitor.suspended = false;
        }
        stateSaved = false;
        if (TextUtils.isEmpty(AccountManager.INSTANCE.getAccount().birthday) && !CommonsSDK.isSdkMode()) {
            BirthdayDialog dialog = this.birthdayDialog;
            dialog.dialog.show();
            Window window = dialog.dialog.getWindow();
            window.setGravity(17);
            window.setBackgroundDrawable(new BitmapDrawable());
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.height = (int) ResourceProvider.getInstance().getDimension(R.dimen.birthday_dialog_height);
            attributes.width = (int) ResourceProvider.getInstance().getDimension(R.dimen.birthday_dialog_width);
            window.setGravity(17);
            window.setAttributes(attributes);
        }
    }

    /**
     * The fragments' saved key is removed so that fragments are not restored; only vtype is kept.
     */
    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        stateSaved = true;
        String key = getFragmentsTag();
        if (!TextUtils.isEmpty(key)) {
            bundle.remove(key);
        }
        bundle.putInt("save_state_vtype", vtype);
    }

    /**
     * A live in progress restarts its foreground span here.
     */
    @Override
    public void onStart() {
        super.onStart();
        stopped = false;
        if (foregroundStart != 0L) {
            foregroundStart = System.currentTimeMillis();
        }
    }

    /**
     * During a live, the foreground span so far is added; the stored state becomes 2.
     */
    @Override
    public void onStop() {
        super.onStop();
        stopped = true;
        if (foregroundStart != 0L) {
            foregroundDuration = System.currentTimeMillis() - foregroundStart + foregroundDuration;
            foregroundStart = System.currentTimeMillis();
        }
        LiveSettings.getInstance(AppGlobals.appContext).setUpliveState(2);
    }

    @Override
    public void onSwitchCameraEnd(int cameraPosition) {
        ContentValues values = new ContentValues();
        String user = AccountManager.INSTANCE.getUid();
        if (null == user) {
            user = "";
        }
        values.put("userid2", !TextUtils.isEmpty(user) ? user.replace("&", "_") : user);
        values.put("kid", Integer.valueOf(cameraPosition + 1));
    }

    /**
     * Losing window focus is passed on to the prepare page.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        UpLivePrepareFragment prepare = prepareFragment;
        if (prepare != null) {
            if (!hasFocus) {
                prepare.onFocusLost();
            }
        }
    }

    public boolean isPcLive() {
        return vtype == 2 && pcLive;
    }

    /**
     * Only a screenshot request made while recording can succeed. It is built on the main thread
     * by laying the root view's drawing cache over the camera frame, scaled to 360 px wide.
     * Example: a 1080 px root gives a scale of 360/1080 ≈ 0.333. Any failure, empty bitmap or
     * other command answers false.
     */
    @Override
    public void handleCommand(VideoUtil.Command command, VideoUtil.CommandHandler.ResultCallback resultListener) {
        if (isRecording()) {
            if (command == VideoUtil.Command.CMD_SCREENSHOT) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (UpLiveActivity.this.isRecording()) {
                            try {
                                UpLiveActivity activity = UpLiveActivity.this;
                                KsyRecordClient client = activity.recordClient;
                                Bitmap previewBitmap;
                                if (client == null) {
                                    previewBitmap = null;
                                } else {
                                    previewBitmap = client.getCaptureBitmap();
                                    // A front-camera frame goes through transformBitmap before it
                                    // is composed.
                                    if (previewBitmap != null && activity.cameraFacing == 1) {
                                        previewBitmap = LMBitmapHelper.transformBitmap(previewBitmap, 0.0F, 1.0F, 1.0F,
                                                true, false);
                                    }
                                }
                                if (previewBitmap == null || previewBitmap.getWidth() <= 0
                                        || previewBitmap.getHeight() <= 0) {
                                    if (resultListener != null) {
                                        resultListener.onResult(false, null);
                                    }
                                    return;
                                }
                                View screenshotView = UpLiveActivity.this.findViewById(R.id.root_view);
                                // The drawing-cache flag is restored on every path.
                                boolean previousCacheState = screenshotView.isDrawingCacheEnabled();
                                screenshotView.setDrawingCacheEnabled(true);
                                Bitmap screenshot = screenshotView.getDrawingCache();
                                if (screenshot == null || screenshot.getWidth() <= 0 || screenshot.getHeight() <= 0) {
                                    screenshotView.setDrawingCacheEnabled(previousCacheState);
                                    if (resultListener != null) {
                                        resultListener.onResult(false, null);
                                    }
                                    return;
                                }
                                Bitmap resultBitmap = LMBitmapHelper.overlayBitmaps(previewBitmap, screenshot, false,
                                        360.0F / screenshot.getWidth());
                                screenshotView.setDrawingCacheEnabled(previousCacheState);
                                if (resultBitmap != null) {
                                    if (resultListener != null) {
                                        resultListener.onResult(true, resultBitmap);
                                    }
                                } else {
                                    if (resultListener != null) {
                                        resultListener.onResult(false, null);
                                    }
                                }
                            } catch (Throwable e) {
                                if (resultListener != null) {
                                    resultListener.onResult(false, null);
                                }
                            }
                        } else {
                            if (resultListener != null) {
                                resultListener.onResult(false, null);
                            }
                        }
                    }
                });
            } else {
                resultListener.onResult(false, null);
            }
        } else {
            resultListener.onResult(false, null);
        }
    }

    public boolean isRecording() {
        KsyRecordClient client = this.recordClient;
        return client != null && client.isRecording();
    }

    /**
     * A recording live is closed with finishNow, so no end page shows. The screen finishes 500 ms
     * later and the exit is reported with closeReason.
     */
    @Override
    public void onLiveClosedByServer() {
        if (isAlive()) {
            KsyRecordClient client = this.recordClient;
            if (client != null && client.isRecording()) {
                String vid = getVid();
                String uid = AccountManager.INSTANCE.getUid();
                KewlLiveLogger.log("UpLiveActivity", "start close live vid = " + vid + " uid = " + uid);
                closeLive(true, true);
                KewlLiveLogger.log("UpLiveActivity", "end close live vid = " + vid + " uid = " + uid);
            }
        }
        mainHandler.postDelayed(new UpLiveFinishRunnable(this, 1), 500L);
        DeviceSettings.reportExit((short) 3, 0, closeReason, isPrivateLive, "", this);
    }

    public final boolean isGameLive() {
        return vtype == 2;
    }

    @Override
    public boolean isSpecialMode() {
        return liveMode != 0;
    }

    /**
     * Starts the push according to the kind of live. PC game lives hide the preview, start the PC
     * live and report the start at once. Other game lives start screen capture. Audio and gold
     * game lives hide the preview, and all non-game lives then go through prepareLiveMode. Game
     * lives return true; the rest return prepareLiveMode's result.
     */
    public boolean startPush() {
        markPushStep(4);
        if (isPcLive()) {
            previewSurface.setVisibility(View.GONE);
            KsyRecordClient client = this.recordClient;
            if (client != null) {
                client.startPcLive();
            }
            switchToLiveMode();
            reportLiveStarted(0, 0, "", "");
            return true;
        }
        if (isGameLive()) {
            previewSurface.setVisibility(View.GONE);
            switchToLiveMode();
            OxenRecordHolder session = new OxenRecordHolder();
            this.screenRecord = session;
            boolean landscape = screenOrientation == 1;
            String url = clientConfig.getUrl();
            // The push size comes from config as "WxH"; a missing or unparsable value gives
            // 720×1280. Landscape takes the long side as the width, so "1280x720" gives 1280×720
            // in landscape and 720×1280 in portrait.
            String pushSize = ConfigHelper.getString("pushvideoconfig", "key_video_push_size", "720x1280");
            Size size;
            if (!TextUtils.isEmpty(pushSize) && pushSize.contains("x")) {
                String[] parts = pushSize.split("x");
                try {
                    size = new Size(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]));
                } catch (Exception e) {
                    size = new Size(720, 1280);
                }
            } else {
                size = new Size(720, 1280);
            }
            int videoWidth = landscape ? Math.max(size.getWidth(), size.getHeight())
                    : Math.min(size.getWidth(), size.getHeight());
            int videoHeight = landscape ? Math.min(size.getWidth(), size.getHeight())
                    : Math.max(size.getWidth(), size.getHeight());
            int fps = ConfigHelper.getInt("pushvideoconfig", "key_video_push_fps", 20);
            // The config bitrate is in kbps and multiplied by 1000 here: 2000 becomes 2,000,000.
            int bitrate = ConfigHelper.getInt("pushvideoconfig", "key_video_push_kbitrate", 2000) * 1000;
            String channelId = NotiShowConfig.getDeliveryMode(9);
            ResourceProvider resourceHelper = ResourceProvider.getInstance();
            String notificationContent = resourceHelper.getString(R.string.app_name);
            String notificationTitle = ResourceProvider.getInstance().getString(R.string.app_name);
            int notificationLogo = R.drawable.notification_logo;
            boolean initOk;
            try {
                OxenConfig config = new OxenConfig();
                config.videoWidth = videoWidth;
                config.videoHeight = videoHeight;
                config.keyFrameInterval = 1;
                config.frameRate = fps;
                config.bitrate = bitrate;
                config.bitrateMode = 0;
                config.audioBitrate = 68000;
                config.channelCount = 2;
                config.audioSampleRate = 44100;
                config.audioFormat = 16;
                config.colorFormat = OxenUtils.getCodecSupportFormat("video/avc");
                config.smallIconRes = notificationLogo;
                config.notificationTitle = notificationTitle;
                config.notificationText = notificationContent;
                config.notificationChannelId = channelId;
                config.pushUrl = url;
                config.timestampMicros = OxenUtils.getTimeStamp();
                config.retryCount = 5;
                session.config = config;
                OxenRecorder recorder = new OxenRecorder(this, session.config);
                session.recorder = recorder;
                // The recorder's listener is linked to the holder's state callback before init.
                OxenRecorder.RecordHost callback = session.stateCallback;
                OxenRecorder.RecordListener stateHolder = recorder.listener;
                if (stateHolder != null) {
                    stateHolder.host = callback;
                }
                recorder.init();
                PerfTrace.mark(PerfTrace.SCREEN_RECORD_START);
                initOk = true;
            } catch (Exception e) {
                e.printStackTrace();
                initOk = false;
            }
            // After init, screen-capture consent is requested with code 4368, and onActivityResult
            // starts capture with the answer. A failed init ends the live with error 6.
            if (initOk) {
                OxenRecordHolder current = this.screenRecord;
                current.stateListener = new UpLiveListener(this);
                OxenRecorder recorder = current.recorder;
                if (recorder != null) {
                    RecordLog.info("setup ");
                    Context context = recorder.context;
                    if (context == null) {
                        RecordLog.error("context must don't null");
                    } else {
                        Intent intent = (recorder.projectionManager = (MediaProjectionManager) context
                                .getSystemService("media_projection")).createScreenCaptureIntent();
                        ((Activity) recorder.context).startActivityForResult(intent, 4368);
                    }
                }
            } else {
                RecordLog.info("Oxen init failure . use old record");
                toLiveEndState(6, false, 0, false);
            }
            return true;
        }
        if (isAudioOrGoldGame()) {
            previewSurface.setVisibility(View.GONE);
        }
        startRequested = true;
        return prepareLiveMode();
    }

    /**
     * Asks for storage first, with code 2, whose result comes back here. It then makes the
     * uploader and cropper when missing, resets the cropper to crop with the default config and
     * opens the picker with code 129. A missing picker intent or a failed start shows a pick
     * error.
     */
    public void pickCoverImage() {
        String[] permissions = PermissionUtil.storagePermissions;
        if (PermissionUtil.anyPermissionDenied(permissions)) {
            ActivityCompat.requestPermissions(this, permissions, 2);
            return;
        }
        if (coverUploader == null) {
            coverUploader = new UploadAvatarPresenter(this, this);
        }
        if (imagePickParams == null) {
            imagePickParams = new ChatPhotoCropper(AppGlobals.appContext);
        }
        ChatPhotoCropper params = imagePickParams;
        if (params != null) {
            params.reset();
            imagePickParams.cropping = true;
            imagePickParams.config = ImagePickConfig.getDefault();
            Intent intent = CropHelper.buildPickIntent(imagePickParams);
            if (intent != null) {
                try {
                    startActivityForResult(intent, 129);
                } catch (Exception ex) {
                    LogHelper.d("IMG_PICK", "UploadCoverFragment pickPicture e = " + ex.toString());
                    CropHelper.showPickError();
                }
            } else {
                CropHelper.showPickError();
            }
        }
    }

    /**
     * Applies a sticker. Without the face model it starts loading it and toasts. Under the level
     * lock, a host below the sticker's anchor level gets a lock toast. Otherwise the use timer is
     * updated, the sticker applied and highlighted in the panel.
     */
    public void selectSticker(StickersItem stickerBean) {
        if (stickerBean == null) {
            return;
        }
        StickerManager modelManager = StickerManager.SingletonHolder.INSTANCE;
        if (!modelManager.isFaceModelReady()) {
            LiveMeCommonFlavor.INSTANCE.loadFaceModel();
            ToastUtils.show(getBaseContext(),
                    ResourceProvider.getInstance().formatString(R.string.facemodel_loading, "0%"), 0);
            return;
        }
        if (LiveMeCommonFlavor.isLevelLockEnabled()
                && AccountManager.INSTANCE.getAccount().anchorLevel < stickerBean.getAnchorLevel()) {
            ToastUtils.showText(getActivity(), ResourceProvider.getInstance().getString(R.string.maskgame_lock_tip), 1000);
            return;
        }
        String id = stickerBean.id;
        // The use timer: coming from "none" starts it, switching to another id reports the old
        // sticker's time and restarts it, and choosing the same id keeps it running.
        if (null == currentSticker || TextUtils.equals("0", currentSticker.id)) {
            stickerStartTime = System.currentTimeMillis();
        } else {
            if (!TextUtils.equals(id, currentSticker.id)) {
                long stickerDuration = System.currentTimeMillis() - stickerStartTime;
                if (!TextUtils.isEmpty(getVid())) {
                    int type = TextUtils.equals("3002", currentSticker.type) ? 2 : 1;
                    StickerStat.reportUse(Integer.parseInt(currentSticker.id), 2, stickerDuration, getVid(),
                            stickerSource, type);
                }
                stickerStartTime = System.currentTimeMillis();
            }
        }
        currentSticker = stickerBean;
        applyFace(stickerBean);
        StickersTabDialogFragment panel = this.stickerPanel;
        if (panel != null) {
            StickerBean selected = currentSticker;
            StickersFragment fragment = panel.stickersFragment;
            if (fragment != null) {
                fragment.selectSticker(selected);
            }
        }
    }

    /**
     * A recorder that is still previewing only stops recording with error 15; otherwise the end
     * state runs with 15.
     */
    @Override
    public void onPushError(int errorType, String msg) {
        KsyRecordClient client = this.recordClient;
        if (client != null && client.isPreviewing()) {
            stopRecording(15);
        } else {
            toLiveEndState(15, false, 0, false);
        }
    }

    @Override
    public int getGuardCount() {
        return imMachine != null ? imMachine.guardCount : 0;
    }

    /**
     * Turns the screen into the live, ending with error 7 when there is no recorder. It sets up
     * QoS, configures the recorder for the sdk type and starts recording (not for game lives), and
     * attaches the phone listener. It builds the chat page and IM machine, checks sdk support,
     * then stamps the start, reports it and schedules follow-ups.
     */
    public final void switchToLiveMode() {
        if (this.recordClient == null) {
            toLiveEndState(7, false, 0, false);
            return;
        }
        // LiveModeRunnable runs 50 ms later.
        mainHandler.postDelayed(new LiveModeRunnable(this), 50L);
        KewlLiveLogger.log("------------switchToLiveMode----" + System.currentTimeMillis());
        KewlLiveLogger.log("------------isReContectUpLive----" + needReconnect);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        for (UpLiveEventBaseActivity.LiveStateListener listener : liveStateListeners) {
            listener.onLiveModeStarted();
        }
        int newHostFansCount = AccountManager.INSTANCE.getAccount().followerCount;
        KewlLiveLogger.log("switchToLiveMode: " + getVid());
        // A fresh QoS monitor is made on each call. The vcall hint made here, for non-gold lives,
        // is shared with it.
        qosMonitor = new QosStatsCollector();
        if (vcallHintManage == null && !isGoldGame()) {
            vcallHintManage = new HostVCallHintManage(false);
        }
        qosMonitor.hintManager = vcallHintManage;
        KewlLiveLogger.log("------------ setmURI   uri----" + getPushUrl());
        clientConfig.setmUrl(getPushUrl());
        KsyRecordClient client = this.recordClient;
        int beamType = 10;
        if (client != null) {
            client.addQosListener(10, qosMonitor.statsListener);
            this.recordClient.addQosListener(10, qosMonitor.detailListener);
            // The rate listener's interval comes from config with a floor of 30: 120 stays 120,
            // and 10 becomes 30.
            this.recordClient.addQosListener(Math.max(CommonsSDK.isHighMemory()
                    ? ConfigHelper.getInt("recorder", "rec_qos_t", 120)
                    : ConfigHelper.getInt("recorder", "rec_qos_t_slow", 120), 30), qosMonitor.rateListener);
        }
        qosMonitor.setListener(new UpLiveQosCallback(this));
        surfaceReady = false;
        // Recording, the heartbeat and the push listeners start only when a push URL exists.
        if (!TextUtils.isEmpty(getPushUrl())) {
            TimerHandler.getIns().schedule(heartbeatTask, 1000L);
            try {
                this.recordClient.setPushStreamStateListener(this.pushListener);
                this.recordClient.setStartListener(this.pushListener);
                LiveRoomConfig info = getCurrentLiveInfo();
                // The base bitrate in kbps is the config's width field on high-memory devices and
                // its height field otherwise. Without a config it is 680 or 550.
                int preBitrate = info != null ? CommonsSDK.isHighMemory() ? info.width : info.height
                        : CommonsSDK.isHighMemory() ? 680 : 550;
                // Beam type: multi-beam gets 8, or 9 when audio-only; audio and gold game keep 10;
                // all other lives get 0.
                int recType = this.vtype;
                if (recType == 8) {
                    beamType = this.audioOnlyMode == 1 ? 9 : 8;
                } else if (recType != 10 && recType != 11) {
                    beamType = 0;
                }
                LivePushConfig.LivePushConfigData solution = LivePushConfig.getInstance().getLiveConfig(beamType, true, false);
                // Sdk types other than 3 and 4 push at 368×640 with no solution. They use the base
                // bitrate, except game lives, which keep the configured one.
                if (sdkType != 4 && sdkType != 3) {
                    this.recordClient.setLiveSolution(null);
                    clientConfig.setmVideoWidth(368);
                    clientConfig.setmVideoHeight(640);
                    if (this.vtype != 2) {
                        clientConfig.setmVideoBitRate(preBitrate * 1024);
                    }
                    this.recordClient.videoForLandscape(false);
                } else {
                    // Sdk types 4 and 3 get their solution from AppFileAuthority with the config's
                    // tag, and take sizes and bitrates from the push config. Multi-beam also sets
                    // beam type 8, the nine mode and the host index.
                    CommonIMLive config;
                    if (sdkType == 4) {
                        String hostUid = AccountManager.INSTANCE.getUid();
                        LiveRoomConfig info1 = getCurrentLiveInfo();
                        config = AppFileAuthority.createLive(hostUid, info1 != null ? info1.tag : "",
                                beamType, true, false, liveMode);
                    } else if (sdkType == 3) {
                        String hostUid = AccountManager.INSTANCE.getUid();
                        LiveRoomConfig info1 = getCurrentLiveInfo();
                        config = AppFileAuthority.createExtendedLive(hostUid, info1 != null ? info1.tag : "",
                                beamType, true, false, false, liveMode);
                    } else {
                        config = null;
                    }
                    this.recordClient.setLiveSolution(config);
                    if (solution != null) {
                        this.recordClient.setMixBitrate(solution.mix_bitrate, solution.getMixWidth(),
                                solution.getMixHeight());
                    }
                    Rect rect = ChatStateUtil.getRect(false);
                    this.recordClient.setSmallViewPositionAndSize(DensityUtil.dpToPx(AppGlobals.appContext, rect.left),
                            DensityUtil.dpToPx(AppGlobals.appContext, rect.top),
                            DensityUtil.dpToPx(AppGlobals.appContext, rect.height()), true, true);
                    boolean twoMode = false;
                    if (beamType == 8 || beamType == 9) {
                        this.recordClient.setBeamType(8);
                        this.recordClient.setNineBeamMode(nineBeamMode);
                        this.recordClient.setHostIndex(beamSeat.hostIndex);
                        twoMode = nineBeamMode == Beam9DimensUtils.NineBeamMode.TWO_MODE;
                    }
                    // TWO_MODE picks the solution's two-seat size and bitrate. Sdk 3 sends
                    // rec_vbr_slow and sdk 4 sends rec_vbr_min as the minimum.
                    int outputVideoWidth = twoMode ? solution.nineBeamTwoWidth : solution.rec_Width;
                    int outputVideoHeight = twoMode ? solution.nineBeamTwoHeight : solution.rec_Height;
                    int audioBitRate = twoMode ? solution.nineBeamTwoBitRate : solution.rec_vbr;
                    int videoByteToSend = sdkType == 3 ? solution.rec_vbr_slow : solution.rec_vbr_min;
                    clientConfig.setmVideoWidth(outputVideoWidth);
                    clientConfig.setmVideoHeight(outputVideoHeight);
                    this.recordClient.setEncodeParams(clientConfig.getVideoWidth(), clientConfig.getVideoHeight(),
                            outputVideoWidth, outputVideoHeight, audioBitRate, solution.getPushFrameRate(), videoByteToSend);
                    this.recordClient.videoForLandscape(false);
                    if (this.audioOnlyMode == 1) {
                        this.recordClient.closeVideoOutput(true);
                    }
                }
                // Output mirroring is the inverse of the front-mirror setting.
                this.recordClient.setOutputMirror(!LiveSettings.getInstance(AppGlobals.appContext).isFrontMirror());
                KewlLiveLogger.log("startRecord: vcallSupported = " + vcallSupported);
                // Game lives swap width and height for landscape and do not start the camera
                // recorder; the screen capture does the pushing.
                if (isGameLive()) {
                    pushWidth = screenOrientation == 1 ? clientConfig.getVideoHeight() : clientConfig.getVideoWidth();
                    pushHeight = screenOrientation == 1 ? clientConfig.getVideoWidth() : clientConfig.getVideoHeight();
                    clientConfig.setmVideoWidth(pushWidth);
                    clientConfig.setmVideoHeight(pushHeight);
                } else {
                    markPushStep(5);
                    this.recordClient.startRecord(!isAudioLive());
                }
                surfaceStartTime = System.currentTimeMillis();
                this.isClosing = false;
            } catch (KsyRecordException e) {
                e.printStackTrace();
                e.getMessage();
            }
        }
        // When phone-state permission is granted, the call listener mutes the recorder during
        // calls.
        if (!PermissionUtil.isPermissionDenied("android.permission.READ_PHONE_STATE")) {
            if (phoneStateListener == null) {
                phoneStateListener = new CallStateListener(this);
            }
            if (!phoneListening) {
                phoneListening = true;
                ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneStateListener,
                        PhoneStateListener.LISTEN_CALL_STATE);
            }
        }
        (chatContainer = findViewById(R.id.chat_uplive_fragment_container)).setVisibility(View.VISIBLE);
        // The chat page class is the audio page for vtype 10, the gold game page for 11, and the
        // default page otherwise.
        if (isAudioLive()) {
            chatFragment = new ChatFraAudioUplive();
        } else if (isGoldGame()) {
            chatFragment = new ChatFraGoldGameUpLive();
        } else {
            chatFragment = new ChatFraUplive();
        }
        if (vcallHintManage == null) {
            vcallHintManage = new HostVCallHintManage(isGoldGame());
        }
        ChatFraBase chat = chatFragment;
        chat.vcallHintManage = vcallHintManage;
        chat.mediaVerifyCallback = mediaVerifyCallback;
        // setLiveInfo runs again below, once the account fields are filled. This first call uses
        // whatever those fields held.
        chat.setLiveInfo(nickname, country, getVid(), isVerified, true, hostUid, true, userLevel, userTag);
        chatFragment.upliveCallback = this;
        UpLiveRoomCallback roomCallback = new UpLiveRoomCallback(this);
        chatFragment.liveCallback = roomCallback;
        // The room's messages from the room client reach the host room through the screen's dispatcher, as the
        // viewer's player page hands them to its room.
        if (messageDispatcher == null) {
            messageDispatcher = new MessageDispatcher();
            messageDispatcher.addListener(roomCallback);
            messageDispatcher.register();
        }
        chatFragment.setRecordClient(this.recordClient);
        // The vcall entry shows unless vcall is supported with sdk type 2.
        roomViewModel.showVcall = !vcallSupported || sdkType != 2;
        roomViewModel.liveGameType = liveGameType;
        getSupportFragmentManager().beginTransaction().replace(R.id.chat_uplive_fragment_container, chatFragment)
                .commitAllowingStateLoss();
        AccountInfo account = AccountManager.INSTANCE.getAccount();
        country = account.countryCode;
        isVerified = account.verifiedState == 1;
        nickname = account.nickname;
        hostUid = account.uid;
        userLevel = (int) account.level;
        userTag = account.verifyTag;
        chatFragment.setLiveInfo(nickname, country, getVid(), isVerified, true, hostUid, true, userLevel,
                account.verifyTag);
        chatFragment.gender = account.sex;
        chatFragment.screenOrientation = screenOrientation;
        chatFragment.isGameLive = isGameLive();
        chatFragment.isPcLive = pcLive;
        chatFragment.identity = account.identity;
        String playUrl = getPushUrl();
        if (isPcLive()) {
            if (chatFragment != null) {
                chatFragment.playUrl = playUrl;
            }
        }
        chatFragment.qualityReporter = this.qualityReporter;
        chatFragment.upliveHost = this;
        // The IM machine is registered and started, then entered into the room with the host uid
        // and the vid.
        machineRegistry = new MachineRegistry();
        IMStateMachine machine = imMachine = new IMStateMachine(true, true, isSpecialIm());
        machineRegistry.register(machine);
        machineRegistry.start();
        imMachine.host = this;
        imMachine.chatFragment = chatFragment;
        if (chatFragment != null) {
            imMachine.chatView = chatFragment;
        }
        imMachine.init(hostUid, getVid(), nickname, country, hostUid, nickname, userLevel, isSpecialIm(), 0);
        imMachine.enterRoom(hostUid, getVid());
        imMachine.start();
        // The vid and the special flag are stored on the machine and in the static current fields,
        // once per activity.
        if (!imVidSet) {
            getVid();
            String vid = getVid();
            boolean special = isSpecialIm();
            imMachine.vid = vid;
            IMStateMachine.currentVideoId = vid;
            IMStateMachine.currentIsSpecial = special;
            imVidSet = true;
        }
        if (imMachine != null && !EventBus.getDefault().isRegistered(imMachine)) {
            EventBus.getDefault().register(imMachine);
        }
        // Another host's PK challenge notice in the live's chatroom shows its invite (RendaBexManager.onEventMainThread).
        if (!EventBus.getDefault().isRegistered(RendaBexManager.INSTANCE)) {
            EventBus.getDefault().register(RendaBexManager.INSTANCE);
        }
        VideoUtil.getInstance().register(getVid(), hostUid, true, this);
        new BulletinManager(chatFragment, mainHandler);
        // game lives on sdk 0 are always allowed; other sdk types must be supported by the client
        if (this.vtype == 2 && sdkType == 0 ? false : !KsyRecordClient.isSupportSDKType(sdkType)) {
            runOnUiThread(new SdkErrorTask(pushListener, 4));
        } else {
            // Passing the check fetches contributions, reports beam stats, broadcasts the start,
            // and sets liveStartTime and foregroundStart. Only this path marks the live as
            // started.
            NetVideoStatUtils.requestContributionInfo(hostUid, AccountManager.INSTANCE.getUid(), getVid(), 0,
                    new ContributeInfoCallback(this), null);
            int sType = this.source != 13 ? this.source : 11;
            BeamStatsReporter.reportBeamStats(getVid(), 1, app.config4.AppConfig.getInstance().getFilterType(), hostUid, sType, sdkType, 1,
                    "1", (int) AccountManager.INSTANCE.getAccount().level, this.vtype, 1,
                    AccountManager.INSTANCE.getAccount().anchorLevel, isPrivateLive, nineBeamMode,
                    this.audioOnlyMode == 1);
            LiveSettingSync.getInstance(AppGlobals.appContext);
            BroadcastDispatcher.dispatch(9, "Broadcaster", null, null);
            liveStartTime = System.currentTimeMillis();
            foregroundStart = System.currentTimeMillis();
            if (!startReported) {
                startReported = true;
                LiveReportUtils.reportStartLive(0, getVid(), this.vtype, sdkType);
            }
            LiveSettings prefs = settings;
            String uid = AccountManager.INSTANCE.getUid();
            // Counts the host's lives under "uplive_times" + uid.
            int cacheStartLiveNum = prefs.getUpliveTimes(uid);
            prefs.putInt("uplive_times" + uid, cacheStartLiveNum + 1);
            TaskSystem.get();
            if (AccountManager.INSTANCE.getAccount().latitude == 0.0) {
                mainHandler.postDelayed(locationRunnable, 180000L);
            }
            // The panel moves to state 2.
            PanelController panelController = getPanelController();
            if (panelController != null) {
                DefaultPanelController controller = (DefaultPanelController) panelController;
                controller.state = 2;
                controller.update(1);
            }
        }
        // The tag report and the info update go out on every path, once the vid and host uid
        // exist.
        reportLiveInfo();
        updateLiveInfo();
    }

    /**
     * Both removals are skipped after onSaveInstanceState, and each hides the upload container.
     */
    public void removePrepareFragment() {
        if (prepareFragment != null && !stateSaved) {
            (transaction = getSupportFragmentManager().beginTransaction()).remove(prepareFragment);
            transaction.commitAllowingStateLoss();
            prepareFragment = null;
            uploadContainer.setVisibility(View.GONE);
        }
    }

    public void removeUploadCoverFragment() {
        if (uploadCoverFragment != null && !stateSaved) {
            uploadCoverFragment.rootView.setVisibility(View.GONE);
            transaction = getSupportFragmentManager().beginTransaction();
            transaction.remove(uploadCoverFragment);
            transaction.commitAllowingStateLoss();
            uploadCoverFragment = null;
            uploadContainer.setVisibility(View.GONE);
        }
    }

    /**
     * A working recorder applies the sticker; otherwise the face listener gets the sticker's URL.
     */
    @Override
    public void applyFace(StickerBean bean) {
        if (null != recordClient && recordClient.isWorking()) {
            recordClient.selectFace(bean);
        } else if (null != this.faceListener) {
            this.faceListener.onFaceShow(bean.url);
        }
    }

    /**
     * Tells the server the push began. A reconnect restarts the heartbeat at once, reports error
     * code 12, posts end messages for interactions, ends the anchor-leave state and updates the
     * live type. Otherwise a start push request carries the stream id, voice number, seats and
     * gold-game data, and its reply starts the heartbeat.
     */
    public final void reportLiveStarted(int serverAgent, int solutionId, String playUrl, String shareUrl) {
        heartbeatRunning = false;
        if (!TextUtils.isEmpty(getVid())) {
            if (needReconnect) {
                startHeartbeat();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LiveReportUtils.reportErrorCode(12, UpLiveActivity.this.getVid());
                    }
                });
                BaseContent interact = new InteractEndMsgContent(0);
                interact.setIsMine(true);
                EventBus.getDefault().post(interact);
                InteractSevenEndContent interactSevenEndContent = new InteractSevenEndContent(0);
                interactSevenEndContent.setIsMine(true);
                EventBus.getDefault().post(interactSevenEndContent);
                String aid = getVid();
                EndAnchorLeaveRequest stopAnchorLeave = new EndAnchorLeaveRequest(true, aid,
                        new UpLiveIgnoredResultListener(this));
                HttpManager.getInstance().sendMessage(stopAnchorLeave);
                String liveId = getVid();
                UpdateTypeRequest endInteract = new UpdateTypeRequest(true, liveId, this.vtype, solutionId, 0,
                        new UpLiveResultListener(this));
                HttpManager.getInstance().sendMessage(endInteract);
                return;
            }
            int roomType = recordClient != null ? recordClient.getRoomType() : 0;
            LivePushConfig.LivePushConfigData solution = LivePushConfig.getInstance().getLiveConfig(roomType, true, false);
            String userId = AccountManager.INSTANCE.getUid();
            String liveId = getVid();
            String srsRecordId;
            // The record id is the screen capture's push URL for game capture, and the recorder's
            // stream id otherwise.
            if (isScreenRecording()) {
                OxenRecordHolder session = this.screenRecord;
                if (session != null && session.config != null) {
                    srsRecordId = session.config.pushUrl;
                } else {
                    srsRecordId = "";
                }
            } else {
                srsRecordId = recordClient != null ? recordClient.getStreamID() : "";
            }
            int realVbr;
            if (solution == null) {
                realVbr = 5;
            } else {
                // A voice_num outside 1..9 is reset to 5 and written back into the shared solution
                // object. A missing solution also reports 5.
                if (solution.voice_num <= 0 || solution.voice_num > 9) {
                    solution.voice_num = 5;
                }
                realVbr = solution.voice_num;
            }
            int beamMode = nineBeamMode.getMaxNum();
            GoldGameData verifyCallback = isGoldGame() ? mediaVerifyCallback : null;
            app.api.ResultCallback updateShowRoomCallback = new app.api.ResultCallback() {
                @Override
                public void onResult(int requestState, Object response) {
                    // Success is code 200 with a JSON body, or 1006 during a reconnect. A plain
                    // 1006 shows the server error dialog on the UI thread, and other codes are
                    // only reported.
                    if (requestState == 200 && response instanceof JSONObject
                            || requestState == 1006 && UpLiveActivity.this.needReconnect) {
                        if (response instanceof JSONObject) {
                            ((JSONObject) response).toString();
                        }
                        UpLiveActivity.this.roomUpdated.set(true);
                        // roomUpdated has just been set, so this posts the finish runnable
                        // whenever pushStarted is set.
                        if (UpLiveActivity.this.roomUpdated.get() && UpLiveActivity.this.pushStarted.get()) {
                            UpLiveActivity activity = UpLiveActivity.this;
                            activity.mainHandler.post(new UpLiveFinishRunnable(activity, 0));
                        }
                        UpLiveActivity.this.startHeartbeat();
                        String vid = UpLiveActivity.this.getVid();
                        ChatReportStats.reportStartup(vid, UpLiveActivity.this.vtype, 600, 1, "", UpLiveActivity.this.sdkType);
                    } else if (requestState == 1006) {
                        ChatReportStats.reportStartup(UpLiveActivity.this.getVid(), UpLiveActivity.this.vtype, 600, 18,
                                requestState + "", UpLiveActivity.this.sdkType);
                        UpLiveActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                UpLiveActivity.showServerErrorDialog(UpLiveActivity.this, requestState);
                            }
                        });
                    } else {
                        ChatReportStats.reportStartup(UpLiveActivity.this.getVid(), UpLiveActivity.this.vtype, 600, 18,
                                requestState + "", UpLiveActivity.this.sdkType);
                    }
                }
            };
            VideoStartPushRequest report = new VideoStartPushRequest(userId, liveId, videoId, serverAgent, solutionId,
                    playUrl, shareUrl, this.vtype, screenOrientation, liveSubMode, startType, roomId, paidGold,
                    paidDescription, audioOnlyMode, beamSeat, srsRecordId, realVbr, beamMode, verifyCallback,
                    updateShowRoomCallback);
            HttpManager.getInstance().sendMessage(report);
        }
    }

    @Override
    public Activity getHostActivity() {
        return this;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public int getOrientation() {
        return 0;
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onOldStreamId(String oldStreamId) {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onSwitchCameraDisable() {
    }

    @Override
    public void onForbidStateChanged(boolean isForbidOrFinish) {
    }

    @Override
    public void onTopicClick(String cover, int eventId, String vid, int sort, boolean isPreviewVideo,
                             String eventName) {
    }

    /**
     * Listens to this activity's VideoHeartbeatRequests: the request counts failures on the
     * activity and hands a good reply to a HeartResultHandler on its UI thread.
     */
    public static class HeartbeatCallback implements VideoHeartbeatRequest.HeartbeatListener {
        public final UpLiveActivity activity;

        public HeartbeatCallback(UpLiveActivity activity) {
            this.activity = activity;
        }
    }

    /**
     * Told when the sticker panel opens (showStickerPanel) and when it closes (reportBeautySet).
     */
    public interface StickerPanelHolder {
        void onPanelHidden();

        void onPanelShown();
    }

    /**
     * Start complete reports startup code 500 and vid result 1, calls reportLiveStarted, and sets
     * audio-only on the chat page while the push runs. Start failure runs SdkErrorTask, and a
     * bitrate change goes to the chat page's monitor. Push state 0 sets vid result 2 and ends the
     * live with error 6.
     */
    public class PushStreamListener implements KsyRecordClient.PushStreamStateListener, KsyRecordClient.StartListener {
        public final UpLiveActivity activity = UpLiveActivity.this;

        public PushStreamListener() {
        }

        @Override
        public void OnStartComplete(KsyRecordClient.StartListener.StartCompleteParam startCompleteParam) {
            UpLiveActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String vid = UpLiveActivity.this.getVid();
                    UpLiveActivity activity = UpLiveActivity.this;
                    ChatReportStats.reportStartup(vid, activity.vtype, 500, 1, "", activity.sdkType);
                    UpLiveActivity.setVidResult(UpLiveActivity.this, 1);
                    int serverAgent = 0;
                    int solutionId = 0;
                    String playUrl = null;
                    String shareUrl = null;
                    if (startCompleteParam != null) {
                        serverAgent = startCompleteParam.serverAgent;
                        solutionId = startCompleteParam.solutionId;
                        playUrl = startCompleteParam.playUrl;
                        shareUrl = startCompleteParam.shareUrl;
                    }
                    UpLiveActivity.this.reportLiveStarted(serverAgent, solutionId, playUrl, shareUrl);
                    KsyRecordClient client = UpLiveActivity.this.recordClient;
                    if (client != null && client.isPushRuning()) {
                        UpLiveActivity activity1 = UpLiveActivity.this;
                        activity1.chatFragment.setAudioOnly(activity1.audioOnlyMode);
                    }
                }
            });
        }

        @Override
        public void OnStartFailed(int errorCode) {
            UpLiveActivity.this.runOnUiThread(new SdkErrorTask(this, errorCode));
        }

        @Override
        public void onChangeBitrate(int bitrate) {
            ChatFraBase chat = UpLiveActivity.this.chatFragment;
            if (chat != null) {
                BitrateMonitor monitor = chat.bitrateMonitor;
                if (monitor != null) {
                    monitor.bitrate = bitrate;
                    monitor.update();
                }
            }
        }

        @Override
        public void onPushStreamState(int state) {
            // Only state 0 is handled; every other state is ignored.
            if (state != 0) {
                return;
            }
            UpLiveActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    UpLiveActivity.setVidResult(UpLiveActivity.this, 2);
                    KsyRecordClient client = UpLiveActivity.this.recordClient;
                    if (client != null && client.isWorking()) {
                        UpLiveActivity.this.toLiveEndState(6, false, 0, false);
                    }
                }
            });
        }
    }

    /**
     * What the host's live fragment tells about the room's multi-guest and PK state, and the
     * heartbeat's PK flags it is handed.
     */
    public interface PkCallback {
        int getGameStatus();

        /** Seats of the current beam layout. */
        int getMaxNum();

        String getModeKey();

        /** The seats as the server's JSON list, "" when no guests sit. */
        String getSeatsJson();

        int getVideoType();

        boolean isPkActive();

        /** The heartbeat's isFighting flag. */
        void setFighting(boolean fighting);

        /** The heartbeat's pk_qualify season_running / day_running flags. */
        void setPkQualify(boolean seasonRunning, boolean dayRunning);

        void stopPk();
    }

    /**
     * Fed the heartbeat's fight and qualify flags, asked for its PK id and type by each room-info
     * request, and told when the back key is pressed during a live.
     */
    public interface PkController {
        String getOpponentUid();

        void setFighting(boolean fighting);

        void onExitRequested();

        boolean isPkShowing();

        int getPkType();

        String getPkId();

        int getPkState();

        void setQualifyState(boolean seasonRunning, boolean dayRunning);

        int getPkRound();
    }

    /**
     * Holds the activity weakly, so a registered listener does not keep a finished screen alive.
     * An idle call state lets the recorder speak again, off-hook stops it, and ringing changes
     * nothing.
     */
    public static class CallStateListener extends PhoneStateListener {
        public WeakReference<UpLiveActivity> activityRef;

        public CallStateListener(UpLiveActivity liveActivity) {
            activityRef = new WeakReference<>(liveActivity);
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            WeakReference<UpLiveActivity> ref = activityRef;
            if (ref != null) {
                UpLiveActivity liveActivity = ref.get();
                if (liveActivity != null) {
                    if (state == TelephonyManager.CALL_STATE_IDLE) {
                        KsyRecordClient client = liveActivity.recordClient;
                        if (client != null) {
                            client.setCanSpeake(true);
                        }
                    } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                        KsyRecordClient client = liveActivity.recordClient;
                        if (client != null) {
                            client.setCanSpeake(false);
                        }
                    }
                }
            }
            super.onCallStateChanged(state, incomingNumber);
        }
    }
}

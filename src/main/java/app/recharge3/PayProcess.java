/*
 * Tracks one payment session as a series of numbered steps and sends each finished step as
 * analytics events. A constructor calls reset() to open a session with a fresh UUID, then takes
 * the source code, name and begin time from an Intent or from arguments. From there, start() opens
 * a purchase attempt and advanceStep() opens a step. finish() or complete() times that step and
 * records its outcome, then calls report() and resetState() unless reporting is deferred. A launch
 * result can be held back through pendingLaunch and is reported at the next start(). Static setup
 * routes billing-library logs to IMCore and records whether an su binary exists.
 */
package app.recharge3;

import android.content.Intent;
import android.text.TextUtils;

import com.im.imcore.IMCore;
import com.zentetec.basepaylibrary.pay.utils.PayLogger;

import app.analytics.EventReporter;
import app.pay.CommonUtils2;
import app.recharge.group.GroupRechargeManager;
import app.user.callbacks.UiHelper;
import app.util.state.StateNotifier;
import com.app.user.account.AccountManager2;
import twitter4j.a_2;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class PayProcess {
	/**
	 * Holds launch timing plus the server and SDK query results and times; logLaunchResult derives
	 * three durations from these fields.
	 */
	public static class LaunchInfo {
		public int srcType;
		public String srcName;
		public long beginTime;
		public long endTime;
		public long serverResult;
		public long serverStart;
		public long serverEnd;
		public long sdkResult;
		public long sdkStart;
		public long sdkEnd;

		public LaunchInfo() {

		}

		/**
		 * The four launch fields are cleared first, so a null intent leaves srcType 0, no name,
		 * endTime 0 and beginTime set to now.
		 */
		public void readIntent(final Intent intent) {
			this.srcType = 0;
			this.srcName = null;
			this.beginTime = 0;
			this.endTime = 0;
			if (intent != null) {
				this.srcType = intent.getIntExtra("srcType", 0);
				this.srcName = intent.getStringExtra("srcName");
				this.beginTime = intent.getLongExtra(
						"launchBeginTime", System.currentTimeMillis());
				this.endTime = intent.getLongExtra(
						"launchEndTime", 0L);
			}

			// Also catches an explicit non-positive extra: a launchBeginTime of -1 becomes the
			// current time.
			if (this.beginTime <= 0) {
				this.beginTime = System.currentTimeMillis();
			}

		}
	}

	/**
	 * Maps source codes to built-in labels. The lookups apply only when srcType is in [0, 100000)
	 * and no name was supplied; a code missing from the map yields null.
	 */
	public static final Map<Integer, String> sourceNames = new HashMap<Integer, String>() {
		{

			this.put(0, "其它来源");

			// 直播间 礼物面板 充值按钮
			this.put(100, "直播间-礼物面板-充值按钮");
			// 直播间 礼物面板 金币不足后弹出
			this.put(101, "直播间-礼物面板-金币不足后弹出");
			// 直播间 悄悄话-礼物面板 充值按钮
			this.put(102, "直播间-悄悄话-礼物面板-充值按钮");
			// 直播间 守护-金币不足
			this.put(103, "直播间-守护-金币不足");
			// 直播间 粉丝图-金币不足
			this.put(104, "直播间-粉丝图-金币不足");
			// 直播间 转盘-金币不足 后
			this.put(105, "直播间--转盘-金币不足后");
			// 直播间 一金币礼物(金币不足)
			this.put(106, "直播间--一金币礼物(金币不足)");
			// 直播间 首充按钮
			this.put(107, "直播间--首充按钮");
			// 直播间 幸运宝箱
			this.put(109, "直播间--幸运宝箱-充值按钮");
			// 直播间 幸运宝箱
			this.put(110, "直播间--幸运宝箱--余额不足-充值按钮");
			// 直播间 pk
            this.put(113, "直播间--pk--嘲讽礼物-金币不足");

			// 个人页 充值按钮
			this.put(201, "个人页-充值按钮");
			// 个人页 金币余量 充值按钮
			this.put(202, "个人页-金币余量-充值按钮");
			// 个人页 商店
			this.put(203, "个人页-商店-金币不足时");
			// 个人页 粉丝团
			this.put(204, "个人页-粉丝团-金币不足时");
			// 个人页 创建群组-余额不足
			this.put(205, "个人页-创建群组-余额不足");
			//群组扩充
			this.put(304, "群组扩充");
			//升级家族
			this.put(206, "升级家族");
			// 个人页 商城 跳转抽奖
			this.put(208, "个人页-商城-转盘抽奖");
			// 订阅subs
			this.put(1000, "订阅subs");
			// 订阅subs 金币购买
			this.put(1002, "订阅subs，金币购买");
			// 个人页 粉丝标签
			this.put(207, "个人页-粉丝标签-改名");

			// 直播页 首冲 幸运盒子
			this.put(115, "直播页-首冲-幸运盒子");
			// 直播页 首冲 限时礼物
			this.put(402, "直播页-首冲-限时礼物");
			
			// 私信 礼物面板 充值按钮
			this.put(301, "私信-礼物面板-充值按钮");
			// 好友或者系统私信链接
			this.put(302, "好友或者系统私信链接");
			// 私信 首次打招呼礼物(金币不足)
			this.put(303, "私信-首次打招呼礼物-金币不足");
			// 小游戏
			this.put(401, "功能-小游戏");
			// h5
			this.put(501, "H5");
			// 广告banner
			this.put(601, "广告Banner");
			// 短视频 大额礼物
			this.put(701, "短视频-大额礼物-剩余金币单价");
			this.put(801, "收费直播");
			this.put(802, "闪屏");
			this.put(803, "系统消息");
			this.put(804, "首冲弹窗或者背包首冲");
			// 宝箱充值
			this.put(108, "宝箱充值");

			//背包物品续费
			put(901, "背包物品续费");
			put(2001, "个人中心Vip入口");
			put(2002, "个人信息卡片vip铭牌");
			put(2003, "直播间个人小卡片用户vip铭牌");
			put(2004, "直播间用户列表弹窗vip");
			put(2005, "vip升级弹窗");
			put(2006, "关播页面vip");
			put(2007, "repalys页面vip");
			put(2008, "隐藏状态页面");
			put(2009, "个人中心卡片vip铭牌");
			put(2010, "直播间幸运转盘");
			// 小游戏
			this.put(401, "功能-小游戏");
			this.put(401, "功能-小游戏");
		}
	};

	/**
	 * Computed once at class load and sent by report() as "1" or "0" under pay_root.
	 */
	public static boolean rooted = false;
	static {

		// The wrapper is installed only when none is set, so an earlier wrapper stays; billing log
		// lines then go to IMCore.writeLogContent.
		if (PayLogger.mWrapper == null) {
			PayLogger.mWrapper = new PayLogger.PayLoggerWrapper() {
				@Override
				public void onGPBillingLog(String log) {
					IMCore.writeLogContent(true, log);
				}
			};
		}

		// Either of the two su paths is enough to mark the device as rooted.
		if (UiHelper.fileExists("/system/bin/su")) {
			rooted = true;
		} else if (UiHelper.fileExists("/system/xbin/su")) {
			rooted = true;
		} else {
			rooted = false;
		}
	}

	/**
	 * Recomputed from the account settings on each report() before it is sent as
	 * pay_is_first_charge.
	 */
	public boolean firstCharge = false; // 是否首充

	/**
	 * Regenerated only by reset(); while it is empty, report() returns -1 and failStart() does
	 * nothing.
	 */
	public String sessionId;

	/**
	 * Incremented by each accepted advanceStep(), set to 0 by reset() and to 1 by
	 * logLaunchResult().
	 */
	public int actIdx; // 事件序列索引
	/**
	 * Valid open steps are 1..100; the 0 left by resetState() makes complete() ignore further
	 * calls until a new step opens.
	 */
	public int step;
	public int srcType;
	public String srcName;
	public int channel = 1;

	public String money;
	public String coins;
	public String currency;

	/** A purchase waiting for its server order (the Huawei path clears it once the order comes back); nothing sets it yet. */
	public Object pendingPurchase;

	public String productId;
	/**
	 * A fresh UUID is assigned by each start(); reset() and failStart() clear it first.
	 */
	public String cpayId;
	public String orderId;
	public String stransId;
	public String transId;

	public long beginTime;
	public long endTime;
	public long duration;
	public int errType;
	public String errDesc;
	/**
	 * v1..v4 hold caller numbers recorded by complete(). advanceStep() and resetState() copy v4
	 * into v1..v3, so after complete(..., v4=7, ...) the next step starts with all four equal to
	 * 7.
	 */
	public long v1;
	public long v2;
	public long v3;
	
	public long v4;

	public boolean loggable;
	
	/**
	 * When true, logLaunchResult() records without reporting, and the next start() sends that
	 * record and clears the flag.
	 */
	public boolean pendingLaunch;

	/**
	 * reset() runs first so the session id exists and old fields are cleared before the source is
	 * read.
	 */
	public PayProcess(Intent intent, boolean loggable, boolean pendingLaunch) {
		this.loggable = loggable;
		this.pendingLaunch = pendingLaunch;
		this.reset();

		if (intent != null) {
			this.srcType = intent.getIntExtra("srcType", 0);
			this.srcName = intent.getStringExtra("srcName");
			// A missing extra defaults to now; unlike readIntent, a stored 0 is kept as is.
			this.beginTime = intent.getLongExtra(
					"launchBeginTime", System.currentTimeMillis());
		} else {
			this.srcType = 0;
			this.srcName = null;
			this.beginTime = System.currentTimeMillis();
		}

		int type = this.srcType;
		String name = this.srcName;
		// 10万以下的类型使用内置的来源名称
		if (type >= 0 && type < 100000 && name == null) {
			name = PayProcess.sourceNames.get(type);
			this.srcName = name;
		}

	}

	public PayProcess(int type, String name, long beginTime, boolean loggable, boolean pendingLaunch) {
		this.loggable = loggable;
		this.pendingLaunch = pendingLaunch;
		this.reset();

		this.srcType = type;
		this.srcName = name;
		this.beginTime = beginTime;

		// 10万以下的类型使用内置的来源名称
		if (type >= 0 && type < 100000 && name == null) {
			name = PayProcess.sourceNames.get(type);
			this.srcName = name;
		}
	}

	/**
	 * Opens a purchase attempt but leaves step and actIdx alone, so advanceStep() is needed before
	 * complete() will record anything.
	 */
	public void start(final String productId, final String money,
			final String coins, final String currency) {

		// The deferred launch record is sent before the product fields are overwritten, so it
		// carries the launch data; resetState() then clears its timing.
		if (this.pendingLaunch) { // 之前还有没进行上报的
			this.pendingLaunch = false; // 关闭状态
			this.report();
			this.resetState();
		}

		// Each attempt gets a new cpayId; order and transaction ids from the previous attempt are
		// dropped.
		this.cpayId = UUID.randomUUID().toString();
		this.orderId = null;
		this.stransId = null;
		this.transId = null;
		this.money = money;
		this.coins = coins;
		this.currency = currency;
		this.productId = productId;
	}

	/**
	 * Returns false and changes nothing for steps outside 1..100. Setting beginTime to now lets
	 * complete() pass its beginTime check and measure the step's duration.
	 */
	public boolean advanceStep(int step) {
		if (step <= 0) {
			return false;
		}

		if (step >= 101) {
			return false;
		}

		synchronized (this) {
			this.step = step;
			this.actIdx++;

			this.beginTime = System.currentTimeMillis();
			this.endTime = 0;
			this.duration = 0;
			this.errType = 0;
			this.errDesc = null;
			final long v = this.v4;
			this.v3 = v;
			this.v2 = v;
			this.v1 = v;

			return true;
		}
	}

	/**
	 * Clears all purchase, step and source fields and starts a new session id; both constructors
	 * rely on this.
	 */
	public final void reset() {
		synchronized (this) {
			this.cpayId = null;
			this.orderId = null;
	  	this.stransId = null;
			this.transId = null;
			this.money = null;
			this.coins = null;
			this.currency = null;
			this.productId = null;

			this.resetState();

			this.srcType = 0;
			this.srcName = null;
			this.sessionId = UUID.randomUUID().toString();
			this.actIdx = 0;
		}
	}

	/**
	 * Clears only per-step timing and outcome, keeping session, source, product and order fields
	 * so the next step of the same attempt still carries them.
	 */
	public void resetState() {
		synchronized (sourceNames) {
			this.step = 0;
			this.beginTime = 0;
			this.endTime = 0;
			this.duration = 0;
			this.errType = 0;
			this.errDesc = null;
			final long v = this.v4;
			this.v3 = v;
			this.v2 = v;
			this.v1 = v;
		}
	}

	/**
	 * Same as complete() with immediate reporting.
	 */
	public void finish(final boolean isok, final long v1, final long v2,
			final long v3, final long v4, final String eMsg, final String rMsg) {
		this.complete(isok, v1, v2, v3, v4, eMsg, rMsg, true);
	}

	public void complete(final boolean isok, final long v1, final long v2,
			final long v3, final long v4, final String eMsg, final String rMsg,
			final boolean reportRightNow) {
		// Calls are ignored with no open step or unset begin time; for example, a second
		// complete() after a report sees step 0 from resetState() and returns.
		if (this.step <= 0) {
			return;
		}

		if (this.step >= 101) {
			return;
		}

		if (this.beginTime <= 0) {
			return;
		}

		this.endTime = System.currentTimeMillis();
		// endTime is always taken as now, even when logLaunchResult() had set it from launchInfo;
		// duration is in milliseconds.
		this.duration = this.endTime - this.beginTime;

		// errType 1 means success and 0 failure; report() logs at error level whenever it is not
		// 1.
		if (isok) {
			this.errType = 1;
		} else {
			this.errType = 0;
		}
		this.v1 = v1;
		this.v2 = v2;
		this.v3 = v3;
		this.v4 = v4;

		// Only non-empty messages go in: eMsg "timeout" with rMsg "" gives {"emsg":"timeout"}.
		// With neither, errDesc keeps its earlier value, which is null after advanceStep().
		final JSONObject descObject = new JSONObject();
		if (eMsg != null && !eMsg.isEmpty()) {
			try {
				descObject.put("emsg", eMsg);
			} catch (final JSONException excep) {
				excep.printStackTrace();
			} catch (final Exception excep) {
				excep.printStackTrace();
			}
		}
		if (rMsg != null && !rMsg.isEmpty()) {
			try {
				descObject.put("rmsg", rMsg);
			} catch (final JSONException excep) {
				excep.printStackTrace();
			} catch (final Exception excep) {
				excep.printStackTrace();
			}
		}
		final Iterator<String> keys = descObject.keys();
		if (keys != null && keys.hasNext()) {
			this.errDesc = descObject.toString();
		}

		// In the deferred case the recorded state stays in place so a later start() can report it.
		if (reportRightNow) {
			this.report();
			this.resetState();
		}
	}

	/**
	 * Unlike the constructors, the log line prints the name argument, so a label found in the map
	 * does not appear there.
	 */
	public void refreshSource(final int type, final String name) {
		this.srcType = type;
		this.srcName = name;

		// 10万以下的类型使用内置的来源名称
		if (type >= 0 && type < 100000 && name == null) {
			this.srcName = PayProcess.sourceNames.get(type);
		}

		PayLogger.w("GPB_REFRESH_SOURCE(" + type + ":" + name + ")");
	}

	/**
	 * Records the screen launch as step 1 with actIdx 1, then completes it immediately or defers
	 * the report.
	 */
	public void logLaunchResult(final boolean isok, final LaunchInfo launchInfo,
			final long v1, final long v2, final long v3, final long v4, final String eMsg,
			final String rMsg) {
		// With a null launchInfo, beginTime ends at 0, so complete() returns before recording or
		// reporting anything.
		if (launchInfo == null) {
			this.srcType = 0;
			this.srcName = null;
			this.beginTime = System.currentTimeMillis();
			this.beginTime = 0;
			this.endTime = 0;
			this.duration = 0;
		} else {
			this.srcType = launchInfo.srcType;
			this.srcName = launchInfo.srcName;
			this.beginTime = launchInfo.beginTime;
			this.endTime = launchInfo.endTime;
			this.duration = this.endTime - this.beginTime;


			final int type = this.srcType;
			final String name = this.srcName;
			// 10万以下的类型使用内置的来源名称
			if (type >= 0 && type < 100000 && name == null) {
				this.srcName = PayProcess.sourceNames.get(type);
				// Writes the label back so the caller's launchInfo holds it too.
				launchInfo.srcName = this.srcName;
			}
		}

		this.step = 1;
		this.actIdx = 1;

		if (launchInfo != null) {
			// The three costs are the whole launch, the server query and the SDK query; each query
			// cost is logged with its result code.
			long cost1 = launchInfo.endTime - launchInfo.beginTime;
			long cost2 = launchInfo.serverEnd - launchInfo.serverStart;
			long cost3 = launchInfo.sdkEnd - launchInfo.sdkStart;
			PayLogger.i("GPB_LAUNCH_RESULT SRC(" + launchInfo.srcType + ":" + launchInfo.srcName
					+ ") LAUNCH(" + cost1 + ") QUERY_SERVER(" + launchInfo.serverResult + ":" + cost2
					+ ") QUERY_SDK(" + launchInfo.sdkResult + ":" + cost3 + ")");
		}

		// Deferred records are sent by the next start().
		if (this.pendingLaunch) {
			this.complete(isok, v1, v2, v3, v4, eMsg, rMsg, false); // 等下次进行上报
		} else {
			this.complete(isok, v1, v2, v3, v4, eMsg, rMsg, true);
		}
	}

	/**
	 * Reports a failed purchase start as a separate step-2 record: v1 carries errtype, v2 carries
	 * actidx, and errdesc becomes the emsg text.
	 */
	public void failStart(final String productId,
			final String money, final String coins, final String currency,
			final long errtype, final int actidx, final String errdesc) {

		if (TextUtils.isEmpty(this.sessionId)) { // 没有会话ID时不处理
			return;
		}

		this.resetState();

		this.cpayId = null;
		this.orderId = null;
		this.stransId = null;
		this.transId = null;
		this.money = money;
		this.coins = coins;
		this.currency = currency;
		this.productId = productId;

		// start() assigns a new cpayId and first sends any pending launch record; advanceStep(2)
		// sets beginTime so finish() passes its checks.
		this.start(productId, money, coins, currency);
		this.advanceStep(2);
		this.finish(false, errtype, actidx, 0, 0, errdesc, null);
	}

	// 返回 -1: 没有会话ID; -2: 当前步骤不需要上报; 0: 其它情况
	public final int report() {
		if (TextUtils.isEmpty(sessionId)) {
			return -1;
		}
		// Steps 1, 10 and 11 are always reported, other steps only when a productId is set; step 3
		// with no product returns -2. A loggable of false returns 0 without logging or sending.
		if ((step == 10 || step == 11 || step == 1 || !TextUtils
				.isEmpty(this.productId)) == false) {
			return -2;
		} else if (this.loggable == false) {
			return 0;
		}

		firstCharge = AccountManager2.INSTANCE.getSettings().isEnabled();
		String operator = null;
		boolean isLoggedIn = AccountManager2.INSTANCE.isLoggedIn();
		if (isLoggedIn) {
			operator = AccountManager2.INSTANCE.getUserId();
		}
		StringBuilder logBuilder = new StringBuilder();

		logBuilder.append(" operator(" + operator + ")");
		logBuilder.append(" channel(" + channel + ")");
		logBuilder.append(" sessionid(" + sessionId + ")").append(" step(")
				.append(step).append(")");
		logBuilder.append(" actidx(" + actIdx + ")");
		logBuilder.append(" srctype(" + srcType + ")");
		logBuilder.append(" srcname(" + srcName + ")");
		logBuilder.append(" money(" + money + ")");
		logBuilder.append(" coins(" + coins + ")");
		logBuilder.append(" currency(" + currency + ")");
		logBuilder.append(" productid(" + productId + ")");
		logBuilder.append(" cpayid(" + cpayId + ")");
		logBuilder.append(" orderid(" + orderId + ")");
		logBuilder.append(" stransid(" + stransId + ")");
		logBuilder.append(" transid(" + transId + ")");
		logBuilder.append(" begintime(").append(beginTime).append(")");
		logBuilder.append(" endtime(" + endTime + ")");
		logBuilder.append(" duration(" + duration + ")");
		logBuilder.append(" errtype(" + errType + ")");
		logBuilder.append(" errdesc(" + errDesc + ")");
		logBuilder.append(" v1(").append(v1).append(")");
		logBuilder.append(" v2(" + v2 + ")");
		logBuilder.append(" v3(" + v3 + ")");
		logBuilder.append(" v4(" + v4 + ")");
		// A successful step is logged at warning level, anything else at error level.
		if (1 != errType) {
			PayLogger.e(logBuilder.toString());
		} else {
			PayLogger.w(logBuilder.toString());
		}
		// errDesc is URL-encoded as UTF-8 for the second event, falling back to the raw text if
		// encoding throws; when errDesc is empty this stays null and ""+null sends the text
		// "null".
		String encodedErrdesc = null;
		if (TextUtils.isEmpty(errDesc) == false) {
			try { // UTF-8 encoding for logs
				encodedErrdesc = URLEncoder.encode(errDesc, "UTF-8");
			}
			catch (final UnsupportedEncodingException uee) {
				uee.printStackTrace();
			} catch (final Exception excep) {
				excep.printStackTrace();
			} catch (final Throwable t) {
				t.printStackTrace();
			}
			if (encodedErrdesc == null) {
				encodedErrdesc = errDesc;
			}
		}

		String dataText = null;
		// First event, "kewl_lm_payprocess", is not flushed immediately; each value passes through
		// a chain of CommonUtils2 helpers whose result feeds the next call, ending under pay_v4.
		EventReporter eventReport = CommonUtils2.newFlaggedParams("kewl_lm_payprocess", false, false);
		eventReport.flushImmediately = false;

		// 每个字段写入后，再拼接下一个字段的值
		dataText = CommonUtils2.concatTwoStrings(operator, "");
		dataText = CommonUtils2.appendIntAndString(a_2.e(eventReport, "pay_operator", dataText == null ? "" : dataText), step, "");
		dataText = CommonUtils2.appendIntAndString(a_2.e(eventReport, "pay_step", dataText == null ? "" : dataText), actIdx, "");
		dataText = CommonUtils2.appendIntAndString(a_2.e(eventReport, "pay_actidx", dataText == null ? "" : dataText), srcType, "");
		dataText = CommonUtils2.appendTwoStrings(a_2.e(eventReport, "pay_srctype", dataText == null ? "" : dataText), srcName, "");
		dataText = CommonUtils2.appendTwoStrings(a_2.e(eventReport, "pay_srcname", dataText == null ? "" : dataText), money, "");
		dataText = CommonUtils2.appendTwoStrings(a_2.e(eventReport, "pay_money", dataText == null ? "" : dataText), coins, "");
		dataText = CommonUtils2.appendTwoStrings(a_2.e(eventReport, "pay_coins", dataText == null ? "" : dataText), currency, "");
		dataText = CommonUtils2.appendTwoStrings(a_2.e(eventReport, "pay_currency", dataText == null ? "" : dataText), productId, "");
		dataText = CommonUtils2.appendTwoStrings(a_2.e(eventReport, "pay_productid", dataText == null ? "" : dataText), sessionId, "");
		dataText = CommonUtils2.appendTwoStrings(a_2.e(eventReport, "pay_sessionid", dataText == null ? "" : dataText), cpayId, "");
		dataText = CommonUtils2.appendTwoStrings(a_2.e(eventReport, "pay_cpayid", dataText == null ? "" : dataText), orderId, "");
		dataText = CommonUtils2.appendTwoStrings(a_2.e(eventReport, "pay_orderid", dataText == null ? "" : dataText), stransId, "");
		dataText = CommonUtils2.appendTwoStrings(a_2.e(eventReport, "pay_stransid", dataText == null ? "" : dataText), transId, "");
		dataText = CommonUtils2.appendLongAndString(a_2.e(eventReport, "pay_transid", dataText == null ? "" : dataText), beginTime, "");
		dataText = CommonUtils2.appendLongAndString(a_2.e(eventReport, "pay_begintime", dataText == null ? "" : dataText), endTime, "");
		dataText = CommonUtils2.appendLongAndString(a_2.e(eventReport, "pay_endtime", dataText == null ? "" : dataText), duration, "");
		dataText = CommonUtils2.appendIntAndString(a_2.e(eventReport, "pay_duration", dataText == null ? "" : dataText), errType, "");
		dataText = CommonUtils2.appendTwoStrings(a_2.e(eventReport, "pay_errtype", dataText == null ? "" : dataText), errDesc, "");
		dataText = CommonUtils2.appendLongAndString(a_2.e(eventReport, "pay_errdesc", dataText == null ? "" : dataText), v1, "");
		dataText = CommonUtils2.appendLongAndString(a_2.e(eventReport, "pay_v1", dataText == null ? "" : dataText), v2, "");
		dataText = CommonUtils2.appendLongAndString(a_2.e(eventReport, "pay_v2", dataText == null ? "" : dataText), v3, "");
		dataText = CommonUtils2.appendLongAndString(a_2.e(eventReport, "pay_v3", dataText == null ? "" : dataText), v4, "");
		eventReport.putString("pay_v4", dataText == null ? "" : dataText);

		// Root flag and channel are added after the chain, then the event is sent.
		dataText = CommonUtils2.appendIntAndString(a_2.e(eventReport, "pay_root", rooted ? "1" : "0"), channel, "");
		eventReport.putString("pay_channel", dataText == null ? "" : dataText);

		eventReport.report();

		// Second event, "lm_payprocess", has buffering off, tracking on and immediate flush;
		// numbers go into values directly and null strings become "".
		eventReport = new EventReporter("lm_payprocess");
		eventReport.setBufferEnabled(false);
		eventReport.setTrackEnabled(true);
		eventReport.flushImmediately = true;

		dataText = CommonUtils2.concatTwoStrings(operator, "");
		eventReport.putString("pay_operator", dataText == null ? "" : dataText);

		eventReport.putString("pay_sessionid", sessionId == null ? "" : sessionId);

		eventReport.values.put("pay_step", Integer.valueOf(step));
		eventReport.values.put("pay_actidx", Integer.valueOf(actIdx));
		eventReport.values.put("pay_srctype", Integer.valueOf(srcType));

		eventReport.putString("pay_srcname", srcName == null ? "" : srcName);
		eventReport.putString("pay_money", money == null ? "" : money);
		eventReport.putString("pay_coins", coins == null ? "" : coins);
		eventReport.putString("pay_currency", currency == null ? "" : currency);
		eventReport.putString("pay_productid", productId == null ? "" : productId);

		int isFc = firstCharge?1:0;
		eventReport.values.put("pay_is_first_charge", isFc);

		StateNotifier stateNotifier = StateNotifier.Holder.INSTANCE;
		// 1 when the state is 1, otherwise 2 when the status is 1, otherwise 0.
		int isFC = stateNotifier.getState() == 1 ? 1 :
				stateNotifier.getStatus() == 1 ? 2 : 0;
		eventReport.values.put("pay_is_first_charge_card", isFC);

		eventReport.putString("pay_cpayid", cpayId == null ? "" : cpayId);
		eventReport.putString("pay_orderid", orderId == null ? "" : orderId);
		eventReport.putString("pay_stransid", stransId == null ? "" : stransId);
		eventReport.putString("pay_transid", transId == null ? "" : transId);

		eventReport.values.put("pay_begintime", beginTime);
		eventReport.values.put("pay_endtime", endTime);
		eventReport.values.put("pay_duration", duration);
		eventReport.values.put("pay_errtype", errType);
		eventReport.putString("pay_errdesc", ""+encodedErrdesc);

		eventReport.values.put("pay_v1", v1);
		eventReport.values.put("pay_v2", v2);
		eventReport.values.put("pay_v3", v3);
		eventReport.values.put("pay_v4", v4);
		eventReport.putString("pay_root", rooted ? "1" : "0");
		eventReport.values.put("pay_channel", channel);

		// The group-recharge flag (1 or 0) is passed with the values and the event to putIntAndRun
		// as the last step; report() then returns 0.
		CommonUtils2.putIntAndRun(GroupRechargeManager.getInstance().hasJoinedGroup() ? 1 : 0,
				eventReport.values, "pay_is_group_recharge", eventReport);

		return 0;
	}

}

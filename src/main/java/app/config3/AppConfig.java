/*
 * Gathers app-wide static state and helpers: process flags, a weak reference to the Application,
 * the main thread, lazily cached storage paths, event reports and level-gated log helpers. As a
 * FeatureFlags it answers switches from ConfigHelper integer configs, and parseHostConfig turns a
 * host-check JSON object into a HostCheckConfig for the device's country. It also holds a Base64
 * encoder and P-256 field arithmetic on 8 little-endian 32-bit limbs: multiply and square form a
 * 16-limb product with Nat256, reduceWide folds it to 8 limbs, and addSmallValue and
 * incrementField bring results below the prime. appRef and mainThread must be set before the path
 * getters and UI thread checks give useful answers.
 */
package app.config3;

import android.app.Application;
import android.content.ContentValues;
import android.os.Environment;
import android.text.TextUtils;

import org.bouncycastle.math.raw.Nat256;
import app.analytics.EventReporter;
import app.api.ResultCallback;
import app.global.CountryCodes;
import app.hostcheck.HostCheckConfig;
import app.hostcheck.HostRule;
import app.ui.toast.FeatureFlags;
import app.util4.ConfigHelper;

import com.app.http.check.HostCheckConnectReport;
import com.app.live.activity.dialog.ShowOtherAppDialog;
import com.app.user.account.AccountManager2;
import com.im.imlogic.IMNetworkHelper;
import com.ralviria.recordlib.service.util.LogHelper;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.collections.EmptyList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppConfig implements FeatureFlags, ResultCallback
{
	/**
	 * Read through getApplication; while it is unset or its referent is gone, the path getters
	 * return whatever value they have cached.
	 */
	public static WeakReference appRef;
	public static final AppConfig SHARED=new AppConfig();
	public static boolean resumePending;
	public static boolean cacheCleared;
	public static boolean reportPending;
	public static boolean initDone;
	/** Debug build: extra checks and logs. Off unless a debug build turns it on. */
	public static boolean isDebug;
	public static AppConfig instance=null;
	/**
	 * Filled in by getCacheDirPath and getFilesDirPath; once non-empty they are returned as is,
	 * without checking storage again.
	 */
	public static String cacheDir;
	public static String filesDir;
	/**
	 * Compared by identity in checkUiThread and isUiThread; while it is null, no thread counts as
	 * the UI thread.
	 */
	public static Thread mainThread;

	/** Which of the app's processes this is; the application sets them as it starts. */
	public static boolean mainProcess;
	public static boolean watchProcess;
	public static boolean qalProcess;
	public static boolean crashFeedbackProcess;

	/**
	 * The native crash dump report switch (CrashDumperInit reports the dumps at start, CDumper.report
	 * sends nothing while it is off). Nothing in the tree turns it off, and the dumper itself only
	 * runs where "jni_crash_reporter"/"dumper_enable" allows, so it starts on.
	 */
	public static boolean reportEnabled = true;

	/**
	 * Which lazy init tasks TaskHolder.dispatch queues in other than the main process (type three,
	 * then type four unless blocked); nothing in the tree sets them.
	 */
	public static boolean typeThreeEnabled;
	public static boolean typeFourBlocked;
	public static boolean typeFourEnabled;

	public static byte entrance=101;

	/**
	 * The standard Base64 alphabet; encodeBase64 indexes it with each 6-bit group, values 0 to 63.
	 */
	public static final byte[] base64Alphabet={(byte)'A',(byte)'B',(byte)'C',(byte)'D',(byte)'E',
		(byte)'F',(byte)'G',(byte)'H',(byte)'I',(byte)'J',(byte)'K',(byte)'L',(byte)'M',(byte)'N',
		(byte)'O',(byte)'P',(byte)'Q',(byte)'R',(byte)'S',(byte)'T',(byte)'U',(byte)'V',(byte)'W',
		(byte)'X',(byte)'Y',(byte)'Z',(byte)'a',(byte)'b',(byte)'c',(byte)'d',(byte)'e',(byte)'f',
		(byte)'g',(byte)'h',(byte)'i',(byte)'j',(byte)'k',(byte)'l',(byte)'m',(byte)'n',(byte)'o',
		(byte)'p',(byte)'q',(byte)'r',(byte)'s',(byte)'t',(byte)'u',(byte)'v',(byte)'w',(byte)'x',
		(byte)'y',(byte)'z',(byte)'0',(byte)'1',(byte)'2',(byte)'3',(byte)'4',(byte)'5',(byte)'6',
		(byte)'7',(byte)'8',(byte)'9',(byte)'+',(byte)'/'};

	//P-256 field prime as little-endian 32-bit limbs
	public static final int[] primeLimbs={-1,-1,-1,0x0,0x0,0x0,0x1,-1};
	public static final int[] constLimbs={1,0x0,0x0,-2,-1,-1,-2,1,-2,1,-2,1,1,-2,2,-2};

	public AppConfig()
	{
	}

	public static final void insertPageLog(byte page,int act, String gameId)
	{
		// Both ids are made non-null and have every '&' turned into '_' before they go into the
		// values; a game id "a&b" is stored as "a_b".
		ContentValues cv=new ContentValues();

		cv.put("rendabex_entrance",entrance);
		String uid=AccountManager2.INSTANCE.getUserId();
		if(uid==null)
			uid="";
		if(!TextUtils.isEmpty(uid))
			uid=uid.replace("&","_");
		cv.put("userid2",uid);
		cv.put("page",page);
		cv.put("act",act);
		if(gameId==null)
			gameId="";
		if(!TextUtils.isEmpty(gameId))
			gameId=gameId.replace("&","_");
		cv.put("game_id",gameId);
	}

	public AppConfig(ShowOtherAppDialog parent)
	{
	}

	/**
	 * Subtracts by from ax modulo p into cz. When Nat256.sub borrows, the steps below add -1 at
	 * limb 0, +1 at limbs 3 and 6 and -1 at limb 7, which is p taken modulo 2^256, so the wrapped
	 * difference ax - by + 2^256 becomes ax - by + p. Limbs 1-2 and 4-5 are touched only when a
	 * carry reaches them.
	 */
	public static void subtractModulus(int[] ax,int[] by,int[] cz) {

		if(Nat256.sub(ax, by, cz)!=0){
			long az=(((long)cz[0])&0xFFFFFFFFL)-1L;
			cz[0]=(int)az;
			az>>=32;

			if(az!=0)
			{
				az+=((long)cz[1])&0xFFFFFFFFL;
				cz[1]=(int)az;
				az>>=32;

				az+=((long)cz[2])&0xFFFFFFFFL;
				cz[2]=(int)az;
				az>>=32;
			}

			az+=1;
			az+=((long)cz[3])&0xFFFFFFFFL;
			cz[3]=(int)az;
			az>>=32;

			if(az!=0)
			{
				az+=((long)cz[4])&0xFFFFFFFFL;
				cz[4]=(int)az;
				az>>=32;

				az+=((long)cz[5])&0xFFFFFFFFL;
				cz[5]=(int)az;
				az>>=32;
			}

			az+=1;
			az+=((long)cz[6])&0xFFFFFFFFL;
			cz[6]=(int)az;
			az>>=32;

			az-=(1L);
			az+=(((long)cz[7])&0xFFFFFFFFL);
			cz[7]=(int)az;
		}
	}

	public static void checkUiThread()
	{
		// Throws instead of returning false; isUiThread is the non-throwing form of the same
		// identity check.
		if(!(Thread.currentThread()==mainThread))
			throw new RuntimeException("Must run in UI Thread");

	}
	public static boolean isUiThread()
	{
		if((Thread.currentThread()==mainThread))
			return true;
		return false;
	}

	public static final HostCheckConfig parseHostConfig(AppConfig appConfig, JSONObject configs)
	{
		try {
			List hostInfos;
			String key;
			JSONArray arr;
			// Without a control object the versions default to reset 0 and version 1; with one, a
			// missing field reads as 0 through optInt.
			JSONObject control=configs.optJSONObject("control");

			int versionReset=0,version=1;
			if(control!=null){

				versionReset=control.optInt("reset");
				version=control.optInt("version");
			}

			// The ISO code is URL-encoded and upper-cased, so "us" becomes "US" and the lookups
			// below use "US", "US.S3.REPORT" and "US.DEFAULT.HOSTS".
			String country=URLEncoder.encode(CountryCodes.getIsoCode());
			if(country==null)
				country="";
			else
				country=country.toUpperCase();

			// The country's own rule array is used only when the code is non-empty and present as
			// a key; otherwise the "common" array is taken.
			if(country.length()>0&&configs.has(country)) {
				LogHelper.d("host-check","createHostInfos use coutry: "+country);
				arr=configs.optJSONArray(country);
			}
			else {
				LogHelper.d("host-check","createHostInfos use common");
				arr=configs.optJSONArray("common");
			}

			String reportUrl=configs.optString(country+".S3.REPORT");
			if(TextUtils.isEmpty(reportUrl))
			{
				// An absent or empty country report URL falls back to the ALL entry; optString
				// gives an empty string when both are missing.
				reportUrl=configs.optString("ALL.S3.REPORT");
			}

			key=country+".DEFAULT.HOSTS";
			Map map1;
			// Each value of the country's default-hosts object is copied as a string; a missing or
			// non-object entry gives an immutable empty map.
			if(key.length()>0&&configs.has(key)) {
				JSONObject hostConfigs=configs.optJSONObject(key);
				if(hostConfigs!=null)
				{
					Map h5Hosts=new HashMap();
					Iterator<String> iter=hostConfigs.keys();
					while(iter.hasNext())
					{
						String k=iter.next();
						h5Hosts.put(k,hostConfigs.optString(k));
					}
					map1=h5Hosts;
				}else{
					map1=Collections.emptyMap();
				}
			} else {
				map1=Collections.emptyMap();
			}

			if(arr!=null) {
				ArrayList array=new ArrayList();
				for(int index=0;index<arr.length();index++)
				{
					// getJSONObject throws when an element is not an object, and the catch below
					// rethrows it, so one bad rule fails the whole parse.
					HostRule rule=new HostRule(arr.getJSONObject(index));
					array.add(rule);
				}

				hostInfos=array;

			}else{
				hostInfos=null;
			}

			List infos=hostInfos;
			if(infos==null) {
				// A missing rule array becomes Kotlin's empty list, so HostCheckConfig is not
				// handed null rules.
				infos=EmptyList.INSTANCE;
			}

			return new HostCheckConfig(versionReset,version,infos,country,reportUrl,map1);
		} catch(Throwable thrown) {
			// Checked JSON exceptions leave unwrapped through sneakyThrow, so callers see the
			// original exception type.
			throw sneakyThrow(thrown);
		}
	}

	public void reportHostConnect(String origin,String host,int errorCode,String errorText
	,boolean success,long duration,boolean ping,HostCheckConnectReport.StepRecord httpStep,
								  int netChanged,String hostVersion)
	{
		IMNetworkHelper.IMNetworkInfo currentNetworkInfo=IMNetworkHelper.getCurrentNetworkInfo(true);
		// Without a network snapshot no event is sent at all.
		if(currentNetworkInfo==null)
			return;
		// Type 1 takes the Wi-Fi strength and any other type the mobile one; the absolute value is
		// what gets reported.
		int nStrength=Math.abs(currentNetworkInfo.type==1?currentNetworkInfo.wifiStrengths : currentNetworkInfo.mobileStrengths);
		EventReporter rpt=EventReporter.createDefault("kewl_check_host_connect");
		rpt.putString("host",host);
		rpt.params.put("duration",duration);
		rpt.params.put("errorcode",errorCode);
		rpt.putString("errortext",errorText);

		rpt.putString("host_version",hostVersion);
		rpt.params.put("success",success?1:0);
		// Begin and end fields share the one snapshot taken at report time, so they are equal
		// here.
		rpt.params.put("begin_nettype",currentNetworkInfo.type);
		rpt.params.put("end_nettype",currentNetworkInfo.type);
		rpt.params.put("begin_strength",nStrength);
		rpt.params.put("end_strength",nStrength);
		rpt.params.put("netchanged",netChanged);
		rpt.params.put("ping",ping?1:0);
		rpt.params.put("domaintime",httpStep.dnsCost);
		rpt.params.put("secureconnectiontime",httpStep.tlsCost);
		rpt.params.put("connecttime",httpStep.tcpCost);
		rpt.params.put("requesttime",httpStep.requestCost);
		rpt.params.put("responsetime",httpStep.responseCost);
		// The enum ordinal is sent, so reordering the step enum changes the reported values.
		int errorType=httpStep.step.ordinal();
		rpt.params.put("errortype",errorType);
		rpt.putString("detail"," ");
		rpt.report();

	}

	@Override
	public boolean isChinaRegion()
	{
		String country=CountryCodes.getIsoCode();
		if(TextUtils.isEmpty(country))
			return false;

		// Matches "CN" in any letter case; a null or empty code counts as outside China.
		return country.equalsIgnoreCase("CN");
	}

	@Override
	public boolean isDownloadResumingDisabled()
	{
		// A missing config reads as 0, so resuming counts as disabled unless the switch holds a
		// non-zero value.
		return ConfigHelper.getIntConfig("download_resuming","is_download_resuming",0)==0;
	}

	@Override
	public boolean isWebClearEnabled()
	{
		// Here and in the next two flags only the exact value 1 turns the switch on; 0, 2 or a
		// missing entry leaves it off.
		return ConfigHelper.getIntConfig("webviewcash","use_web_clear",0)==1;
	}

	@Override
	public boolean isManualWebClearCacheEnabled()
	{
		return ConfigHelper.getIntConfig("webviewcash","manual_web_clear_cash",0)==1;
	}
	@Override
	public boolean isTrustSwitchOn()
	{
		return ConfigHelper.getIntConfig("http_config","trust_switch",0)==1;
	}

	@Override
	public boolean isExtraEnabled()
	{
		// The three extra settings are constants and do not consult ConfigHelper.
		return false;
	}

	@Override
	public int getExtraMode()
	{
		return 0;
	}

	@Override
	public int getExtraLevel()
	{
		return 0;
	}

	@Override
	public void onResult(int code,Object obj)
	{
	}

	/**
	 * Squares xz modulo p into zz; the separate 16-limb buffer lets zz be the same array as xz.
	 */
	public static void square(int[] xz,int[] zz) {

		int[] tt = new int[16];
		Nat256.square(xz, tt);
		reduceWide(tt, zz);
	}

	/**
	 * Squares t1 times in a row, giving xz^(2^t1): with t1 = 3 the loop yields x^2, x^4 then x^8.
	 * A t1 of 0 or less still squares once, since the count is checked only after the first
	 * reduction.
	 */
	public static void squareTimes(int[] xz,int t1,int[] zz) {

		int n=t1;
		int[] tt=new int[16];
		Nat256.square(xz,tt);

		while(true) {
			reduceWide(tt, zz);
			if (--n <= 0) {break;}

			Nat256.square(zz, tt);
		}
	}

	/**
	 * The full 512-bit product lands in tt before zz is written, so zz may alias either input.
	 */
	public static void multiply(int[] xz,int[] yz,int[] zz) {

		int[] tt=new int[16];
		Nat256.mul(xz,yz,tt);
		reduceWide(tt,zz);
	}

	//Reduces a 16-limb value modulo the field prime into 8 limbs
	public static void reduceWide(int[] xx,int[] zz) {

		// Folding rests on 2^256 ≡ 2^224 - 2^192 - 2^96 + 1 (mod p); t0 to t6 are shared partial
		// sums of the high limbs 8 to 15.
		long xx08=((long)xx[8])&0xFFFFFFFFL;
		long xx09=((long)xx[9])&0xFFFFFFFFL;
		long xx10=((long)xx[10])&0xFFFFFFFFL;
		long xx11=((long)xx[11])&0xFFFFFFFFL;
		long xx12=((long)xx[12])&0xFFFFFFFFL;
		long xx13=((long)xx[13])&0xFFFFFFFFL;
		long xx14=((long)xx[14])&0xFFFFFFFFL;
		long xx15=((long)xx[15])&0xFFFFFFFFL;

		// Taking 6 off limb 8 shifts the limb sums by -6 at limbs 0 and 7 and +6 at limbs 3 and 6,
		// which is 6p - 6·2^256; the +6 added to the final carry restores the 6·2^256, so the
		// result moves only by 6p.
		long n8=xx08-6L;
		long t0=xx09+xx10;
		long t1=xx10+xx11-xx15;
		long t2=xx11+xx12;
		long t3=xx12+xx13;
		long t4=xx13+xx14;
		long t5=xx14+xx15;
		long t6=t4-(n8+xx09);

		// Each step keeps the low 32 bits and passes a signed carry on through the arithmetic
		// shift, so a negative partial sum borrows from the next limb.
		long cc=(((long)xx[0])&0xFFFFFFFFL)-t2-t6;
		zz[0]=(int)cc;

		cc=(((long)xx[1])&0xFFFFFFFFL)+t0-t3-t5+(cc>>32);
		zz[1]=(int)cc;

		cc=(((long)xx[2])&0xFFFFFFFFL)+t1-t4+(cc>>32);
		zz[2]=(int)cc;

		cc=(((long)xx[3])&0xFFFFFFFFL)+(t2<<1)+t6-t5+(cc>>32);
		zz[3]=(int)cc;

		cc=(((long)xx[4])&0xFFFFFFFFL)+(t3<<1)+xx14-t0+(cc>>32);
		zz[4]=(int)cc;

		cc=(((long)xx[5])&0xFFFFFFFFL)+(t4<<1)-t1+(cc>>32);
		zz[5]=(int)cc;

		cc=(((long)xx[6])&0xFFFFFFFFL)+(t5<<1)+t6+(cc>>32);
		zz[6]=(int)cc;

		cc=(((long)xx[7])&0xFFFFFFFFL)+(xx15<<1)+n8-t1-t3+(cc>>32);
		zz[7]=(int)cc;

		addSmallValue((int)((cc>>32)+6L),zz);
	}

	/**
	 * Adds x·2^256 modulo p by adding x·(2^224 - 2^192 - 2^96 + 1): +x at limbs 0 and 7, -x at
	 * limbs 3 and 6, with x read as unsigned. If a carry leaves limb 7 or z is at least p, p is
	 * subtracted once.
	 */
	public static void addSmallValue(int x,int[] z)
	{
		long cc;
		if(x!=0)
		{
			long xx=((long)x)&0xFFFFFFFFL;
			cc=(((long)z[0])&0xFFFFFFFFL)+xx;
			z[0]=(int)cc;
			cc>>=32;

			if(cc!=0)
			{
				cc+=((long)z[1])&0xFFFFFFFFL;
				z[1]=(int)cc;
				cc>>=32;
				cc+=((long)z[2])&0xFFFFFFFFL;
				z[2]=(int)cc;
				cc>>=32;
			}

			cc-=xx;
			cc+=((long)z[3])&0xFFFFFFFFL;
			z[3]=(int)cc;
			cc>>=32;

			if(cc!=0)
			{
				cc+=((long)z[4])&0xFFFFFFFFL;
				z[4]=(int)cc;
				cc>>=32;
				cc+=((long)z[5])&0xFFFFFFFFL;
				z[5]=(int)cc;
				cc>>=32;
			}

			cc-=xx;
			cc+=((long)z[6])&0xFFFFFFFFL;
			z[6]=(int)cc;
			cc>>=32;

			cc+=xx;
			cc+=((long)z[7])&0xFFFFFFFFL;
			z[7]=(int)cc;
			cc>>=32;
		}
		else
		{
			cc=0L;
		}

		// Any value at least p has a top limb of all ones, as p does, so the cheap z[7] test
		// screens before the full Nat256 comparison.
		if(cc!=0||(z[7]==-1&&Nat256.gte(z,primeLimbs))){
			incrementField(z);
		}
	}

	/**
	 * A carry past 2^256 or a sum at least p is corrected by one subtraction of p, so inputs below
	 * p give a sum below p.
	 */
	public static void addModulus(int[] ax,int[] by,int[] cz) {

		int i1=Nat256.add(ax, by, cz);
		if((i1!=0)||((cz[7]==-1)&&Nat256.gte(cz,primeLimbs))){
			incrementField(cz);
		}

	}
	/**
	 * Adds 2^256 - p (+1 at limbs 0 and 7, -1 at limbs 3 and 6) and drops the final carry, which
	 * subtracts p modulo 2^256.
	 */
	public static void incrementField(int[] xz)
	{
		long value=((long)xz[0])&0xFFFFFFFFL;
		value+=(1L);
		xz[0]=(int)value;
		value>>=32;

		if(value!=0)
		{
			value+=((long)xz[1])&0xFFFFFFFFL;
			xz[1]=(int)value;
			value>>=32;
			value+=((long)xz[2])&0xFFFFFFFFL;
			xz[2]=(int)value;
			value>>=32;
		}
		value-=(1L);
		value+=((long)xz[3])&0xFFFFFFFFL;
		xz[3]=(int)value;
		value>>=32;
		if(value!=0)
		{
			value+=((long)xz[4])&0xFFFFFFFFL;
			xz[4]=(int)value;
			value>>=32;
			value+=((long)xz[5])&0xFFFFFFFFL;
			xz[5]=(int)value;
			value>>=32;
		}
		value-=(1L);
		value+=((long)xz[6])&0xFFFFFFFFL;
		xz[6]=(int)value;
		value>>=32;
		value+=(1L);
		value+=((long)xz[7])&0xFFFFFFFFL;
		xz[7]=(int)value;

	}

	public static boolean isLevelSuppressed(int level)
	{
		// Only negative levels are suppressed, so the fixed levels 3 and 6 the helpers below pass
		// are never suppressed.
		if(level<0)
			return true;
		return false;
	}

	public static void logInfo(String string)
	{
		if(isLevelSuppressed(3))
			return;

		Thread.currentThread().getName();
	}

	public static void log(String string)
	{
		logInfo(string);
	}

	/**
	 * An error line, formatted like logFormat; level 6 is never suppressed. Returns the formatted
	 * message, so callers can pass it on.
	 */
	public static String logErrorFormat(String string,Object...args)
	{
		// Formatting runs before the level check, so a bad format string throws even when the
		// method would return early.
		String message = String.format(Locale.US,string,args);
		if(isLevelSuppressed(6))
			return message;

		Thread.currentThread().getName();
		return message;
	}

	/** Returns the message it logs, so callers can pass it on. */
	public static String logError(String string)
	{
		if(isLevelSuppressed(6))
			return string;

		Thread.currentThread().getName();
		return string;
	}

	/**
	 * A step of the game flow: the page (1 game center, 2 match, 3 game web view, 4 play), the
	 * action on it and the game.
	 */
	public static void reportAction(byte page,int action,String gameId)
	{
		EventReporter reporter = EventReporter.createDefault("kewl_game_match");
		reporter.putInt("page", page);
		reporter.putInt("action", action);
		// A null game id is reported as an empty string.
		reporter.putString("gameid", gameId == null ? "" : gameId);
		reporter.report();
	}

	public static void reportClick(byte page,int action,String gameId)
	{
		// reportClick and reportGameAction both forward unchanged to reportAction, so they send
		// the same event.
		reportAction(page, action, gameId);
	}

	public static void reportGameAction(byte page,int action,String gameId)
	{
		reportAction(page, action, gameId);
	}

	public static void logFormat(String string,Object...args)
	{

		if(isLevelSuppressed(3))
			return;

		String.format(Locale.US,string,args);

		Thread.currentThread().getName();
	}

	public static String threadTag(String format)
	{
		if(isLevelSuppressed(6))
			return "";

		// Prefixes the thread name and a comma: thread "main" with "load" gives "main,load".
		return new StringBuilder().append(Thread.currentThread().getName()).append(",").append(format).toString();
	}

	public static String formatMessage(String string,Object...args)
	{
		if(isLevelSuppressed(6))
			return "";

		String str2=String.format(Locale.US,string,args);

		Thread.currentThread().getName();
		return str2;
	}

	public static String encodeBase64(byte[] data)
	{
		byte[] alphabet=base64Alphabet;
		// Output rounds up to whole 4-character groups: 4 input bytes give 8 characters, the last
		// group being two data characters and two '=' pads (61 is '=').
		byte[] out=new byte[((data.length+2)/3)*4];
		int end=data.length-data.length%3;
		int k=0;
		int m;
		for(m=0;m<end;m+=3)
		{
			out[(k++)]=alphabet[((data[m]&0xFF)>>2)];
			out[(k++)]=alphabet[(((data[m]&0x3)<<4)|((data[(m+1)]&0xFF)>>4))];
			out[(k++)]=alphabet[(((data[(m+1)]&0xF)<<2)|((data[(m+2)]&0xFF)>>6))];
			out[(k++)]=alphabet[(data[(m+2)]&0x3F)];
		}
		// A remainder of 0 adds nothing; one leftover byte yields two characters and two pads, two
		// leftover bytes three characters and one pad.
		switch(data.length%3)
		{
			default:
				break;
			case 1:
				out[(k++)]=alphabet[((data[end]&0xFF)>>2)];
				out[(k++)]=alphabet[((data[end]&0x3)<<4)];
				out[(k++)]=61;
				out[(k++)]=61;
				break;
			case 2:
				out[(k++)]=alphabet[((data[end]&0xFF)>>2)];
				out[(k++)]=alphabet[(((data[end]&0x3)<<4)|((data[(end+1)]&0xFF)>>4))];
				out[(k++)]=alphabet[((data[(end+1)]&0xF)<<2)];
				out[(k++)]=61;
		}
		try
		{
			// Every Java platform must support US-ASCII, so the AssertionError path is not
			// expected to run.
			return new String(out,"US-ASCII");
		}
		catch(UnsupportedEncodingException localUnsupportedEncodingException)
		{
			throw new AssertionError(localUnsupportedEncodingException);
		}

	}

	public static String getCacheDirPath()
	{
		// A cached non-empty path is returned as is; with no Application the current value,
		// possibly null, is returned.
		if(!TextUtils.isEmpty(cacheDir)||getApplication()==null)
			return cacheDir;
		// External storage is chosen whenever isExternalStorageAvailable says so; if the chosen
		// directory is null nothing is cached, and a later call tries again.
		if(isExternalStorageAvailable())
		{
			if(getApplication().getExternalCacheDir()!=null)
				cacheDir=getApplication().getExternalCacheDir().getPath();
		}
		else
		{
			if(getApplication().getFilesDir()!=null)
				cacheDir=getApplication().getCacheDir().getPath();
		}
		return cacheDir;

	}

	public static String getFilesDirPath()
	{
		if(!TextUtils.isEmpty(filesDir)||getApplication()==null)
			return filesDir;

		// The same choice as getCacheDirPath, between the external and internal files directories.
		if(isExternalStorageAvailable())
		{
			if(getApplication().getExternalFilesDir(null)!=null)
				filesDir=getApplication().getExternalFilesDir(null).getPath();
		}
		else
		{
			if(getApplication().getFilesDir()!=null)
				filesDir=getApplication().getFilesDir().getPath();
		}
		return filesDir;
	}

	public static Application getApplication()
	{
		WeakReference ref=appRef;
		if(ref==null)
		{
			return null;
		}
		// Null both before appRef is set and after the Application has been collected.
		return (Application)ref.get();
	}

	public static boolean isExternalStorageAvailable()
	{
		String state=Environment.getExternalStorageState();
		// True when storage is mounted, and also whenever it is built in rather than removable,
		// whatever its state.
		return"mounted".equals(state)||!Environment.isExternalStorageRemovable();
	}

	//Rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		// The cast is erased, so the Throwable leaves unchanged even when it is checked; the
		// RuntimeException return type only lets callers write throw.
		throw (T)thrown;
	}
}

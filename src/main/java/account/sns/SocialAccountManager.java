/*
 * Keeps the local store of bound social accounts in step with the server. bindSnsAccount,
 * fetchBindInfo and bindSnsAccountWithReport each send a BindApi request through HttpManager and
 * report result 3 to the caller after handing it over. When the server answers 1, they pass the
 * response text to parseBindInfo; any other answer becomes 2 with null. parseBindInfo turns the
 * "bindInfo" array into SnsAccountBO objects, settles which phone entry is kept, writes accounts
 * with the first six SocialConst names into the account database and stores data.level on the
 * manager, then reports 1 with the rows read back from that database. getLocalSnsAccounts reads
 * the same database without the network, and one shared instance is reached through the holder
 * classes or the INSTANCE field.
 */
package account.sns;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.account.bind.BindApi;
import app.api.ResultCallback;
import com.app.user.account.social.model.db.SnsAccountDbManager;
import app.recharge3.Intrinsics;
import com.app.common.http.HttpManager;
import com.app.live.utils.CommonsSDK;
import com.app.user.account.AccountInfo;
import com.app.user.account.social.model.db.DBSnsAcPo;
import com.app.user.account.social.presenter.util.SocialConst;
import com.app.user.account.social.presenter.util.SnsCodeConverter;
import com.app.user.account.social.view.BO.SnsAccountBO;
import app.util4.ConfigHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 社交账号管理
 *
 */
public class SocialAccountManager {
	
    public static class SocialBindRecord{
    }
	public SocialAccountManager(SnsBindCallback callback) {
	}
	public static final class SingletonHolder {
		/**
		 * Building this instance runs the instance initializer, which stores it in INSTANCE; the
		 * callback argument is null, and the constructor's body does nothing with it.
		 */
		public static final SocialAccountManager instance = new SocialAccountManager(null);
	}

	/** The same instance, under the name other callers use. */
	public static final class Holder {
		public static final SocialAccountManager INSTANCE = SingletonHolder.instance;
	}

	public static final class InstanceHolder {
		/**
		 * A further alias of the one instance made in SingletonHolder, for callers that use this
		 * holder name.
		 */
		public static final SocialAccountManager INSTANCE = SingletonHolder.instance;
	}

	/**
	 * SingletonHolder's instance, set as it is made: SingletonHolder may be loaded before this
	 * class, and a field copied from it would then stay null.
	 */
	public static SocialAccountManager INSTANCE;

	static {
		// Makes the instance when this class is loaded first.
		Object made = SingletonHolder.instance;
	}

	{
		// Runs on every construction, so INSTANCE points at the most recently built manager; in
		// the code shown only SingletonHolder builds one.
		INSTANCE = this;
	}

	/**
	 * Set from data.level by parseBindInfo, and 0 until a response has been parsed or when the
	 * reply has no level.
	 */
	public int level;
	/**
	 * 解析绑定信息，更新本地账号并回调结果
	 * @param resultJson
	 */
	public static void parseBindInfo(SocialAccountManager manager, String resultJson, ResultCallback callback){
		try {
			List<Object> snsName = new ArrayList<Object>();
			
			List<Object> accountBoList = new ArrayList<Object>();
			// A missing "data" object or "bindInfo" array throws JSONException here, which goes to
			// the catch and reports 2 before any database write or level update.
			JSONObject josns = new JSONObject(resultJson);
			JSONObject data = josns.getJSONObject("data");
			JSONArray array = data.getJSONArray("bindInfo");
			for (int i = 0; i < array.length(); i++) {
				JSONObject json = array.getJSONObject(i);

				String uid = json.optString("uid");
				String bind_uid = json.optString("bind_uid");
				String bind_uname = json.optString("bind_uname");
				String bind_url = json.optString("bind_url");
				String bind_type = json.optString("bind_type");
				String bind_status = json.optString("bind_status");
				String bind_token = json.optString("bind_token");
				String isshow = json.optString("isshow");
				int is_real_mobile = json.optInt("is_real_mobile");
				SnsAccountBO bo = new SnsAccountBO();
				bo.uid = uid;
				bo.snsUid = bind_uid;
				bo.userName = bind_uname;
				bo.snsLink = bind_url;
				// bind_type is a server code; SnsCodeConverter turns it into the name that the
				// phone check and the six-name filter below compare against.
				bo.snsName = SnsCodeConverter.toSnsName(bind_type);
				bo.bindStatus = bind_status;
				bo.accessToken = bind_token;
				bo.isPublic = isshow;
				bo.isRealMobile = is_real_mobile;
				accountBoList.add(bo);
			}
			// Reads "data" a second time; it cannot be null here because getJSONObject above
			// already succeeded, and a missing "level" gives 0.
			JSONObject json = josns.optJSONObject("data");
			if(null != json){
				manager.level = json.optInt("level");//获取等级
			}
			SnsAccountBO showPhone = null;//展示的
			SnsAccountBO hidePhone = null;//存的
			// is_real_mobile 1 marks the phone entry to show, and any other value marks one that
			// is only stored; with several phone entries, only the last of each kind is tracked.
			for(int i=0;i<accountBoList.size();i++){//找到要展示和要存本地的
				SnsAccountBO bo = (SnsAccountBO) accountBoList.get(i);
				if(TextUtils.equals(SocialConst.SnsName.Phone.name, bo.snsName)){
					if(bo.isRealMobile==1){//1为要展示的
						showPhone = bo;
					}else{//其他为存本地的
						hidePhone = bo;
					}
				}
			}
			
			// Example: a shown and a hidden phone entry both arrive, so the hidden one is removed
			// and only the shown one can reach the database; if only a hidden one arrives, it is
			// kept but stored with bindStatus "3".
			if(null != showPhone){//如果存在要展示的
				if(null != hidePhone)	//如果存在要存本地的
					accountBoList.remove(hidePhone);//从list里删除
			}else{
				if(null != hidePhone)
					hidePhone.bindStatus = "3";
			}
			//只存六种账号
			for(int i=0;i<6;i++){
				// Indices 0 to 5 give the names that are stored; entries with any other snsName
				// are parsed but never inserted.
				snsName.add(SocialConst.getSnsNameByIndex(i));
			}
			
			for(int i=0;i<accountBoList.size();i++){
				SnsAccountBO bo = (SnsAccountBO) accountBoList.get(i);
				if(snsName.contains(bo.snsName)){
					// The callback is built from the rows read back below rather than from
					// accountBoList, so it sees the whole table, including rows this response did
					// not touch.
					Intrinsics.getAccountDb().insert(ConfigHelper.boToPo(bo));
				}
			}
			
			ArrayList<DBSnsAcPo> accountPoList = Intrinsics.getAccountDb().getAccounts();//获取所有已绑定的社交账号
			
			List<Object> accountBo = new ArrayList<Object>();
			
			if(null !=accountPoList)
				for(int i=0;i<accountPoList.size();i++){
					accountBo.add(ConfigHelper.poToBo(accountPoList.get(i)));//本地数据库记录转换为BO
				}
			
			// Result 1 carries a List of BOs converted from the database rows. The list is empty,
			// never null, when the table is empty or getAccounts returns null.
			callback.onResult(1,accountBo);
		} catch (JSONException e) {
			e.printStackTrace();
			// Failure carries null; because every throwing call comes before the inserts, the
			// database and level stay unchanged.
			callback.onResult(2, null);
		}
	}
	
	/**
	 * 绑定社交账号
	 */
	public void bindSnsAccount(@NonNull final String action, @NonNull final String loginType , @NonNull final SnsAccountBO acountBO,
							   @NonNull final ResultCallback callback ){
		
		BindApi.EditBindRequest bindRequest = new BindApi.EditBindRequest(true, action, loginType, acountBO, 
				new ResultCallback() {
					@Override
					public void onResult(int resultType, Object msg) {
						if(resultType == 1){
							// A result of 1 is taken to carry the raw response text as a String,
							// which parseBindInfo parses.
							parseBindInfo(SocialAccountManager.this, (String) msg,callback);
						}else{
							callback.onResult(2, null);
						}
					}
				});
		HttpManager.getInstance().sendMessage(bindRequest);
		// Sent after sendMessage returns, so callers should expect a 3 as well as the final 1 or 2
		// from the response path.
		callback.onResult(3, null);
	}
	/**
	 * 获取绑定列表
	 */
	public void fetchBindInfo(@NonNull AccountInfo account, @NonNull final ResultCallback callback){
		BindApi.GetBindRequest getBindRequest = new BindApi.GetBindRequest(true, account,
				new ResultCallback() {
					@Override
					public void onResult(int resultType, Object msg) {
						if(resultType == 1){
							parseBindInfo(SocialAccountManager.this, (String) msg, callback);
						}else{
							callback.onResult(2, null);
						}
					}
				});
		HttpManager.getInstance().sendMessage(getBindRequest);
		callback.onResult(3, null);
	}
	/**
	 * 返回本地的社交账号信息
	 * @return 本地社交账号列表
	 */
	public ArrayList<SnsAccountBO> getLocalSnsAccounts(){
		ArrayList<DBSnsAcPo> dbList = Intrinsics.getAccountDb().getAccounts();
		ArrayList<SnsAccountBO> dataList = new ArrayList<SnsAccountBO>();
		if(dbList != null){
			for(int i = 0; i < dbList.size(); i++) {
				/* 跳过Instagram账号；受限时也跳过Facebook账号 */
				if(TextUtils.equals(dbList.get(i).getSnsName(),SocialConst.SnsName.Instagram.name)) {
					;
				} else {
					// Instagram rows are always skipped. Facebook rows are also skipped in the
					// builds that drop them from an sns account list (ApplyBaseAct.filterSnsAccounts
					// makes the same test).
					if(CommonsSDK.isLiveMeFlavor() || CommonsSDK.isLmproOrAthena()) {
						if(TextUtils.equals(dbList.get(i).getSnsName(),SocialConst.SnsName.Facebook.name)) {
							;
						} else {
							// Every BO gets an empty string as its last argument; the other
							// arguments copy the database columns one to one.
							dataList.add(new SnsAccountBO(dbList.get(i).getSnsName(), dbList.get(i).getUid(),
									dbList.get(i).getSnsUid(), dbList.get(i).getUserName(),
									dbList.get(i).getSnsLink(),dbList.get(i).getSnsAccessToken(),
									dbList.get(i).getBindStatus(),dbList.get(i).getIsPublic(), ""));
						}
					} else {
						dataList.add(new SnsAccountBO(dbList.get(i).getSnsName(), dbList.get(i).getUid(),
								dbList.get(i).getSnsUid(), dbList.get(i).getUserName(),
								dbList.get(i).getSnsLink(),dbList.get(i).getSnsAccessToken(),
								dbList.get(i).getBindStatus(),dbList.get(i).getIsPublic(), ""));
					}
				}
			}
		}
		// Empty, never null, when getAccounts returns null or every row is filtered out.
		return dataList;
	}
	/**
	 * 上报绑定社交账号
	 */
	public void bindSnsAccountWithReport(@NonNull final AccountInfo accountInfo, @NonNull final SnsAccountBO acountBO,
										 @NonNull final ResultCallback callback ){
		BindApi.ReportBindRequest reportBindRequest = new BindApi.ReportBindRequest(true, accountInfo, acountBO, 
				new ResultCallback() {
					@Override
					public void onResult(int resultType, Object msg) {
						if(resultType == 1){
							// Login type codes 101 to 105 each pick a first argument for
							// SocialBinder.buildBindValues, e.g. 103 gives (1,1); any other code
							// skips that call but still parses the response.
							switch (accountInfo.loginType.code) {
							case 101:
								SocialBinder.buildBindValues(4,1);
								break;
							case 102:
								SocialBinder.buildBindValues(2,1);
								break;
							case 103:
								SocialBinder.buildBindValues(1,1);
								break;
							case 104:
								SocialBinder.buildBindValues(5,1);
								break;
							case 105:
								SocialBinder.buildBindValues(3,1);
								break;
							default:
								break;
							}
							parseBindInfo(SocialAccountManager.this, (String) msg, callback);
						}else{
							callback.onResult(2, null);
						}
					}
				});
		HttpManager.getInstance().sendMessage(reportBindRequest);
		callback.onResult(3, null);
	}
}

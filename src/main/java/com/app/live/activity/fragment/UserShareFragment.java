/*
 * Share sheet for a user profile. It starts two QR card generations on construction and, in
 * `onCreateView`, builds either the shared share-row layout (QR entry) or its own icon list.
 * `onClick` remembers the tapped view and reports op 2. `onShareFinished` reports op 3 for the
 * same view and dismisses the loading dialog. `reportShareClick` turns the source, the share
 * target and the tapped view id into report values.
 */
package com.app.live.activity.fragment;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import app.jsbridge.AppHelper2;
import app.context.AppState;
import app.pay.StringHelper;
import app.live.listener.UserShareFaceLoadListener;
import app.live.listener.UserFaceLoadListener;
import app.report.NetworkReportUtil;
import app.resources.ResourceProvider;
import app.config2.UrlConfig;

import com.app.common.listener.QRCardUserFaceLoadLis;
import com.app.live.activity.BaseActivity;
import com.app.live.activity.VideoDataInfo;
import com.app.live.utils.ShareMgr;
import com.app.live.utils.ShareTargets;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.view.BaseImageView;
import com.europe.live.R;

import java.util.Objects;

public class UserShareFragment extends DirectShareUIFragment {

    /**
     * Both requests start before any view exists, and their listeners keep a reference to this
     * fragment. The session listener must be an `AppHelper2` or the cast throws.
     */
    public UserShareFragment() {
        UserFaceLoadListener listener = new UserFaceLoadListener(this);
        ((AppHelper2) AppState.sessionListener).generateQrCard(QRCardUserFaceLoadLis.QRCardType.OBLATE, listener);
        UserShareFaceLoadListener listener2 = new UserShareFaceLoadListener(this);
        ((AppHelper2) AppState.sessionListener).generateQrCard(QRCardUserFaceLoadLis.QRCardType.SQUEAR, listener2);
    }

    /**
     * Source mapping: QR is 2, user page is 1, search is 3, and anything else, including null, is
     * 0.
     */
    public static void reportShareClick(FromType fromType, int op, int tag, int viewId) {
        int sourceType;
        if (fromType == FromType.FROM_QR) {
            sourceType = 2;
        } else if (fromType == FromType.FROM_USER_PAGE) {
            sourceType = 1;
        } else if (fromType == FromType.FROM_SEARCH_PAGE) {
            sourceType = 3;
        } else {
            sourceType = 0;
        }
        // Known target codes 100–114 shrink to report codes; any other value passes through
        // unchanged, for example 100 becomes 2 and 1 stays 1.
        switch (tag) {
            case 100:
                tag = 2;
                break;
            case 101:
                tag = 5;
                break;
            case 106:
                tag = 3;
                break;
            case 107:
                tag = 10;
                break;
            case 109:
                tag = 4;
                break;
            case 111:
                tag = 7;
                break;
            case 108:
                tag = 6;
                break;
            case 112:
                tag = 9;
                break;
            case 105:
                tag = 8;
                break;
            case 114:
                tag = 14;
                break;
            case 103:
                tag = 12;
                break;
            case 110:
                tag = 11;
                break;
        }
        int position;
        // From QR, the save row takes position 1, so every share row shifts up by one. For
        // example, `dlg_uplive_share_first` is 2 from QR but 1 elsewhere. Unknown ids give -1.
        if (fromType == FromType.FROM_QR) {
            if (viewId == R.id.dlg_save_qrcard) {
                position = 1;
            } else if (viewId == R.id.dlg_uplive_share_first) {
                position = 2;
            } else if (viewId == R.id.dlg_uplive_share_second) {
                position = 3;
            } else if (viewId == R.id.dlg_uplive_share_third) {
                position = 4;
            } else if (viewId == R.id.dlg_uplive_share_fourth) {
                position = 5;
            } else if (viewId == R.id.dlg_uplive_share_fifth) {
                position = 6;
            } else if (viewId == R.id.dlg_uplive_share_sixth) {
                position = 7;
            } else if (viewId == R.id.dlg_uplive_share_seventh) {
                position = 8;
            } else if (viewId == R.id.dlg_uplive_share_eighth) {
                position = 9;
            } else if (viewId == R.id.dlg_uplive_share_ninth) {
                position = 10;
            } else if (viewId == R.id.dlg_uplive_share_tenth) {
                position = 11;
            } else if (viewId == R.id.dlg_uplive_share_eleventh) {
                position = 12;
            } else if (viewId == R.id.dlg_uplive_share_twelfth) {
                position = 13;
            } else if (viewId == R.id.dlg_uplive_share_thirteenth) {
                position = 14;
            } else {
                position = -1;
            }
        } else if (viewId == R.id.dlg_uplive_share_first) {
            position = 1;
        } else if (viewId == R.id.dlg_uplive_share_second) {
            position = 2;
        } else if (viewId == R.id.dlg_uplive_share_third) {
            position = 3;
        } else if (viewId == R.id.dlg_uplive_share_fourth) {
            position = 4;
        } else if (viewId == R.id.dlg_uplive_share_fifth) {
            position = 5;
        } else if (viewId == R.id.dlg_uplive_share_sixth) {
            position = 6;
        } else if (viewId == R.id.dlg_uplive_share_seventh) {
            position = 7;
        } else if (viewId == R.id.dlg_uplive_share_eighth) {
            position = 8;
        } else if (viewId == R.id.dlg_uplive_share_ninth) {
            position = 9;
        } else if (viewId == R.id.dlg_uplive_share_tenth) {
            position = 10;
        } else if (viewId == R.id.dlg_uplive_share_eleventh) {
            position = 11;
        } else if (viewId == R.id.dlg_uplive_share_twelfth) {
            position = 12;
        } else if (viewId == R.id.dlg_uplive_share_thirteenth) {
            position = 13;
        } else {
            position = -1;
        }
        ContentValues values = new ContentValues();
        // The user id has "&" replaced by "_", the same way as in the other report values in this
        // package.
        String _lable = AccountManager2.INSTANCE.getUserId();
        if (_lable == null) {
            _lable = "";
        }
        if (!TextUtils.isEmpty(_lable)) {
            _lable = _lable.replace("&", "_");
        }
        values.put("userid2", _lable);
        values.put("data1", Integer.valueOf(NetworkReportUtil.getNetworkType()));
        values.put("source", Integer.valueOf(sourceType));
        values.put("op", Integer.valueOf(op));
        values.put("tag", Integer.valueOf(tag));
        values.put("position", Integer.valueOf(position));
    }

    /**
     * Looked up in `onCreateView`; the save-card click listener reads its id when reporting.
     */
    public LinearLayout saveQrCardLayout;

    /**
     * A null value hides the save row and sends every check down the non-QR branches.
     */
    public DirectShareUIFragment.FromType fromType;

    public Bitmap shareBitmap;

    public Bitmap shareBitmap2;

    public AccountInfo accountInfo;

    /**
     * Kept from `onClick` so that `onShareFinished` reports the same view that started the share.
     */
    public int selectedViewId;

    @Override
	public int getSnsType() {
		return 211;
	}

    @Override
	public int getShareSourceType() {
		return 27;
	}

    @Override
	public VideoDataInfo getVideoInfo2() {
    	VideoDataInfo dataInfo = new VideoDataInfo("");
    	// Falls back to the current account once and caches it in `accountInfo` for later calls.
    	accountInfo = accountInfo == null ? AccountManager2.INSTANCE.getCurrentAccount() : accountInfo;
    	dataInfo.proxy.access_videocapture(accountInfo.bigFace, 2);
        dataInfo.proxy.access_uname(accountInfo.nickname, 2);
        dataInfo.proxy.access_title(StringHelper.newBuilder("@").append(ResourceProvider.getInstance()
                .getFormattedString(R.string.qr_share_title, accountInfo.nickname)).toString(), 2);
        dataInfo.proxy.access_shareurl(UrlConfig.userCenterUrl, 2);
    	dataInfo.refresh();
    	return dataInfo;
    }

    @Override
	public void onShareFinished(int flag) {
    	reportShareClick(fromType, 3, shareTo, selectedViewId);
    	setSharing(false);
    }
    
    @Override
    public void setSharing(boolean share){
    	// Loading-dialog changes are skipped unless the host is alive and a `BaseActivity`, which
    	// also makes the casts below succeed.
    	if(isActivityAlive2()){
    		if(share){
    			((BaseActivity)getActivity()).showLoadingDialog();
    		}else{
    			((BaseActivity)getActivity()).dismissLoadingDialog();
    		}
    	}
	}
    
    public final boolean isActivityAlive2() {
    	return getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof BaseActivity;
	}
    
    @Override
    public void onClick(View view) {
    	// The superclass handles the click first; only then is the view recorded and the op-2
    	// report sent.
    	super.onClick(view);
    	selectedViewId = view.getId();
    	reportShareClick(fromType, 2, shareTo, view.getId());
    }
	 
	@Override
	public int getShareScene() {
		return 0;
	}

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Nullable
    @Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		int snsType;
		mRootView = View.inflate(getActivity(), R.layout.frg_share_user, null);
		
		// If the activity is not alive, no share rows are wired up, but the save row below is
		// still looked up and configured.
		if (isActivityAlive2()) {
			if(fromType != null && fromType == DirectShareUIFragment.FromType.FROM_QR){
				snsType = 211;
		    	shareMgr = new ShareMgr(UserShareFragment.this, snsType);
            	initShareViews(mRootView);
			}else{
                mRootView.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
				snsType = 211;
		    	shareMgr = new ShareMgr(UserShareFragment.this, snsType);
				View rootView = mRootView;
				buildShareList();
				// Rows are matched to `itemIds` and `iconIds` by index, so the built list must not
				// be longer than those arrays.
				int N = shareList.size();
				shareItemViews = new View[N];
				shareIconViews = new BaseImageView[N];
				for (int i = 0; i < N; i++) {
					ShareTargets.ShareTarget item = shareList.get(i);

					View view = rootView.findViewById(itemIds[i]);
					shareItemViews[i] = view;
					view.setOnClickListener(this);
					view.setVisibility(View.VISIBLE);

					BaseImageView iconIV = (BaseImageView) rootView.findViewById(iconIds[i]);
					shareIconViews[i] = iconIV;
					iconIV.setImageResource(item.iconRes);
				}
			}
		}
		
		saveQrCardLayout = (LinearLayout) mRootView.findViewById(R.id.dlg_save_qrcard);
		if (fromType == null) {
			saveQrCardLayout.setVisibility(View.GONE);
		} else {
			// Other sources, such as search, keep whatever visibility the layout inflates with.
			switch (fromType) {
			case FROM_USER_PAGE:
			case FROM_ANCHOR_PAGE:
				saveQrCardLayout.setVisibility(View.GONE);
				break;
			case FROM_QR:
				saveQrCardLayout.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
		}
		// Attached in every case, even when the row is hidden.
		saveQrCardLayout.setOnClickListener(new UserShareFragment$1(this));
		return mRootView;
	}

    @Override
	public void onDestroy() {
		super.onDestroy();
		// Dismisses any loading dialog that is still up, drops both QR bitmaps, and resumes the
		// share manager before destroying it.
		setSharing(false);
		shareBitmap = null;
		shareBitmap2 = null;
		if (shareMgr != null) {
			shareMgr.onResumeShare();
			shareMgr.destroyShare();
		}
		// Throws if the session listener has been cleared by the time the fragment is destroyed.
		Objects.requireNonNull(AppState.sessionListener);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Clears a loading dialog left open when the user returns from the external share screen.
		setSharing(false);
	}

    @Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

}

/*
 * Base for fragments tied to a social network type: each subclass reports its type through
 * getSnsType. Creation runs a ShareMgr call named fbsdkInit before the fragment's own setup.
 * SnsFragmentCallback lets a host learn when a permission request for a type has ended.
 */
package com.app.user.snsUtils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.app.live.utils.ShareMgr;
import com.app.user.fra.BaseFra;

public abstract class SnsBaseFragment extends BaseFra {
    public static final int DEFAULT_SNS_TYPE = 0;
    public Activity activity;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs ahead of super.onCreate, so it happens before any setup the base class does.
        new ShareMgr(this, 0).callMethod("fbsdkInit");
        super.onCreate(savedInstanceState);
        // Cached after super.onCreate so that subclasses can reach the host activity.
        activity = getActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public abstract int getSnsType();

    public interface SnsFragmentCallback {
        /**
         * The permission ask of the given sns type has ended, granted or not.
         */
        void onAskActionFinish(int type, boolean success);
    }
}

/*
 * Inflates an empty layout and otherwise only logs its lifecycle. Each log line carries the hash
 * code so that separate instances can be told apart.
 */
package com.app.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.livesdk.R;
import app.pay.CommonUtils2;
import com.app.user.fra.BaseFra;
import com.ralviria.recordlib.service.util.LogHelper;

public class EmptyFragment extends BaseFra {

    /**
     * The reason is only written to the log; it is neither stored nor passed to the new fragment.
     */
    public static EmptyFragment createWithReason(int reason) {
        LogHelper.d("EmptyFragment", "getInstance, reason = " + reason);
        return new EmptyFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        LogHelper.d("EmptyFragment", "onCreate, savedInstanceState = " + savedInstanceState + ", hash = " + hashCode());
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept in mRootView, a field inherited from BaseFra, as well as being
        // returned.
        mRootView = inflater.inflate(R.layout.fra_empty, container, false);
        return mRootView;
    }

    @Override
    public void onDestroy() {
        LogHelper.d("EmptyFragment", CommonUtils2.newBuilderWith("onDestroy , hash = ").append(hashCode()).toString());
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogHelper.d("EmptyFragment", "setUserVisibleHint, isVisibleToUser = " + isVisibleToUser + ", hash = " + hashCode());
    }
}

package com.app.follow.impl.livedata;

import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import com.app.follow.bean.DynamicBean;

/**
 * App-wide live data of the last changed moment (like, comment, delete, publish): every screen
 * showing moments observes the one instance and updates its copy of the same feed.
 */
public class DynamicLiveData extends MutableLiveData<DynamicBean> {

    public static final int DEFAULT_STATE = 0;

    public static class Holder {
        public static final DynamicLiveData INSTANCE = new DynamicLiveData();

        private Holder() {
        }
    }

    /**
     * Publishes the bean to the observers; off the main thread it is posted.
     */
    public void setDynamicBean(DynamicBean bean) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            setValue(bean);
        } else {
            postValue(bean);
        }
    }

    public void updateDynamic(DynamicBean bean) {
        setDynamicBean(bean);
    }
}

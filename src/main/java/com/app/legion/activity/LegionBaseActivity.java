/*
 * Fixes the setup order for legion screens: the base onCreate runs first, then initView, then
 * loadData, then bindObservers.
 */
package com.app.legion.activity;

import android.os.Bundle;

import com.app.live.activity.BaseActivity;

public abstract class LegionBaseActivity extends BaseActivity {
    abstract void initView();
    abstract public void bindObservers();
    abstract void loadData();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        loadData();
        // Observers are attached last, after loadData has already filled the view model.
        bindObservers();
    }
}

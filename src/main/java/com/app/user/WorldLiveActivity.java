/*
 * Hosts WorldLiveFragment under a custom title bar. onCreate sets the layout, turns on the back
 * button and the title text with the fixed title "World", and sends title clicks to
 * WorldLiveTitleClickListener. It then creates a new WorldLiveFragment and adds it to the
 * world_live_layout container in one committed transaction.
 */
package com.app.user;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.app.live.activity.BaseActivity;
import com.app.live.uicommon.R;
import com.app.user.login.view.ui.ActCustomTitleLayout;

import app.user.callbacks.WorldLiveTitleClickListener;

public class WorldLiveActivity extends BaseActivity {
    public static final int DEFAULT_FLAG = 0;
    public ActCustomTitleLayout titleLayout;
    public WorldLiveFragment worldFragment;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_world_live);
        titleLayout = (ActCustomTitleLayout) findViewById(R.id.layout_title);
        FrameLayout fragmentContainer = (FrameLayout) findViewById(R.id.world_live_layout);
      
        titleLayout.applyTitleBack();
        titleLayout.applyTitleText();
        titleLayout.setTitleText("World");
        
        titleLayout.setOnComponentClicked(new WorldLiveTitleClickListener(this));
        worldFragment = new WorldLiveFragment();

        getSupportFragmentManager().beginTransaction()
            .add(R.id.world_live_layout, worldFragment).commit();
    }
  
}

/*
 * Shows an activity's rule title and rule text, both taken from the launching Intent, with a back
 * button that closes the screen.
 */
package com.app.market;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.live.activity.BaseActivity;
import com.europe.live.R;

public class ActivityRuleActivity extends BaseActivity implements View.OnClickListener {

    public TextView titleView;
    public TextView contentView;

    /**
     * Defaults stay empty when there is no Intent. A missing extra gives null, which the
     * TextUtils.isEmpty checks below treat like empty, leaving the layout's own text in place.
     */
    public String ruleTitle = "";
    public String ruleContent = "";

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener, and it finishes the activity.
        if (v.getId() == R.id.activity_rule_top_back) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rule_layout);
        titleView = findViewById(R.id.activity_rule_title);
        contentView = findViewById(R.id.activity_rule_content);
        Intent intent = getIntent();
        if (intent != null) {
            intent.getIntExtra("extra_activity_type", -10);
            ruleTitle = intent.getStringExtra("extra_activity_rule_title");
            ruleContent = intent.getStringExtra("extra_activity_rule_content");

        }
        findViewById(R.id.activity_rule_top_back).setOnClickListener(this);
        if (!TextUtils.isEmpty(ruleTitle)) {
            titleView.setText(ruleTitle);
        }
        if (!TextUtils.isEmpty(ruleContent)) {
            contentView.setText(ruleContent);
        }

    }
}

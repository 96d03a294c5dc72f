/*
 * Opens the detail page for one level privilege when its tile on the level screen is tapped. It
 * reads the level, the slot index and the owned flag from the tile's view tags, which
 * LevelActivity.initData sets. It then forwards them as intent extras to LevelRightDetailActivity.
 */
package com.app.user;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.app.live.activity.BaseActivity;
import com.app.livesdk.R;
import com.app.user.personal.activity.LevelRightDetailActivity;

class LevelActivity$2 implements View.OnClickListener {

	public final LevelActivity activity;

	public LevelActivity$2(final LevelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View view) {
		// All three tags must already be set on the view. A missing tag unboxes null and throws,
		// so initData has to run before any tile can be clicked.
		final long levelValue = (Long) view.getTag(R.id.level_value);
		final int intValue = (Integer) view.getTag(R.id.level_right_id);
		final boolean booleanValue = (Boolean) view.getTag(R.id.level_right_got);
		final Context applicationContext = this.activity.getApplicationContext();
		// The level is narrowed from long to int because the extra is put as an int.
		final int level = (int) levelValue;
		if (applicationContext != null) {
			// The intent is built and started on the application context, and nothing is started
			// if that context is null.
			final Intent intentWithPageFrom = BaseActivity.newIntentWithPageFrom(applicationContext, LevelRightDetailActivity.class, (byte) 1);
			intentWithPageFrom.putExtra("level_value", level);
			intentWithPageFrom.putExtra("level_right_id", intValue);
			intentWithPageFrom.putExtra("level_right_got", booleanValue);
			applicationContext.startActivity(intentWithPageFrom);
		}
	}
}

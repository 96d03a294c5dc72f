/*
 * Tips dialog for a bag card item: onCreate inflates the layout, wires OK and close to dismiss,
 * and fills title, text, background and icon from the CountdownItem given at construction. Items
 * with code 30 get the pay-card look with their own icon, subtitle and a visible shine. Any other
 * non-null item gets the fans-card texts and background, with its icon chosen from the card
 * payload's width.
 */
package com.app.user.nortavex.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.app.live.uicommon.R;
import com.app.view.BaseImageView;
import com.app.view.ServerFrescoImage;

import app.user.callbacks.UiHelper;

import app.dialog3.MemoryDialog;

import app.bag2.CountdownItem;

import app.card.model.CardInfo;

import app.resources.ResourceProvider;

public class NortaVexTipsDialog extends MemoryDialog implements View.OnClickListener {

	public TextView okButton;
	public BaseImageView closeButton;

	public TextView titleView;
	public TextView contentView;
	public FrameLayout tipsContainer;
	public BaseImageView shineImage;

	public CountdownItem cardInfo;

	public Context context;
	public ServerFrescoImage fansIcon;

	public NortaVexTipsDialog(@NonNull Context context, CountdownItem item) {
		super(context, R.style.christmasResultDialog);

		cardInfo = item;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// OK and close both dismiss; a touch outside also cancels because of
		// setCanceledOnTouchOutside below.
		if (id == R.id.ok_tv || id == R.id.close_iv) {
			dismiss();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must come before setContentView, since Android rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);


		setContentView(R.layout.dialog_fans_card_tips);
		okButton = (TextView) findViewById(R.id.ok_tv);
		closeButton = (BaseImageView) findViewById(R.id.close_iv);
		fansIcon = findViewById(R.id.fans_icon);
		tipsContainer = findViewById(R.id.fl_layout);
		titleView = findViewById(R.id.tv_title);
		contentView = findViewById(R.id.tv_content);
		shineImage = findViewById(R.id.iv_shine);
		okButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);

		setCanceledOnTouchOutside(true);

		ServerFrescoImage fasciImage = fansIcon;
		// A null item leaves every view as the layout defines it.
		if (null != cardInfo) {
			// Returns early after the pay-card setup, so the fans-card settings below never
			// override it.
			if (cardInfo.code == 30) {
				fasciImage.displayImage(cardInfo.icon, 0);

				titleView.setText(R.string.pay_live_card);
				// The item's subtitle fills the pay_card_use_dialog format string.
				contentView.setText(ResourceProvider.getInstance().getString(R.string.pay_card_use_dialog, cardInfo.subtitle));
				tipsContainer.setBackgroundResource(R.drawable.bg_pay_card);
				shineImage.setVisibility(View.VISIBLE);
				return;
			}

			shineImage.setVisibility(View.GONE);
			titleView.setText(R.string.fans_card_name);
			contentView.setText(R.string.fans_card_bag_card_desc);
			tipsContainer.setBackgroundResource(R.drawable.fans_card_dialog_tip_bg);
			CardInfo cardItem  = cardInfo.payload;

			String aver;
			// Without a card payload the texts stay set but the icon is left as the layout has it.
			if (null == fasciImage || null == cardItem) {
				return;
			}
			// Fans levels (the card's width, "fans" in BagHomeListRequest) 100 and 500 share one
			// icon, 200 has its own; other levels leave the icon unchanged.
			switch (cardItem.width) {
				case 100:
				case 500:
					aver = "fans_card_dialog_desc_fans_100_500_icon.png";
					// The file name is passed together with the URL the image view builds from it.
					UiHelper.loadFrescoImage(fasciImage, 3, aver, fasciImage.buildUrl(aver));
					break;
				case 200:
					aver = "fans_card_dialog_desc_fans_200_icon.png";
					UiHelper.loadFrescoImage(fasciImage, 3, (aver), fasciImage.buildUrl(aver));
					break;
			}
		}
	}
}

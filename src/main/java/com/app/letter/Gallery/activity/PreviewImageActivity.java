/*
 * Full-screen pager over either the current selection or every image of the folder, letting the
 * user toggle selection per page and send. Both lists come from ImageFolderStore. selectedList is
 * the store's recentFolders itself, so toggles made here change the selection ImageSelectActivity
 * shows when it refreshes on return. PreviewAdapter inflates one page per image and loads bitmaps
 * on a pool thread on Android Q and later. Tapping an image fades the title and check bars in or
 * out. PreviewImagePageListener keeps the "n/N" title and the check state in step with the page
 * shown.
 */
package com.app.letter.Gallery.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.app.chatview.R;
import com.app.common.resource.LMBitmapHelper;
import com.app.letter.Gallery.bean.ImageFolderBean;
import com.app.view.LMCommonImageView;

import java.util.ArrayList;
import java.util.List;

import app.gallery.data.ImageFolderStore;
import de.greenrobot.event.EventBus;
import app.resources.ResourceProvider;
import app.logging.MainHandler;
import app.logging.ThreadPools;
import app.callback.DensityUtil;
import app.callback.MediaUtils;

public class PreviewImageActivity extends Activity implements View.OnClickListener {

	public List<ImageFolderBean> previewList ;
	public TextView sendButton;
	public TextView checkBox;
	public TextView titleText;
	public ViewPager viewPager;
	public View titleLayout;
	public View checkLayout;
    /**
     * Flipped by each tap on an image to decide whether the bars fade out or in.
     */
    public boolean titleVisible = true;
    /**
     * The same list object as ImageFolderStore.recentFolders, not a copy, so add and remove here
     * edit the shared selection.
     */
    public List<ImageFolderBean> selectedList;
	public boolean newMode = false;	//是否需要用新的数据返回

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.preview_image_activity);
		newMode = getIntent().getBooleanExtra("isNewMode", false);

		previewList  = new ArrayList<>();

		selectedList = ImageFolderStore.getInstance().recentFolders;
		// ImageSelectActivity sets "preview" to true, giving a pager over the selection only;
		// otherwise all folder images are shown.
		if (getIntent().getBooleanExtra("preview", false)) {
			previewList.addAll(ImageFolderStore.getInstance().recentFolders);
		}else {
			previewList.addAll(ImageFolderStore.getInstance().imageFolders);
		}

		titleLayout = findViewById(R.id.head_title_layout);
		
		// The first title uses the "position" extra as is (default 1), while later pages show
		// position + 1.
		StringBuilder sb = new StringBuilder();
		sb.append(getIntent().getIntExtra("position", 1));
		sb.append("/");
		sb.append(previewList.size());
		
		findViewById(R.id.iv_close_preview).setOnClickListener(this);
		sendButton = (TextView)findViewById(R.id.tv_send_preview);
		sendButton.setOnClickListener(this);
		sendButton.setText(String.format(ResourceProvider.getInstance().getString(R.string.letter_chat_send_format),selectedList.size()));
		titleText = (TextView) findViewById(R.id.tv_title_preview);
		titleText.setText(sb.toString());
		checkLayout = findViewById(R.id.rl_check);
		checkBox = (TextView) findViewById(R.id.ctv_check);
		int currentItem = getIntent().getIntExtra("position", 0);

		// The check starts enabled only when the current image has a selection number above 0; a
		// position past the list end leaves it disabled.
		boolean canChecked = previewList != null && currentItem < previewList.size()
				&& previewList.get(currentItem) != null
				&& previewList.get(currentItem).selectPosition > 0;

		checkBox.setEnabled(canChecked);
		findViewById(R.id.tv_select_v).setOnClickListener(this);
		checkBox.setOnClickListener(this);
		viewPager = (ViewPager) findViewById(R.id.vp_preview);
		viewPager = (ViewPager) findViewById(R.id.vp_preview);
		viewPager.setAdapter(new PreviewAdapter(previewList));
		// A 5-pixel gap between pages.
		viewPager.setPageMargin(5);
		// Set before the page listener is added, so the listener is not called for the first page;
		// onCreate sets the title and check itself.
		viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
		viewPager.addOnPageChangeListener(new PreviewImagePageListener(this));
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}


	public class PreviewAdapter extends PagerAdapter {
        public List<ImageFolderBean> images;

		public PreviewAdapter(List<ImageFolderBean> images) {
			this.images = images;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The page object is the view itself (see isViewFromObject), so it can be removed
			// directly.
			container.removeView((View) object);
		}

		@Override
		public int getCount() {
			return images.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = LayoutInflater.from(PreviewImageActivity.this)
					.inflate(R.layout.preview_image_item, container, false);

			LMCommonImageView imageView = (LMCommonImageView) view
					.findViewById(R.id.iv_image_item);
			imageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// setFillAfter keeps the final alpha after the 500 ms fade, and visibility is
					// switched as well so hidden bars stop taking touches.
					if (titleVisible){
						AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
						alphaAnimation.setFillAfter(true);
						alphaAnimation.setDuration(500); // 设定动画时长
						titleVisible = false;
						PreviewImageActivity.this.titleLayout.startAnimation(alphaAnimation);
						PreviewImageActivity.this.titleLayout.setVisibility(View.GONE);
						PreviewImageActivity.this.checkLayout.startAnimation(alphaAnimation);
						PreviewImageActivity.this.checkLayout.setVisibility(View.GONE);
					} else {
						AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
						alphaAnimation.setFillAfter(true);
						alphaAnimation.setDuration(500); // 设定动画时长
						titleVisible = true;
						PreviewImageActivity.this.titleLayout.startAnimation(alphaAnimation);
						PreviewImageActivity.this.titleLayout.setVisibility(View.VISIBLE);
						PreviewImageActivity.this.checkLayout.startAnimation(alphaAnimation);
						PreviewImageActivity.this.checkLayout.setVisibility(View.VISIBLE);
					}
				}
			});
            // A null bean or uri leaves the page without an image.
            ImageFolderBean bean = images.get(position);
            if (bean != null && bean.uri != null){

				// On Q and later the uri is decoded on a pool thread; earlier versions hand the
				// uri string to displayImage with chat_pic_bg as placeholder.
				if (MediaUtils.isAndroidQOrLater()) {
					ThreadPools.execute(new BitmapLoadTask(this, bean, imageView));
				}else {
					imageView.displayImage(bean.uri.toString(), R.drawable.chat_pic_bg, null);
				}
            }
			container.addView(view);

			return view;
		}

        // Decodes the image off the main thread, then hands it to the main thread
        private class BitmapLoadTask implements Runnable {
            private final ImageFolderBean bean;
            private final LMCommonImageView view;

            public BitmapLoadTask(PreviewAdapter previewAdapter, ImageFolderBean bean, LMCommonImageView imageView) {

                this.bean = bean;
                this.view = imageView;
            }

            @Override
            public void run() {

                // Sampled to the screen size, so a large photo is not decoded at full resolution.
                Bitmap bitmap = LMBitmapHelper.decodeSampledFromUri(bean.uri, DensityUtil.getScreenWidth(), DensityUtil.getScreenHeight());
                // The view is only touched in BitmapSetter, which runs on the main thread.
                MainHandler.post(new BitmapSetter(this, bitmap));
            }
        }

        private class BitmapSetter implements Runnable {
            private final BitmapLoadTask loadTask;
            private final Bitmap bitmap;

            public BitmapSetter(BitmapLoadTask selectAdapter, Bitmap bitmap) {

                this.loadTask = selectAdapter;
                this.bitmap = bitmap;
            }

            @Override
            public void run() {
                // A failed decode (null) shows the chat_pic_bg placeholder.
                if (bitmap != null) {
                    this.loadTask.view.setImageBitmap(bitmap);
                } else {
                    this.loadTask.view.setImageResource(R.drawable.chat_pic_bg);
                }
            }
        }

        @Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Runs after super so the shrink animation replaces the default close transition.
		overridePendingTransition(0, R.anim.common_scale_large_to_small);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.tv_send_preview) {
			// Send is ignored while nothing is selected.
			if (ImageFolderStore.getInstance().recentFolders.size() > 0) {
				if (newMode) {//回传到上个进度
					Intent data2 = new Intent();
					ArrayList<ImageFolderBean> list = new ArrayList<>();
					ImageFolderStore store = ImageFolderStore.getInstance();
					list.addAll(store.recentFolders);
					data2.putExtra("list", list);
					setResult(-1, data2);
					finish();
				}else {
					// FolderListActivity and ImageSelectActivity finish on this event, then
					// onBackPressed closes this screen with its animation.
					ImageFolderBean photosBean = new ImageFolderBean();
					photosBean.isRecentPhotos = false;
					EventBus.getDefault().post(photosBean);
					onBackPressed();
				}

			}
		} else if (id == R.id.tv_select_v) {
			ImageFolderBean photosBean = previewList.get(viewPager.getCurrentItem());
			// Removing renumbers the rest from 1: with A=1, B=2, C=3 selected, removing B leaves
			// A=1 and C=2.
			if (this.selectedList.contains(photosBean)) {
				this.selectedList.remove(photosBean);
				int size = this.selectedList.size();
                for (int i = 0; i < size; ++i) {
                    this.selectedList.get(i).selectPosition = i + 1;
                }

				// The check box's enabled state serves as its checked mark.
				checkBox.setEnabled(false);
			} else {
				this.selectedList.add(photosBean);
				// A new pick is numbered by the new size, so a third pick gets 3.
				photosBean.selectPosition = this.selectedList.size();
				checkBox.setEnabled(true);
			}
			sendButton.setText(String.format(ResourceProvider.getInstance().getString(R.string.letter_chat_send_format),selectedList.size()));
		} else if (id == R.id.iv_close_preview) {
			onBackPressed();
		}

	}

	/** Keeps the "n/N" title and the check mark in step with the page shown. */
	public static class PreviewImagePageListener extends ViewPager.SimpleOnPageChangeListener {

		public final PreviewImageActivity activity;

		public PreviewImagePageListener(PreviewImageActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onPageSelected(int position) {
			// Pages are 0-based, so page 0 of 5 shows "1/5".
			activity.titleText.setText((position + 1) + "/" + activity.previewList.size());
			ImageFolderBean bean = activity.previewList.get(position);
			// Here the check follows membership in selectedList, while onCreate uses
			// selectPosition.
			activity.checkBox.setEnabled(bean != null && activity.selectedList.contains(bean));
		}
	}
}

/*
 * Shows the images of one folder as a grid and lets the user pick them, keeping shared state in
 * ImageFolderStore. FolderImageLoader queries the folder named by the "data" extra on a background
 * thread and posts what-code 11. handleMessage then refills store.imageFolders, the list the
 * adapter draws. The adapter, built with the single flag and maxCount, holds the selection, and
 * the send button shows its size. Send either returns store.recentFolders as the result (new mode)
 * or posts an ImageFolderBean that makes the registered activities finish. Preview opens
 * PreviewImageActivity with request 10.
 */
package com.app.letter.Gallery.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.app.chatview.R;
import com.app.letter.Gallery.adapter.ImageGridApter;
import com.app.letter.Gallery.bean.ImageFolderBean;
import com.app.view.WrapContentGridManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Observable;
import java.util.Observer;

import app.gallery.data.ImageFolderStore;
import ui.listener.OnItemClickListener;
import app.gallery.loader.FolderImageLoader;
import de.greenrobot.event.EventBus;
import app.resources.ResourceProvider;
import app.logging.ThreadPools;

public class ImageSelectActivity extends AppCompatActivity implements Handler.Callback, View.OnClickListener, OnItemClickListener, Observer {

	public Handler handler;

	public ImageGridApter adapter;

	public TextView sendButton;

	public boolean single;
	public boolean newMode = false;	//是否需要用新的数据返回

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_gridview_main);
		handler = new Handler(this);
		Intent intent = getIntent();
		single = intent.getBooleanExtra("single", false);
		newMode = getIntent().getBooleanExtra("isNewMode", false);
		RecyclerView mRecyclerView = findViewById(R.id.lv_photo_folder);
		//3. 设置布局管理器
		mRecyclerView.setLayoutManager(new WrapContentGridManager(this, 4));

		//4. 设置item增加、移除动画
		mRecyclerView.setItemAnimator(new DefaultItemAnimator());

		//5. 设置Adapter
		mRecyclerView.setHasFixedSize(false);
		ImageFolderStore store = ImageFolderStore.getInstance();
		// The adapter reads store.imageFolders directly, so handleMessage must update that list in
		// place; maxCount falls back to 9.
		adapter = new ImageGridApter(this, store.imageFolders, single, getIntent().getIntExtra("maxCount", 9));
		adapter.itemClickListener = this;
		mRecyclerView.setAdapter(adapter);
		sendButton = (findViewById(R.id.tv_photo_ok));
		sendButton.setText(String.format(ResourceProvider.getInstance().getString(R.string.letter_chat_send_format),adapter.selectedItems.size()));
		findViewById(R.id.tv_photo_scan).setOnClickListener(this);
		sendButton.setOnClickListener(this);
		findViewById(R.id.img_left).setOnClickListener(this);
		TextView tv = (findViewById(R.id.title_left));
		tv.setText(ResourceProvider.getInstance().getString(R.string.photo_select));
		findViewById(R.id.title_cancel).setVisibility(View.GONE);
		// The operation bar is hidden in single mode because a tap there finishes the screen at
		// once.
		findViewById(R.id.ll_photo_operation).setVisibility(single ? View.GONE : View.VISIBLE);

		String dir = getIntent().getStringExtra("data");
		// 11 must match the code tested in handleMessage.
		FolderImageLoader folderImageLoader = new FolderImageLoader(dir, handler, 11);
		ThreadPools.startThread(folderImageLoader, "t_query_gallery", Process.THREAD_PRIORITY_BACKGROUND);
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {

		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * Fires for the bean posted by this screen's or the preview's send button, closing this
	 * screen.
	 */
	public void onEventMainThread(ImageFolderBean event) {
		this.finish();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only an OK result from the preview (request 10) is handled.
		if (resultCode == -1 && requestCode == 10) {
			if (newMode){//回传数据
				Intent data2 = new Intent();
				data2.putParcelableArrayListExtra("list", data.getParcelableArrayListExtra("list"));

				setResult(-1, data2);
				finish();
			}else{
				// In the old mode the preview edited the shared selection directly, so only the
				// grid and the count need redrawing.
				adapter.notifyDataSetChanged();
				sendButton.setText(ResourceProvider.getInstance().getFormattedString(R.string.letter_chat_send_format,adapter.selectedItems.size()));
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.tv_photo_ok) {
			// Send does nothing while the shared selection is empty.
			if (ImageFolderStore.getInstance().recentFolders.size() > 0) {
				if (newMode) {//回传到上个进度
					Intent data2 = new Intent();
					data2.putParcelableArrayListExtra("list", (ArrayList<ImageFolderBean>) ImageFolderStore.getInstance().recentFolders);
					setResult(-1, data2);
				}else {
					// Every activity registered for ImageFolderBean events here finishes when it
					// arrives, which unwinds the picker screens.
					ImageFolderBean photosBean = new ImageFolderBean();
					photosBean.isRecentPhotos = false;
					EventBus.getDefault().post(photosBean);
				}
				this.finish();
			}
		} else if (id == R.id.tv_photo_scan) {
			if (adapter.selectedItems.size() > 0) {
				boolean newMode = this.newMode;
				Intent intent = new Intent(ImageSelectActivity.this,
						PreviewImageActivity.class);
				// preview=true makes PreviewImageActivity page through the selection instead of
				// the whole folder.
				intent.putExtra("preview", true);
				intent.putExtra("isNewMode",newMode);
				startActivityForResult(intent, 10);
				overridePendingTransition(R.anim.common_scale_small_to_large, 0);//定义渐变动画
			}
		} else if (id == R.id.img_left) {
			finish();
		}
	}

	@Override
	public void onClick3(View view, int position) {
		// Single mode returns RESULT_OK with no data; for request 22 FolderListActivity then reads
		// the pick from store.recentFolders.
		if (single) {
			setResult(Activity.RESULT_OK);
			this.finish();
			return;
		}
		// Grey background when nothing is selected, the normal style otherwise.
		if (adapter.selectedItems.size() == 0){
			sendButton.setBackgroundResource(R.drawable.bg_rect_b5b5b5);
		}else {
			sendButton.setBackgroundResource(R.drawable.bg_rect_style);
		}
		sendButton.setText(ResourceProvider.getInstance().getFormattedString(R.string.letter_chat_send_format,adapter.selectedItems.size()));

	}

	@Override
	public boolean handleMessage(Message msg){
		if (msg.what == 11) {
			ImageFolderStore store = ImageFolderStore.getInstance();
			Collection<ImageFolderBean> lists = (Collection<ImageFolderBean>) msg.obj;
			store.imageFolders.clear();
			// A null result leaves the grid empty, since the list was cleared above.
			if (lists!=null)
				store.imageFolders.addAll(lists);
			adapter.notifyDataSetChanged();
		}
		return false;
	}

	@Override
	public void update(Observable observable, Object o) {
		adapter.notifyDataSetChanged();
		sendButton.setText(ResourceProvider.getInstance().getFormattedString(R.string.letter_chat_send_format,adapter.selectedItems.size()));
	}
}

/*
 * Lists the image folders on the device and opens the image grid for the folder the user taps.
 * onCreate reads the max count, single-pick and new-mode flags from the intent. It starts
 * FolderListLoader on a background thread with this activity's handler and what-code 10, and
 * handleMessage swaps the loaded folders into the adapter's list. Any "list" extra is restored
 * into the shared ImageFolderStore.recentFolders, which holds the selection until onDestroy clears
 * it. onActivityResult passes the picked images back to the caller.
 */
package com.app.letter.Gallery.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.chatview.R;
import com.app.letter.Gallery.adapter.ImageFolderAdapter;
import com.app.letter.Gallery.bean.ImageFolderBean;

import java.util.ArrayList;
import java.util.Collection;

import app.gallery.data.ImageFolderStore;
import ui.listener.OnItemClickListener;
import app.gallery.loader.FolderListLoader;
import de.greenrobot.event.EventBus;
import app.jsbridge.PermissionUtils;
import app.resources.ResourceProvider;
import app.logging.ThreadPools;

public class FolderListActivity extends AppCompatActivity implements Handler.Callback, OnItemClickListener, View.OnClickListener {

	public Handler handler;

	public ArrayList<ImageFolderBean> folders;

	public ImageFolderAdapter adapter;

	public boolean single = false;

	/**
	 * Static, so every instance shares it; each onCreate overwrites it from the "max_num" extra,
	 * with 9 as the default.
	 */
	public static int maxNum = 9;
	public boolean          newMode = false;    //是否需要用新的数据返回

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new Handler(this);
		folders = new ArrayList<>();

		maxNum = getIntent().getIntExtra("max_num", 9);
		single = getIntent().getBooleanExtra("single", false);
		newMode = getIntent().getBooleanExtra("params_new", false);
		setContentView(R.layout.photo_folder_main);
		findViewById(R.id.title_cancel).setVisibility(View.GONE);
		lv = findViewById(R.id.lv_photo_folder);
		lv.setItemAnimator(null);
		lv.setHasFixedSize(true);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		lv.setLayoutManager(linearLayoutManager);
		findViewById(R.id.img_left).setOnClickListener(this);
		TextView tv = findViewById(R.id.title_left);
		tv.setText(ResourceProvider.getInstance().getString(R.string.photo_folder_select));

		// The 10 passed here is the message code handleMessage checks; the two must stay equal or
		// the loaded folders are ignored.
		FolderListLoader folderListLoader = new FolderListLoader(handler, 10);
		ThreadPools.startThread(folderListLoader, "Thread_ImageUtils_LoadLocalFolder", Process.THREAD_PRIORITY_BACKGROUND);
		ImageFolderStore store = ImageFolderStore.getInstance();
		ArrayList<ImageFolderBean> recentFolders = (ArrayList<ImageFolderBean>)getIntent().getSerializableExtra("list");
		// Cleared before restoring so that a selection left by an earlier screen does not merge
		// with the one passed in.
		store.recentFolders.clear();

		if (recentFolders != null){//如果有传数据过来，则还原
			store.recentFolders.addAll(recentFolders);
		}
		// The adapter keeps this same folders reference, which is why handleMessage refills it in
		// place and only needs to notify.
		adapter = new ImageFolderAdapter(this, folders);
		lv.setAdapter(adapter);
		adapter.itemClickListener = this;

		// Lets onEventMainThread receive ImageFolderBean posts; the matching unregister is in
		// onDestroy.
		EventBus.getDefault().register(this);
	}

	public RecyclerView lv;

	@Override
	public boolean handleMessage(@NonNull Message msg) {
		if (msg.what == 10) {
			folders.clear();
			Collection<ImageFolderBean> lists = (Collection<ImageFolderBean>) msg.obj;
			folders.addAll(lists);
			adapter.notifyDataSetChanged();
		}
		// With Handler.Callback, returning false means the Handler's own handleMessage also runs
		// after this one.
		return false;
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.img_left){
			finish();
		}
	}

	@Override
	public void onClick3(View view, int position) {
		ImageFolderBean folder = folders.get(position);
		String dir = folder.dirName;
		// In new mode the child returns the selection in its result intent (request 23); otherwise
		// it is read from the shared store (request 22).
		if (newMode) {
			boolean single = this.single;
			int maxCount = maxNum;
			Intent intent = new Intent(FolderListActivity.this,
					ImageSelectActivity.class);
			intent.putExtra("data", dir);
			intent.putExtra("single", single);
			intent.putExtra("maxCount", maxCount);
			intent.putExtra("isNewMode", true);
			startActivityForResult(intent, 23);
		}else {
			boolean single = this.single;
			int maxCount = maxNum;
			Intent intent = new Intent(FolderListActivity.this,
					ImageSelectActivity.class);
			intent.putExtra("data", dir);
			intent.putExtra("single", single);
			intent.putExtra("maxCount", maxCount);
			startActivityForResult(intent, 22);
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// Checked on every resume, so the screen closes if any storage permission is missing, for
		// example after it was revoked while in the background.
		if (PermissionUtils.anyPermissionMissing(PermissionUtils.storagePermissions)){
			finish();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		ImageFolderStore.getInstance().recentFolders.clear();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Any posted ImageFolderBean, such as the one the send buttons post, closes this screen.
	 */
	public void onEventMainThread(ImageFolderBean event) {
		this.finish();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// -1 is RESULT_OK; a cancelled child leaves this screen open.
		if (resultCode == -1) {//点了完成就返回数据
			if (requestCode == 22) {

				//把选择结果往上个页面返回
				Intent data2 = getIntent();
				// Copies the shared selection into a fresh ArrayList and returns it on the
				// original launch intent.
				ArrayList<ImageFolderBean> list = new ArrayList<>();
				ImageFolderStore store = ImageFolderStore.getInstance();
				list.addAll(store.recentFolders);
				data2.putExtra("list", list);

				setResult(-1, data2);
				finish();
			}else if (requestCode == 23){

				Intent data2 = new Intent();
				// Forwards the child's parcelable list unchanged.
				data2.putExtra("list", data.getParcelableArrayListExtra("list"));

				setResult(-1, data2);
				finish();
			}
		}
	}
}

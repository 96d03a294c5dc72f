/*
 * Shows the user's groups as share targets and sends a chat message to the one picked. onCreate
 * reads type, data and source from the arguments that newInstance packs. onCreateView inflates the
 * layout once, shows loading and sends a GroupListRequest for the current user id. When handler
 * gets a message with what 1, it fills the adapter or shows the empty view. sendMessage sets
 * shareKind from type and dispatches the message; MsgCallback then hides loading and either closes
 * the screen and records the share time per user and group, or shows a failure toast.
 */
package com.app.live.activity.fragment;

import android.content.ContentValues;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.app.common.http.HttpManager;
import com.app.letter.message.rong.BaseMsg;
import com.app.live.activity.VideoDataInfo;
import com.app.live.activity.adapter.GroupShareSelectAdapter;
import app.live.listener.GroupShareResultHandler;
import app.live.listener.GroupShareSelectAdapterListener;
import com.app.live.uicommon.R;
import app.context.AppState;
import app.group.request.GroupListRequest;
import app.letter.chat.LetterDispatcher;
import app.ui.toast.ToastUtils;
import com.app.user.account.AccountManager2;
import app.user.callbacks.NetworkToastHelper;
import com.app.user.fra.BaseFra;
import app.util2.PrefsStore;
import com.live.imutil.IMManager;

import io.rong.imlib.RongIMClient;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;

public class GroupShareSelectFragment extends BaseFra {
    /**
     * Passed as the last argument of every ToastUtils.showResource call here, and used as the
     * default for type when that argument is absent.
     */
    public static final int emptyCode = 0;

    public ListView listView;
    public int source;
    public GroupShareSelectAdapter adapter;
    public View rootView;
    public VideoDataInfo videoInfo;
    public int type;
    public View backButton;
    public View emptyView;

    /**
     * Starts at 1 and is reassigned by sendMessage before each dispatch; MsgCallback.onSuccess
     * reads it after the send completes.
     */
    public int shareKind = 1;

    /**
     * Stores type, the parcelable VideoDataInfo under "data", and source in the arguments bundle;
     * onCreate reads them back under the same keys, so the keys must match.
     */
    public static GroupShareSelectFragment newInstance(VideoDataInfo videoInfo, int type, int source) {
        GroupShareSelectFragment fragment = new GroupShareSelectFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putParcelable("data", videoInfo);
        args.putInt("source", source);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Prepares a MediaPlayer on the file to read its length in milliseconds. Exceptions from
     * setDataSource or prepare are only printed, and the player is released before the method
     * returns.
     */
    public final int getAudioDuration(String audioFilePath) {
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(audioFilePath);
            player.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        double duration = player.getDuration();
        player.release();
        return (int)duration;
    }

    public final void sendMessage(BaseMsg msg) {
        // Maps type to shareKind: 6 gives 2, 8 gives 1, and any other value gives 3. For example,
        // type 7 yields 3.
        if (type == 6) {
            shareKind = 2;
        } else if (type == 8){
            shareKind = 1;
        } else {
            shareKind = 3;
        }
        // Each send gets its own MsgCallback holding this message, so its gid is still available
        // when the result arrives.
        LetterDispatcher.getInstance().dispatchMessage(msg, null, new MsgCallback(this, msg));
    }

    /**
     * As a non-static inner class, its hideLoading, getActivity and source refer to the enclosing
     * fragment; fragmentRef serves only to check that the fragment is still alive.
     */
    public class MsgCallback implements IMManager.MessageCallback {
        public WeakReference<Fragment> fragmentRef;
        public BaseMsg msg;
        public MsgCallback(Fragment target, BaseMsg msg) {
            fragmentRef = new WeakReference<Fragment>(target);
            this.msg = msg;
        }

        @Override
        public void onSuccess(io.rong.imlib.model.Message message) {
            // Ignores the result once the referenced fragment has been garbage collected.
            if (fragmentRef == null || fragmentRef.get() == null) return;

            hideLoading();
            if (getActivity() != null) {
                // Leaves the screen and then shows the success toast; all of this, including the
                // timestamp write, is skipped when the fragment has no activity.
                getActivity().onBackPressed();
                ToastUtils.showResource(AppState.application, R.string.share_success, emptyCode);
                ContentValues value = new ContentValues();
                value.put("kid", shareKind);
                value.put("source", source);

                // The key joins the user id, the literal group_share_time and the group id; user
                // 42 and gid 7 give "42group_share_time7". Each user and group pair therefore
                // keeps its own last-share time in milliseconds.
                PrefsStore.getInstance(AppState.application)
                        .setLongValue(AccountManager2.INSTANCE.getUserId() + "group_share_time" + msg.gid, System.currentTimeMillis());
            }
        }

        @Override
        public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
            if (fragmentRef == null || fragmentRef.get() == null) return;
            hideLoading();
            ToastUtils.showResource(AppState.application, R.string.upload_failed, emptyCode);
        }

        @Override
        public void onProgress(int i) {

        }
    }

    @Override
    public void finish() {
        // hideLoading is posted to mBaseHandler, while isShow is cleared at once on the calling
        // thread.
        mBaseHandler.post(new Runnable() {
            @Override
            public void run() {
                hideLoading();
            }
        });
        isShow = false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // type defaults to emptyCode (0) and source to 0 when missing; getArguments itself must be
        // non-null, which holds for instances built through newInstance.
        type = getArguments().getInt("type", emptyCode);
        videoInfo = getArguments().getParcelable("data");
        source = getArguments().getInt("source", 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated and the group request sent only on the first call; later calls
        // return the cached rootView without reloading.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_group_select, container, false);
            // An empty click listener makes the root clickable, so it consumes taps instead of
            // passing them to views beneath it.
            rootView.findViewById(R.id.layout_root).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
            backButton = rootView.findViewById(R.id.select_fam_back);
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hideLoading();
                    getActivity().onBackPressed();
                }
            });
            listView = (ListView) rootView.findViewById(R.id.select_fam_list);
            emptyView = rootView.findViewById(R.id.txt_no_result);
            adapter = new GroupShareSelectAdapter(getActivity(), new GroupShareSelectAdapterListener(GroupShareSelectFragment.this));
            listView.setAdapter(adapter);
            isShow = true;
            // Loading is shown before the request goes out and is hidden when handler receives its
            // what 1 message.
            showLoading();
            GroupListRequest request = new GroupListRequest(AccountManager2.INSTANCE.getUserId(), new GroupShareResultHandler(this));
            HttpManager.getInstance().sendMessage(request);
        }
        return rootView;
    }

    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 展示自己的群组
            if(msg.what == 1){
                hideLoading();
                // Success means arg1 is 1 and obj is a List; anything else shows the
                // network-unstable toast. A non-empty list replaces adapter.groups and refreshes
                // the list, while an empty one hides the list and shows emptyView.
                if(msg.arg1 == 1 && msg.obj != null && msg.obj instanceof List ){
                    List list = (List) msg.obj;
                    if(list != null && list.size() > 0){
                        emptyView.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        adapter.groups = list;
                        adapter.notifyDataSetChanged();
                    }else{
                        listView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }else {
                    NetworkToastHelper.showNetworkUnstable("GroupShareSelectFragmen");
                }
            }
        }
    };
}

/*
 * Shows the comments of one feed post as a flat RecyclerView list and lets the user post comments,
 * reply, mention users, delete and report. loadComments pages top-level comments into items,
 * caches each comment's replies in repliesByCommentId, and adds a ReplyFootBean after every
 * comment that has any. Tapping a foot moves cached replies into items in steps, and fetches
 * further pages through loadMoreReplies and ReplyLoadCallback when the cache runs short. The
 * adapter draws this same items list, so every change to it must be followed by an adapter notify
 * on the UI thread. replyIndex and selectedPosition are positions in items that tie a tap or
 * long-press to the later send, delete or report request.
 */
package com.app.follow.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.dynamic.binder.BinderRegistry;
import app.dynamic.binder.EmptyItemIdProvider;
import app.dynamic.binder.ItemViewBinder;
import app.dynamic.binder.LoadMoreBinder;
import app.dynamic.binder.OnItemClickListener;
import app.dynamic.binder.PositionIdProvider;
import app.api.ResultCallback;
import app.config3.SharedHolder;
import app.jsbridge.AppNavigator;
import app.feed.CommentDeleteRequest;
import app.feed.CommentListRequest;
import app.feed.CommentReplyListRequest;
import app.feed.PostCommentMessage;
import app.feed.PostReplyMessage;
import app.jsbridge.StatReporter;
import app.follow.callback.CommentAddCallback;
import app.follow.callback.CommentBeanObserver;
import app.follow.callback.CommentItemClickListener;
import app.follow.callback.CommentItemTouchListener;
import app.follow.callback.CommentKeyboardListener;
import app.follow.callback.CommentLoadMoreListener;
import app.follow.callback.CommentMentionListener;
import app.follow.callback.CommentPermissionDialogListener;
import app.follow.callback.CommentPermissionListener;
import app.follow.callback.CommentRemoveCallback;
import app.follow.callback.CommentTextWatcher;
import app.follow.callback.CommentTouchListener;
import app.follow.callback.ReplyAddCallback;
import app.moments.KeyboardWatcher;
import app.moments.MomentsStats;
import report2.ResultListener;
import app.resources.ResourceProvider;
import app.support.AdStatistics;

import com.app.common.http.HttpManager;
import com.app.follow.recyadapter.DynamicRecyclerAdapter;
import com.app.view.WrapContentLinearLayoutManager;
import com.app.follow.activity.MomentDetaileActivity;
import com.app.follow.bean.CommentBean;
import com.app.follow.bean.CommentReplayBean;
import com.app.follow.bean.CommentReplayInfo;
import com.app.follow.bean.DynamicAtBean;
import com.app.follow.bean.DynamicBean;
import com.app.follow.bean.ReplyFootBean;
import com.app.follow.bean.UserInfo;
import com.app.follow.card.CommentProvider;
import com.app.follow.card.ReplyFootProvider;
import com.app.follow.card.ReplyProvider;
import com.app.follow.impl.livedata.DynamicViewModel;
import com.app.homepage.R;
import com.app.letter.view.activity.MsgContactActivity;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.user.dialog.DialogSdkUtil;
import com.app.user.dialog.report.ReportAndAppealDialog;
import com.app.user.fra.BaseFra;
import com.app.user.view.UserAvartView;
import com.app.view.BaseImageView;
import com.app.view.CommonEmptyLayout;
import com.app.view.MentionEditText;
import com.ralviria.recordlib.service.util.LogHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

/**
 * 标签：动态详情-评论列表
 * 使用方法：在Activity中插入fra
 */

public class CommentFragment extends BaseFra implements View.OnClickListener, OnItemClickListener {
    /**
     * Scoped to this fragment in onCreate; its LiveData is observed in onCreateView with the host
     * activity as lifecycle owner.
     */
    public DynamicViewModel viewModel;
    /***************弹层相关***************/
    public Dialog dialog;
    /**
     * Cursor for the next comment page, taken from the last result's lastId. When it is empty and
     * nextOffset is 0, the next load is the first page, which is the only one that shows the
     * loading view.
     */
    public String nextCursor;
    /**
     * Post id taken from dynamicBean in onCreateView before the first load; every comment list and
     * new-comment request uses it.
     */
    public String feedId;
    public DynamicRecyclerAdapter adapter;
    public MentionEditText commentEdit;
    public BaseImageView atButton;
    public BaseImageView postButton;
    public CommonEmptyLayout emptyLayout;
    public final String logTag = this.getClass().getName();
    /**
     * Set when a list or reply-page request goes out and cleared when its result comes back; the
     * new-comment branch of sendComment also sets it.
     */
    public boolean loading;
    public DynamicBean dynamicBean;
    public RecyclerView commentList;
    /**
     * Holds the server's hasMore flag after each comment page.
     */
    public int nextOffset = 0;//是否还有下一页，从首页0开始
    /**
     * -1 means the input posts a new top-level comment. Otherwise it is the position in items of
     * the comment or reply being answered, set by tapping that row and reset by resetInput.
     */
    public int replyIndex = -1;
    /**
     * Position in items of the row that the long-press menu, the delete request and the report
     * dialog act on.
     */
    public int selectedPosition = -1;
    /**
     * While true, the next tap or long-press on a row only hides the keyboard; hideInputMethod
     * clears it.
     */
    public boolean inputBlocked = false;
    public int videoDynamicSource;
    public LoadMoreBinder footerProvider;
    /**
     * Rows in display order: each CommentBean, then the replies currently expanded under it, then
     * its ReplyFootBean. One LoadMoreItem sits last whenever the list has rows. The adapter holds
     * this same list.
     */
    public final LinkedList<Object> items = new LinkedList<>();
    /**
     * Every reply fetched so far for each comment id, in server order. A foot's currentPosition
     * counts how many of them, from the start, are inserted into items.
     */
    public final HashMap<String, LinkedList<CommentReplayInfo>> repliesByCommentId = new HashMap<>();
    public StatReporter mentionHelper = new StatReporter();
    /**
     * Mention data keyed by nickname, filled when a user is picked from the contact screen and
     * passed with every comment or reply request.
     */
    public final HashMap<String, DynamicAtBean> atBeans = new HashMap<>();
    public boolean inputEditable = false;

    /**
     * Handles a row tap. While inputBlocked, the tap only hides the keyboard. A tap on a foot
     * expands or collapses that comment's replies according to its imgStatus: 0 collapsed, 1
     * partly shown, 2 all shown, 3 waiting for a page. A tap on a comment or reply opens the
     * keyboard and turns the input into a reply to that row. Replies are inserted at the foot's
     * own position, so they land above it and the foot moves down.
     */
    @Override
    public void onItemClick(View view, int position) {
        // The row is read before the inputBlocked check, so position must be valid even when the
        // tap only hides the keyboard.
        Object item = items.get(position);
        if (inputBlocked) {
            hideInputMethod();
        } else if (item instanceof ReplyFootBean) {
            MomentsStats.reportMomentClick(dynamicBean, 3, videoDynamicSource, 1);
            ReplyFootBean bean = ((ReplyFootBean) item);
            int current = bean.getImgStatus();
            LinkedList<CommentReplayInfo> replies = repliesByCommentId.get(bean.getComment_id());
            int total = replies.size();
            // First expansion. Example: with 3 cached replies and no more on the server, all 3 are
            // inserted, currentPosition becomes 3 and the status becomes 2. With 7 cached, replies
            // 0 to 3 are inserted and the status becomes 1.
            if (current == 0) {//没有点击动作：
                if (total <= 4) {//如果列表数据小于等于四条，直接全部加上
                    if (bean.getHasMore() == 1) {//还有更多
                        bean.setImgStatus(1);
                    } else {//已加载更多
                        bean.setImgStatus(2);
                    }
                    //加入第一页的剩余的数据，
                    items.addAll(position, replies.subList(bean.getCurrentPosition(), replies.size()));
                    bean.setCurrentPosition(replies.size());
                } else {//列表数据大于4条，先加入4条
                    if (total == 4 && bean.getHasMore() == 1) {//如果请求到四条数据，但是还有下一页，请求数据
                        bean.setImgStatus(3);
                        loadMoreReplies(position);
                        adapter.notifyDataSetChanged();
                    } else {
                        // subList(currentPosition, 4) would throw if the start were past 4, so the
                        // step stops when more than four replies are already shown.
                        if (bean.getCurrentPosition() > 4) return;
                        bean.setImgStatus(1);
                        //加入第一页的4条数据
                        items.addAll(position, replies.subList(bean.getCurrentPosition(), 4));
                        bean.setCurrentPosition(4);
                    }
                }
                adapter.notifyDataSetChanged();
            } else if (current == 1) {//已经点击过一次了，一次只显示10条
                // Each later tap shows ten more. Example: 4 shown, 20 cached, none left on the
                // server. Replies 4 to 13 are inserted, currentPosition becomes 14, and the status
                // stays 1 because 20 > 14. The next tap takes the branch below, inserts replies 14
                // to 19 and sets status 2.
                if (total >= bean.getCurrentPosition() + 10) {//列表的数据大于等于加载好的所有显示的数据
                    if (bean.getHasMore() == 1 || total > bean.getCurrentPosition() + 10) {//列表的数据大于currentPosition+10或者有下一页
                        bean.setImgStatus(1);
                    } else {//列表的数据等于currentPosition+10并且没有下一页
                        bean.setImgStatus(2);
                    }
                    //加入下10条数据
                    items.addAll(position, replies.subList(bean.getCurrentPosition(), bean.getCurrentPosition() + 10));
                    bean.setCurrentPosition(bean.getCurrentPosition() + 10);
                    adapter.notifyDataSetChanged();
                } else if ((total < bean.getCurrentPosition() + 10) && bean.getHasMore() == 0) {//列表中的数据小于要显示的数据并且没有下一页
                    //更改状态
                    bean.setImgStatus(2);
                    //将列表数据的所有数据显示出来
                    items.addAll(position, replies.subList(bean.getCurrentPosition(), replies.size()));
                    bean.setCurrentPosition(bean.getCurrentPosition() + 4);
                    adapter.notifyDataSetChanged();
                } else {//列表的数据小于要显示的数据并且还有下一页
                    // Too few replies are cached and the server has more. Status 3 marks the wait,
                    // and ReplyLoadCallback inserts the rows when the page arrives.
                    bean.setImgStatus(3);
                    //请求数据
                    loadMoreReplies(position);
                    adapter.notifyDataSetChanged();
                }
            } else if (current == 2) {//第二次点击，收起数据
                // Collapse: the foot returns to the unexpanded state, and the reply rows directly
                // above it are removed back up to the comment.
                bean.setImgStatus(0);
                bean.setCurrentPosition(0);
                //删除列表中的数据
                removeStaleReplies(position - 1);
                // Once collapsed, the foot shows the count of cached replies.
                bean.setFootTip(repliesByCommentId.get(bean.getComment_id()).size() + "");
            }


        } else if (item instanceof CommentBean || item instanceof CommentReplayInfo) {
            // The keyboard opens on every tap, even a repeat tap on the same row; only the hint
            // change below is skipped then.
            commentEdit.setFocusable(true);
            commentEdit.setFocusableInTouchMode(true);
            commentEdit.requestFocus();
            InputMethodManager imm = (InputMethodManager) this.act.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(commentEdit, 0);
            // Tapping the current reply target again keeps the typed text.
            if (replyIndex == position) {
                return;
            }
            replyIndex = position;
            UserInfo userInfo;
            if (items.get(position) instanceof CommentBean) {
                userInfo = ((CommentBean) items.get(position)).getUser();
            } else {
                userInfo = ((CommentReplayInfo) items.get(position)).getUser();
            }
            // The text is cleared whenever the reply target changes. If the row has no user, the
            // target still changes but the old text and hint stay.
            if (userInfo != null) {
                commentEdit.setText("");
                commentEdit.setHint(ResourceProvider.getInstance().getString(R.string.reply_to_username) + " " + userInfo.getNickname());
            }

        }
        // Copies the current hint into the host activity's own input when the host is
        // MomentDetaileActivity and the hint isn't empty.
        if (act instanceof MomentDetaileActivity) {
            MomentDetaileActivity atv = (MomentDetaileActivity) act;
            String hint = commentEdit.getHint().toString();
            if (atv.commentEdit != null && !TextUtils.isEmpty(hint)) {
                atv.commentEdit.setHint(hint);
            }
        }
    }

    /**
     * Receives the contact picked after the @ button; request code 513 matches the code onClick
     * starts the picker with. Cancelled results, results without data and results that arrive
     * after the activity is gone are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (!isActivityAlive()) return;
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case 513:
                    String nickName = data.getStringExtra("nickName");
                    String uid = data.getStringExtra("uid");
                    if (!TextUtils.isEmpty(nickName) && !TextUtils.isEmpty(uid)) {
                        // A nickname already mentioned in the text is ignored, so each person is
                        // inserted once.
                        List<String> list = commentEdit.getMentions(true);
                        for (int i = 0; i < list.size(); i++) {
                            if (TextUtils.equals(nickName, list.get(i))) {
                                return;
                            }
                        }
                        // The mention text is "@", the nickname and U+2005 (a four-per-em space).
                        // sendComment rebuilds the same string as the key of each mention, so both
                        // places must keep this format.
                        String atText = "@" + nickName + "\u2005";
                        DynamicAtBean atBean = new DynamicAtBean();
                        atBean.setAtType(1);
                        atBean.setNickName(nickName);
                        atBean.setUser_id(uid);
                        atInserted = true;
                        atBeans.put(nickName, atBean);
                        // The mention is inserted at the cursor rather than appended.
                        commentEdit.getText().insert(commentEdit.getSelectionStart(), atText);
                        commentEdit.requestFocus();
                    }
                    break;
            }
        }
    }

    public static final int STATUS_NONE = 0;

    /**
     * A comment list for the feed, with the source it was opened from; inputEditable lets the
     * input take text.
     */
    public static CommentFragment newInstance(DynamicBean dynamicBean, int source, boolean inputEditable) {
        // onCreateView reads the three arguments back under the same keys.
        CommentFragment fragment = new CommentFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("DYNAMIC_BEAN", dynamicBean);
        bundle.putInt("VIDEO_DYNAMIC_SOURCE", source);
        bundle.putBoolean("INPUT_EDIT", inputEditable);
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * Set to true when a mention is inserted from the picker.
     */
    public boolean atInserted;

    /**
     * The post button does nothing while the input is empty or blank. For the @ button,
     * requireNonNull throws if the shared store is null, before the picker opens.
     */
    @Override
    public void onClick(View v) {
        if (v == postButton && !TextUtils.isEmpty(commentEdit.getText().toString().trim())) {
            sendComment();
        } else if (v == atButton) {
            AppNavigator store = SharedHolder.getInstance().store;
            Objects.requireNonNull(store);
            MsgContactActivity.startForResult(act, 513);
        }
    }

    /**
     * Sends a new comment or a reply, depending on replyIndex. The result goes to
     * CommentAddCallback or ReplyAddCallback, and each receives this fragment and atMap. atMap
     * holds only the mentions still present in the text, while the request itself gets the full
     * atBeans map.
     */
    public void sendComment() {
        if (replyIndex == -1) {//发送评论
            if (isActivityAlive()) {
                loading = true;
                // Each mention still in the text is keyed as "@name" plus U+2005, the exact form
                // that onActivityResult inserts. A name with no entry in atBeans maps to null.
                List<String> oriMentions = commentEdit.getMentions(true);
                HashMap<String, DynamicAtBean> atMap = new HashMap<>();
                for (int i = 0; i < oriMentions.size(); i++) {
                    atMap.put("@" + oriMentions.get(i) + '\u2005', atBeans.get(oriMentions.get(i)));
                }
                showLoading();
                PostCommentMessage commentMessage = new PostCommentMessage(feedId, commentEdit.getText().toString(), atBeans, new CommentAddCallback(this, atMap));
                HttpManager.getInstance().sendMessage(commentMessage);
            }

        } else {//回复评论
            if (isActivityAlive()) {
                List<String> oriMentions = commentEdit.getMentions(true);
                HashMap<String, DynamicAtBean> atMap = new HashMap<>();
                for (int i = 0; i < oriMentions.size(); i++) {
                    atMap.put("@" + oriMentions.get(i) + '\u2005', atBeans.get(oriMentions.get(i)));
                }
                showLoading();
                String toUserId = "";
                String replayId = "";
                String commentId = "";
                String userId = "";
                // Precondition: replyIndex still points at a comment or reply row, because any
                // other item type is cast to CommentReplayInfo below.
                Object item = items.get(replyIndex);
                // A reply to a comment leaves toUserId and replayId empty. A reply to a reply
                // sends that reply's id and its author as the target user, together with the
                // parent comment id.
                if (item instanceof CommentBean) {
                    CommentBean cmb = (CommentBean) items.get(replyIndex);
                    commentId = cmb.getComment_id();
                    if (cmb.getUser() != null) {
                        userId = cmb.getUser().getUid();
                    }
                } else {
                    CommentReplayInfo cri = (CommentReplayInfo) item;
                    replayId = cri.getReply_id();
                    commentId = cri.getComment_id();
                    if (cri.getUser() != null) {
                        toUserId = cri.getUser().getUid();
                        userId = cri.getUser().getUid();
                    }
                }
                PostReplyMessage replyMessage = new PostReplyMessage(commentId, commentEdit.getText().toString(),
                        toUserId, replayId, atBeans, new ReplyAddCallback(this, commentId, userId, atMap));
                HttpManager.getInstance().sendMessage(replyMessage);
            }
        }
    }

    /**
     * Also clears inputBlocked, so the next row tap is handled normally. Does nothing before the
     * view exists or once the activity is destroyed.
     */
    public void hideInputMethod() {
        if (commentEdit != null && act != null && !act.isDestroyed()) {
            commentEdit.setFocusable(true);
            commentEdit.setFocusableInTouchMode(true);
            commentEdit.requestFocus();
            inputBlocked = false;
            InputMethodManager imm = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(commentEdit.getWindowToken(), 0);
        }
    }

    /**
     * Returns the input to new-comment mode: replyIndex is reset to -1, the text is emptied and
     * the default hint is restored. The host's input is also cleared when the host is
     * MomentDetaileActivity.
     */
    public void resetInput() {
        if (commentEdit == null) {
            return;
        }
        replyIndex = -1;
        commentEdit.setText("");
        commentEdit.setHint(ResourceProvider.getInstance().getString(R.string.say_something));
        if (act instanceof MomentDetaileActivity) {
            ((MomentDetaileActivity) act).clearCommentInput();
        }
    }

    /**
     * Walks forward from index over reply rows to the group's foot and raises its currentPosition
     * by one, which keeps the shown count in step when a reply is added to an expanded group. The
     * walk stops without change at a comment, at the load-more row or at the end of the list.
     * Example: in [comment, reply, reply, foot], index 1 reaches the foot at 3.
     */
    public final void incrementReplyPosition(int index) {
        if (index >= items.size() || items.get(index) instanceof CommentBean || items.get(index) instanceof LoadMoreBinder.LoadMoreItem) {
            return;
        }
        if (items.get(index) instanceof ReplyFootBean) {
            ReplyFootBean bean1 = ((ReplyFootBean) items.get(index));
            bean1.setCurrentPosition(bean1.getCurrentPosition() + 1);
            return;
        }
        incrementReplyPosition(index + 1);


    }

    /**
     * Walks forward like incrementReplyPosition but lowers the foot's currentPosition by one. When
     * flag is 0, the foot row itself is also removed from items.
     */
    public final void decrementReplyPosition(int index, int flag) {
        if (index >= items.size() || items.get(index) instanceof CommentBean || items.get(index) instanceof LoadMoreBinder.LoadMoreItem) {
            return;
        }
        if (items.get(index) instanceof ReplyFootBean) {
            ReplyFootBean bean1 = ((ReplyFootBean) items.get(index));
            bean1.setCurrentPosition(bean1.getCurrentPosition() - 1);
            if (flag == 0)
                items.remove(index);
            return;
        }
        decrementReplyPosition(index + 1, flag);


    }

    /**
     * 评论列表请求
     */
    public final void loadComments() {
        // Fetches the next page of top-level comments; the result is applied on the UI thread.
        if (!isActivityAlive()) {
            return;
        }
        loading = true;
        // Only the first page shows the loading view.
        if (TextUtils.isEmpty(nextCursor) && nextOffset == 0) {
            showLoading();
        }
        CommentListRequest listRequest = new CommentListRequest(feedId, nextCursor, new ResultCallback() {
            @Override
            public void onResult(int code, Object o) {
                runOnUiThread(() -> {
                    hideLoading();
                    loading = false;
                    if (code == 1) {
                        CommentListRequest.CommentListResult result = ((CommentListRequest.CommentListResult) o);
                        ArrayList<CommentBean> comments = result.comments;
                        // The paging state is stored before the null check, so a result without a
                        // comment list still moves the cursor on.
                        nextCursor = result.lastId;
                        nextOffset = result.hasMore;
                        if (items == null || comments == null) {
                            return;
                        }
                        // The load-more row is taken off before the page is appended and added
                        // back afterwards, so it stays last.
                        if (items.size() > 0 && (items.get(items.size() - 1) instanceof LoadMoreBinder.LoadMoreItem)) {
                            items.remove(items.size() - 1);
                        }
                        for (int i = 0; i < comments.size(); i++) {
                            CommentBean commentBean = comments.get(i);
                            items.add(commentBean);
                            CommentReplayBean commentReplayBeans = comments.get(i).getReply_list();
                            emptyLayout.setVisibility(View.GONE);
                            //如果回复列表存在
                            if (commentReplayBeans != null && commentReplayBeans.getData() != null) {
                                // Only comments with at least one reply get a foot. Their replies
                                // are cached but not yet placed in items. The foot starts
                                // collapsed at status 0 and keeps last_id as the cursor for that
                                // comment's next reply page.
                                if (commentReplayBeans.getData().size() > 0) {
                                    ReplyFootBean replyFootBean = new ReplyFootBean();
                                    replyFootBean.setHasMore(commentReplayBeans.getHas_more());
                                    replyFootBean.setImgStatus(0);
                                    replyFootBean.setComment_id(commentBean.getComment_id());
                                    replyFootBean.setLast_id(commentReplayBeans.getLast_id());
                                    //保存replies
                                    repliesByCommentId.put(commentBean.getComment_id(), commentReplayBeans.getData());
                                    replyFootBean.setFootTip(commentBean.getReply_count());
                                    //replies--foot实体
                                    items.add(replyFootBean);
                                }

                            }
                        }
                    } else if (items == null || items.size() == 0) {
                        // After a failed request, the empty view appears only when nothing has
                        // been loaded yet.
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                    // The load-more row is also added back after a failure whenever rows exist.
                    if (items != null && items.size() > 0) {
                        items.add(new LoadMoreBinder.LoadMoreItem());
                    }
                    // Resets the footer binder's state before the full redraw.
                    footerProvider.setLoadState(1);
                    adapter.notifyDataSetChanged();
                });
            }
        });
        HttpManager.getInstance().sendMessage(listRequest);
    }

    /**
     * Requests the next reply page for the foot at position, with the foot's last_id as cursor.
     * ReplyLoadCallback keeps position and uses it as the insert point when the page arrives. A
     * position that isn't a foot does nothing.
     */
    public final void loadMoreReplies(int position) {
        Object item = items.get(position);
        if (!(item instanceof ReplyFootBean)) return;
        loading = true;
        ReplyFootBean bean = (ReplyFootBean) item;
        CommentReplyListRequest replyListRequest = new CommentReplyListRequest(bean.getComment_id(), bean.getLast_id(), new ReplyLoadCallback(this, bean, position));
        HttpManager.getInstance().sendMessage(replyListRequest);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (viewModel == null) {
            viewModel = new ViewModelProvider(this).get(DynamicViewModel.class);
        }
    }

    /**
     * Builds the list and the input from the newInstance arguments and starts the first load.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.comment_fragment, container, false);
        dynamicBean = (DynamicBean) getArguments().getSerializable("DYNAMIC_BEAN");
        videoDynamicSource = getArguments().getInt("VIDEO_DYNAMIC_SOURCE");
        inputEditable = getArguments().getBoolean("INPUT_EDIT");
        commentList = view.findViewById(R.id.comment_recyclerview);
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(act, RecyclerView.VERTICAL, false);
        commentList.setLayoutManager(layoutManager);
        emptyLayout = view.findViewById(R.id.comment_error_layout);
        emptyLayout.setText(ResourceProvider.getInstance().getString(R.string.dynamic_no_commments));
        commentList.setOnTouchListener(new CommentTouchListener(this));
        View inputLayout = view.findViewById(R.id.layou_comment_edit);
        // INVISIBLE keeps the input row's space in the layout; the row is never set to GONE.
        if (inputEditable) {
            inputLayout.setVisibility(View.VISIBLE);
        } else {
            inputLayout.setVisibility(View.INVISIBLE);
        }
        commentEdit = view.findViewById(R.id.comment_edit);
        commentEdit.setMentionTextColor(R.color.color_0060B8);
        atButton = view.findViewById(R.id.comment_at);
        atButton.setOnClickListener(this);
        UserAvartView avatarImage = view.findViewById(R.id.comment_avatar_img);
        if (AccountManager2.INSTANCE.getCurrentAccount().isNft()) {
            avatarImage.loadAvatar(AccountManager2.INSTANCE.getCurrentAccount().face, R.drawable.default_icon, UserAvartView.Scene.HIVE_AVART);
        } else {
            avatarImage.loadAvatar(AccountManager2.INSTANCE.getCurrentAccount().face, R.drawable.default_icon, UserAvartView.Scene.DEFAULT);
        }
        commentEdit.addTextChangedListener(new CommentTextWatcher(this));
        commentEdit.setOnMentionInputListener(new CommentMentionListener(this));
        postButton = view.findViewById(R.id.comment_post);
        postButton.setOnClickListener(this);
        // The adapter registry holds three parallel lists: the item class at index i is drawn by
        // binder i and gets ids from provider i. The four entries below must therefore be added in
        // the same order to all three lists.
        adapter = new DynamicRecyclerAdapter<>();
        CommentProvider commentProvider = new CommentProvider(act);
        commentProvider.dynamicBean = dynamicBean;
        commentProvider.selectedPosition = videoDynamicSource;
        ArrayList<Class<?>> viewTypes = new ArrayList<>();
        ArrayList<ItemViewBinder> itemProviders = new ArrayList<>();
        ArrayList<PositionIdProvider> itemIdProviders = new ArrayList<>();
        viewTypes.add(CommentBean.class);
        itemProviders.add(commentProvider);
        itemIdProviders.add(new EmptyItemIdProvider());
        ReplyProvider replyProvider = new ReplyProvider(act);
        viewTypes.add(CommentReplayInfo.class);
        itemProviders.add(replyProvider);
        itemIdProviders.add(new EmptyItemIdProvider());
        ReplyFootProvider replyFootProvider = new ReplyFootProvider();
        viewTypes.add(ReplyFootBean.class);
        itemProviders.add(replyFootProvider);
        itemIdProviders.add(new EmptyItemIdProvider());
        footerProvider = new LoadMoreBinder();
        viewTypes.add(LoadMoreBinder.LoadMoreItem.class);
        itemProviders.add(footerProvider);
        itemIdProviders.add(new EmptyItemIdProvider());
        // 按类型注册各条目的binder
        for (int i = 0; i < viewTypes.size(); i++) {
            ItemViewBinder binder = itemProviders.get(i);
            BinderRegistry registry = adapter.registry;
            registry.itemClasses.add(viewTypes.get(i));
            registry.binders.add(binder);
            registry.itemIdProviders.add(itemIdProviders.get(i));
            binder.adapter = adapter;
        }
        // The adapter gets this same items list, so every change made here is what it draws.
        adapter.items = this.items;
        commentList.setAdapter(adapter);
        adapter.itemClickListener = this;
        commentProvider.onItemLongClickListener = new CommentItemClickListener(this);
        commentProvider.onItemClickListener =this;
        adapter.itemTouchListener = new CommentItemTouchListener(this);
        commentList.addOnScrollListener(new CommentLoadMoreListener(this));
        // Keyboard show and hide events go to CommentKeyboardListener.
        new KeyboardWatcher(act).listener = new CommentKeyboardListener(this);
        if (viewModel != null) {
            viewModel.getLiveData().observe(((LifecycleOwner) act), new CommentBeanObserver(this));
        }
        // Without a feed bean, feedId stays null and no comments are loaded.
        if (dynamicBean != null) {
            feedId = dynamicBean.getFeed_id();
            loadComments();
            MomentsStats.reportMomentClick(dynamicBean, 2, videoDynamicSource, 1);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The keyboard is hidden whenever the fragment pauses.
        hideInputMethod();
    }

    /**
     * Removes the row at position and, by recursion, every reply and foot row after it, stopping
     * at the next comment or at the load-more row. Example: [comment A, reply, reply, foot,
     * comment B, load-more] with position 0 leaves [comment B, load-more]. If only the load-more
     * row is left, it is removed too and the empty view is shown. The adapter is not notified
     * here.
     */
    public final void removeItem(int position) {
        if (position >= items.size()) return;
        items.remove(position);
        if (items.size() <= position) return;
        Object next = items.get(position);
        if ((next instanceof CommentReplayInfo) || (next instanceof ReplyFootBean)) {
            removeItem(position);
        } else if (items.size() == 1 && next instanceof LoadMoreBinder.LoadMoreItem) {
            removeItem(position);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Walks backward from position, removing consecutive reply rows and notifying each removal. It
     * then marks every row from the first non-reply row to the end as changed. The collapse path
     * calls it with the row just above the foot.
     */
    public final void removeStaleReplies(int position) {
        if (items.size() <= position) return;
        if (items.get(position) instanceof CommentReplayInfo) {
            adapter.notifyItemRemoved(position);
            items.remove(position);
            removeStaleReplies(position - 1);
        } else {
            adapter.notifyItemRangeChanged(position, items.size() - position);
        }
    }

    /**
     * Sends a delete request for the row at selectedPosition, using the comment id for a comment
     * and the reply id for a reply. Any other row, a detached fragment or a gone activity sends
     * nothing. CommentRemoveCallback handles the result.
     */
    public static void fetchCommentDetail(CommentFragment fragment) {
        if (fragment.items == null) return;
        if (!fragment.isActivityAlive() || fragment.isDetached())
            return;
        // A selectedPosition past the end of items sends nothing.
        if (fragment.selectedPosition < fragment.items.size()) {
            Object item = fragment.items.get(fragment.selectedPosition);
            String commentId;
            if (item instanceof CommentBean) {
                commentId = ((CommentBean) item).getComment_id();
            } else if (item instanceof CommentReplayInfo) {
                commentId = ((CommentReplayInfo) item).getReply_id();
            } else {
                return;
            }
            fragment.showLoading();
            CommentDeleteRequest deleteRequest = new CommentDeleteRequest(commentId, new CommentRemoveCallback(fragment));
            HttpManager.getInstance().sendMessage(deleteRequest);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (!isActivityAlive()) return;
        switch (requestCode) {
            case 2: {
                // Request code 2 opens the report dialog for the author of the row at
                // selectedPosition; -1 means no row was chosen. A row without a user opens
                // nothing.
                if (items != null && selectedPosition != -1) {
                    Object item = items.get(selectedPosition);
                    UserInfo userInfo;
                    String objectId;
                    if (item instanceof CommentBean) {
                        userInfo = ((CommentBean) item).getUser();
                        objectId = ((CommentBean) item).getComment_id();
                    } else {
                        userInfo = ((CommentReplayInfo) item).getUser();
                        objectId = ((CommentReplayInfo) item).getReply_id();
                    }
                    if (userInfo == null) return;
                    final ReportAndAppealDialog fragment = new ReportAndAppealDialog(act);
                    AccountInfo accountInfo = new AccountInfo();
                    accountInfo.nickname = userInfo.getNickname();
                    accountInfo.face = userInfo.getFace();
                    accountInfo.uid = userInfo.getUid();
                    accountInfo.shortId = userInfo.getShort_id();
                    fragment.setReportData(accountInfo, objectId, userInfo.getUid(), 14, "", null, 0, "");
                    fragment.resultListener = new ResultListener() {
                        @Override
                        public void onResult(Object data) {
                            MomentsStats.reportMomentClick(dynamicBean, 7, videoDynamicSource, 1);
                        }
                    };
                    FragmentManager fragmentManager = getChildFragmentManager();
                    // Showing a dialog fragment after the state is saved would throw, so the
                    // dialog is skipped in that case.
                    if (fragmentManager != null && !fragmentManager.isStateSaved()) {
                        fragment.show(fragmentManager, ReportAndAppealDialog.class.getName());
                    }
                }
                break;
            }
        }
    }

    /**
     * Long-press handler. While inputBlocked, it only hides the keyboard. On a comment or reply,
     * it stores selectedPosition for the later delete or report request and then opens the action
     * dialog.
     */
    public static void showCommentMenu(CommentFragment fragment, int position) {
        Object item = fragment.items.get(position);
        if (fragment.inputBlocked) {
            fragment.hideInputMethod();
        } else if (item instanceof CommentBean || item instanceof CommentReplayInfo) {
            fragment.selectedPosition = position;
            if (!fragment.isActivityAlive() || fragment.items == null || fragment.selectedPosition == -1) {
                return;
            }
            Object obj = fragment.items.get(fragment.selectedPosition);
            if (obj == null) return;
            String currentUid = null;
            // When the current account owns the post, the dialog gets true for every row and uses
            // CommentPermissionListener. Otherwise it gets true only when the current account
            // wrote the row, and uses CommentPermissionDialogListener. A row without a user is
            // logged and gets no dialog.
            if (fragment.dynamicBean != null && fragment.dynamicBean.getUser() != null && TextUtils.equals(fragment.dynamicBean.getUser().getUid(), AccountManager2.INSTANCE.getCurrentAccount().uid)) {
                fragment.dialog = DialogSdkUtil.showDynamicDetailDialog(fragment.act, true, new CommentPermissionListener(fragment));
                if (fragment.dialog != null && fragment.act != null && !fragment.act.isFinishing()) {
                    fragment.dialog.show();
                }

            } else {
                if (obj instanceof CommentBean) {
                    CommentBean cbean = (CommentBean) obj;
                    if (cbean.getUser() == null) {
                        LogHelper.d(fragment.logTag, "评论user数据错误commentid=" + cbean.getComment_id());
                        return;
                    }
                    currentUid = cbean.getUser().getUid();
                } else if (obj instanceof CommentReplayInfo) {
                    CommentReplayInfo cbean = (CommentReplayInfo) obj;
                    if (cbean.getUser() == null) {
                        LogHelper.d(fragment.logTag, "评论恢复user数据错误commentid=" + cbean.getReply_id());
                        return;
                    }
                    currentUid = cbean.getUser().getUid();
                }
                boolean isCurrentUser = TextUtils.equals(currentUid, AccountManager2.INSTANCE.getCurrentAccount().uid);
                fragment.dialog = DialogSdkUtil.showDynamicDetailDialog(fragment.act, isCurrentUser, new CommentPermissionDialogListener(fragment));
                if (fragment.dialog != null && fragment.act != null && !fragment.act.isFinishing()) {
                    fragment.dialog.show();
                }
            }
        }
    }

    /**
     * Maps three server error codes to toasts; for 40002 the server's own message is shown when
     * present. Any other code shows nothing.
     */
    public static void showCommentError(CommentFragment fragment, int code, String message) {
        if (code == 40201) {
            AdStatistics.showToast(ResourceProvider.getInstance().getString(R.string.forbid_state));
        } else if (code == 40004) {
            AdStatistics.showToast(ResourceProvider.getInstance().getString(R.string.dynamic_content_remove));
        } else if (code == 40002) {
            if (!TextUtils.isEmpty(message)) {
                AdStatistics.showToast(message);
            }

        }
    }
}

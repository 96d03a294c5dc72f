/*
 * Applies a fetched reply page on the UI thread. On success it stores the foot's new cursor and
 * hasMore and appends the page to the cached replies. It then inserts up to ten more rows above
 * the foot, or asks for another page when ten aren't cached yet. On failure, a foot still at
 * status 3 goes back to 1 and the list redraws.
 */
package com.app.follow.fragment;

import com.app.follow.bean.CommentReplayInfo;

import java.util.ArrayList;
import java.util.LinkedList;

import app.feed.CommentReplyListRequest;

class ReplyLoadRunnable implements Runnable {
    private final ReplyLoadCallback callback;
    private final int code;
    private final Object data;

    ReplyLoadRunnable(ReplyLoadCallback callback, int code, Object data) {
        this.callback = callback;
        this.code = code;
        this.data = data;
    }

    @Override
    public void run() {
        // Clears the flag that loadMoreReplies set, before anything else and on both success and
        // failure.
        callback.fragment.loading = false;
        if (code == 1) {
            callback.bean.setImgStatus(1);
            CommentReplyListRequest.ReplyListResult result = ((CommentReplyListRequest.ReplyListResult) data);
            ArrayList<CommentReplayInfo> replys = result.replies;
            callback.bean.setLast_id(result.lastId);
            callback.bean.setHasMore(result.hasMore);
            //replies添加到repliesByCommentId中
            callback.fragment.repliesByCommentId.get(callback.bean.getComment_id()).addAll(replys);
            LinkedList<CommentReplayInfo> replies = callback.fragment.repliesByCommentId.get(callback.bean.getComment_id());
            if (replies == null) return;//如果replies为空
            int total = replies.size();//当前保存的replies的总数
            // Example: with 4 shown and 14 cached after the page, replies 4 to 13 are inserted
            // above the foot and currentPosition becomes 14.
            if (total >= callback.bean.getCurrentPosition() + 10) {//replies总数>=当前显示的数量+10
                if (callback.bean.getHasMore() == 1 ) {//还有更多
                    callback.bean.setImgStatus(1);
                } else {//已加载更多
                    callback.bean.setImgStatus(2);
                }
                //replies--foot的位置后添加该条评论项的10条replies
                callback.fragment.items.addAll(callback.position, replies.subList(callback.bean.getCurrentPosition(), callback.bean.getCurrentPosition() + 10));
                //当前显示replies数量+10
                callback.bean.setCurrentPosition(callback.bean.getCurrentPosition() + 10);
                callback.fragment.adapter.notifyDataSetChanged();
            } else if ((total < callback.bean.getCurrentPosition() + 10) && callback.bean.getHasMore() == 0) {
                callback.bean.setImgStatus(2);
                //replies--foot的位置后添加剩余replies
                callback.fragment.items.addAll(callback.position, replies.subList(callback.bean.getCurrentPosition(), replies.size()));
                //当前显示replies数量
                callback.bean.setCurrentPosition(replies.size());
                callback.fragment.adapter.notifyDataSetChanged();
            } else {
                // Still fewer than ten cached while the server has more: another page is requested
                // at once for the same position. Rows are inserted only when ten are available or
                // the server runs out.
                callback.bean.setImgStatus(1);
                callback.fragment.loadMoreReplies(callback.position);
            }
        } else {
            if (callback.bean.getImgStatus() == 3) {
                callback.bean.setImgStatus(1);
                callback.fragment.adapter.notifyDataSetChanged();
            }
        }
    }
}

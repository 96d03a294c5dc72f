package base.app.feed.data;

import app.api.ResultCallback;
import app.feed.CommentListRequest;

import base.app.feed.view.comment.CommentListResultHandler;

import com.app.dynamic.presenter.bo.CommentBO;
import com.app.follow.bean.CommentBean;

import java.util.ArrayList;
import java.util.List;

import lib.common.dynamic.data.CommentDataSet;

/**
 * The answer to a comment page request: the page's comments go into the data set (its cursor
 * moves on) and the page, as CommentBOs, to the tab's result handler; a failure goes on as it is.
 */
public class CommentListCallback implements ResultCallback {
    public final CommentDataSet dataSet;
    public final CommentListResultHandler handler;

    public CommentListCallback(CommentDataSet dataSet, CommentListResultHandler handler) {
        this.dataSet = dataSet;
        this.handler = handler;
    }

    @Override
    public void onResult(int resultCode, Object data) {
        if (resultCode != 1 || !(data instanceof CommentListRequest.CommentListResult)) {
            handler.onResult(resultCode, null);
            return;
        }
        CommentListRequest.CommentListResult page = (CommentListRequest.CommentListResult) data;
        dataSet.lastId = page.lastId;
        dataSet.hasMore = page.hasMore;
        List<CommentBO> loaded = new ArrayList<>();
        if (page.comments != null) {
            for (CommentBean bean : page.comments) {
                loaded.add(CommentDataSet.toCommentBO(bean));
            }
        }
        dataSet.getComments().addAll(loaded);
        handler.onResult(1, loaded);
    }
}

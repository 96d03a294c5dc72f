/*
 * Turns one feed detail request into a FeedBO. loadFeedDetail sends a DynamicDetailRequest for the
 * feed id through the shared HttpManager. A reply of 1 carrying a DynamicBean is mapped by
 * toFeedBO, and any other reply goes to the callback unchanged. toFeedBO copies the author,
 * counts, share data and the first video and picture, then calls init.
 */
package b.a.y.f;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.callback.HttpCallback;
import app.feed.DynamicDetailRequest;

import com.app.common.http.HttpManager;
import com.app.dynamic.presenter.bo.FeedBO;
import com.app.follow.bean.DynamicBean;
import com.app.follow.bean.DynamicContentBean;
import com.app.follow.bean.UserInfo;

/**
 * Loads one feed by id through the feed detail request and hands it on as a FeedBO (the feed
 * type and resource id as the caller names them): the callback hears 1 with the FeedBO, else the
 * request's failure.
 */
public class FeedDetailModel {

    /**
     * The instance is built on the first access to Holder, as class initialisation guarantees,
     * with no explicit locking.
     */
    public static class Holder {
        public static final FeedDetailModel instance = new FeedDetailModel();

        private Holder() {
        }
    }

    public void loadFeedDetail(String userId, final String resourceId, String feedId, final String feedType,
                               final HttpCallback callback) {
        DynamicDetailRequest request = new DynamicDetailRequest(feedId, new ResultCallback() {
            @Override
            public void onResult(int resultCode, Object data) {
                if (resultCode == 1 && data instanceof DynamicBean) {
                    callback.onResult(1, toFeedBO((DynamicBean) data, resourceId, feedType));
                } else {
                    // A failure passes the request's own code and data on, so the caller sees the
                    // raw reply.
                    callback.onResult(resultCode, data);
                }
            }
        });
        HttpManager.getInstance().sendMessage(request);
    }

    public static FeedBO toFeedBO(DynamicBean bean, String resourceId, String feedType) {
        FeedBO feed = new FeedBO();
        feed.setFeedId(bean.getFeed_id());
        // A null resourceId is stored as "".
        feed.resourceId = resourceId == null ? "" : resourceId;
        // Every type is checked: with no match, for example a null or unknown feedType, the feed
        // type stays unset; if several match, the last one wins.
        for (FeedBO.FeedType type : FeedBO.FeedType.values()) {
            if (type.getValue().equals(feedType)) {
                feed.setFeedType(type);
            }
        }
        feed.setAuthorId(bean.getUser_id());
        UserInfo user = bean.getUser();
        if (user != null) {
            feed.setAuthorName(user.getNickname());
            feed.authorAvatar = user.getFace();
        }
        feed.setCreateTime(bean.getCreate_time());
        // Liked only when is_liked is exactly 1.
        feed.setLiked(bean.getIs_liked() == 1);
        feed.setLikeCount(parseCount(bean.getLike_count()));
        feed.setCommentCount(parseCount(bean.getComment_count()));
        feed.shareCount = bean.getShare_count();
        feed.setShareUrl(bean.getShare_url());
        DynamicContentBean content = bean.getContent();
        if (content != null) {
            feed.setDescription(content.getText());
            if (content.getVideo() != null) {
                feed.setVideoUrl(content.getVideo().getVideo_url());
                feed.coverUrl = content.getVideo().getCover_url();
            }
            // Only the first picture becomes the feed image; a null or empty list leaves it unset.
            if (content.getPic() != null && !content.getPic().isEmpty()) {
                feed.setImageUrl(content.getPic().get(0).getPic_url());
            }
        }
        // init runs after every field is set.
        feed.init();
        return feed;
    }

    /**
     * "12" gives 12, while null, "" or text that is not a whole number, such as "1.2k", gives 0
     * instead of throwing.
     */
    private static long parseCount(String count) {
        if (TextUtils.isEmpty(count)) {
            return 0L;
        }
        try {
            return Long.parseLong(count);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}

/*
 * Builds and sends analytics events for moments feed items. Three methods fill an lm_moments event
 * with the same core fields from a DynamicBean: the viewer uid, feed id, author uid, type, comment
 * and like counts, first topic tag, and the author's live and follow status. They differ in how
 * b_uid, length and lengthall are set. reportVisibleMoments runs reportMomentClick for each feed
 * item on screen, and reportMomentLength sends a separate lm_moments_length event. Every method
 * fills an EventReporter through putString or its values map and ends with prepare().
 */
package app.moments;

import androidx.recyclerview.widget.RecyclerView;

import app.analytics.EventReporter;
import app.letter.chat.StatsReporter;

import com.app.follow.bean.DynamicAtBean;
import com.app.follow.bean.DynamicBean;
import com.app.follow.impl.VideoLoadMoreListener;
import com.app.user.account.AccountManager2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MomentsStats {

    /**
     * 上报 lm_moments 事件，act 为 12 时 b_uid 为 @ 的用户
     */
    public static void reportMomentClick(DynamicBean dynaBean, int action, int actType, int enterType) {
        // A null bean sends nothing.
        if (dynaBean == null) return;
        EventReporter reporter = EventReporter.createDefault("lm_moments");
        // Null strings fall back to "", so these keys are present with a string value in every
        // event.
        String uid = AccountManager2.INSTANCE.getCurrentAccount().uid;
        reporter.putString("uid", uid == null ? "" : uid);
        String mmid = dynaBean.getFeed_id();
        reporter.putString("mm_id", mmid == null ? "" : mmid);
        String uid2 = dynaBean.getUser_id();
        reporter.putString("a_uid", uid2 == null ? "" : uid2);
        int site = dynaBean.getType();
        // kid carries the bean's type as an int.
        reporter.values.put("kid", site);
        String mmcommentnum = dynaBean.getComment_count();
        reporter.putString("mm_comment_num", mmcommentnum == null ? "" : mmcommentnum);
        String mmlikenum = dynaBean.getLike_count();
        reporter.putString("mm_like_num", mmlikenum == null ? "" : mmlikenum);
        // length is fixed at 0 here, and only reportMomentAction takes it from the caller.
        reporter.values.put("length", 0);
        reporter.values.put("act", action);
        reporter.values.put("source", actType);
        reporter.values.put("sub_source", enterType);
        // Live and follow status are added only when the bean has a user, so events for a bean
        // without one lack both keys.
        if (dynaBean.getUser() != null) {
            int liveStatus = dynaBean.getUser().getLive_status();
            reporter.values.put("a_live_status", liveStatus);
            int isFollow = dynaBean.getUser().getIs_follow();
            reporter.values.put("a_follow_status", isFollow);
        }
        List<DynamicBean.Tags> tags = dynaBean.getTags();
        if (tags != null && tags.size() > 0) {
            String topic = tags.get(0).tag_name;//显示的是第一个话题标签
            reporter.putString("topic", topic == null ? "" : topic);
        }
        // For act 12, b_uid lists the user ids from the bean's at map, each followed by a comma,
        // so ids 7 and 9 give "7,9,". If the map is null the key is not set at all, and other acts
        // send an empty b_uid.
        if (action == 12) {
            Map<String, DynamicAtBean> atMap = dynaBean.getmAtMap();
            StringBuilder buf = new StringBuilder();
            if (atMap != null) {
                for (DynamicAtBean item : atMap.values()) {
                    buf.append(item.getUser_id() + ",");
                }
                String busers = buf.toString();
                reporter.putString("b_uid", String.valueOf(busers));
            }
        } else {
            reporter.putString("b_uid", "");
        }
        // lengthall is the video's duration string when the content has a video and the int 0
        // otherwise, so its value type varies between events.
        if (dynaBean.getContent() != null && dynaBean.getContent().getVideo() != null) {
            String videoDuration = dynaBean.getContent().getVideo().getDuration();
            reporter.putString("lengthall", videoDuration != null ? videoDuration : "");
        } else {
            reporter.values.put("lengthall", 0);
        }
        reporter.prepare();
    }

    /**
     * 上报 lm_moments 事件，b_uid 由调用方传入
     */
    public static void reportMomentExpose(DynamicBean dynaBean, String busers, int action, int actType, int enterType) {
        // Same fields as reportMomentClick, but b_uid comes from the caller for every act, with
        // null sent as "".
        if (dynaBean == null) return;
        EventReporter reporter = EventReporter.createDefault("lm_moments");
        String uid = AccountManager2.INSTANCE.getCurrentAccount().uid;
        reporter.putString("uid", uid == null ? "" : uid);
        String mmid = dynaBean.getFeed_id();
        reporter.putString("mm_id", mmid == null ? "" : mmid);
        String uid2 = dynaBean.getUser_id();
        reporter.putString("a_uid", uid2 == null ? "" : uid2);
        reporter.putString("b_uid", busers == null ? "" : busers);
        int site = dynaBean.getType();
        reporter.values.put("kid", site);
        String mmcommentnum = dynaBean.getComment_count();
        reporter.putString("mm_comment_num", mmcommentnum == null ? "" : mmcommentnum);
        String mmlikenum = dynaBean.getLike_count();
        reporter.putString("mm_like_num", mmlikenum == null ? "" : mmlikenum);
        reporter.values.put("length", 0);
        reporter.values.put("act", action);
        reporter.values.put("source", actType);
        reporter.values.put("sub_source", enterType);
        List<DynamicBean.Tags> tags = dynaBean.getTags();
        if (tags != null && tags.size() > 0) {
            String topic = tags.get(0).tag_name;//显示的是第一个话题标签
            reporter.putString("topic", topic == null ? "" : topic);
        }
        if (dynaBean.getUser() != null) {
            int liveStatus = dynaBean.getUser().getLive_status();
            reporter.values.put("a_live_status", liveStatus);
            int isFollow = dynaBean.getUser().getIs_follow();
            reporter.values.put("a_follow_status", isFollow);
        }
        if (dynaBean.getContent() != null && dynaBean.getContent().getVideo() != null) {
            String videoDuration = dynaBean.getContent().getVideo().getDuration();
            reporter.putString("lengthall", videoDuration != null ? videoDuration : "");
        } else {
            reporter.values.put("lengthall", 0);
        }
        reporter.prepare();
    }


    /**
     * 上报 lm_moments 事件，lengthall 和 length 由调用方传入
     */
    public static void reportMomentAction(DynamicBean dynaBean, String lengthall, int duration, int action, int actType, int enterType) {
        // dynaBean must be non-null here, since it is read without a check.
        EventReporter reporter = EventReporter.createDefault("lm_moments");
        String uid = AccountManager2.INSTANCE.getCurrentAccount().uid;
        reporter.putString("uid", uid == null ? "" : uid);
        String mmid = dynaBean.getFeed_id();
        reporter.putString("mm_id", mmid == null ? "" : mmid);
        String uid2 = dynaBean.getUser_id();
        reporter.putString("a_uid", uid2 == null ? "" : uid2);
        int site = dynaBean.getType();
        reporter.values.put("kid", site);
        String mmcommentnum = dynaBean.getComment_count();
        reporter.putString("mm_comment_num", mmcommentnum == null ? "" : mmcommentnum);
        String mmlikenum = dynaBean.getLike_count();
        reporter.putString("mm_like_num", mmlikenum == null ? "" : mmlikenum);
        // lengthall is always a string here, "" when null, and length is the caller's duration
        // instead of 0.
        reporter.putString("lengthall", lengthall == null ? "" : lengthall);
        reporter.values.put("length", duration);
        reporter.values.put("act", action);
        reporter.values.put("source", actType);
        reporter.values.put("sub_source", enterType);

        List<DynamicBean.Tags> tags = dynaBean.getTags();
        if (tags != null && tags.size() > 0) {
            String topic = tags.get(0).tag_name;//显示的是第一个话题标签
            reporter.putString("topic", topic == null ? "" : topic);
        }

        // b_uid follows the same rule as in reportMomentClick: comma-terminated at-user ids for
        // act 12, or empty for other acts.
        if (action == 12) {
            Map<String, DynamicAtBean> atMap = dynaBean.getmAtMap();
            StringBuilder buf = new StringBuilder();
            if (atMap != null) {
                for (DynamicAtBean item : atMap.values()) {
                    buf.append(item.getUser_id() + ",");
                }
                String busers = buf.toString();
                reporter.putString("b_uid", String.valueOf(busers));
            }
        } else {
            reporter.putString("b_uid", "");
        }

        if (dynaBean.getUser() != null) {
            int liveStatus = dynaBean.getUser().getLive_status();
            reporter.values.put("a_live_status", liveStatus);
            int isFollow = dynaBean.getUser().getIs_follow();
            reporter.values.put("a_follow_status", isFollow);

        }
        reporter.prepare();
    }

    /**
     * 可见区域的feed曝光事件(适用于feed流列表)
     */
    public static void reportVisibleMoments(String pageSource, int enterType, RecyclerView rvHome, List<DynamicBean> dataList) {
        List<DynamicBean> visibles = new ArrayList<>();
        // Exposure is reported only while the list is at rest, and nothing is sent during
        // scrolling.
        if (rvHome.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
            if (dataList != null) {
                // Only the items VideoLoadMoreListener finds on screen are reported, and a null
                // result sends nothing.
                visibles = VideoLoadMoreListener.getVisibleItems(rvHome, dataList);
                if (visibles != null) {
                    int count = visibles.size();
                    for (int i = 0; i < count; ++i) {
                        DynamicBean item = visibles.get(i);
                        if (item != null) {
                            // Each visible item sends two events: the conditional event from
                            // StatsReporter and an lm_moments event with act 1.
                            StatsReporter.reportConditionalEvent(item.getFeed_id(), item.getUser_id(), item.getC(), item.getD(),
                                    pageSource, 14, false, true);
                            // enterType 5 is sent as source 6, and any other enterType is sent as
                            // the source itself; sub_source is 0 in both cases.
                            if (enterType == 5) {
                                reportMomentClick(item, 1, 6, 0);
                            } else {
                                reportMomentClick(item, 1, enterType, 0);
                            }
                        }
                    }
                }
            }
        }

    }
  
    public static void reportMomentLength(long start_time, long end_time, int type, int source) {
        EventReporter reporter = EventReporter.createDefault("lm_moments_length");
        reporter.values.put("start_time", start_time);//卡片曝光时间
        reporter.values.put("end_time", end_time);//卡片曝光结束时间
        // length is the difference of the two times in the caller's units, so a start of 1500 and
        // an end of 4000 give 2500.
        reporter.values.put("length", (end_time - start_time));//卡片停留时长
        reporter.values.put("type", type);
        reporter.values.put("source", source);
        reporter.prepare();
    }

}

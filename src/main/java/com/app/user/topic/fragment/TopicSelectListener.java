package com.app.user.topic.fragment;

import model.TopicInfo;

/**
 * The screen that hosts TopicDetailVideoListFragment: told the topic a head load returned, or null
 * when the reply had none.
 */
public interface TopicSelectListener {
    void onTopicSelected(TopicInfo info);
}

package com.app.user.topic.fragment;

import model.TopicInfo;

/**
 * Told the topic's header info each time a TopicDetailVideoListFragment reloads from the head; null
 * when the reply carried none.
 */
public interface TopicSelectListener {
    void onTopicSelected(TopicInfo topicInfo);
}

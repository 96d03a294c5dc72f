package app.topic.event;

/**
 * Posted when the user follows or unfollows a topic: the topic's id and its new follow state.
 */
public class TopicEvent {
    public final String topicId;
    public final int followStatus;

    public TopicEvent(String topicId, int followStatus) {
        this.topicId = topicId;
        this.followStatus = followStatus;
    }
}

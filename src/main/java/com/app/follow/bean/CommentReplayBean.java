/*
 * Wraps one batch of replies to a comment in a LinkedList, along with a last_id string and an int
 * has_more value, and only stores what its setters receive.
 */
package com.app.follow.bean;

import java.io.Serializable;
import java.util.LinkedList;

public class CommentReplayBean implements Serializable {
    private String last_id;
    private LinkedList<CommentReplayInfo> data;
    private int has_more;

    public LinkedList<CommentReplayInfo> getData() {
        return data;
    }

    public int getHas_more() {
        return has_more;
    }

    public String getLast_id() {
        return last_id;
    }

    public void setData(LinkedList<CommentReplayInfo> replay_data) {
        this.data = replay_data;
    }

    public void setHas_more(int has_more) {
        this.has_more = has_more;
    }

    public void setLast_id(String last_id) {
        this.last_id = last_id;
    }
}

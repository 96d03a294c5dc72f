/*
 * Holds one notice record: its id, the sender as both a uid and a UserInfo, an int read flag, the
 * target object's id and type as strings, a text, and creation and update times.
 */
package com.app.follow.bean;

import java.io.Serializable;

public class DynamicNoticeInfo implements Serializable {
    private String id;
    /**
     * Stored apart from sender; nothing in this class keeps it equal to the sender's uid.
     */
    private String sender_uid;
    private int is_read;
    private String obj_id;
    private String obj_type;
    private UserInfo sender;
    private String text;
    /**
     * created_at is a long but updated_at is a string, so the two cannot be compared without
     * converting one of them.
     */
    private long created_at;
    private String updated_at;

    public long getCreated_at() {
        return created_at;
    }

    public String getId() {
        return id;
    }

    public int getIs_read() {
        return is_read;
    }

    public String getObj_id() {
        return obj_id;
    }

    public String getObj_type() {
        return obj_type;
    }

    public UserInfo getSender() {
        return sender;
    }

    public String getSender_uid() {
        return sender_uid;
    }

    public String getText() {
        return text;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setCreated_at(long created_at) {
        this.created_at = created_at;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_read(int is_read) {
        this.is_read = is_read;
    }

    public void setObj_id(String obj_id) {
        this.obj_id = obj_id;
    }

    public void setObj_type(String obj_type) {
        this.obj_type = obj_type;
    }

    public void setSender(UserInfo sender) {
        this.sender = sender;
    }

    public void setSender_uid(String sender_uid) {
        this.sender_uid = sender_uid;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }
}

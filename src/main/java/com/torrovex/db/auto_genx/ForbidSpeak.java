/*
 * Holds one row of the FORBID_SPEAK table (a user id, a video id and a message time, all as
 * strings) for ForbidSpeakDao to bind and read. It also carries a nullable Long key.
 */
package com.torrovex.db.auto_genx;

import com.torrovex.db.DBKeep;

/**
 * Entity mapped to table "FORBID_SPEAK".
 */
public class ForbidSpeak extends DBKeep {

    /**
     * Null until the row is inserted; ForbidSpeakDao.updateKeyAfterInsert then writes the new row
     * id back here.
     */
    public Long id;
    public String userid;
    public String videoid;
    public String msgtime;

    public ForbidSpeak() {
    }

    public ForbidSpeak(Long id) {
        this.id = id;
    }

    public ForbidSpeak(Long id, String userid, String videoid, String msgtime) {
        this.id = id;
        this.userid = userid;
        this.videoid = videoid;
        this.msgtime = msgtime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getVideoid() {
        return videoid;
    }

    public void setVideoid(String videoid) {
        this.videoid = videoid;
    }

    public String getMsgtime() {
        return msgtime;
    }

    public void setMsgtime(String msgtime) {
        this.msgtime = msgtime;
    }

}

/*
 * Holds one row of the MUTE_USER table for MuteUserDao: a target uid, a host uid and a timestamp
 * as strings, plus an int state and a nullable Long key. The getters and setters use camel-case
 * names over the underscore-prefixed fields, and MuteUserDao uses only those accessors.
 */
package com.torrovex.db.auto_genx;

import com.torrovex.db.DBKeep;

/**
 * Entity mapped to table "MUTE_USER".
 */
public class MuteUser extends DBKeep {

    public Long _id;
    public String _target_uid;
    public String _host_uid;
    public String _timestamp;
    /**
     * Being a primitive, this is 0 on a new entity and can never be null, so the DAO always binds
     * it.
     */
    public int _state;

    public MuteUser() {
    }

    public MuteUser(Long id) {
        this._id = id;
    }

    public MuteUser(Long id, String target_uid, String host_uid, String timestamp, int state) {
        this._id = id;
        this._target_uid = target_uid;
        this._host_uid = host_uid;
        this._timestamp = timestamp;
        this._state = state;
    }

    /**
     * Null until MuteUserDao.updateKeyAfterInsert stores the row id after an insert.
     */
    public Long getId() {
        return _id;
    }

    public void setId(Long id) {
        this._id = id;
    }

    public String getTargetUid() {
        return _target_uid;
    }

    public void setTargetUid(String target_uid) {
        this._target_uid = target_uid;
    }

    public String getHostUid() {
        return _host_uid;
    }

    public void setHostUid(String host_uid) {
        this._host_uid = host_uid;
    }

    public String getTimeStamp() {
        return _timestamp;
    }

    public void setTimeStamp(String timestamp) {
        this._timestamp = timestamp;
    }

    public int getState() {
        return _state;
    }

    public void setState(int state) {
        this._state = state;
    }

}

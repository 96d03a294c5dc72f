/*
 * Holds one bound social account row as eight nullable strings with plain getters and setters,
 * read and written by DBSnsAcDao. In that DAO, snsName serves as the row key and is stored in the
 * SNS_TYPE column, while userName goes to SNS_NAME.
 */
package com.app.user.account.social.model.db;

import com.torrovex.db.DBKeep;

/**
 * No field is checked or given a default; whatever the setters or constructor receive is what the
 * DAO writes.
 */
public class DBSnsAcPo extends DBKeep {
    private String snsName;
    private String uid;
    private String snsUid;
    private String userName;
    private String snsLink;
    private String snsAccessToken;
    private String bindStatus;
    private String isPublic;

    public String getBindStatus() {
        return bindStatus;
    }

    public String getIsPublic() {
        return isPublic;
    }

    public String getSnsAccessToken() {
        return snsAccessToken;
    }

    public String getSnsLink() {
        return snsLink;
    }

    public String getSnsName() {
        return snsName;
    }

    public String getSnsUid() {
        return snsUid;
    }

    public String getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setBindStatus(String bindStatus) {
        this.bindStatus = bindStatus;
    }

    public void setIsPublic(String isPublic) {
        this.isPublic = isPublic;
    }

    public void setSnsAccessToken(String snsAccessToken) {
        this.snsAccessToken = snsAccessToken;
    }

    public void setSnsLink(String snsLink) {
        this.snsLink = snsLink;
    }

    public void setSnsName(String snsName) {
        this.snsName = snsName;
    }

    public void setSnsUid(String snsUid) {
        this.snsUid = snsUid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * The argument order matches the table's column order, which readEntity relies on when it
     * calls this constructor positionally.
     */
    public DBSnsAcPo(String snsName, String uid, String snsUid,
                     String userName, String snsLink,
                     String snsAccessToken, String bindStatus,
                     String isPublic) {
        this.snsName = snsName;
        this.uid = uid;
        this.snsUid = snsUid;
        this.userName = userName;
        this.snsLink = snsLink;
        this.snsAccessToken = snsAccessToken;
        this.bindStatus = bindStatus;
        this.isPublic = isPublic;
    }

    /**
     * Leaves every field null. An entity left like this has no key, so the DAO's hasKey returns
     * false for it.
     */
    public DBSnsAcPo() {

    }
}

/*
 * Plain holder for one group-recharge message: sender and receiver ids, content, extra text,
 * relation, name, face and time, each with a getter and setter.
 */
package com.torrovex.video.chat.request.result;

public class GroupRechargeMsg {

    /**
     * A boxed Long, so getTime can return null until a time is set; unboxing that null into a long
     * throws.
     */
    private Long time;

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    private String sid;
    private String content;
    private String extra;
    /**
     * int field, so it reads 0 until set.
     */
    private int relation;
    private String rid;
    private String uName;

    private String face;

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public int getRelation() {
        return relation;
    }

    public void setRelation(int relation) {
        this.relation = relation;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getuName() {
        return uName;
    }

    public void setuName(String uName) {
        this.uName = uName;
    }
}

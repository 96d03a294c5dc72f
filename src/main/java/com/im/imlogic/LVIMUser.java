package com.im.imlogic;

/**
 * A member of a group, as the native core returns it from the local store or a remote member
 * list.
 */
public class LVIMUser {
    public String uid;        //  用户ID
    public String nickname;   //  群内昵称
}

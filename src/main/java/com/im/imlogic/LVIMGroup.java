package com.im.imlogic;

/**
 * A group the user belongs to, as the native core returns it from the local store or a remote
 * group list.
 */
public class LVIMGroup {
    public String gid;      //  群ID
    public String gname;    //  群名称
}

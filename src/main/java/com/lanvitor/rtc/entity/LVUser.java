/*
 * Holds a user id, room id and pull addresses; the constructor copies the list into an array,
 * using an empty array for a null list.
 */
package com.lanvitor.rtc.entity;

import java.util.List;

/** 用户信息 */
public class LVUser {
  /** 用户 id */
  public String userId;
  /** 房间 id */
  public String roomId;
  /** 拉流地址列表 */
  public String[] pullUrls;

  public LVUser(String userId, String roomId, List<String> pullUrls) {
    this.userId = userId;
    this.roomId = roomId;
    if (pullUrls != null) {
      this.pullUrls = pullUrls.toArray(new String[0]);
    } else {
      this.pullUrls = new String[0];
    }
  }
}

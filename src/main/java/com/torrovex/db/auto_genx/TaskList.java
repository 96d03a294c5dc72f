/*
 * Entity for one row of the task table, keyed by the string tid, with an optional time and an
 * optional integer parameter. All three fields are boxed, so a null column stays null when the DAO
 * reads or writes it.
 */
package com.torrovex.db.auto_genx;

import com.torrovex.db.DBKeep;

/*
* 数据库的任务表
* */
public class  TaskList extends DBKeep {
    private String tid;
    private Long time;
    private Integer param1;
    
public TaskList() {
}
    
public Integer getParam1() {
    return this.param1;
}
public String getTid() {
    return this.tid;
}
public Long getTime() {
    return this.time;
}
public void setParam1(Integer param1) {
    this.param1 = param1;
}
public void setTid(String tid) {
    this.tid = tid;
}
public void setTime(Long time) {
    this.time = time;
}

public TaskList(String tid) {
    this.tid = tid;
}

public TaskList(String tid, Long time, Integer param1) {
    this.tid = tid;
    this.time = time;
    this.param1 = param1;
}


}

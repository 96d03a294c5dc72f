/*
 * Holds a count and a duration read from a JSON object text. parseJson requires both keys:
 * "during" read as a long and "count" read as an int. If either is missing, has the wrong type, or
 * the text is not valid JSON, it prints the stack trace and returns null.
 */
package com.app.apollo.ext.bean;

import org.json.JSONObject;

public class CountDownBean {

    private int count;
    private long during;


    public static CountDownBean parseJson(String json) {
        try {
            JSONObject object = new JSONObject(json);
            CountDownBean bean = new CountDownBean();
            bean.setDuring(object.getLong("during"));
            bean.setCount(object.getInt("count"));
            return bean;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    public int getCount() {
        return count;
    }

    public long getDuring() {
        return during;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDuring(long during) {
        this.during = during;
    }
}

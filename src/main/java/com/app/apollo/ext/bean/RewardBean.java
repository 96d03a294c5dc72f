/*
 * Parses one reward entry: count, icon and name are all optional. A missing count becomes 0 and
 * missing strings become empty. Only text that is not a JSON object, such as an empty string,
 * makes parseJson log the error and return null.
 */
package com.app.apollo.ext.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardBean {
    private int count;
    private String icon;
    private String name;

    public static RewardBean parseJson(String json) {
        try {
            JSONObject object = new JSONObject(json);
            RewardBean bean = new RewardBean();
            bean.setCount(object.optInt("count"));
            bean.setIcon(object.optString("icon"));
            bean.setName(object.optString("name"));
            return bean;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public int getCount() {
        return count;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }
}

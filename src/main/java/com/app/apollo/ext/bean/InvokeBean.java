/*
 * Reads an invocation type and its argument string from JSON. "invoke_type" is required, so a
 * missing or non-integer value makes parseJson return null. "args" is optional and becomes an
 * empty string when absent.
 */
package com.app.apollo.ext.bean;

import org.json.JSONObject;

public class InvokeBean {
    private String args;
    private int type;

    public static InvokeBean parseJson(String json) {
        try {
            JSONObject object = new JSONObject(json);
            InvokeBean bean = new InvokeBean();
            bean.setType(object.getInt("invoke_type"));
            bean.setArgs(object.optString("args"));
            return bean;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    public String getArgs() {
        return args;
    }

    public int getType() {
        return type;
    }

    public void setArgs(String args) {
        this.args = args;
    }

    public void setType(int type) {
        this.type = type;
    }
}

/*
 * Builds a display-ready task entry from one JSON object: text fields, an icon, a reward list, and
 * nested countdown and invoke beans. Each nested part is stored as a string field and handed to
 * the matching bean's parseJson. When a nested part fails, only that part stays null and the rest
 * of the bean is still filled in. The whole method returns null only when the top-level text is
 * not a JSON object.
 */
package com.app.apollo.ext.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReachBean {

    private String buttonDesc;
    private String content;
    private CountDownBean countdown;
    private InvokeBean invokeBean;
    private List<RewardBean> rewards;
    private String title;
    private String taskIcon;

    public static final String REACH_KEY = "reach_key";


    public static ReachBean parseJson(String json) {
        try {
            JSONObject object = new JSONObject(json);
            ReachBean bean = new ReachBean();
            // array stays null unless "reward" parses as an array. A missing key gives optString
            // an empty string, new JSONArray("") throws, the exception is caught here, and parsing
            // goes on.
            JSONArray array = null;
            String rewardJson = object.optString("reward");
            try {
                array = new JSONArray(rewardJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // When the reward array is absent or empty, rewards stays null, not an empty list, so
            // readers of getRewards must check for null. A non-empty array whose elements all fail
            // to parse gives an empty list.
            if (array != null && array.length() > 0) {
                List<RewardBean> list = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    // Each element is passed on as its string form. Elements that RewardBean
                    // cannot parse come back null and are skipped, so the list can be shorter than
                    // the array.
                    RewardBean data = RewardBean.parseJson(array.getString(i));
                    if (data != null) {
                        list.add(data);
                    }
                }
                bean.setRewards(list);
            }
            bean.setButtonDesc(object.optString("button_desc"));
            bean.setContent(object.optString("content"));
            bean.setTitle(object.optString("title"));
            bean.setTaskIcon(object.optString("img"));
            // A missing "countdown" or "invoke" key gives an empty string. That fails the nested
            // parse, which logs the error and leaves the field null.
            bean.setCountdown(CountDownBean.parseJson(object.optString("countdown")));
            bean.setInvokeBean(InvokeBean.parseJson(object.optString("invoke")));
            return bean;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    public String getButtonDesc() {
        return buttonDesc;
    }

    public String getContent() {
        return content;
    }

    public CountDownBean getCountdown() {
        return countdown;
    }

    public InvokeBean getInvokeBean() {
        return invokeBean;
    }

    public List<RewardBean> getRewards() {
        return rewards;
    }

    public String getTaskIcon() {
        return taskIcon;
    }

    public String getTitle() {
        return title;
    }

    public void setButtonDesc(String buttonDesc) {
        this.buttonDesc = buttonDesc;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCountdown(CountDownBean countdown) {
        this.countdown = countdown;
    }

    public void setInvokeBean(InvokeBean invokeBean) {
        this.invokeBean = invokeBean;
    }

    public void setRewards(List<RewardBean> rewards) {
        this.rewards = rewards;
    }

    public void setTaskIcon(String taskIcon) {
        this.taskIcon = taskIcon;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

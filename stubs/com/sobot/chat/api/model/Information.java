/*
 * Stand-in for the Sobot customer-service chat SDK, which no registry here serves: a plain stand-in that
 * opens no chat and reaches no server; the small view and device helpers the app borrows from it work.
 */
package com.sobot.chat.api.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** What a chat or a left message is opened with. */
public class Information implements Serializable {
    public String app_key;
    public String partnerid;
    public String groupid;
    public String leaveMsgGroupId;
    public Map<String, String> leaveCusFieldMap = new HashMap<>();
    public List<SobotLeaveMsgFieldModel> leaveParamsExtends = new ArrayList<>();
    private boolean useVoice = true;
    private Map<String, String> params = new HashMap<>();
    private String leaveMsgGuideContent;
    private String leaveMsgTemplateContent;
    private String leaveTemplateId;

    public void setUseVoice(boolean useVoice) { this.useVoice = useVoice; }
    public boolean isUseVoice() { return useVoice; }
    public void setParams(Map<String, String> params) { this.params = params; }
    public Map<String, String> getParams() { return params; }
    public void setLeaveMsgGuideContent(String content) { leaveMsgGuideContent = content; }
    public String getLeaveMsgGuideContent() { return leaveMsgGuideContent; }
    public void setLeaveMsgTemplateContent(String content) { leaveMsgTemplateContent = content; }
    public String getLeaveMsgTemplateContent() { return leaveMsgTemplateContent; }
    public void setLeaveTemplateId(String id) { leaveTemplateId = id; }
    public String getLeaveTemplateId() { return leaveTemplateId; }
}

/*
 * Stand-in for the Sobot customer-service chat SDK, which no registry here serves: a plain stand-in that
 * opens no chat and reaches no server; the small view and device helpers the app borrows from it work.
 */
package com.sobot.chat.api.model;

import java.io.Serializable;

/** An extra field of a left message: its id, value and the template it belongs to. */
public class SobotLeaveMsgFieldModel implements Serializable {
    private String id;
    private String value;
    private String templateId;

    public SobotLeaveMsgFieldModel(String id, String value, String templateId) {
        this.id = id;
        this.value = value;
        this.templateId = templateId;
    }

    public String getId() { return id; }
    public String getValue() { return value; }
    public String getTemplateId() { return templateId; }
}

/*
 * A test chat message that carries a name and a sex. One constructor parses them from JSON. The
 * other builds a high-priority message from given values. testSend serialises both fields back to
 * JSON and sends the result to the chat room.
 */
package com.torrovex.video.chat.msgcontent.layermsgcontent;

import app.vcall.probability.ModuleName;

import com.live.immsgmodel.AbsBaseMsgContent;

import org.json.JSONObject;

@ModuleName("liveme:test")
public class TestNormalLevelMsg extends AbsBaseMsgContent {
    public String mName;
    public String mSex;

    public TestNormalLevelMsg(String jsonObject){
        parse(jsonObject);
    }

    public TestNormalLevelMsg(String name, String sex,boolean isMaster){
        this.mName=name;
        this.mSex=sex;
        this.mIsMaster=isMaster;
        setPriority(PRIORITY_HIGH);
    }

    public void parse(String msg) {
        try {
            JSONObject jsonParser = new JSONObject(msg);
            // optString without a default gives an empty string for a missing key.
            mName = jsonParser.optString("name");
            mSex = jsonParser.optString("sex");
        }
        catch (Exception e){

        }
    }


    public void testSend(){
        try {
            final JSONObject jsonObject = new JSONObject();
            // A null name or sex is left out of the JSON, because org.json's put with a null value
            // drops the key.
            jsonObject.put("name",this.mName);
            jsonObject.put("sex",this.mSex);
            sendMsgToChatRoom(jsonObject.toString());
        }
        catch (Exception e){

        }
    }

}

/*
 * Carries a voice-mute setting as a message content: a JSON string is parsed into type, mute, uid
 * and name, exposed through getters and toString. The ModuleName annotation tags the class with
 * its message module key.
 */
package com.torrovex.video.chat.vcall.host;

import android.annotation.SuppressLint;

import app.vcall.probability.ModuleName;
import app.user.callbacks.UiHelper;
import app.pay.StringHelper;

import com.live.immsgmodel.AbsBaseMsgContent;

import org.json.JSONException;
import org.json.JSONObject;

@ModuleName("liveme:voice_mute_set")
@SuppressLint({"ParcelCreator"})
public class VoiceMuteSetContent extends AbsBaseMsgContent {
   private int mute;
   private String uid;
   private String name;
   private String type;

   public VoiceMuteSetContent() {
   }

   // Only the JSONObject constructor can throw here, so malformed JSON leaves every field at its
   // default: mute 0 and null strings. Missing keys instead give "" and 0 through optString and
   // optInt.
   public VoiceMuteSetContent(String json) {
      try {
         JSONObject object = new JSONObject(json);
         this.type = object.optString("type");
         this.mute = object.optInt("mute");
         this.uid = object.optString("uid");
         this.name = object.optString("name");
      } catch (JSONException e) {
         e.getMessage();
      }

   }

   public int getMute() {
      return this.mute;
   }

   public String getName() {
      return this.name;
   }

   public String getType() {
      return this.type;
   }

   public String getUid() {
      return this.uid;
   }

   // Formats the fields in the order type, mute, uid, name, quoting the strings.
   public String toString() {
      StringBuilder builder = StringHelper.newBuilderWith("VoiceMuteSetContent{type='");
      UiHelper.appendCharJoin(builder, this.type, '\'', ", mute=");
      builder.append(this.mute);
      builder.append(", uid='");
      UiHelper.appendCharJoin(builder, this.uid, '\'', ", name='");
      return UiHelper.appendCharsToString(builder, this.name, '\'', '}');
   }
}

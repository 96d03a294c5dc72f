/*
 * Holds a treasure box's activity id, box id, description, animation url, function and animation
 * source, and builds a debug string listing each field in quotes in the form
 * MixedTreasureData{actId='…', …}.
 */
package app.treasure.box;

import app.pay.CommonUtils2;
import app.user.callbacks.UiHelper;

public class MixedTreasureData {
    public String actId;
    public String boxId;
    /**
     * desc starts as a fixed, non-empty label rather than null.
     */
    public String desc = "活动宝箱";
    public String animationUrl;
    public String function;
    public String animationSource;

    @Override
    public String toString() {
        StringBuilder stringBuilder = CommonUtils2.newBuilderWith("MixedTreasureData{actId='");
        UiHelper.appendCharJoin(stringBuilder, this.actId, '\'', ", boxId='");
        UiHelper.appendCharJoin(stringBuilder, this.boxId, '\'', ", desc='");
        // The label printed for animationUrl is animation_url, not the field name.
        UiHelper.appendCharJoin(stringBuilder, this.desc, '\'', ", animation_url='");
        UiHelper.appendCharJoin(stringBuilder, this.animationUrl, '\'', ", function='");
        UiHelper.appendCharJoin(stringBuilder, this.function, '\'', ", animationSource='");
        return UiHelper.joinChars(stringBuilder, this.animationSource, '\'', '}');
    }
}

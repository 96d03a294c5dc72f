/*
 * Holds a status code and two strings. toString renders them as ConfigInfo{status=..., res='...',
 * key=...} through shared builder helpers.
 */
package app.config5;

import app.pay.CommonUtils2;

import app.user.callbacks.UiHelper;

public class ConfigInfo{
    public int status;
    public String res;
    public String key;

    @Override
    public String toString() {
        final StringBuilder sb = CommonUtils2.newBuilderWith("ConfigInfo{status=");
        sb.append(status);
        sb.append(", res='");
        UiHelper.appendCharJoin(sb, res, '\'', ", key=");
        return CommonUtils2.appendStringAndChar(sb, key, '}');
    }
}

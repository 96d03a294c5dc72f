/*
 * Posts a message content object's text form, plus any MessageTag and ModuleName annotations found
 * on its runtime class, to a test endpoint named after that class. The constructor reads both
 * annotations once, before build, so later changes to content do not update cmTag or messageTag.
 */
package app.pk2;

import app.api.ResultCallback;
import app.config2.UrlConfig;
import app.params.ParamEncoder;
import app.vcall.probability.ModuleName;

import com.app.user.account.SessionManager;
import com.live.immsgmodel.BaseContent;

import io.rong.imlib.MessageTag;

import java.util.HashMap;
import java.util.Map;

public class MessageTestRequest extends SessionManager.SessionHttpMsg {
    public BaseContent content;
    public ModuleName cmTag;
    public MessageTag messageTag;

    public MessageTestRequest(BaseContent c) {
        super(false);
        setCallback(new ResultCallback() {
            @Override
            public void onResult(int i, Object o) {

            }
        });
        content = c;
        // getAnnotation returns null when the class lacks that annotation, so either tag may be
        // null and getPostTextParam then leaves its key out.
        Class<?> messageType = c.getClass();
        messageTag = messageType.getAnnotation(MessageTag.class);
        cmTag = messageType.getAnnotation(ModuleName.class);
        build();
    }

    @Override
    public String getPostTextParam() {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("mContent", content.toString());
        if (null != cmTag)
            paramMap.put("cmMessageTag", cmTag.toString());
        if (null != messageTag)
            paramMap.put("MessageTag", messageTag.value());
        return ParamEncoder.encode(paramMap);
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getBaseUrl() {
        // The path ends with the lower-cased simple class name, so a content class named
        // FooContent posts to serverBase + "/test/foocontent".
        return UrlConfig.serverBase() + "/test/" + content.getClass().getSimpleName().toLowerCase();
    }

    @Override
    public int onRawResultContent(String rawContent) {
        // Any response body gives 0 here; the reply is neither parsed nor stored.
        return 0;
    }
}

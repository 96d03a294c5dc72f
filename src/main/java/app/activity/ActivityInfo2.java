/*
 * Plain holder pairing an image string with a URL string, plus a readable text form of both.
 */
package app.activity;

import app.pay.CommonUtils2;
import app.user.callbacks.UiHelper;

public class ActivityInfo2 {
    public String image;
    public String url;

    public ActivityInfo2(String image, String url) {
        this.image = image;
        this.url = url;
    }

    @Override
    public String toString() {
        // Every helper call extends the same StringBuilder, so the quotes and separators land
        // between image and URL in this order.
        StringBuilder sb2 = CommonUtils2.newBuilderWith("ActivityInfo{image='");
        UiHelper.appendCharJoin(sb2, this.image, '\'', ", url='");
        return UiHelper.joinChars(sb2, this.url, '\'', '}');
    }
}

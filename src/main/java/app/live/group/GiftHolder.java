/*
 * Holds one mutable GiftMsgContent reference, which is null until assigned.
 */
package app.live.group;

import com.live.immsgmodel.GiftMsgContent;

public class GiftHolder {

    public GiftMsgContent gift = null;
}

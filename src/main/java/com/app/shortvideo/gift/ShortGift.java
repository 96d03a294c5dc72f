package com.app.shortvideo.gift;

/**
 * A gift that can be sent to a short video: its id, name, icon and image, its price (as the
 * server sends it), its type ("3" a coin gift, "6" a special star gift), whether it is a virtual
 * (star) gift ("1"), and, while it animates, who sent it.
 */
public class ShortGift {
    public String id = "";
    public String name = "";
    public String iconUrl = "";
    public String imageUrl = "";
    public String price = "";
    public String type = "";
    public String virtualFlag = "";
    public RankUser sender;
    /** How many of this gift the queued entry stands for; a repeat while it waits raises it. */
    public int count = 1;
}

/*
 * Plain holder for one gifter entry parsed from the details reply's gifter list.
 */
package app.live.details;

public class GifterInfo {
    public String uid;
    public String avatar;
    public String nickname;
    public int contribution;
}

package app.advert;

/**
 * One splash ad slot read from the splash config: the image and video to show, the page a tap
 * opens, the "start,end" window it is valid in, how many seconds it stays and its type.
 */
public class SplashAdItem {
    public String imgUrl;
    public String jumpUrl;
    public String validDate;
    public int duration;
    public int type;
    public String videoUrl;
}

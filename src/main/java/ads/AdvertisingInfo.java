package ads;

/**
 * The Play-services advertising id and whether the user limited ad tracking.
 */
public class AdvertisingInfo {
    public String advertisingId;
    public boolean limitAdTracking;

    public AdvertisingInfo(String advertisingId, boolean limitAdTracking) {
        this.advertisingId = advertisingId;
        this.limitAdTracking = limitAdTracking;
    }
}

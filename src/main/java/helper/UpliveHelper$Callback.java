package helper;

/**
 * The refresh the broadcaster layer's helper posts (TaskDispatcher kind 23): it leads back to its
 * helper, whose callback refreshes the layer.
 */
public class UpliveHelper$Callback {
    public final UpliveHelper this$0;

    public UpliveHelper$Callback(UpliveHelper helper) {
        this.this$0 = helper;
    }
}

package zalmerio;

/**
 * Passes the current scale ratio of super screen to the state's {@link ScaleListener}.
 */
public class ZalmeRioTicker implements Runnable
{
    public final ZalmeRioState state;

    public ZalmeRioTicker(ZalmeRioState state)
    {
        this.state = state;
    }

    @Override
    public void run()
    {
        // With no listener set, the tick does nothing.
        if (state.updater != null) {
            state.updater.onScale(state.scale);
        }
    }
}

package zalmerio;

/**
 * Interface for the listener to callback when states of super screen change.
 */
public interface ZalmeRioListener
{
    void onZalmeRioShow(ZalmeRioState state);

    void onZalmeRioReset(ZalmeRioState state);

    void onZalmeRioUpdate(ZalmeRioState state);
}

package runtime;

/**
 * Base of support.ProtectedSupportBase; the one flag its subclasses pass is kept as given.
 */
public class BaseComponent {
    public final boolean flag;

    protected BaseComponent(boolean flag) {
        this.flag = flag;
    }
}

package logging;

/**
 * Hands out the logger of a name.
 */
public interface LogFactory {
    NamedLogger getLogger(String name);
}

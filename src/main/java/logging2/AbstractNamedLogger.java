package logging2;

import java.io.ObjectStreamException;
import java.io.Serializable;

import logging.LoggerRegistry;
import logging.NamedLogger;

public abstract class AbstractNamedLogger implements NamedLogger, Serializable {
    private static final long serialVersionUID = 7535258609338176893L;
    public String name;

    @Override
    public String getName() {
        return name;
    }

    // Resolves a deserialized logger to the registered logger of the same name.
    public Object readResolve() throws ObjectStreamException {
        return LoggerRegistry.getLogger(getName());
    }
}

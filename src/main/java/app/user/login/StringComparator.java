/*
 * Orders strings by String.compareTo, the natural order DeviceLoginRequest uses to sort its sign
 * inputs.
 */
package app.user.login;

import java.util.Comparator;

public class StringComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            return ((String) o1).compareTo((String) o2);
        }
    }

/*
 * Sorts strings in descending String.compareTo order by comparing the second argument against the
 * first.
 */
package app.util2;

import java.util.Comparator;

public class ReverseStringComparator implements Comparator {
    public int compare(Object o1, Object o2) {
        return ((String) o2).compareTo((String) o1);
    }
}

/*
 * Orders Integer values ascending by subtracting the second from the first. A null on either side
 * counts as equal to anything.
 */
package app.live.sort;

import com.app.live.Data.PersonalMenuBuilder;

import java.util.Comparator;

public class IntegerComparator implements Comparator {
    public IntegerComparator(PersonalMenuBuilder builder) {
    }

    @Override
    public int compare(Object o1, Object o2) {
        Integer v1 = (Integer) o1;
        Integer v2 = (Integer) o2;
        if (v1 != null && v2 != null) {
            return v1 - v2;
        }
        return 0;
    }
}

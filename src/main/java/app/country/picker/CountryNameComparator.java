/*
 * Casts both arguments to CountryItem and compares only the first character of sortName, so
 * another type, or a null or empty sortName, throws; for example "Brazil" against "Denmark" gives
 * 'B' - 'D' = -2.
 */
package app.country.picker;

import java.util.Comparator;

/**
 * 国家列表比较器：按首字符排序；首字符相同时，若第一项名称长于一个字符则返回 1，否则返回 0。
 */
public class CountryNameComparator implements Comparator {

    public CountryNameComparator(CountryListAdapter adapter) {
    }

    @Override
    public int compare(Object first, Object second) {
        CountryItem o1 = (CountryItem) first;
        CountryItem o2 = (CountryItem) second;
        if (o1.sortName.charAt(0) == o2.sortName.charAt(0)) {
            return o1.sortName.length() > 1 ? 1 : 0;
        }
        return o1.sortName.charAt(0) - o2.sortName.charAt(0);
    }
}

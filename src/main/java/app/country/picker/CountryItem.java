/*
 * Immutable row record shared by the country picker, where viewType 0 marks a letter index row and
 * viewType 1 a country row.
 */
package app.country.picker;

/**
 * 国家/地区统一数据模型，供索引和国家列表复用。
 */
public class CountryItem {
    public final int viewType;
    public final String sortName;
    public final String localName;
    public final String code;
    public final String extra;

    public CountryItem(int viewType, String sortName, String localName, String code, String extra) {
        this.viewType = viewType;
        this.sortName = sortName;
        this.localName = localName;
        this.code = code;
        this.extra = extra;
    }
}

package app.topic;

/**
 * A tag found in text, with both ends as inclusive indices. An index of -1 means unset.
 */
public class TagRange {
    //标签的起始位置
    public int start = -1;

    //标签的结束位置
    public int end = -1;

    //匹配到的文本
    public String text;
}

/*
 * Plain holder for one tag's id, name, icon, description and feed and view counts; toString prints
 * the fields under the "TopicDetailBean" label.
 */
package app.topic4;

public class TagInfo2 {

    public String tagId;
    public String tagName;
    public String icon;
    public String desc;
    public long feedCount;
    public long viewCount;

    @Override
    public String toString() {
        return "TopicDetailBean{" +
                "tagId='" + tagId + '\'' +
                ", tagName='" + tagName + '\'' +
                ", icon='" + icon + '\'' +
                ", desc='" + desc + '\'' +
                ", feedCount=" + feedCount +
                ", viewCount=" + viewCount +
                '}';
    }
}

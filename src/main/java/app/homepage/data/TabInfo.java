package app.homepage.data;

/**
 * 标签信息接口
 */
public interface TabInfo {
    /**
     * 获取标签名称
     */
    String getTabName();

    /**
     * 获取标签数量
     */
    String getTabNumber();
}

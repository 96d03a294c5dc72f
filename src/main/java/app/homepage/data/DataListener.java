package app.homepage.data;

/**
 * Callback for data changes and for the end of a load.
 */
public interface DataListener {
    /**
     * 数据变化时调用
     *
     * @param data 数据
     */
    void onDataChanged(Object data);

    /**
     * 加载完成时调用
     */
    void onLoadFinished();
}

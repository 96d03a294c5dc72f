package app.gift2;

/**
 * 礼物赠送数量选项。
 *
 * <p>封装礼物面板中可选的赠送数量及对应图标，
 * 用于解析 send_num JSON 数组。</p>
 */
public class SendNum {

    public int count;    // 赠送数量
    public String img;   // 该数量对应的图标URL

    /**
     * 构造函数。
     *
     * @param count 赠送数量
     * @param img   对应的图标URL
     */
    public SendNum(int count, String img) {
        // fromJson passes 0 here when an entry has no count key.
        this.count = count;
        this.img = img;
    }
}

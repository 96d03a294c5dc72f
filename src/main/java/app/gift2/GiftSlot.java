package app.gift2;

import app.gift.QuadeLioModel;

/**
 * 礼物位槽位组合。
 *
 * <p>将槽位索引（slotIndex）与面板宿主（listener）绑定。</p>
 */
public class GiftSlot {

    /**
     * The index is stored as given, with no range check.
     */
    public int slotIndex;           // 槽位索引
    public QuadeLioModel.PanelHost listener;      // 面板宿主接口

    /**
     * 构造函数。
     *
     * @param index    槽位索引
     * @param listener 面板宿主接口
     */
    public GiftSlot(int index, QuadeLioModel.PanelHost listener) {
        this.slotIndex = index;
        this.listener = listener;
    }
}

package com.app.util.configManager;

import java.util.ArrayList;

//业务配置 开关类
public class LVConfigEnable {
    /**
     * tab 类型
     */
    public enum TabType {
        TAB_FOLLOW,     //follow
        TAB_FEATURE,    //featured
        TAB_NEW,        //new
        TAB_WORLD,      //世界
        TAB_NEARBY,     //nearby
        TAB_GAME,       //game
        TAB_GIRL,       //女神
        TAB_SOCIAL,     //social
        TAB_MULITBEAM      //多人连线
    }

    /**
     * Holds the tab types to show; it starts empty and the list order is the order callers read
     * them in.
     */
    public ArrayList<TabType> tabTypes = new ArrayList<TabType>();
}

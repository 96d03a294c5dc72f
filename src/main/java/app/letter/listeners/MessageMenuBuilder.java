/*
 * Builds message action menus as lists of ActionItem. getInstance lazily creates a shared mode-0
 * builder already filled with save, delete and report, while getCollectInstance creates a mode-1
 * builder with no list. The build methods clear and refill options and return the shared default
 * builder.
 */
package app.letter.listeners;

import com.app.chatview.R;

import java.util.ArrayList;
import java.util.List;

public class MessageMenuBuilder {
    /**
     * Holds ActionItem entries; it stays null for mode 1, so the build methods need a builder made
     * with any other mode.
     */
    public List options;

    public MessageMenuBuilder(int mode) {
        // mode 1 leaves the option list unset
        if (mode != 1) {
            options = new ArrayList<>();
            buildFullMenu(true, false);
        }
    }
    public static MessageMenuBuilder defaultInstance = null;

    public static synchronized MessageMenuBuilder getInstance() {
        if (defaultInstance == null) {
            defaultInstance = new MessageMenuBuilder(0);
        }

        return defaultInstance;
    }

    public ActionItem createItem(int type, int labelRes) {
        ActionItem item = new ActionItem();
        item.type = type;
        item.labelRes = labelRes;
        return item;
    }

    public static MessageMenuBuilder collectInstance = null;

    public static MessageMenuBuilder getCollectInstance() {
        if (collectInstance == null) {
            collectInstance = new MessageMenuBuilder(1);
        }
        return collectInstance;
    }

    /**
     * Type codes are 1 save, 2 delete, 3 report and 4 collect, each paired with its label
     * resource.
     */
    public MessageMenuBuilder buildFullMenu(boolean showReport, boolean showCollect) {
        options.clear();
        options.add(createItem(1, R.string.letter_save));
        options.add(createItem(2, R.string.letter_delete));
        if (showReport) {
            options.add(createItem(3, R.string.report_small));
        }

        if (showCollect) {
            options.add(createItem(4, R.string.letter_collect));
        }

        return defaultInstance;
    }

    public MessageMenuBuilder buildDeleteMenu(boolean showReport) {
        options.clear();
        options.add(createItem(2, R.string.letter_delete));
        if (showReport) {
            options.add(createItem(3, R.string.report_small));
        }
        return defaultInstance;
    }
}

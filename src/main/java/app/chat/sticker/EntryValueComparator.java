/*
 * Comparator that sorts string-to-integer map entries by value in descending order.
 */
package app.chat.sticker;

import com.torrovex.video.chat.msgcontent.ChatMessageListController;

import java.util.Comparator;
import java.util.Map;

// Orders entries by value, largest first
public class EntryValueComparator implements Comparator<Map.Entry<String, Integer>> {

    /**
     * The controller argument is ignored.
     */
    public EntryValueComparator(ChatMessageListController controller) {

    }

    @Override
    public int compare(Map.Entry<String, Integer> o1, Map.Entry<String, Integer> o2) {
        // For values 3 and 7 this gives 4, so the entry holding 7 sorts first.
        return (o2.getValue() - o1.getValue());
    }
}

/*
 * Parses a pet status JSON object: is_adopt, the honey_num_list strings, and pet_info as a
 * PetDetail with left_honey_num as its extra. The dress_up and backdrop lists go both on the
 * status and on the detail as skins and items.
 */
package app.pet;

import com.torrovex.video.chat.presenter.pet.viewmodel.PetViewModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PetStatus {
    public int isAdopt;
    public List<String> honeyNumList;
    public PetViewModel.PetDetail petInfo;
    public List<PetViewModel.PetBadge> dressUp;
    public List<PetViewModel.PetItem> backdrop;

    public static PetStatus parse(JSONObject obj) {
        PetStatus info = new PetStatus();
        info.isAdopt = obj.optInt("is_adopt");

        // 额外数据
        int leftHoneyNum = obj.optInt("left_honey_num");
        JSONArray listArray = obj.optJSONArray("honey_num_list");
        ArrayList<String> list = new ArrayList<>();
        // A missing or empty honey_num_list gives an empty list, never null. optString turns
        // non-string entries into text, so 5 becomes "5".
        if (listArray != null && listArray.length() > 0) {
            for (int i = 0, n = listArray.length(); i < n; ++i) {
                list.add(listArray.optString(i));
            }
        }
        info.honeyNumList = list;

        // 主要数据
        PetViewModel.PetDetail detail = PetViewModel.PetDetail.parse(obj.optJSONObject("pet_info"));
        // Throws NullPointerException if PetDetail.parse returns null.
        detail.extra = leftHoneyNum;
        info.petInfo = detail;

        // 次要数据
        List<PetViewModel.PetBadge> dressUp = PetViewModel.PetBadge.parseList(obj.optJSONArray("dress_up"));
        info.dressUp = dressUp;

        // 更多附加数据
        List<PetViewModel.PetItem> backDrop = PetViewModel.PetItem.parseList(obj.optJSONArray("backdrop"));
        info.backdrop = backDrop;

        // 合并字段
        detail.skins = dressUp;
        detail.items = backDrop;

        return info;
    }
}

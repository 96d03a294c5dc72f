/*
 * Parses a pet overview JSON object. It reads is_adopt, parses pet_info into a PetDetail and sets
 * its extra to left_honey_num. It then parses the dress_up and backdrop lists and attaches them
 * both to the overview and to the detail as skins and items.
 */
package app.pet;

import com.torrovex.video.chat.presenter.pet.viewmodel.PetViewModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PetOverview {
    public int isAdopt;
    public PetViewModel.PetDetail petInfo;
    public List<PetViewModel.PetBadge> dressUp;
    public List<PetViewModel.PetItem> backdrop;

    public static PetOverview parse(JSONObject obj) {
        PetOverview info = new PetOverview();
        info.isAdopt = obj.optInt("is_adopt");

        // 额外数据
        int leftHoneyNum = obj.optInt("left_honey_num");
        JSONArray listArray = obj.optJSONArray("honey_num_list");
        ArrayList<String> list = new ArrayList<>();
        if (listArray != null && listArray.length() > 0) {
            for (int i = 0, n = listArray.length(); i < n; ++i) {
                list.add(listArray.optString(i));
            }
        }

        // 主要数据
        PetViewModel.PetDetail detail = PetViewModel.PetDetail.parse(obj.optJSONObject("pet_info"));
        // Throws NullPointerException if PetDetail.parse returns null, for example when pet_info
        // is absent and that parser yields null.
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

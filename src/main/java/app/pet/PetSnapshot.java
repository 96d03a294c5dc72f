/*
 * Parses a pet snapshot JSON object. pet_info becomes a PetDetail whose extra is left_honey_num,
 * and the dress_up and backdrop lists are stored on the snapshot and also on the detail as skins
 * and items.
 */
package app.pet;

import com.torrovex.video.chat.presenter.pet.viewmodel.PetViewModel;

import java.util.List;

import org.json.JSONObject;

public class PetSnapshot {
    public PetViewModel.PetDetail petInfo;
    public List<PetViewModel.PetBadge> dressUp;
    public List<PetViewModel.PetItem> backdrop;

    public static PetSnapshot parse(JSONObject obj) {
        PetSnapshot info = new PetSnapshot();

        // 额外数据
        int leftHoneyNum = obj.optInt("left_honey_num");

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

/*
 * Bindable state for a legion member list. It holds name, info, rank and hint text, level and
 * member counts, and selection, loading and empty flags. Flags start false, while text, numbers
 * and legionId start null.
 */
package com.app.legion.viewmodel;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

public class LegionMemberListViewModel extends LegionBaseViewModel {

    public String legionId;
    public ObservableField<String> nameText;
    public ObservableField<String> infoText;
    public ObservableField<Integer> levelValue;
    /**
     * Both counts are Integer fields starting null, so reading them as int before they are set
     * throws a NullPointerException.
     */
    public ObservableField<Integer> memberCount;
    public ObservableField<Integer> maxCount;
    public ObservableField<String> rankText;
    public ObservableField<String> hintText;
    public ObservableBoolean selectedFlag;
    public ObservableBoolean loadingFlag;
    public ObservableBoolean emptyFlag;

    public LegionMemberListViewModel() {
        nameText = new ObservableField<>();
        infoText = new ObservableField<>();
        levelValue = new ObservableField<>();
        memberCount = new ObservableField<>();
        maxCount = new ObservableField<>();
        rankText = new ObservableField<>();
        hintText = new ObservableField<>();
        selectedFlag = new ObservableBoolean(false);
        loadingFlag = new ObservableBoolean(false);
        emptyFlag = new ObservableBoolean(false);
    }
}

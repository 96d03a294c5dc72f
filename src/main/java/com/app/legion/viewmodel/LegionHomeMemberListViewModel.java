/*
 * Bindable state for one member row. Name and level start null, and multi-select and the admin
 * flag start false. keyword starts null and is not read inside this class.
 */
package com.app.legion.viewmodel;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

public class LegionHomeMemberListViewModel extends LegionBaseViewModel {

    public ObservableBoolean multiSelect;
    public ObservableField<String> memberName;
    public ObservableField<Integer> memberLevel;
    public ObservableField<Boolean> adminFlag;
    public String keyword;

    public LegionHomeMemberListViewModel() {
        multiSelect = new ObservableBoolean(false);
        memberName = new ObservableField<>();
        memberLevel = new ObservableField<>();
        adminFlag = new ObservableField<>(false);
    }

}

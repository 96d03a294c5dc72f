/*
 * Three filter choices, each carrying its integer type code in mType.
 */
package com.app.user;

public enum SelectedMenu {
    All(10),
    Male(1),
    Female(0);

    public int mType;

    SelectedMenu(int type) {
        mType = type;
    }
}

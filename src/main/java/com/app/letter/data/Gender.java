package com.app.letter.data;

/**
 * Values of UserInfo.userSex: 1 for male (shown with the male icon), 0 for female.
 */
public final class Gender {
    public static final int MALE = 1;

    private Gender() {
    }
}

/*
 * Keeps the gender filter in static state and converts it to a numeric code. The first getGender
 * call overwrites any stored value with ALL and sets genderLoaded; later calls return the stored
 * value, or ALL if it is null.
 */
package gender;

import com.app.user.GenderSelectDialog;

import java.util.Objects;

import app.config3.SharedHolder;

public class GenderHelper {

    public static boolean genderLoaded;
    public static GenderSelectDialog.GENDER gender = GenderSelectDialog.GENDER.ALL;

    public static GenderSelectDialog.GENDER getGender() {
        Objects.requireNonNull(SharedHolder.getInstance().store);
        if (genderLoaded) {
            return gender == null ? GenderSelectDialog.GENDER.ALL : gender;
        } else {
            gender = GenderSelectDialog.GENDER.ALL;
            genderLoaded = true;
            return gender;
        }
    }

    /**
     * MALE gives 2, FEMALE gives 3, and ALL or null gives 1.
     */
    public static int getGenderCode() {
        GenderSelectDialog.GENDER genderType = getGender();
        if (genderType == null) {
            return 1;
        } else {
            switch (genderType) {
                case MALE:
                    return 2;
                case FEMALE:
                    return 3;
                case ALL:
                default:
                    return 1;
            }
        }
    }
}

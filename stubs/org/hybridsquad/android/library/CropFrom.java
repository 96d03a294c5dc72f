/*
 * Stand-in for the android-crop helper library (org.hybridsquad.android.library), which no registry here
 * serves: the screens a crop request comes from, each with the code that the crop helper is given and
 * hands back with its result.
 */
package org.hybridsquad.android.library;

public enum CropFrom {
    CropFromEditAttrib(1),
    CropFromFillInfo(2),
    CropFromGroupEdit(3),
    CropFromUpLive(4),
    CropFromUpLivePrepare(5),
    CropFromUploadCover(6),
    CropFromUserAppeal(7);

    private final int cropFrom;

    CropFrom(int cropFrom) {
        this.cropFrom = cropFrom;
    }

    public int getCropFrom() {
        return cropFrom;
    }
}

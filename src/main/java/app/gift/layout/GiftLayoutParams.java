package app.gift.layout;

import java.util.ArrayList;
import java.util.List;

/**
 * The logo layers of a video gift: the video and logo sizes, and per layer its key, type and
 * placement matrix, kept in parallel lists (index i of keys, logoTypes and logoMatrices describe
 * one layer). The players attach layers only when parse answers 0.
 */
public class GiftLayoutParams {
    public int videoWidth;
    public int videoHeight;
    public int logoWidth;
    public int logoHeight;
    public ArrayList<String> keys = new ArrayList<String>();
    public List<Integer> logoTypes = new ArrayList<Integer>();
    public List<float[]> logoMatrices = new ArrayList<float[]>();

    /**
     * Reads the layers of the gift video at path. No layout format of a gift video stands in the
     * tree, so nothing is read and -1 (not parsed) comes back; the gift then plays without logo
     * layers.
     */
    public int parse(String path) {
        return -1;
    }
}

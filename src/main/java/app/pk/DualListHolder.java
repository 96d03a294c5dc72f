/*
 * Holds two string lists with an index for each, plus a label and a count.
 */
package app.pk;

import java.util.ArrayList;

public class DualListHolder {
    public int firstIndex;
    public int secondIndex;
    public String label;
    public int count;
    public ArrayList<String> firstList;
    public ArrayList<String> secondList;

    public DualListHolder() {
        this.firstList = new ArrayList<>();
        this.secondList = new ArrayList<>();
        this.label = "";
    }

    /**
     * Exchanges the indices and the list references together, so each index stays paired with its
     * own list; label and count are untouched.
     */
    public void swapSides() {
        int i = this.firstIndex;
        this.firstIndex = this.secondIndex;
        this.secondIndex = i;
        ArrayList<String> list = this.firstList;
        this.firstList = this.secondList;
        this.secondList = list;
    }
}

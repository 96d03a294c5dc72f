/*
 * DataHolder that keeps its ActivityInfo2 list in entries rather than in payload.
 */
package app.menu;

import java.util.List;

import app.activity.ActivityInfo2;

public class ListHolder extends DataHolder {
    public List<ActivityInfo2> entries;

    public ListHolder(List<ActivityInfo2> list){
        this.entries = list;
    }
}

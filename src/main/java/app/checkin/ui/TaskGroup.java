/*
 * A TaskItem that also carries a list of child TaskItems, stored as passed to the constructor.
 */
package app.checkin.ui;

import java.util.ArrayList;

public class TaskGroup extends TaskItem {
    public ArrayList<TaskItem> children;

    public TaskGroup(int type, int id, int icon, int title, int status, ArrayList<TaskItem> children) {
        super(type, id, icon, title, status);
        this.children = children;
    }
}

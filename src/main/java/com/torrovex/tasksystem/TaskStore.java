/*
 * Holds the task list as plain items. The list starts empty and is cleared and refilled in place
 * by TaskActivity. TaskItem stores the id, title, description, icon and gold it is given, which
 * TaskAdapter binds to a row.
 */
package com.torrovex.tasksystem;

import java.util.ArrayList;

public class TaskStore {

    public ArrayList<TaskItem> tasks;

    public TaskStore(){
        tasks = new ArrayList<>();
    }

    public static class TaskItem{
        /**
         * Compared as strings such as "1" to "6" to choose labels and click actions.
         */
        public String id;

        public String title;

        public String description;

        public String icon;

        public String gold;

        public TaskItem(String id, String title, String description, String icon, String gold, String pace, String interval, String inviter, String tstatus, String action, int ttype, String desc2, int pacecount){
            this.id = id;
            this.title = title;
            this.description = description;
            this.icon = icon;
            this.gold = gold;
        }
    }
}

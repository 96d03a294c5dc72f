package app.checkin.ui;

/**
 * One row of the task list: the task's type (its id), how far it is done out of its total, its
 * state, and its light count; a task read from the server also carries its light id, stars and
 * seconds.
 */
public class TaskItem {
    public int type;
    public int total;
    public int progress;
    public int state;
    public int lightNumber;
    public int lightId;
    public int starNumber;
    public long secondNumber;

    public TaskItem(int type, int total, int progress, int state, int lightNumber) {
        this.type = type;
        this.total = total;
        this.progress = progress;
        this.state = state;
        this.lightNumber = lightNumber;
    }
}

package library;

/**
 * One entry of a keyed table: a number with its text (TwitterLogUtils.putNewEntry stores it
 * under its key).
 */
public class LibraryEntry {
    public final int number;
    public final String text;

    public LibraryEntry(int number, String text) {
        this.number = number;
        this.text = text;
    }
}

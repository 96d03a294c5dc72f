package app.homepage.model;

/** A code with its text, such as a tag's id and name. */
public class SimpleResult {
    public int code;
    public String message;
}

package app.letter.model;

/** Simple string pair */
public class StringPair {
    public String first;
    public String second;
}

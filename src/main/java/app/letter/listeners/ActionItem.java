/*
 * Menu entry pairing an action type code with a label string resource.
 */
package app.letter.listeners;

public class ActionItem {
    public int type;
    public int labelRes;
}

/*
 * DataHolder whose payload starts as a new, empty ArrayList.
 */
package app.menu;

import java.util.ArrayList;

public class ArrayHolder extends DataHolder {
    public ArrayHolder(){
        this.payload = new ArrayList<>();
    }
}

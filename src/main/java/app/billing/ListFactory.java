/*
 * Creates and returns a new, empty, raw-typed ArrayList through one static factory method.
 */
package app.billing;

import java.util.ArrayList;

public abstract class ListFactory {
    public static ArrayList newList() {
        return new ArrayList();
    }
}

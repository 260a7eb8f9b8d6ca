/*
 * Holds a static no-op method that returns immediately with no effect.
 */
package common;

public class EmptyTasks {

    public static void doNothing() {

    }
}

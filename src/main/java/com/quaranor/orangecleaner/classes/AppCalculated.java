/*
 * Counter that hands out 1, 2, 3 and so on after each reset.
 */
package com.quaranor.orangecleaner.classes;

public class AppCalculated {
    private int count;

    public void reset() {
        count = 0;
    }

    public int nextCount() {
        return ++count;
    }
}

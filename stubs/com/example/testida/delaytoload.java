/*
 * Stand-in for an outside hook that can't be had here and whose work nothing in this project
 * shows: it does nothing.
 */
package com.example.testida;

public class delaytoload {
    public static void startup(boolean enabled) {
    }
}

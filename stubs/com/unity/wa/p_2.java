/*
 * Stand-in for an outside hook that can't be had here and whose work nothing in this project
 * shows: it does nothing.
 */
package com.unity.wa;

import android.app.Activity;

public class p_2 {
    public static void r(Activity activity) {
    }
}

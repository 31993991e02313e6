/*
 * Stand-in for the ad SDK (com.anythink.*), which can't be had here: a plain replacement that
 * serves placeholder ads on the device, with no network. Not the SDK's code.
 */
package com.anythink.core.common.show.activity.host;

import android.app.Activity;
import android.view.ViewGroup;

public final class ActivityHost {
    private ActivityHost() {
    }

    /**
     * Hears of the activity, and its content view, that a full-screen ad is to be shown in.
     */
    public interface OnActivityReadyListener {
        void onActivityReady(Activity activity, ViewGroup viewGroup);
    }
}

package com.melmerix.gamebox;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import config.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Starts activities as the host does, runs the app's clock, and after each test destroys what it
 * started (so the local server's port is free) and puts back the settings a test changed.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    private final Map<Field, Object> settings = new HashMap<>();
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    @Before
    public void saveSettings() throws IllegalAccessException {
        for (Field field : AppConfig.class.getFields()) {
            settings.put(field, field.get(null));
        }
    }

    @After
    public void destroyAndRestore() throws IllegalAccessException {
        for (ActivityController<? extends Activity> controller : started) {
            controller.pause().stop().destroy();
        }
        for (Map.Entry<Field, Object> setting : settings.entrySet()) {
            setting.getKey().set(null, setting.getValue());
        }
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    protected static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Takes the activities started so far and counts those of the given type.
     */
    protected static int takeStarted(Activity from, Class<? extends Activity> type) {
        int count = 0;
        for (Intent next = shadowOf(from).getNextStartedActivity(); next != null;
                next = shadowOf(from).getNextStartedActivity()) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                count++;
            }
        }
        return count;
    }
}

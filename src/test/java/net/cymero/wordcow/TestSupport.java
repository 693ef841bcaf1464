package net.cymero.wordcow;

import java.lang.reflect.Field;

import net.cymero.wordcow.g.AppPreferences;

/** Test helpers: static state that a new test's application must not inherit from the last one. */
public final class TestSupport {

    private TestSupport() {
    }

    /** AppPreferences keeps the first context's preferences in a static; drop it before each test. */
    public static void resetPreferences() {
        try {
            Field instance = AppPreferences.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}

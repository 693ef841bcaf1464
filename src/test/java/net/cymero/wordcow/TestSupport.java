package net.cymero.wordcow;

import io.realm.Realm;

import java.lang.reflect.Field;
import java.util.Map;

import net.cymero.wordcow.g.AppPreferences;
import net.cymero.wordcow.rating.RateDialog;

/** Test helpers: static state that a new test's application must not inherit from the last one. */
public final class TestSupport {

    private TestSupport() {
    }

    /** AppPreferences and RateDialog keep the first context's preferences in a static; drop both before each test. */
    public static void resetPreferences() {
        try {
            staticField(AppPreferences.class, "instance").set(null, null);
            staticField(RateDialog.class, "instance").set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** As after a restart of the app's process: the Realm stand-in holds nothing in memory, only its files. */
    public static void restartRealm() {
        try {
            ((Map<?, ?>) staticField(Realm.class, "stores").get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static Field staticField(Class<?> owner, String name) throws ReflectiveOperationException {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}

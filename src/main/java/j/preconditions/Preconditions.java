/*
 * Static guard helpers that throw IllegalArgumentException when a check fails. The returning
 * variants hand back their argument unchanged, so they can be used inline in assignments.
 */
package j.preconditions;

public final class Preconditions {

    public static <T> T checkStateAndReturn(String message, T t, boolean state) {
        if (!state)
            throw new IllegalArgumentException("state should be: " + message);

        return t;
    }

    public static void checkState(String message, boolean state) {
        if (!state)
            throw new IllegalArgumentException("state should be: " + message);
    }


    public static <T> T checkNotNull(String message, T t) {
        if (null == t)
            throw new IllegalArgumentException(message + " can not be null");

        return t;
    }

}

package net.sqlcipher;

import android.database.CursorWrapper;

/**
 * Cursor wrapper that exposes the wrapped cursor as this package's {@link Cursor}.
 */
public class g_2 extends CursorWrapper implements Cursor {
    /**
     * Kept as this package's Cursor type so getWrappedCursor and getType can use its methods
     * directly.
     */
    private final Cursor b;

    /**
     * Creates a cursor wrapper.
     *
     * @param wrapped The underlying cursor to wrap.
     */
    public g_2(Cursor wrapped) {
        super(wrapped);
        this.b = wrapped;
    }

    @Override
    public Cursor getWrappedCursor() {
        return b;
    }

    @Override
    public int getType(int columnIndex) {
        return b.getType(columnIndex);
    }
}

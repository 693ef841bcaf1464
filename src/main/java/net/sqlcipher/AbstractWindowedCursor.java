/*
 * Typed column reads for a cursor backed by the window o. Every column read calls c() first. All
 * except getType then hold the lock on e and ask i(columnIndex). When that returns true, the value
 * comes from g(columnIndex); otherwise it is read from o at row g.
 */
package net.sqlcipher;

import android.database.CharArrayBuffer;

/**
 * A base class for Cursors that store their data in {@link CursorWindow}s.
 * Subclasses which represent more specific data types should inherit from this
 * class.
 */
public abstract class AbstractWindowedCursor extends AbstractCursor {
    /**
     * The cursor window owned by this cursor.
     */
    protected CursorWindow o;

    /**
     * After the superclass check, this throws m once o is null, so every column read fails with m
     * after the window is gone.
     */
    @Override
    protected void c() {
        super.c();
        if (o == null) {
            throw new m("Access closed cursor");
        }
    }

    @Override
    public void copyStringToBuffer(int columnIndex, CharArrayBuffer buffer) {
        c();
        synchronized (e) {
            if (i(columnIndex)) {
                super.copyStringToBuffer(columnIndex, buffer);
                return;
            }
        }
        o.copyStringToBuffer(g, columnIndex, buffer);
    }

    @Override
    public byte[] getBlob(int columnIndex) {
        c();
        synchronized (e) {
            if (i(columnIndex)) {
                // The cast hands back the same array that g returns, without copying it.
                return (byte[]) g(columnIndex);
            }
        }
        return o.getBlob(g, columnIndex);
    }

    @Override
    public double getDouble(int columnIndex) {
        c();
        synchronized (e) {
            if (i(columnIndex)) {
                // Values from g are converted through Number methods, so a value that is not a
                // Number makes the cast throw ClassCastException.
                return ((Number)g(columnIndex)).doubleValue();
            }
        }
        return o.getDouble(g, columnIndex);
    }

    @Override
    public float getFloat(int columnIndex) {
        c();
        synchronized (e) {
            if (i(columnIndex)) {
                return ((Number)g(columnIndex)).floatValue();
            }
        }
        return o.getFloat(g, columnIndex);
    }

    @Override
    public int getInt(int columnIndex) {
        c();
        synchronized (e) {
            if (i(columnIndex)) {
                // intValue truncates, e.g. a Long of 3000000000 comes back as -1294967296.
                return ((Number)g(columnIndex)).intValue();
            }
        }
        return o.getInt(g, columnIndex);
    }

    @Override
    public long getLong(int columnIndex) {
        c();
        synchronized (e) {
            if (i(columnIndex)) {
                return ((Number)g(columnIndex)).longValue();
            }
        }
        return o.getLong(g, columnIndex);
    }

    @Override
    public short getShort(int columnIndex) {
        c();
        synchronized (e) {
            if (i(columnIndex)) {
                return ((Number)g(columnIndex)).shortValue();
            }
        }
        return o.getShort(g, columnIndex);
    }

    @Override
    public String getString(int columnIndex) {
        c();
        synchronized (e) {
            if (i(columnIndex)) {
                return (String)g(columnIndex);
            }
        }
        return o.getString(g, columnIndex);
    }

    @Override
    public int getType(int columnIndex) {
        // getType skips the i check and always reads from the window.
        c();
        return o.getType(g, columnIndex);
    }

    @Override
    public CursorWindow getWindow() {
        // Returns o without calling c(), so this yields null rather than throwing.
        return o;
    }

    @Override
    public boolean isNull(int columnIndex) {
        c();
        synchronized (e) {
            if (i(columnIndex)) {
                // A null object from g counts as null here.
                return g(columnIndex) == null;
            }
        }
        return o.isNull(g, columnIndex);
    }
}

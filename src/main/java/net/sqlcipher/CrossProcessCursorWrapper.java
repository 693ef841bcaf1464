package net.sqlcipher;

import android.database.CrossProcessCursor;

/**
 * Wraps a cursor as a {@link CrossProcessCursor} that fills windows row by row
 * from the wrapped cursor.
 */
public class CrossProcessCursorWrapper extends g_2 implements CrossProcessCursor {
    public CrossProcessCursorWrapper(Cursor cursor) {
        super(cursor);
    }

    @Override
    public void fillWindow(int position, android.database.CursorWindow window) {
        // Fills the window by copying rows from this cursor through i_2.b.
        i_2.b(this, position, window);
    }

    @Override
    public android.database.CursorWindow getWindow() {
        // Null tells callers that no backing window exists, so they fill one through fillWindow.
        return null;
    }

    @Override
    public boolean onMove(int oldPosition, int newPosition) {
        // Accepts every move, because nothing is loaded per position.
        return true;
    }
}

/*
 * Static helpers. a binds one argument to parameter index of a SQLiteProgram, choosing the call by
 * the argument's runtime type. b copies cursor rows into a CursorWindow, starting at a given
 * position.
 */
package net.sqlcipher;

import net.sqlcipher.database.SQLiteProgram;

public class i_2 {
    public static void a(SQLiteProgram st, int index, Object arg) {
        // Handle the common types here; anything else is bound as its string form.
        if (arg == null) {
            st.i(index);
        } else if (arg instanceof Double || arg instanceof Float) {
            // Float is widened to double, e.g. 1.5f is passed as 1.5.
            st.g(index, ((Number)arg).doubleValue());
        } else if (arg instanceof Number) {
            // Any other Number goes through longValue, so a BigDecimal of 2.9 is passed as 2.
            st.h(index, ((Number)arg).longValue());
        } else if (arg instanceof Boolean) {
            Boolean bool = (Boolean)arg;
            // Booleans are passed as the integers 1 and 0.
            if (bool) {
                st.h(index, 1);
            } else {
                st.h(index, 0);
            }
        } else if (arg instanceof byte[]){
            st.f(index, (byte[])arg);
        } else {
            st.j(index, arg.toString());
        }
    }

    /**
     * Update the contents of a {@code CursorWindow} with the contents
     * of a {@code Cursor}, starting at the given position.
     */
    public static void b(net.sqlcipher.Cursor cursor, int position, android.database.CursorWindow window) {
        // A position outside 0 to count-1 leaves both the window and the cursor untouched, e.g.
        // count 10 with position 10.
        if (position < 0 || position >= cursor.getCount()) {
            return;
        }
        int oldPos = cursor.getPosition();
        int numColumns = cursor.getColumnCount();
        window.clear();
        // The window starts at the first copied row, and the put calls below use absolute cursor
        // positions, so cursor row 5 is stored as row 5.
        window.setStartPosition(position);
        window.setNumColumns(numColumns);
        if (cursor.moveToPosition(position)) {
            do {
                // allocRow fails when the window has no room left, which ends the copy and keeps
                // the rows already stored.
                if (!window.allocRow()) {
                    break;
                }
                for (int i = 0; i < numColumns; i++) {

                    int type = cursor.getType(i);

                    boolean success;
                    switch (type) {
                        case Cursor.FIELD_TYPE_NULL:
                            success = window.putNull(position, i);
                            break;
                        case Cursor.FIELD_TYPE_INTEGER:
                            success = window.putLong(cursor.getLong(i), position, i);
                            break;
                        case Cursor.FIELD_TYPE_FLOAT:
                            success = window.putDouble(cursor.getDouble(i), position, i);
                            break;
                        case Cursor.FIELD_TYPE_BLOB: {
                            final byte[] value = cursor.getBlob(i);
                            // A null blob is stored as null rather than as an empty blob.
                            success = value != null ? window.putBlob(value, position, i) :
                                    window.putNull(position, i);
                            break;
                        }
                        // An unknown type falls through into the string case and is read with
                        // getString.
                        default: // assume value is convertible to String
                        case Cursor.FIELD_TYPE_STRING: {
                            final String value = cursor.getString(i);
                            success = value != null ? window.putString(value, position, i):
                                    window.putNull(position, i);
                            break;
                        }
                    }

                    if (!success) {
                        // A failed put drops the partly filled row.
                        window.freeLastRow();
                        break;
                    }
                }
                position += 1;
            } while (cursor.moveToNext());
        }
        // Puts the cursor back where it was, e.g. at 3 after filling from 5.
        cursor.moveToPosition(oldPos);
    }
}

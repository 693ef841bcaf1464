package net.sqlcipher;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * Callback that receives a database.
 */
public interface h_2 {

	/**
	 * The single method lets a lambda stand in for this callback.
	 */
	void a(SQLiteDatabase db);

}

/*
 * Maps Word objects to rows of the words table for greenDAO's AbstractDao. createTable and
 * dropTable manage the schema, bindValues writes a Word's six fields into a statement, and the
 * read methods build a Word back from a cursor row. Property ordinal n, SQL column n, bind index
 * n+1 and cursor offset+n must all line up, so adding or reordering a column means changing
 * Properties, createTable, both binders and both readers together. A Word with no id gets one from
 * the insert's row id.
 */
package net.cymero.wordcow.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "words" (greenDAO 3.3).
 */
public class WordDao extends AbstractDao<Word, Long> {

    public static final String TABLENAME = "words";

    /**
     * Properties of entity Word.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The fourth argument marks the primary key; its column is _id, while every other property
         * uses its own name as its column name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Word_key = new Property(1, String.class, "word_key", false, "word_key");
        public final static Property Category = new Property(2, String.class, "category", false, "category");
        public final static Property Phonetic = new Property(3, String.class, "phonetic", false, "phonetic");
        public final static Property Parts = new Property(4, String.class, "parts", false, "parts");
        public final static Property Sentences = new Property(5, String.class, "sentences", false, "sentences");
    }


    public WordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, SQLite rejects the statement when the table already exists; with
        // true, calling it again does nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY makes _id SQLite's rowid alias, so an insert that leaves it unbound
        // gets a fresh row id.
        db.execSQL("CREATE TABLE " + constraint + "\"words\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"word_key\" TEXT," + // 1: word_key
                "\"category\" TEXT," + // 2: category
                "\"phonetic\" TEXT," + // 3: phonetic
                "\"parts\" TEXT," + // 4: parts
                "\"sentences\" TEXT);"); // 5: sentences
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"words\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Word entity) {
        // The statement may be reused across entities, and null fields below are skipped rather
        // than bound; clearing first makes a skipped field NULL instead of the previous entity's
        // value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are 1-based, so ordinal n binds at n+1; for example, category (ordinal
            // 2) binds at 3.
            stmt.bindLong(1, id);
        }

        String word_key = entity.getWord_key();
        if (word_key != null) {
            stmt.bindString(2, word_key);
        }

        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(3, category);
        }

        String phonetic = entity.getPhonetic();
        if (phonetic != null) {
            stmt.bindString(4, phonetic);
        }

        String parts = entity.getParts();
        if (parts != null) {
            stmt.bindString(5, parts);
        }

        String sentences = entity.getSentences();
        if (sentences != null) {
            stmt.bindString(6, sentences);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Word entity) {
        // Wraps the raw Android statement so both overloads share one binding path.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column 0 is read relative to offset, so the row can sit inside a wider cursor; a NULL id
        // gives null, not a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Word readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first, so a NULL in the row becomes a null field
        // instead of whatever the getter returns for NULL.
        Word entity = new Word( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // word_key
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // category
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // phonetic
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // parts
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // sentences
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Word entity, int offset) {
        // Fills an existing Word in place and overwrites every field, so a NULL column clears the
        // value the object held.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWord_key(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCategory(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPhonetic(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setParts(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSentences(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }

    @Override
    protected final Long updateKeyAfterInsert(Word entity, long rowId) {
        // Writes the new row id back into the Word, so a Word inserted with a null id that SQLite
        // stores as row 7 then has id 7.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Word entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Word entity) {
        // Unlike getKey, this dereferences the entity, so a null one throws NullPointerException.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets AbstractDao run update calls on Word rows.
        return true;
    }

}

/*
 * Maps RadioEntity objects to rows of the RADIO_ENTITY table for greenDAO. createTable and
 * dropTable run the schema SQL. bindValues writes an entity's eight fields into an insert or
 * update statement by column position, and the two readEntity methods read them back from a cursor
 * at a given column offset in the same order. The Long row id is the key: updateKeyAfterInsert
 * copies SQLite's new row id into the entity, and getKey and hasKey tell the base class whether an
 * entity has an id.
 */
package com.ixravo.greendao.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixravo.greendao.radio.RadioEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "RADIO_ENTITY".
 */
public class RadioEntityDao extends AbstractDao<RadioEntity, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "RADIO_ENTITY";

    /**
     * Properties of entity RadioEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 7 give each column's position in the statements and cursors below. The id
         * maps to column _id, which SQLite treats as the rowid because it is declared INTEGER
         * PRIMARY KEY.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Description = new Property(2, String.class, "description", false, "DESCRIPTION");
        public final static Property Small_thumb = new Property(3, String.class, "small_thumb", false, "SMALL_THUMB");
        public final static Property Large_thumb = new Property(4, String.class, "large_thumb", false, "LARGE_THUMB");
        /**
         * Booleans are stored as INTEGER 0 or 1, and heardTime as an integer; all three columns
         * are NOT NULL.
         */
        public final static Property Collected = new Property(5, boolean.class, "collected", false, "COLLECTED");
        public final static Property Heard = new Property(6, boolean.class, "heard", false, "HEARD");
        public final static Property HeardTime = new Property(7, long.class, "heardTime", false, "HEARD_TIME");
    }


    /**
     * Builds the DAO without a session; DaoSession uses the two-argument form.
     */
    public RadioEntityDao(DaoConfig config) {
        super(config);
    }
    
    public RadioEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "RADIO_ENTITY"
        // (...), so running it on a database that already has the table does nothing instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"RADIO_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TITLE\" TEXT," + // 1: title
                "\"DESCRIPTION\" TEXT," + // 2: description
                "\"SMALL_THUMB\" TEXT," + // 3: small_thumb
                "\"LARGE_THUMB\" TEXT," + // 4: large_thumb
                "\"COLLECTED\" INTEGER NOT NULL ," + // 5: collected
                "\"HEARD\" INTEGER NOT NULL ," + // 6: heard
                "\"HEARD_TIME\" INTEGER NOT NULL );"); // 7: heardTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RADIO_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RadioEntity entity) {
        // Bindings from the previous entity are cleared first, so a null field leaves its
        // parameter unbound, which SQLite reads as NULL; without this an earlier value would be
        // reused.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 as NULL, and SQLite then assigns a new rowid on insert.
            stmt.bindLong(1, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(3, description);
        }
 
        String small_thumb = entity.getSmall_thumb();
        if (small_thumb != null) {
            stmt.bindString(4, small_thumb);
        }
 
        String large_thumb = entity.getLarge_thumb();
        if (large_thumb != null) {
            stmt.bindString(5, large_thumb);
        }
        // Statement parameters are 1-based, so the column with ordinal n binds at index n+1; true
        // is stored as 1L and false as 0L.
        stmt.bindLong(6, entity.getCollected() ? 1L: 0L);
        stmt.bindLong(7, entity.getHeard() ? 1L: 0L);
        stmt.bindLong(8, entity.getHeardTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RadioEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(3, description);
        }
 
        String small_thumb = entity.getSmall_thumb();
        if (small_thumb != null) {
            stmt.bindString(4, small_thumb);
        }
 
        String large_thumb = entity.getLarge_thumb();
        if (large_thumb != null) {
            stmt.bindString(5, large_thumb);
        }
        stmt.bindLong(6, entity.getCollected() ? 1L: 0L);
        stmt.bindLong(7, entity.getHeard() ? 1L: 0L);
        stmt.bindLong(8, entity.getHeardTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in the first of this entity's columns; a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public RadioEntity readEntity(Cursor cursor, int offset) {
        // offset is the cursor column holding the id, and each field is read at offset plus its
        // Properties ordinal, e.g. title at offset+1 and heardTime at offset+7.
        RadioEntity entity = new RadioEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // description
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // small_thumb
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // large_thumb
            cursor.getShort(offset + 5) != 0, // collected
            cursor.getShort(offset + 6) != 0, // heard
            cursor.getLong(offset + 7) // heardTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, RadioEntity entity, int offset) {
        // Refills an existing entity in place from the same column layout; any nonzero value in
        // COLLECTED or HEARD reads as true.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDescription(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSmall_thumb(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLarge_thumb(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCollected(cursor.getShort(offset + 5) != 0);
        entity.setHeard(cursor.getShort(offset + 6) != 0);
        entity.setHeardTime(cursor.getLong(offset + 7));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(RadioEntity entity, long rowId) {
        // Because _id is the rowid, the rowid from the insert is the id: if SQLite numbers a new
        // row 42, the entity's id becomes 42 and 42 is returned.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(RadioEntity entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RadioEntity entity) {
        // False when id is null, the state of a new entity before insert fills it; unlike getKey,
        // a null entity here throws NullPointerException.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

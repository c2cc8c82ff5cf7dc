/*
 * Maps CategoryBean objects to the CATEGORY_BEAN table for greenDAO. channelId is the primary key
 * column _id, title is nullable text and iconRes is a required integer. Properties gives each
 * column's index, type and name for queries. The bindValues and readEntity methods must follow the
 * same order: columns 1 to 3 in statements and offset+0 to offset+2 in cursors. Inserts always
 * carry the entity's key, because the key is a primitive long.
 */
package com.ixravo.greendao.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixravo.greendao.radio.CategoryBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CATEGORY_BEAN".
 */
public class CategoryBeanDao extends AbstractDao<CategoryBean, Long> {

    public static final String TABLENAME = "CATEGORY_BEAN";

    /**
     * Properties of entity CategoryBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Index 0 is the key. Changing the column order means changing bindValues and both
         * readEntity methods together.
         */
        public final static Property ChannelId = new Property(0, long.class, "channelId", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property IconRes = new Property(2, int.class, "iconRes", false, "ICON_RES");
    }


    public CategoryBeanDao(DaoConfig config) {
        super(config);
    }
    
    public CategoryBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating over an existing table does nothing instead of raising
        // an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CATEGORY_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: channelId
                "\"TITLE\" TEXT," + // 1: title
                "\"ICON_RES\" INTEGER NOT NULL );"); // 2: iconRes
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CATEGORY_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CategoryBean entity) {
        // Bindings are cleared first because statements are reused. Otherwise a null title would
        // leave the previous row's title bound.
        stmt.clearBindings();
        // The key is always bound, so insertOrReplace with an existing channelId overwrites that
        // row instead of adding one. This is what keeps RecommendMvpFragment's repeated writes
        // from multiplying rows.
        stmt.bindLong(1, entity.getChannelId());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
        stmt.bindLong(3, entity.getIconRes());
    }

    /**
     * The same binding as above, for the framework's statement type; the two must stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CategoryBean entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getChannelId());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
        stmt.bindLong(3, entity.getIconRes());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset lets the entity start partway through a row; with offset 0 the key is column 0.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public CategoryBean readEntity(Cursor cursor, int offset) {
        CategoryBean entity = new CategoryBean( //
            cursor.getLong(offset + 0), // channelId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.getInt(offset + 2) // iconRes
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CategoryBean entity, int offset) {
        entity.setChannelId(cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIconRes(cursor.getInt(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(CategoryBean entity, long rowId) {
        // Writes the SQLite rowid back as the key. For an INTEGER PRIMARY KEY column the rowid is
        // that column, so the value equals the channelId that was bound.
        entity.setChannelId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CategoryBean entity) {
        if(entity != null) {
            return entity.getChannelId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CategoryBean entity) {
        // Throws because a primitive key cannot tell a saved entity from a new one.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Rows can be updated in place by key.
        return true;
    }
    
}

/*
 * Maps UserTokenEntity objects to and from the USER_TOKEN_ENTITY table for greenDAO, with the
 * String user id as the primary key. Each Property ordinal matches a column position, so the same
 * number links the CREATE TABLE column order, the 1-based bind index (ordinal + 1) in both
 * bindValues overloads, and the cursor index (offset + ordinal) in the read methods. A change to
 * one column must be made in all of these places at once.
 */
package com.ixravo.greendao.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixravo.greendao.radio.UserTokenEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_TOKEN_ENTITY".
 */
public class UserTokenEntityDao extends AbstractDao<UserTokenEntity, String> {

    public static final String TABLENAME = "USER_TOKEN_ENTITY";

    /**
     * Properties of entity UserTokenEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal and must match this column's position in
         * createTable.
         */
        public final static Property MAccessToken = new Property(0, String.class, "mAccessToken", false, "M_ACCESS_TOKEN");
        public final static Property MExpiresIn = new Property(1, String.class, "mExpiresIn", false, "M_EXPIRES_IN");
        public final static Property MRefreshToken = new Property(2, String.class, "mRefreshToken", false, "M_REFRESH_TOKEN");
        public final static Property MTokenType = new Property(3, String.class, "mTokenType", false, "M_TOKEN_TYPE");
        /**
         * This is the only property flagged as the primary key, and it is read through readKey,
         * getKey and hasKey.
         */
        public final static Property MUserId = new Property(4, String.class, "mUserId", true, "M_USER_ID");
        /**
         * Long rather than long, so a SQL NULL in this INTEGER column reads back as null instead
         * of 0.
         */
        public final static Property MExpiresTime = new Property(5, Long.class, "mExpiresTime", false, "M_EXPIRES_TIME");
        public final static Property NickName = new Property(6, String.class, "nickName", false, "NICK_NAME");
    }


    public UserTokenEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session form lets entities loaded through this DAO be attached to a DaoSession.
     */
    public UserTokenEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement is a no-op when the table already exists; with false
        // it fails if the table is present.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER_TOKEN_ENTITY\" (" +
                "\"M_ACCESS_TOKEN\" TEXT," + // 0: mAccessToken
                "\"M_EXPIRES_IN\" TEXT," + // 1: mExpiresIn
                "\"M_REFRESH_TOKEN\" TEXT," + // 2: mRefreshToken
                "\"M_TOKEN_TYPE\" TEXT," + // 3: mTokenType
                "\"M_USER_ID\" TEXT PRIMARY KEY NOT NULL ," + // 4: mUserId
                "\"M_EXPIRES_TIME\" INTEGER," + // 5: mExpiresTime
                "\"NICK_NAME\" TEXT);"); // 6: nickName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Removes the whole table along with all stored rows.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_TOKEN_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserTokenEntity entity) {
        // Bindings are cleared first because null fields are skipped rather than bound. Without
        // the clear, a reused statement would keep the previous entity's value in that slot.
        stmt.clearBindings();
 
        String mAccessToken = entity.getMAccessToken();
        if (mAccessToken != null) {
            // Bind indices are 1-based, so property 0 (mAccessToken) binds at 1.
            stmt.bindString(1, mAccessToken);
        }
 
        String mExpiresIn = entity.getMExpiresIn();
        if (mExpiresIn != null) {
            stmt.bindString(2, mExpiresIn);
        }
 
        String mRefreshToken = entity.getMRefreshToken();
        if (mRefreshToken != null) {
            stmt.bindString(3, mRefreshToken);
        }
 
        String mTokenType = entity.getMTokenType();
        if (mTokenType != null) {
            stmt.bindString(4, mTokenType);
        }
 
        String mUserId = entity.getMUserId();
        if (mUserId != null) {
            // A null user id leaves slot 5 unbound (NULL), which the NOT NULL primary key
            // constraint rejects on insert.
            stmt.bindString(5, mUserId);
        }
 
        Long mExpiresTime = entity.getMExpiresTime();
        if (mExpiresTime != null) {
            // This is the only numeric column, bound with bindLong.
            stmt.bindLong(6, mExpiresTime);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(7, nickName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserTokenEntity entity) {
        // Does the same binding as the DatabaseStatement overload, but for the platform
        // SQLiteStatement; both must be kept in step.
        stmt.clearBindings();
 
        String mAccessToken = entity.getMAccessToken();
        if (mAccessToken != null) {
            stmt.bindString(1, mAccessToken);
        }
 
        String mExpiresIn = entity.getMExpiresIn();
        if (mExpiresIn != null) {
            stmt.bindString(2, mExpiresIn);
        }
 
        String mRefreshToken = entity.getMRefreshToken();
        if (mRefreshToken != null) {
            stmt.bindString(3, mRefreshToken);
        }
 
        String mTokenType = entity.getMTokenType();
        if (mTokenType != null) {
            stmt.bindString(4, mTokenType);
        }
 
        String mUserId = entity.getMUserId();
        if (mUserId != null) {
            stmt.bindString(5, mUserId);
        }
 
        Long mExpiresTime = entity.getMExpiresTime();
        if (mExpiresTime != null) {
            stmt.bindLong(6, mExpiresTime);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(7, nickName);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the column at offset + 4. With offset 0 that is column 4, M_USER_ID.
        return cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
    }    

    /** @inheritdoc */
    @Override
    public UserTokenEntity readEntity(Cursor cursor, int offset) {
        // The arguments follow the column order 0 to 6, and each reads null when its column is SQL
        // NULL.
        UserTokenEntity entity = new UserTokenEntity(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // mAccessToken
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mExpiresIn
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // mRefreshToken
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // mTokenType
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // mUserId
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // mExpiresTime
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // nickName
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UserTokenEntity entity, int offset) {
        // Refreshes an existing instance in place from the same column layout that the
        // constructing readEntity uses.
        entity.setMAccessToken(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setMExpiresIn(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMRefreshToken(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMTokenType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMUserId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMExpiresTime(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setNickName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(UserTokenEntity entity, long rowId) {
        // Returns the user id instead of rowId because the key is a TEXT column, not the SQLite
        // row id.
        return entity.getMUserId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(UserTokenEntity entity) {
        if(entity != null) {
            // A null entity yields a null key.
            return entity.getMUserId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(UserTokenEntity entity) {
        // True only when the user id is set; a null entity is not handled here the way getKey
        // handles it.
        return entity.getMUserId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Allows greenDAO to update rows for this entity through the key.
        return true;
    }
    
}

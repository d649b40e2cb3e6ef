/*
 * Maps HistorySearchBean objects to and from the HISTORY_SEARCH_BEAN table for greenDAO, keyed by
 * the keyword string itself. greenDAO calls bindValues to fill insert and update statements, and
 * readKey or readEntity to turn cursor rows back into beans. Four things describe one column
 * layout and must change together: the Properties ordinals, the CREATE TABLE columns, the 1-based
 * bind indexes and the 0-based cursor offsets. Because the key is the keyword, storing the same
 * keyword again with insertOrReplace overwrites its row and time rather than adding a row.
 */
package com.welnotix.base.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "HISTORY_SEARCH_BEAN", in greenDAO's generated form.
 */
public class HistorySearchBeanDao extends AbstractDao<HistorySearchBean, String> {

    public static final String TABLENAME = "HISTORY_SEARCH_BEAN";

    /**
     * Properties of entity HistorySearchBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag make NAME the primary key; the ordinal is also the offset
         * that readEntity adds to its start position.
         */
        public final static Property Name = new Property(0, String.class, "name", true, "NAME");
        public final static Property UpdateTime = new Property(1, long.class, "updateTime", false, "UPDATE_TIME");
    }


    public HistorySearchBeanDao(DaoConfig config) {
        super(config);
    }

    public HistorySearchBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"HISTORY_SEARCH_BEAN\" (" + //
                "\"NAME\" TEXT PRIMARY KEY NOT NULL," + // 0: name
                "\"UPDATE_TIME\" INTEGER NOT NULL);"); // 1: updateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HISTORY_SEARCH_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HistorySearchBean entity) {
        // A null name is skipped below, so clearing is what leaves it NULL instead of keeping the
        // previous entity's value on a reused statement.
        stmt.clearBindings();
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(1, name);
        }
        // The primitive long is always bound, matching the NOT NULL column; an unset time is
        // stored as 0.
        stmt.bindLong(2, entity.getUpdateTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HistorySearchBean entity) {
        // Same binding as the DatabaseStatement version above, for the raw SQLiteStatement path;
        // keep the two identical.
        stmt.clearBindings();
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(1, name);
        }
        stmt.bindLong(2, entity.getUpdateTime());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the row, so the reader also works when
        // other columns come first.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public HistorySearchBean readEntity(Cursor cursor, int offset) {
        HistorySearchBean entity = new HistorySearchBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, HistorySearchBean entity, int offset) {
        entity.setName(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUpdateTime(cursor.getLong(offset + 1));
     }

    @Override
    protected final String updateKeyAfterInsert(HistorySearchBean entity, long rowId) {
        // SQLite's row id is ignored, because the key is the name the caller supplied.
        return entity.getName();
    }

    @Override
    public String getKey(HistorySearchBean entity) {
        if(entity != null) {
            return entity.getName();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HistorySearchBean entity) {
        return entity.getName() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

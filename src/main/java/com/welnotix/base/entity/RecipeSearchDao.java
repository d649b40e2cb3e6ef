/*
 * Maps RecipeSearch objects to the RECIPE_SEARCH table for greenDAO, keyed by a numeric id in the
 * _id column. Columns run id, keyword, updateTime in the Properties ordinals, the CREATE TABLE
 * text, bind indexes 1 to 3 and cursor offsets 0 to 2, and these must stay aligned. The id is a
 * primitive long, so it is always bound on insert. After each insert, updateKeyAfterInsert copies
 * SQLite's row id back into the entity.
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
 * DAO for table "RECIPE_SEARCH", in greenDAO's generated form.
 */
public class RecipeSearchDao extends AbstractDao<RecipeSearch, Long> {

    public static final String TABLENAME = "RECIPE_SEARCH";

    /**
     * Properties of entity RecipeSearch.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Declared as long.class, unlike the Long key in UserDao, so the key has no null case.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Keyword = new Property(1, String.class, "keyword", false, "KEYWORD");
        public final static Property UpdateTime = new Property(2, long.class, "updateTime", false, "UPDATE_TIME");
    }


    public RecipeSearchDao(DaoConfig config) {
        super(config);
    }

    public RecipeSearchDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // In SQLite, an INTEGER PRIMARY KEY column such as _id is the table's row id.
        db.execSQL("CREATE TABLE " + constraint + "\"RECIPE_SEARCH\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL," + // 0: id
                "\"KEYWORD\" TEXT," + // 1: keyword
                "\"UPDATE_TIME\" INTEGER NOT NULL);"); // 2: updateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RECIPE_SEARCH\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RecipeSearch entity) {
        stmt.clearBindings();
        // Bound unconditionally: whatever getId returns is written as the key.
        stmt.bindLong(1, entity.getId());
 
        String keyword = entity.getKeyword();
        if (keyword != null) {
            // Only the keyword may be NULL; the clear above leaves index 2 unbound, so a null
            // keyword is stored as NULL.
            stmt.bindString(2, keyword);
        }
        stmt.bindLong(3, entity.getUpdateTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RecipeSearch entity) {
        // Same layout as the overload above; both must change together.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String keyword = entity.getKeyword();
        if (keyword != null) {
            stmt.bindString(2, keyword);
        }
        stmt.bindLong(3, entity.getUpdateTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // No isNull check is needed, because _id is NOT NULL.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public RecipeSearch readEntity(Cursor cursor, int offset) {
        RecipeSearch entity = new RecipeSearch();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, RecipeSearch entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setKeyword(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUpdateTime(cursor.getLong(offset + 2));
     }

    @Override
    protected final Long updateKeyAfterInsert(RecipeSearch entity, long rowId) {
        // Because _id is the row id, rowId equals the stored key; an insert that lands as row 7
        // leaves the entity with id 7.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(RecipeSearch entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RecipeSearch entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

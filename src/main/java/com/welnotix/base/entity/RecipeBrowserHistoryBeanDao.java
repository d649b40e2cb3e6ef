/*
 * Maps RecipeBrowserHistoryBean objects to the RECIPE_BROWSER_HISTORY_BEAN table, keyed by the
 * recipe id string. bindValues fills greenDAO's insert and update statements in the column order
 * id, name, imageid, updateTime, and readEntity reads those same four columns back, starting at
 * the given offset. The Properties ordinals, the CREATE TABLE order, bind indexes 1 to 4 and
 * cursor offsets 0 to 3 describe one layout and must be kept in step. Since the id is the primary
 * key, storing an already listed recipe with insertOrReplace replaces its name, image id and time
 * instead of adding a row.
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
 * DAO for table "RECIPE_BROWSER_HISTORY_BEAN", in greenDAO's generated form.
 */
public class RecipeBrowserHistoryBeanDao extends AbstractDao<RecipeBrowserHistoryBean, String> {

    public static final String TABLENAME = "RECIPE_BROWSER_HISTORY_BEAN";

    /**
     * Properties of entity RecipeBrowserHistoryBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Imageid = new Property(2, String.class, "imageid", false, "IMAGEID");
        public final static Property UpdateTime = new Property(3, long.class, "updateTime", false, "UPDATE_TIME");
    }


    public RecipeBrowserHistoryBeanDao(DaoConfig config) {
        super(config);
    }

    public RecipeBrowserHistoryBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only ID and UPDATE_TIME are NOT NULL; NAME and IMAGEID may hold NULL, which readEntity
        // turns back into null fields.
        db.execSQL("CREATE TABLE " + constraint + "\"RECIPE_BROWSER_HISTORY_BEAN\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"IMAGEID\" TEXT," + // 2: imageid
                "\"UPDATE_TIME\" INTEGER NOT NULL);"); // 3: updateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RECIPE_BROWSER_HISTORY_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RecipeBrowserHistoryBean entity) {
        // Null fields are left unbound, so clearing earlier bindings is what stores them as NULL
        // rather than as the last entity's values.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            // Bind indexes are 1-based: property ordinal n goes to index n + 1, so id at ordinal 0
            // binds to 1 and updateTime at 3 binds to 4.
            stmt.bindString(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String imageid = entity.getImageid();
        if (imageid != null) {
            stmt.bindString(3, imageid);
        }
        stmt.bindLong(4, entity.getUpdateTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RecipeBrowserHistoryBean entity) {
        // Mirrors the DatabaseStatement overload above for the raw SQLiteStatement path; a column
        // change must be made in both.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String imageid = entity.getImageid();
        if (imageid != null) {
            stmt.bindString(3, imageid);
        }
        stmt.bindLong(4, entity.getUpdateTime());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public RecipeBrowserHistoryBean readEntity(Cursor cursor, int offset) {
        RecipeBrowserHistoryBean entity = new RecipeBrowserHistoryBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, RecipeBrowserHistoryBean entity, int offset) {
        // Each text column is checked with isNull first, so a stored NULL comes back as null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setImageid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUpdateTime(cursor.getLong(offset + 3));
     }

    @Override
    protected final String updateKeyAfterInsert(RecipeBrowserHistoryBean entity, long rowId) {
        // The caller-supplied id is the key; SQLite's row id is not used.
        return entity.getId();
    }

    @Override
    public String getKey(RecipeBrowserHistoryBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RecipeBrowserHistoryBean entity) {
        // True only when the id is set; an empty string id still counts as a key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

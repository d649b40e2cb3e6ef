/*
 * Maps User objects to the USER table for greenDAO, keyed by a nullable Long in _id. bindValues
 * writes six nullable columns, the id and five strings, and then six booleans as 1 or 0.
 * readEntity reads the same twelve columns back from the given cursor offset and turns each flag
 * back into a boolean. The Properties ordinals, the CREATE TABLE order, bind indexes 1 to 12 and
 * cursor offsets 0 to 11 describe one layout. When the id is null, SQLite picks the row id and
 * updateKeyAfterInsert copies it into the entity.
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
 * DAO for table "USER", in greenDAO's generated form.
 */
public class UserDao extends AbstractDao<User, Long> {

    public static final String TABLENAME = "USER";

    /**
     * Properties of entity User.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Long.class rather than long, so an entity can exist without a key and get one on insert.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Session = new Property(1, String.class, "session", false, "SESSION");
        public final static Property UserId = new Property(2, String.class, "userId", false, "USER_ID");
        public final static Property Mobile = new Property(3, String.class, "mobile", false, "MOBILE");
        public final static Property ImageId = new Property(4, String.class, "imageId", false, "IMAGE_ID");
        public final static Property Nickname = new Property(5, String.class, "nickname", false, "NICKNAME");
        public final static Property IsBindWx = new Property(6, boolean.class, "isBindWx", false, "IS_BIND_WX");
        public final static Property IsBindWb = new Property(7, boolean.class, "isBindWb", false, "IS_BIND_WB");
        public final static Property IsBindQq = new Property(8, boolean.class, "isBindQq", false, "IS_BIND_QQ");
        public final static Property IsMember = new Property(9, boolean.class, "isMember", false, "IS_MEMBER");
        public final static Property IsPerfectData = new Property(10, boolean.class, "isPerfectData", false, "IS_PERFECT_DATA");
        public final static Property IsBindMobile = new Property(11, boolean.class, "isBindMobile", false, "IS_BIND_MOBILE");
    }


    public UserDao(DaoConfig config) {
        super(config);
    }

    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id has no NOT NULL, so a NULL bound for it lets SQLite assign the next row id; the six
        // flag columns are NOT NULL and always receive 0 or 1.
        db.execSQL("CREATE TABLE " + constraint + "\"USER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"SESSION\" TEXT," + // 1: session
                "\"USER_ID\" TEXT," + // 2: userId
                "\"MOBILE\" TEXT," + // 3: mobile
                "\"IMAGE_ID\" TEXT," + // 4: imageId
                "\"NICKNAME\" TEXT," + // 5: nickname
                "\"IS_BIND_WX\" INTEGER NOT NULL," + // 6: isBindWx
                "\"IS_BIND_WB\" INTEGER NOT NULL," + // 7: isBindWb
                "\"IS_BIND_QQ\" INTEGER NOT NULL," + // 8: isBindQq
                "\"IS_MEMBER\" INTEGER NOT NULL," + // 9: isMember
                "\"IS_PERFECT_DATA\" INTEGER NOT NULL," + // 10: isPerfectData
                "\"IS_BIND_MOBILE\" INTEGER NOT NULL);"); // 11: isBindMobile
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, User entity) {
        // Clearing is what turns each skipped null field into NULL instead of the last user's
        // value on a reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // With User's default id of 1 this binds 1, so inserting or replacing always hits the
            // same row.
            stmt.bindLong(1, id);
        }
 
        String session = entity.getSession();
        if (session != null) {
            stmt.bindString(2, session);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(4, mobile);
        }
 
        String imageId = entity.getImageId();
        if (imageId != null) {
            stmt.bindString(5, imageId);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(6, nickname);
        }
        // Booleans become 1 or 0; for example, isBindWx true binds 1 at index 7, the column at
        // ordinal 6.
        stmt.bindLong(7, entity.isBindWx() ? 1L: 0L);
        stmt.bindLong(8, entity.isBindWb() ? 1L: 0L);
        stmt.bindLong(9, entity.isBindQq() ? 1L: 0L);
        stmt.bindLong(10, entity.isMember() ? 1L: 0L);
        stmt.bindLong(11, entity.isPerfectData() ? 1L: 0L);
        stmt.bindLong(12, entity.isBindMobile() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, User entity) {
        // Same binding as the DatabaseStatement overload above, for the raw SQLiteStatement path;
        // keep the two identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String session = entity.getSession();
        if (session != null) {
            stmt.bindString(2, session);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(4, mobile);
        }
 
        String imageId = entity.getImageId();
        if (imageId != null) {
            stmt.bindString(5, imageId);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(6, nickname);
        }
        stmt.bindLong(7, entity.isBindWx() ? 1L: 0L);
        stmt.bindLong(8, entity.isBindWb() ? 1L: 0L);
        stmt.bindLong(9, entity.isBindQq() ? 1L: 0L);
        stmt.bindLong(10, entity.isMember() ? 1L: 0L);
        stmt.bindLong(11, entity.isPerfectData() ? 1L: 0L);
        stmt.bindLong(12, entity.isBindMobile() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL id gives a null key, matching the nullable Long key type.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public User readEntity(Cursor cursor, int offset) {
        User entity = new User();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        // offset + n reads the column with ordinal n, so these reads must follow the Properties
        // numbering.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSession(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMobile(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setImageId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setNickname(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // Any nonzero stored value reads as true; the 1 written by bindValues comes back true and
        // 0 comes back false.
        entity.setBindWx(cursor.getShort(offset + 6) != 0);
        entity.setBindWb(cursor.getShort(offset + 7) != 0);
        entity.setBindQq(cursor.getShort(offset + 8) != 0);
        entity.setMember(cursor.getShort(offset + 9) != 0);
        entity.setPerfectData(cursor.getShort(offset + 10) != 0);
        entity.setBindMobile(cursor.getShort(offset + 11) != 0);
     }

    @Override
    protected final Long updateKeyAfterInsert(User entity, long rowId) {
        // Gives a user inserted with a null id the row id SQLite chose; when the id was already
        // set, rowId is that same value.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(User entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(User entity) {
        // A user has a key unless setId(null) was called, since the field starts at 1.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

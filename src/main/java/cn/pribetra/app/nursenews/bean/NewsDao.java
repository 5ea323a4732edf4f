/*
 * Maps News objects to rows of the NEWS SQLite table for greenDAO, whose AbstractDao base class
 * calls the overrides here to write and read rows. A write turns each of the 35 fields into a
 * parameter of a prepared statement. A read builds a new News, or refreshes an existing one, from
 * a cursor row. Both follow the fixed column order that createTable declares and that Properties
 * numbers from 0 to 34. The table has no primary key, so the key type is Void and every key hook
 * reports that no key exists. A new or moved column must be changed together in Properties,
 * createTable, both bindValues methods and both readEntity methods.
 */
package cn.pribetra.app.nursenews.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "NEWS".
*/
public class NewsDao extends AbstractDao<News, Void> {

    /**
     * Name of the table. createTable and dropTable write the literal quoted identifier "NEWS"
     * instead of reading this constant, so renaming the table means editing all three places.
     */
    public static final String TABLENAME = "NEWS";

    /**
     * Properties of entity News.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument of each Property is its ordinal: readEntity uses it as the cursor
         * offset, and bindValues uses it plus one as the 1-based parameter index. For example,
         * Author at 0 is read from offset + 0 and bound to parameter 1. The false flag marks none
         * of these as the primary key, and the last argument is the column name for query
         * builders.
         */
        public final static Property Author = new Property(0, String.class, "author", false, "AUTHOR");
        public final static Property CategoryId = new Property(1, String.class, "categoryId", false, "CATEGORY_ID");
        /**
         * Properties of type int.class map to INTEGER NOT NULL columns and are bound with bindLong
         * and read with getInt. String properties map to nullable TEXT columns instead.
         */
        public final static Property CommentCount = new Property(2, int.class, "commentCount", false, "COMMENT_COUNT");
        public final static Property CreateTime = new Property(3, String.class, "createTime", false, "CREATE_TIME");
        public final static Property Teacher = new Property(4, String.class, "teacher", false, "TEACHER");
        public final static Property Color = new Property(5, String.class, "color", false, "COLOR");
        public final static Property IsHot = new Property(6, int.class, "isHot", false, "IS_HOT");
        /**
         * Id is an ordinary column here, not the entity key. Its column is TEXT UNIQUE, so a
         * second row with the same id string violates the constraint, while SQLite lets any number
         * of rows hold NULL in it.
         */
        public final static Property Id = new Property(7, String.class, "id", false, "ID");
        public final static Property PushTime = new Property(8, String.class, "pushTime", false, "PUSH_TIME");
        public final static Property Recommend = new Property(9, int.class, "recommend", false, "RECOMMEND");
        public final static Property ShareCount = new Property(10, int.class, "shareCount", false, "SHARE_COUNT");
        public final static Property SubTitle = new Property(11, String.class, "subTitle", false, "SUB_TITLE");
        public final static Property Summary = new Property(12, String.class, "summary", false, "SUMMARY");
        public final static Property Thumbnail = new Property(13, String.class, "thumbnail", false, "THUMBNAIL");
        public final static Property Title = new Property(14, String.class, "title", false, "TITLE");
        public final static Property IsTop = new Property(15, int.class, "isTop", false, "IS_TOP");
        public final static Property UpCount = new Property(16, int.class, "upCount", false, "UP_COUNT");
        public final static Property Url = new Property(17, String.class, "url", false, "URL");
        public final static Property Link = new Property(18, String.class, "link", false, "LINK");
        public final static Property ViewCount = new Property(19, int.class, "viewCount", false, "VIEW_COUNT");
        public final static Property IsFavorite = new Property(20, int.class, "isFavorite", false, "IS_FAVORITE");
        public final static Property IsLogin = new Property(21, int.class, "isLogin", false, "IS_LOGIN");
        public final static Property Keywords = new Property(22, String.class, "keywords", false, "KEYWORDS");
        public final static Property IsRecommend = new Property(23, int.class, "isRecommend", false, "IS_RECOMMEND");
        public final static Property PushBy = new Property(24, String.class, "pushBy", false, "PUSH_BY");
        public final static Property IsQuarters = new Property(25, int.class, "isQuarters", false, "IS_QUARTERS");
        public final static Property IsUp = new Property(26, int.class, "isUp", false, "IS_UP");
        public final static Property Source = new Property(27, int.class, "source", false, "SOURCE");
        public final static Property UpdateBy = new Property(28, String.class, "updateBy", false, "UPDATE_BY");
        public final static Property UpdateTime = new Property(29, String.class, "updateTime", false, "UPDATE_TIME");
        public final static Property CreateBy = new Property(30, String.class, "createBy", false, "CREATE_BY");
        public final static Property TemplateUrl = new Property(31, String.class, "templateUrl", false, "TEMPLATE_URL");
        public final static Property ShowTime = new Property(32, String.class, "showTime", false, "SHOW_TIME");
        public final static Property Banner = new Property(33, String.class, "banner", false, "BANNER");
        public final static Property RelatedArticle = new Property(34, String.class, "relatedArticle", false, "RELATED_ARTICLE");
    }


    /**
     * Used when no DaoSession is at hand; the base class receives only the table configuration.
     */
    public NewsDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Used when a DaoSession is available; the session is passed to the base class along with the
     * configuration.
     */
    public NewsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space keeps the keywords apart from the quoted name, as in CREATE TABLE IF
        // NOT EXISTS "NEWS" (. With false the string is empty, and creating a table that already
        // exists fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns are listed in ordinal order. Every int field becomes INTEGER NOT NULL, which is
        // why readEntity reads those columns with getInt and no null check, while String fields
        // stay as nullable TEXT.
        db.execSQL("CREATE TABLE " + constraint + "\"NEWS\" (" +
                "\"AUTHOR\" TEXT," + // 0: author
                "\"CATEGORY_ID\" TEXT," + // 1: categoryId
                "\"COMMENT_COUNT\" INTEGER NOT NULL ," + // 2: commentCount
                "\"CREATE_TIME\" TEXT," + // 3: createTime
                "\"TEACHER\" TEXT," + // 4: teacher
                "\"COLOR\" TEXT," + // 5: color
                "\"IS_HOT\" INTEGER NOT NULL ," + // 6: isHot
                "\"ID\" TEXT UNIQUE ," + // 7: id
                "\"PUSH_TIME\" TEXT," + // 8: pushTime
                "\"RECOMMEND\" INTEGER NOT NULL ," + // 9: recommend
                "\"SHARE_COUNT\" INTEGER NOT NULL ," + // 10: shareCount
                "\"SUB_TITLE\" TEXT," + // 11: subTitle
                "\"SUMMARY\" TEXT," + // 12: summary
                "\"THUMBNAIL\" TEXT," + // 13: thumbnail
                "\"TITLE\" TEXT," + // 14: title
                "\"IS_TOP\" INTEGER NOT NULL ," + // 15: isTop
                "\"UP_COUNT\" INTEGER NOT NULL ," + // 16: upCount
                "\"URL\" TEXT," + // 17: url
                "\"LINK\" TEXT," + // 18: link
                "\"VIEW_COUNT\" INTEGER NOT NULL ," + // 19: viewCount
                "\"IS_FAVORITE\" INTEGER NOT NULL ," + // 20: isFavorite
                "\"IS_LOGIN\" INTEGER NOT NULL ," + // 21: isLogin
                "\"KEYWORDS\" TEXT," + // 22: keywords
                "\"IS_RECOMMEND\" INTEGER NOT NULL ," + // 23: isRecommend
                "\"PUSH_BY\" TEXT," + // 24: pushBy
                "\"IS_QUARTERS\" INTEGER NOT NULL ," + // 25: isQuarters
                "\"IS_UP\" INTEGER NOT NULL ," + // 26: isUp
                "\"SOURCE\" INTEGER NOT NULL ," + // 27: source
                "\"UPDATE_BY\" TEXT," + // 28: updateBy
                "\"UPDATE_TIME\" TEXT," + // 29: updateTime
                "\"CREATE_BY\" TEXT," + // 30: createBy
                "\"TEMPLATE_URL\" TEXT," + // 31: templateUrl
                "\"SHOW_TIME\" TEXT," + // 32: showTime
                "\"BANNER\" TEXT," + // 33: banner
                "\"RELATED_ARTICLE\" TEXT);"); // 34: relatedArticle
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not present makes the statement fail. With
        // true, the statement does nothing in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NEWS\"";
        db.execSQL(sql);
    }

    /**
     * Fills a prepared insert or update statement from the entity through greenDAO's Database
     * statement wrapper. Parameter n takes the field whose ordinal is n - 1, so the binding order
     * must match the column order in createTable.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, News entity) {
        // Bindings stay on a statement until they are cleared, and a statement can run again for
        // another entity. Without this call, a null field, which is simply not bound, would keep
        // the previous entity's value. After clearing, an unbound parameter is written as NULL.
        stmt.clearBindings();
 
        // A null string is skipped rather than bound, which leaves the parameter cleared so the
        // TEXT column receives NULL.
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(1, author);
        }
 
        String categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindString(2, categoryId);
        }
        // int fields are widened to long for bindLong and are bound unconditionally, because their
        // columns are NOT NULL; a value of 0 is stored as 0, not NULL.
        stmt.bindLong(3, entity.getCommentCount());
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(4, createTime);
        }
 
        String teacher = entity.getTeacher();
        if (teacher != null) {
            stmt.bindString(5, teacher);
        }
 
        String color = entity.getColor();
        if (color != null) {
            stmt.bindString(6, color);
        }
        stmt.bindLong(7, entity.getIsHot());
 
        // Id goes to parameter 8 because its ordinal is 7.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(8, id);
        }
 
        String pushTime = entity.getPushTime();
        if (pushTime != null) {
            stmt.bindString(9, pushTime);
        }
        stmt.bindLong(10, entity.getRecommend());
        stmt.bindLong(11, entity.getShareCount());
 
        String subTitle = entity.getSubTitle();
        if (subTitle != null) {
            stmt.bindString(12, subTitle);
        }
 
        String summary = entity.getSummary();
        if (summary != null) {
            stmt.bindString(13, summary);
        }
 
        String thumbnail = entity.getThumbnail();
        if (thumbnail != null) {
            stmt.bindString(14, thumbnail);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(15, title);
        }
        stmt.bindLong(16, entity.getIsTop());
        stmt.bindLong(17, entity.getUpCount());
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(18, url);
        }
 
        String link = entity.getLink();
        if (link != null) {
            stmt.bindString(19, link);
        }
        stmt.bindLong(20, entity.getViewCount());
        stmt.bindLong(21, entity.getIsFavorite());
        stmt.bindLong(22, entity.getIsLogin());
 
        String keywords = entity.getKeywords();
        if (keywords != null) {
            stmt.bindString(23, keywords);
        }
        stmt.bindLong(24, entity.getIsRecommend());
 
        String pushBy = entity.getPushBy();
        if (pushBy != null) {
            stmt.bindString(25, pushBy);
        }
        stmt.bindLong(26, entity.getIsQuarters());
        stmt.bindLong(27, entity.getIsUp());
        // source is an int like the counters and flags around it, so it is bound with no null
        // check at parameter 28, one past its ordinal of 27.
        stmt.bindLong(28, entity.getSource());
 
        String updateBy = entity.getUpdateBy();
        if (updateBy != null) {
            stmt.bindString(29, updateBy);
        }
 
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(30, updateTime);
        }
 
        String createBy = entity.getCreateBy();
        if (createBy != null) {
            stmt.bindString(31, createBy);
        }
 
        String templateUrl = entity.getTemplateUrl();
        if (templateUrl != null) {
            stmt.bindString(32, templateUrl);
        }
 
        String showTime = entity.getShowTime();
        if (showTime != null) {
            stmt.bindString(33, showTime);
        }
 
        String banner = entity.getBanner();
        if (banner != null) {
            stmt.bindString(34, banner);
        }
 
        String relatedArticle = entity.getRelatedArticle();
        if (relatedArticle != null) {
            // Parameter 35 is the last one, matching the 35 columns of the table.
            stmt.bindString(35, relatedArticle);
        }
    }

    /**
     * Performs the same binding as the method above, but on a raw Android SQLiteStatement. The two
     * bodies must stay identical, or rows written through one path would differ from rows written
     * through the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, News entity) {
        // Clearing matters here for the same reason: a skipped null string must not inherit a
        // value bound on a previous run.
        stmt.clearBindings();
 
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(1, author);
        }
 
        String categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindString(2, categoryId);
        }
        stmt.bindLong(3, entity.getCommentCount());
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(4, createTime);
        }
 
        String teacher = entity.getTeacher();
        if (teacher != null) {
            stmt.bindString(5, teacher);
        }
 
        String color = entity.getColor();
        if (color != null) {
            stmt.bindString(6, color);
        }
        stmt.bindLong(7, entity.getIsHot());
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(8, id);
        }
 
        String pushTime = entity.getPushTime();
        if (pushTime != null) {
            stmt.bindString(9, pushTime);
        }
        stmt.bindLong(10, entity.getRecommend());
        stmt.bindLong(11, entity.getShareCount());
 
        String subTitle = entity.getSubTitle();
        if (subTitle != null) {
            stmt.bindString(12, subTitle);
        }
 
        String summary = entity.getSummary();
        if (summary != null) {
            stmt.bindString(13, summary);
        }
 
        String thumbnail = entity.getThumbnail();
        if (thumbnail != null) {
            stmt.bindString(14, thumbnail);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(15, title);
        }
        stmt.bindLong(16, entity.getIsTop());
        stmt.bindLong(17, entity.getUpCount());
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(18, url);
        }
 
        String link = entity.getLink();
        if (link != null) {
            stmt.bindString(19, link);
        }
        stmt.bindLong(20, entity.getViewCount());
        stmt.bindLong(21, entity.getIsFavorite());
        stmt.bindLong(22, entity.getIsLogin());
 
        String keywords = entity.getKeywords();
        if (keywords != null) {
            stmt.bindString(23, keywords);
        }
        stmt.bindLong(24, entity.getIsRecommend());
 
        String pushBy = entity.getPushBy();
        if (pushBy != null) {
            stmt.bindString(25, pushBy);
        }
        stmt.bindLong(26, entity.getIsQuarters());
        stmt.bindLong(27, entity.getIsUp());
        stmt.bindLong(28, entity.getSource());
 
        String updateBy = entity.getUpdateBy();
        if (updateBy != null) {
            stmt.bindString(29, updateBy);
        }
 
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(30, updateTime);
        }
 
        String createBy = entity.getCreateBy();
        if (createBy != null) {
            stmt.bindString(31, createBy);
        }
 
        String templateUrl = entity.getTemplateUrl();
        if (templateUrl != null) {
            stmt.bindString(32, templateUrl);
        }
 
        String showTime = entity.getShowTime();
        if (showTime != null) {
            stmt.bindString(33, showTime);
        }
 
        String banner = entity.getBanner();
        if (banner != null) {
            stmt.bindString(34, banner);
        }
 
        String relatedArticle = entity.getRelatedArticle();
        if (relatedArticle != null) {
            stmt.bindString(35, relatedArticle);
        }
    }

    /**
     * There is no key column, so there is never a key to read, and null is returned for every row.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /**
     * Builds a new News from the current row. offset is where this table's 35 columns begin in the
     * cursor: 0 for a plain query, or later when the columns follow others. For example, with
     * offset 10 the title is read from column 24.
     */
    @Override
    public News readEntity(Cursor cursor, int offset) {
        // Arguments must follow the constructor's parameter order, which here is the column order.
        // String columns are checked with isNull first so that NULL becomes null, while int
        // columns are NOT NULL and are read directly.
        News entity = new News(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // author
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // categoryId
            cursor.getInt(offset + 2), // commentCount
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // createTime
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // teacher
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // color
            cursor.getInt(offset + 6), // isHot
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // id
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // pushTime
            cursor.getInt(offset + 9), // recommend
            cursor.getInt(offset + 10), // shareCount
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // subTitle
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // summary
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // thumbnail
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // title
            cursor.getInt(offset + 15), // isTop
            cursor.getInt(offset + 16), // upCount
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // url
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // link
            cursor.getInt(offset + 19), // viewCount
            cursor.getInt(offset + 20), // isFavorite
            cursor.getInt(offset + 21), // isLogin
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // keywords
            cursor.getInt(offset + 23), // isRecommend
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // pushBy
            cursor.getInt(offset + 25), // isQuarters
            cursor.getInt(offset + 26), // isUp
            cursor.getInt(offset + 27), // source
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // updateBy
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // updateTime
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // createBy
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // templateUrl
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // showTime
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // banner
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34) // relatedArticle
        );
        // The entity is returned as built, with no further state set on it here.
        return entity;
    }
     
    /**
     * Overwrites every field of an existing News from the row, using the same offsets and null
     * handling as the constructor path above.
     */
    @Override
    public void readEntity(Cursor cursor, News entity, int offset) {
        // Each setter reads exactly one column. A dropped line would leave that field holding its
        // old value, and a swapped offset would put another column's data into it.
        entity.setAuthor(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCategoryId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCommentCount(cursor.getInt(offset + 2));
        entity.setCreateTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTeacher(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setColor(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIsHot(cursor.getInt(offset + 6));
        // id is read like any other nullable string and plays no part in readKey or getKey.
        entity.setId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPushTime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setRecommend(cursor.getInt(offset + 9));
        entity.setShareCount(cursor.getInt(offset + 10));
        entity.setSubTitle(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setSummary(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setThumbnail(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setTitle(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setIsTop(cursor.getInt(offset + 15));
        entity.setUpCount(cursor.getInt(offset + 16));
        entity.setUrl(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setLink(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setViewCount(cursor.getInt(offset + 19));
        entity.setIsFavorite(cursor.getInt(offset + 20));
        entity.setIsLogin(cursor.getInt(offset + 21));
        entity.setKeywords(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setIsRecommend(cursor.getInt(offset + 23));
        entity.setPushBy(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setIsQuarters(cursor.getInt(offset + 25));
        entity.setIsUp(cursor.getInt(offset + 26));
        entity.setSource(cursor.getInt(offset + 27));
        entity.setUpdateBy(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setUpdateTime(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setCreateBy(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setTemplateUrl(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setShowTime(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setBanner(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        // relatedArticle at offset + 34 is the last column of this table; anything past it in a
        // joined cursor belongs to other tables.
        entity.setRelatedArticle(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
     }
    
    /**
     * The SQLite row id of an insert is ignored because there is no key field to store it in. The
     * entity is left unchanged and null is returned.
     */
    @Override
    protected final Void updateKeyAfterInsert(News entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /**
     * Always returns null, since News carries no key value.
     */
    @Override
    public Void getKey(News entity) {
        return null;
    }

    /**
     * Reports that News entities can be updated through this DAO. The answer is fixed and does not
     * depend on any entity.
     */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /**
     * Reports every News as keyless, so no key-based identity can be taken from an entity.
     */
    @Override
    public boolean hasKey(News entity) {
        return false;
    }
    
}

/*
 * Opens examination.db through SQLiteOpenHelper at schema version 100. The schema has three
 * tables: favorite channels, favorite movies and locked entries. onCreate runs all three CREATE
 * statements on a new file, and onUpgrade adds only the lock table. Every statement uses "if not
 * exists", so running one against a file that already has the table changes nothing.
 */
package cn.com.gartarex.ipfox.sql;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.socks.library.KLog;

public class DBHelper extends SQLiteOpenHelper {

    /**
     * When the version stored in the file is lower than this, SQLiteOpenHelper calls onUpgrade
     * with the stored value as oldVersion.
     */
    private static final int VERSION = 100;
    private static final String DATABASE_NAME="examination.db";
    /**
     * Static and set only by the one-argument constructor. The four-argument constructor leaves it
     * unchanged.
     */
    private static Context context;

    /**
     * channel_id has no unique constraint, so adding the same channel twice stores two rows, and a
     * delete by channel_id removes both.
     */
    private final String Favorite = "Create TABLE if not exists favorite( " +
                                    "_id integer Primary Key AUTOINCREMENT, " +
                                    "channel_id varchar(100), " +
                                    "channel_number varchar(100), " +
                                    "caption varchar(100), " +
                                    "icon_url varchar(1024), " +
                                    "num_past_epg_days varchar(100), " +
                                    "num_future_epg_days varchar(100), " +
                                    "streaming_url varchar(1024)," +
                                    "tv_category_id varchar(10)," +
                                    "parent_caption varchar(100))";

    /**
     * _id is the primary key, and addFavoriteMovie writes it from the item's id. A movie id that
     * is already stored therefore cannot be inserted again.
     */
    private final String Favorite_MOVIE = "Create TABLE if not exists movie( " +
                                    "_id integer Primary Key AUTOINCREMENT, " +
                                    "caption varchar(100), " +
                                    "poster_url varchar(1024), " +
                                    "v_url varchar(1024), " +
                                    "detail_caption varchar(100), " +
                                    "detail_value varchar(1024),"+
                                    "vod_category_id varchar(100))";

    /**
     * The key column here is named id, not _id, and DBManager's lock queries use that name.
     */
    private final String Lock = "Create TABLE if not exists lock( " +
            "id integer Primary Key AUTOINCREMENT, " +
            "caption varchar(100), " +
            "password varchar(1000), " +
            "icon_url varchar(1024))";

    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, VERSION);
        this.context = context;
        KLog.i("DBHelper","\u521d\u59cb\u5316DBHelper");
    }

    public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                    int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The statements share one try, so if one throws, the later ones are skipped and the error
        // is only logged.
        try {
            db.execSQL(Favorite);
            db.execSQL(Favorite_MOVIE);
            db.execSQL(Lock);
            Log.i("MichaelDBH", "\u521b\u5efa\u4e86\u6570\u636e\u5e93");
        }
        catch (Exception e){
            Log.i("MichaelDBH", "\u521b\u5efa\u4e86\u6570\u636e\u5e93");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        KLog.i("DBHelper","\u6267\u884c\u4e86\u6570\u636e\u5e93\u5347\u7ea7");
        // An upgrade from version 100 or any earlier one adds the lock table. A later old version
        // gets no schema change.
        if (oldVersion <= 100){
            // Because the statement uses "if not exists", this is harmless when the lock table is
            // already there.
            db.execSQL(Lock);
        }
    }
}

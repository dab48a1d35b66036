/*
 * Gives the app one shared DBManager, which opens DBHelper's database once as writable and keeps
 * that handle for every call. Add methods copy entity getters into ContentValues and insert one
 * row. Delete methods remove rows by key, query methods read every row of a table into an entity
 * list, and the is* methods report whether a key is present. An exception from a database call is
 * caught and becomes false, an empty list or an empty string instead of being thrown.
 */
package cn.com.gartarex.ipfox.sql;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import cn.com.gartarex.ipfox.entity.ColumnRoot;
import cn.com.gartarex.ipfox.entity.MovieItem;
import cn.com.gartarex.ipfox.entity.StreamItem;

import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

public class DBManager {
    private DBHelper dbHelper;
    private SQLiteDatabase db;
    private ContentValues contentValues;
    private Context context;
    /**
     * Built once from the first context passed to getInstance; contexts passed on later calls are
     * ignored.
     */
    private static DBManager instance;

    /**
     * The outer check skips the lock once an instance exists. The inner check stops two threads
     * that both passed the outer check from building two managers.
     */
    public static DBManager getInstance(Context context){
        if (instance ==null){
            synchronized (DBManager.class){
                if( instance == null) {
                    instance =new DBManager(context);
                }
            }
        }
        return instance;
    }

    private DBManager(Context context){
        this.context = context;
        dbHelper =new DBHelper(this.context);
        // Opening here creates the file through onCreate, or upgrades it through onUpgrade, on the
        // thread that first calls getInstance.
        db =dbHelper.getWritableDatabase();
    }

    public Cursor queryTheCursor(String sql) { //查询数据  获取数据库游标
        return queryTheCursor(sql, null);
    }

    /**
     * selectionArgs fill the ? placeholders in order. An exception from rawQuery yields null,
     * which every caller checks before reading.
     */
    private Cursor queryTheCursor(String sql, String[] selectionArgs) {
        Cursor c = null;
        try {
            Log.i("MichaelDBM","queryTheCursor+"+sql);
           c= db.rawQuery(sql, selectionArgs); //获取数据库游标
            Log.i("MichaelDBM","\u83b7\u53d6\u6570\u636e\u5e93\u6e38\u6807");
        } catch (Exception e) {
            Log.i("MichaelDBM", "get cursor error---"+e.toString());
            KLog.e("get cursor error", e);
        }
        return c;
    }
    public void closeDB() {
        db.close();
    }
    /**
     * 收藏 频道
     * @param item
     * @return
     */
    public boolean addFavorite(StreamItem item,String parentCaption) {
        // contentValues is a field that each add method replaces, so after a call it holds that
        // call's values.
        contentValues = new ContentValues();
        contentValues.put("channel_id", item.getId());
        contentValues.put("channel_number", item.getNumber());
        contentValues.put("caption", item.getCaption());
        contentValues.put("icon_url", item.getIcon_url());
        contentValues.put("num_past_epg_days", item.getNum_past_epg_days());
        contentValues.put("num_future_epg_days", item.getNum_future_epg_days());
        contentValues.put("streaming_url", item.getStreaming_url());
        contentValues.put("tv_category_id",item.getTv_categories());
        contentValues.put("parent_caption",parentCaption);

        try {
            // Only an exception leads to false. The log lines after the insert read back from
            // contentValues, not from the table.
            db.insert("favorite", null, contentValues);
        } catch (Exception e) {
            Log.e("MichaelDBMLive", "addFavorite failed",e);
            return false;
        }
        Log.i("MichaelDBM", "CN_CHN_ID=="+contentValues.get("channel_id"));
        Log.i("MichaelDBM", "CN_CAPTION=="+contentValues.get("caption"));
        Log.i("MichaelDBMLive", "addFavorite success");
        return true;
    }

    /**
     * 取消 频道收藏
     * @param item
     * @return
     */
    public boolean delFavorite(StreamItem item) {
        try {
            // Deletes every favorite row whose channel_id equals the item's id.
            db.delete("favorite", "channel_id=?", new String[]{item.getId()});
        } catch (Exception e) {
            KLog.e("delFavorite  failed",e);
            return false;
        }
        KLog.i("delFavorite success");
        return true;
    }

    /**
     * 取消 频道收藏
     * @param id  频道ID
     * @return
     */
    public boolean delFavorite(String id) {
        // Same delete as the overload above, but it takes the id directly.
        boolean success= true;
        try {
            db.delete("favorite", "channel_id=?", new String[]{id});
        } catch (Exception e) {
            KLog.e("delFavorite  failed",e);
            success = false;
        }
        return success;
    }
    /**
     * 查询 频道列表
     * @return List<StreamItem>
     */
    public List<StreamItem> queryStreams() {
        String sql = "SELECT * FROM favorite";
        List<StreamItem> streamItems = new ArrayList<StreamItem>();

        // A null cursor gives an empty list. Columns are looked up by name, so column order in the
        // table does not matter.
        Cursor c = queryTheCursor(sql);
        if (c == null){
            return streamItems;
        }else {
            while (c.moveToNext()){
                StreamItem item = new StreamItem();
                item.setId(c.getString(c.getColumnIndex("channel_id")));
                item.setNumber(c.getString(c.getColumnIndex("channel_number")));
                item.setCaption(c.getString(c.getColumnIndex("caption")));
                item.setIcon_url(c.getString(c.getColumnIndex("icon_url")));
                item.setNum_past_epg_days(c.getString(c.getColumnIndex("num_past_epg_days")));
                item.setNum_future_epg_days(c.getString(c.getColumnIndex("num_future_epg_days")));
                item.setStreaming_url(c.getString(c.getColumnIndex("streaming_url")));
                item.setTv_categories(c.getString(c.getColumnIndex("tv_category_id")));
                item.setTv_parent_caption(c.getString(c.getColumnIndex("parent_caption")));
                streamItems.add(item);
            }
        }
        c.close();
        return streamItems;
    }

    /**
     * 查询lock
     * @return List<ColumnRoot>
     */
    public List<ColumnRoot> queryColumn() {
        String sql = "SELECT * FROM lock";
        List<ColumnRoot> columnRoot = new ArrayList<ColumnRoot>();

        Cursor c = queryTheCursor(sql);
        if (c == null){
            return columnRoot;
        }else {
            while (c.moveToNext()){
                ColumnRoot rootitem = new ColumnRoot();
                // Reads the lock table's own id column; this table has no _id.
                rootitem.setId(c.getString(c.getColumnIndex("id")));
                rootitem.setCaption(c.getString(c.getColumnIndex("caption")));
                rootitem.setIcon_url(c.getString(c.getColumnIndex("icon_url")));
                rootitem.setPassword(c.getString(c.getColumnIndex("password")));

                columnRoot.add(rootitem);
            }
        }
        c.close();
        return columnRoot;
    }

    public  String queryColumnPwd(String id){
        String sql = "SELECT * FROM lock WHERE id=?";
        // Stays empty when the query fails or no row matches, so callers get "" rather than null
        // in those cases. When a row matches, only the first row's password is read.
        String password="";
        Log.i("MichaelDBM","queryColumnPwd--sql="+sql);
        Cursor c = queryTheCursor(sql, new String[]{id});
        if (c == null){
        } else {
            if (c.getCount() != 0) {
                c.moveToFirst();
                password=c.getString(c.getColumnIndex("password"));
                Log.i("MichaelDBM","queryColumnPwd--bol="+!TextUtils.isEmpty(password));
            }
            c.close();
            Log.i("MichaelDBM","queryColumnPwd--bol="+!TextUtils.isEmpty(password));
        }
        Log.i("MichaelDBM","queryColumnPwd--bol="+!TextUtils.isEmpty(password));
        return password;
    }
    /**
     * 添加lock
     * @param item
     * @return
     */
    public boolean addColumnRoot(ColumnRoot item) {
        contentValues = new ContentValues();
        // The id is stored as given, and isLock, queryColumnPwd and delLock look the row up by the
        // same value.
        contentValues.put("id", item.getId());
        contentValues.put("caption", item.getCaption());
        contentValues.put("icon_url", item.getIcon_url());
        contentValues.put("password", item.getPassword());
        try {
            db.insert("lock", null, contentValues);
        } catch (Exception e) {
            Log.e("MichaelDBM", "addLock failed",e);
            return false;
        }
        Log.i("MichaelDBM", "CN_ROOTID=="+contentValues.get("id"));
        Log.i("MichaelDBM", "CN_CAPTION=="+contentValues.get("caption"));
        Log.i("MichaelDBM", "addLock success");
        return true;
    }

    /**
     * 收藏 电影
     * @param item
     * @return
     */
    public boolean addFavoriteMovie(MovieItem item) {
        contentValues = new ContentValues();
        // Puts the item's id into the primary key, so delFavoriteMovie and isFavoriteMoive can
        // find the row by that id.
        contentValues.put("_id", item.getId());
        contentValues.put("caption", item.getCaption());
        contentValues.put("v_url", item.getV_url());
        contentValues.put("poster_url", item.getPoster_url());
        contentValues.put("detail_caption", item.getDetail_caption());
        contentValues.put("detail_value", item.getDetail_value());
        contentValues.put("vod_category_id",item.getVod_category_id());

        try {
              db.insert("movie", null, contentValues);
        } catch (Exception e) {
            Log.e("MichaelDBMVod", "addFavorite MOVIE failed",e);
            return false;
        }
        Log.i("MichaelDBMVod", "addFavorite MOVIE success");
        return true;
    }

    /**
     * 删除lock
     * @param id
     * @return
     */
    public boolean delLock(String id) {
        boolean success = true;
        try {
            // Deleting an id with no matching row still returns true. success is false only when
            // an exception occurs.
            db.delete("lock", "id=?", new String[]{id});
        } catch (Exception e) {
            Log.e("MichaelDBM", "delLock  failed",e);
            success=false;
        }
        return success;
    }

    /**
     * 取消 电影收藏
     * @param id
     * @return
     */
    public boolean delFavoriteMovie(String id) {
        boolean success = true;
        try {
            // Matches the primary key, so at most one row is removed.
            db.delete("movie", "_id=?", new String[]{id});
        } catch (Exception e) {
            KLog.e("delFavorite  failed",e);
            success=false;
        }
        return success;
    }
    /**
     * 查询 电影
     * @return List<MovieItem>
     */
    public List<MovieItem> queryMovies() {
        String sql = "SELECT * FROM movie";
        List<MovieItem> movieItems = new ArrayList<MovieItem>();

        Cursor c = queryTheCursor(sql);
        if (c == null){
            return movieItems;
        }else {
            while (c.moveToNext()){
                MovieItem item = new MovieItem();
                // _id is read back as a string so that it matches the string ids used by the
                // delete and lookup methods.
                item.setId(c.getString(c.getColumnIndex("_id")));
                item.setCaption(c.getString(c.getColumnIndex("caption")));
                item.setV_url(c.getString(c.getColumnIndex("v_url")));
                item.setPoster_url(c.getString(c.getColumnIndex("poster_url")));
                item.setDetail_caption(c.getString(c.getColumnIndex("detail_caption")));
                item.setDetail_value(c.getString(c.getColumnIndex("detail_value")));
                item.setVod_category_id(c.getString(c.getColumnIndex("vod_category_id")));
                movieItems.add(item);
            }
        }
        c.close();
        return movieItems;
    }


    /**
     * 频道是否已经收藏  判断
     * @return true false
     */
    public boolean isFavorite(String id) {
        // True when at least one favorite row has this channel_id. A failed query leaves it false.
        boolean exists = false;
        String sql ="SELECT * FROM favorite WHERE channel_id=?";
        Log.i("MichaelDBM","Live--sql="+sql);
        Cursor c = queryTheCursor(sql, new String[]{id});
        if (c == null){

        }else {
            if (c.getCount() != 0)exists = true;
            c.close();
        }

        Log.i("MichaelDBM","Live--bol="+exists);
        return exists;
    }


    /**
     * 号码是否已经被锁定  判断
     * @return true false
     */
    public boolean isLock(String id) {
        // True when a lock row with this id exists. A failed query leaves it false.
        boolean exists = false;
        String sql = "SELECT * FROM lock WHERE id=?";
        Log.i("MichaelDBM","Root--sql="+sql);
        Cursor c = queryTheCursor(sql, new String[]{id});
        if (c == null){
        }else {
            if (c.getCount() != 0){
                exists = true;
                Log.i("MichaelDBM","Root1--bol="+exists);
            }
            c.close();
            Log.i("MichaelDBM","Root1--bol="+exists);
        }
        Log.i("MichaelDBM","Root2--bol="+exists);
        return exists;
    }

    /**
     * 电影是否已经收藏  判断
     * @return true false
     */
    public boolean isFavoriteMoive(String id) {
        // True when a movie row has this _id. A null cursor from a failed query leaves it false.
        boolean exists = false;
        String sql = "SELECT * FROM movie WHERE _id=?";
        Cursor c = queryTheCursor(sql, new String[]{id});
        if (c == null){}else {
            if (c.getCount() != 0)exists = true;
            c.close();
        }
        return exists;
    }
}

package cn.com.gartarex.ipfox.sql;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import cn.com.gartarex.ipfox.GuideScreen;
import cn.com.gartarex.ipfox.entity.ColumnRoot;
import cn.com.gartarex.ipfox.entity.MovieItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DBManagerTest {

    @Test
    public void movieFavouritesAreStoredOncePerIdListedAndDeleted() throws Exception {
        GuideScreen.resetDatabase();
        DBManager db = DBManager.getInstance(RuntimeEnvironment.getApplication());
        MovieItem movie = new MovieItem();
        movie.setId("7");
        movie.setCaption("Heat");
        movie.setV_url("http://stream.example/heat");
        movie.setPoster_url("http://stream.example/heat.jpg");
        movie.setDetail_caption("Year");
        movie.setDetail_value("1995");
        movie.setVod_category_id("3");

        assertFalse(db.isFavoriteMoive("7"));
        db.addFavoriteMovie(movie);
        db.addFavoriteMovie(movie);
        assertTrue(db.isFavoriteMoive("7"));
        List<MovieItem> movies = db.queryMovies();
        assertEquals(1, movies.size());
        assertEquals("Heat", movies.get(0).getCaption());
        assertEquals("http://stream.example/heat", movies.get(0).getV_url());
        assertEquals("1995", movies.get(0).getDetail_value());
        assertEquals("3", movies.get(0).getVod_category_id());

        db.delFavoriteMovie("7");
        assertFalse(db.isFavoriteMoive("7"));
        assertTrue(db.queryMovies().isEmpty());
    }

    @Test
    public void aDatabaseFromBeforeVersion100GetsTheLockTable() throws Exception {
        GuideScreen.resetDatabase();
        Context app = RuntimeEnvironment.getApplication();
        app.deleteDatabase("examination.db");
        SQLiteDatabase old = app.openOrCreateDatabase("examination.db", 0, null);
        old.setVersion(99);
        old.close();
        ColumnRoot sports = new ColumnRoot();
        sports.setId("2");
        sports.setPassword("123456");

        DBManager db = DBManager.getInstance(app);
        db.addColumnRoot(sports);
        assertTrue(db.isLock("2"));
        assertEquals("123456", db.queryColumnPwd("2"));
    }
}

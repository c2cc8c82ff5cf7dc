/*
 * Checks greenDAO queries on RadioEntity and SearchHistoryEntity, with the database opened the
 * same way as the app opens it. Collected and heard stations come back through the collection and
 * history queries. A stored row updated in place moves to the top of history. Inserting a search
 * key twice keeps a single row with the newer time. daoSession.clear() empties the session's
 * identity cache before each read, so rows come from the database rather than from cached objects.
 */
package com.ixravo.greendao;

import static org.junit.Assert.assertEquals;

import com.ixravo.greendao.db.gen.DaoMaster;
import com.ixravo.greendao.db.gen.DaoSession;
import com.ixravo.greendao.db.gen.RadioEntityDao;
import com.ixravo.greendao.db.gen.SearchHistoryEntityDao;
import com.ixravo.greendao.radio.RadioEntity;
import com.ixravo.greendao.radio.SearchHistoryEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RadioDaoTest {

    // Opened as BaseApplication opens it.
    private final DaoSession daoSession = new DaoMaster(new DaoMaster.DevOpenHelper(
            RuntimeEnvironment.getApplication(), "radio.db").getWritableDb()).newSession();
    /**
     * Both fields are built per test instance, and JUnit creates a new instance for each test
     * method.
     */
    private final RadioEntityDao dao = daoSession.getRadioEntityDao();

    private List<RadioEntity> collection() { // CollectionFragment.update
        return dao.queryBuilder().where(RadioEntityDao.Properties.Collected.eq(true))
                .orderDesc(RadioEntityDao.Properties.HeardTime).list();
    }

    private List<RadioEntity> history() { // HistoryFragment.update
        return dao.queryBuilder().where(RadioEntityDao.Properties.Heard.eq(true))
                .orderDesc(RadioEntityDao.Properties.HeardTime).list();
    }

    @Test
    public void favouriteAndHeardAreReadBackByTheirScreensQueries() {
        RadioEntity favourite = new RadioEntity(386L, "CNR中国之声", "news", "https://pic/386");
        favourite.setCollected(true);
        favourite.setHeardTime(1);
        // insertOrReplace keys on the id, so another row with id 386 would overwrite this one.
        dao.insertOrReplace(favourite);
        RadioEntity heard = new RadioEntity(387L, "CNR经济之声", "finance", "https://pic/387");
        heard.setHeard(true);
        heard.setHeardTime(2);
        dao.insertOrReplace(heard);
        daoSession.clear();

        List<RadioEntity> collected = collection();
        assertEquals(1, collected.size());
        assertEquals("CNR中国之声", collected.get(0).getTitle());
        assertEquals("https://pic/386", collected.get(0).getSmall_thumb());
        // Only 387 is in history, because 386 was collected but not heard: the two flags are
        // independent.
        assertEquals(Long.valueOf(387), history().get(0).getId());
        assertEquals(1, history().size());

        // PlayMvpActivity: the stored row found by id is updated in place.
        RadioEntity exist = dao.queryBuilder().where(RadioEntityDao.Properties.Id.eq(386L)).build().unique();
        exist.setHeard(true);
        exist.setHeardTime(3);
        // update writes by primary key. heardTime 3 is above 2, so 386 now comes first in history,
        // and it remains collected.
        dao.update(exist);
        daoSession.clear();
        assertEquals(Long.valueOf(386), history().get(0).getId());
        assertEquals(2, history().size());
        assertEquals(1, collection().size());
    }

    @Test
    public void sameSearchKeyKeepsOneRow() {
        SearchHistoryEntityDao dao = daoSession.getSearchHistoryEntityDao();
        dao.insertOrReplace(new SearchHistoryEntity("新闻", 1));
        dao.insertOrReplace(new SearchHistoryEntity("音乐", 2));
        // The list ends with two rows, which shows the key identifies the row: the second "新闻"
        // replaces the first, and its time of 3 puts it first.
        dao.insertOrReplace(new SearchHistoryEntity("新闻", 3));

        List<SearchHistoryEntity> list = dao.queryBuilder().orderDesc(SearchHistoryEntityDao.Properties.Time).list();
        assertEquals(2, list.size());
        assertEquals("新闻", list.get(0).getKey());
        assertEquals(3, list.get(0).getTime());
    }
}

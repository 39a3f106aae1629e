/*
 * Calls Global's portal methods and the app's loader tasks against a fresh PortalStub, with no
 * activity built. The checks cover the parsed results and the exact request the stub recorded.
 * LoadDataTask and LoadTask get null hosts, and their loading methods are called on the test
 * thread. Their results land in Global, or in the Category that was passed in, before the asserts
 * read them.
 */
package com.syrerix.GMTV;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.syrerix.GMTV.model.Bouquet;
import com.syrerix.GMTV.model.Category;
import com.syrerix.GMTV.model.Channel;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import portal.PortalStub;
import unnamed.LoadDataTask;
import unnamed.LoadTask;

/** Global's native methods against the portal stand-in, read through the app's own parsers. */
@RunWith(RobolectricTestRunner.class)
public class PortalTest {
    private PortalStub stub;

    @Before
    public void setUp() throws Exception {
        stub = PortalStub.start();
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    @Test
    public void bouquetsAndChannelsParse() {
        // loadData returns true here and fills Global.bqtList with the four bouquets.
        assertTrue(new LoadDataTask(null, 2).loadData());
        List<String> names = new ArrayList<>();
        for (Bouquet b : Global.bqtList) names.add(b.id + " " + b.flags + " " + b.title);
        assertEquals(List.of("1 1 Live TV", "2 2 Movies", "3 3 Series", "4 0 Kids Corner"), names);
        // The background field holds a full address ending in the image path.
        assertTrue(Global.bqtList.get(0).background.endsWith("/img/back/1.png"));

        Category news = new Category();
        news.id = 11;
        // The cast picks the LivePlayer constructor; fetchData fills the category's channels.
        assertTrue(new LoadTask((LivePlayer) null, news, 0).fetchData());
        names.clear();
        for (Channel c : news.channels) names.add(c.id + " " + c.title);
        // the 4-byte character checks the body is decoded as UTF-8
        assertEquals(List.of("101 World News 24", "102 Börse & Business 📈", "103 Weather Live"), names);
    }

    @Test
    public void loginIsRefusedWithDeviceFieldsSent() {
        Global.code = "12 34";
        Global.mac = "00:1A";
        Global.sn = "";
        Global.model = "TV/Box";
        // Each field holds a character that must be encoded: the space becomes %20, the colon %3A
        // and the slash %2F, and the empty sn is sent as "sn=".
        assertFalse(new LoadDataTask(null, 1).loadData());
        // The refusal leaves status 0 and the portal's message in Global.msg.
        assertEquals(0, Global.status);
        assertEquals("This device has no active subscription. Contact your provider.", Global.msg);
        assertEquals("/login?code=12%2034&mac=00%3A1A&sn=&model=TV%2FBox&token=", stub.requests.get(0));
    }

    @Test
    public void noAnswerIsNull() {
        // An id the portal does not know gives null rather than an empty object.
        assertNull(Global.getMovieDetails(999));
        String address = System.getProperty("portal.address");
        stub.stop();
        // With the stub stopped there is no answer, and null is returned instead of an exception.
        assertNull(Global.getBouquets());
        System.setProperty("portal.address", address);
        // With the address set back but the stub still stopped, the call again gets no answer and
        // returns null.
        assertNull(Global.getBouquets());
    }
}

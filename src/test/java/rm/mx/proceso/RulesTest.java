/*
 * Checks the app's screens against the answers FeedServer builds from its data files. Each test
 * opens a screen through helpers from JobsTest. It then waits on the main looper with
 * Looping.until until the data is there, and checks what the screen shows or does. The tests cover
 * four things: paging of the cover catalogue, section feeds and their titles and drawer entries,
 * stored favourites, and the login prompt for a printed issue. FeedServer is started before every
 * test, but it serves the whole JVM, so every test reads the same data.
 */
package rm.mx.proceso;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import host.FeedServer;
import host.HostRunner;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import kotlin.Unit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;
import rm.mx.proceso.rest.model.Rss;
import rm.mx.proceso.rest.model.StoredRss;
import rm.mx.proceso.ui.account.LoginActivity;
import rm.mx.proceso.ui.news.NewsDetailActivity;
import rm.mx.proceso.ui.news.NewsListActivity;
import rm.mx.proceso.ui.print.PagingListener;
import rm.mx.proceso.ui.print.PrintActivity;
import rm.mx.proceso.ui.print.PrintListActivity;
import testing.Looping;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static rm.mx.proceso.JobsTest.*;

/** The rules the jobs rest on: sections, stored favourites, the account an issue needs. */
@RunWith(HostRunner.class)
public class RulesTest {

    @Before
    public void startServer() {
        // Only the first call in the JVM starts the server, because start returns at once once a
        // server exists, so calling it before each test adds nothing.
        FeedServer.start();
    }

    @Test
    public void aCoverPageIsAskedOnceUntilItArrives() {
        RecyclerView covers = (RecyclerView) open(PrintActivity.class, null).findViewById(R.id.recycler);
        // Waiting for the first six covers means the listener below is checked against a list that
        // already holds items.
        Looping.until(() -> covers.getAdapter().getItemCount() == 6);
        // The count lives in a one-element array because the lambda can only capture an
        // effectively final local.
        int[] asked = {0};
        // The callback is a Kotlin function that returns Unit, so the Java lambda has to return
        // Unit.INSTANCE.
        PagingListener listener = new PagingListener(() -> {
            asked[0]++;
            return Unit.INSTANCE;
        });
        for (int scroll = 0; scroll < 3; scroll++) listener.onScrolled(covers, 0, 10);
        // Three scroll events arrive before any new page does, yet they must lead to just one
        // request.
        assertEquals(1, asked[0]);
    }

    @Test
    public void eachSectionHasItsFeedTitleAndDrawerEntry() {
        // The slugs, titles and nav arrays run in parallel by index s, and index 0 is the front
        // page.
        String[] slugs = {"portada", "nacional", "narcotrafico", "reporte-especiales", "analisis", "internacional",
                "cultura-y-espectaculos", "deportes"};
        String[] titles = {"Noticias", "Nacional", "Narcotráfico", "Reportajes especiales", "Análisis", "Internacional",
                "Cultura y espectáculos", "Deportes"};
        int[] nav = {R.id.nav_cover, R.id.nav_national, R.id.nav_traffic, R.id.nav_special, R.id.nav_analysis,
                R.id.nav_international, R.id.nav_culture, R.id.nav_sports};
        for (int s = 0; s < slugs.length; s++) {
            NewsListActivity a = open(NewsListActivity.class, section(s, s != 0));
            ListView items = list(a);
            // FeedServer sends the front page unpaged, as the newest item of each of the seven
            // other sections. Every other section comes in pages of PAGE = 3 items.
            int page = s == 0 ? 7 : 3;
            Looping.until(() -> titles(items).size() == page);
            HashSet<String> categories = new HashSet<>();
            for (int i = 0; i < page; i++) categories.add(((Rss.Item) items.getAdapter().getItem(i)).category);
            // The front page must hold one item from each of the seven sections (slugs 1 to 7),
            // and a section page must hold only its own slug.
            assertEquals(s == 0 ? new HashSet<>(Arrays.asList(slugs).subList(1, 8)) : new HashSet<>(Arrays.asList(slugs[s])), categories);
            assertEquals(titles[s], a.getSupportActionBar().getTitle());
            List<String> screens = screens();
            // The screen name recorded for the front page is "Portada", not its bar title
            // "Noticias".
            assertEquals(s == 0 ? "Portada" : titles[s], screens.get(screens.size() - 1));
            // Only the drawer entry for the section on screen is disabled.
            for (int i = 0; i < nav.length; i++) assertEquals(i != s, a.findViewById(nav[i]).isEnabled());
        }
        ListView cover = list(open(NewsListActivity.class, section(0, false)));
        Looping.until(() -> titles(cover).size() == 7);
        // The front page's page size equals its item count, so page 2 starts at index 7 of 7 and
        // comes back empty. Scrolling must therefore leave the list at 7.
        cover.scrollListBy(2000);
        Looping.run(300);
        assertEquals(7, titles(cover).size());
    }

    @Test
    public void storedFavouriteIsFoundByUrlAndRemoved() {
        // This URL has the form of FeedServer's item links, /nota/ plus the guid, here item 2.
        String url = "http://www.news-portal.example/nota/2";
        new StoredRss("Decomisan cargamento", new Date(), "Julián Arreola", "<p>x</p>", null, url, "e").save();
        NewsDetailActivity a = open(NewsDetailActivity.class, intent(NewsDetailActivity.class)
                .putExtra(NewsDetailActivity.Companion.getTITLE(), "Decomisan cargamento")
                .putExtra(NewsDetailActivity.Companion.getURL(), url));
        // The detail screen finds the stored favourite by its URL alone, so it offers remove
        // instead of add.
        assertTrue(menuShows(a, R.id.menu_remove_fav));
        assertFalse(menuShows(a, R.id.menu_add_fav));
        shadowOf(a).clickMenuItem(R.id.menu_remove_fav);
        assertEquals(0, favourites().size());
    }

    @Test
    public void issueWithoutAccountAsksToLogIn() {
        PrintListActivity a = open(PrintListActivity.class, intent(PrintListActivity.class)
                .putExtra(PrintListActivity.Companion.getEXTRA_ISSUE(), 2206L));
        // Opening an issue with no account stored brings up this dialog straight away.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("No se encontraron credenciales", shadowOf(dialog).getTitle());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button leads to the login screen and closes the issue list, which has
        // loaded no items.
        assertOpens(LoginActivity.class, next());
        assertTrue(a.isFinishing());
        assertEquals(0, titles(list(a)).size());
    }
}

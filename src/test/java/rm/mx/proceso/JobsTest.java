/*
 * Drives the app's screens under Robolectric against the local feed server, one test per job:
 * splash, paged and refreshable news lists, article and favourite pages, search, the printed
 * weekly, login, settings, contact and ads. Before each test the server is started, a Network is
 * installed and both REST services are passed to Network.reach, so a test can fail and restore
 * single paths; the Network is uninstalled after each test. Static helpers open activities, wait
 * on the looper with Looping, take the next started intent from the application shadow, and
 * collect list titles, tracker screen names and stored favourites for the asserts.
 */
package rm.mx.proceso;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.IAccountAuthenticator;
import android.accounts.IAccountAuthenticatorResponse;
import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.orm.SugarRecord;
import host.FeedServer;
import host.HostRunner;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAccountManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import rm.mx.proceso.account.AccountAuthenticator;
import rm.mx.proceso.account.AuthenticatorService;
import rm.mx.proceso.rest.model.Rss;
import rm.mx.proceso.rest.model.StoredRss;
import rm.mx.proceso.rest.service.CatalogueClient;
import rm.mx.proceso.rest.service.RssClient;
import rm.mx.proceso.ui.ContactActivity;
import rm.mx.proceso.ui.SplashActivity;
import rm.mx.proceso.ui.account.LoginActivity;
import rm.mx.proceso.ui.ads.AdsActivity;
import rm.mx.proceso.ui.config.ConfigActivity;
import rm.mx.proceso.ui.favorites.FavoriteActivity;
import rm.mx.proceso.ui.favorites.FavoriteDetailActivity;
import rm.mx.proceso.ui.news.AbstractNewsListFragment;
import rm.mx.proceso.ui.news.NewsDetailActivity;
import rm.mx.proceso.ui.news.NewsListActivity;
import rm.mx.proceso.ui.print.PrintActivity;
import rm.mx.proceso.ui.print.PrintListActivity;
import rm.mx.proceso.ui.search.SearchActivity;
import testing.Looping;
import testing.Network;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** One test per job of the program, driven from its screens as a user would. */
@RunWith(HostRunner.class)
public class JobsTest {

    /**
     * The four national titles in feed order: the paging test expects all four in this order, and
     * the splash list expects the first at the top.
     */
    static final String[] NATIONAL = {"Congreso aprueba reforma al servicio de agua",
            "Gobernadores piden más fondos para seguridad", "Nuevo padrón de programas sociales",
            "Senado discute ley de transparencia municipal"};

    /**
     * Installed fresh for each test and removed after it, so a path failed in one test is not
     * carried into the next.
     */
    private Network network;

    @Before
    public void startServer() {
        FeedServer.start();
        network = Network.install();
        // Both REST services are passed to reach before any screen opens, because screens request
        // through them as soon as they are set up.
        Network.reach(RssClient.getService());
        Network.reach(CatalogueClient.INSTANCE.getService());
    }

    @After
    public void tearDown() {
        network.uninstall();
    }

    // ---- helpers ----

    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup takes the activity through create, start, post-create, resume and visible, so the
        // returned screen is fully shown; tests pass null for screens that need no extras.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    static Intent section(int section, boolean paging) {
        // Builds the list intent from a section number and a paging flag; section 1 is the one
        // titled Nacional.
        return intent(NewsListActivity.class).putExtra(NewsListActivity.Companion.getSECTION(), section)
                .putExtra(NewsListActivity.Companion.getPAGING(), paging);
    }

    /** The next screen the app asks to start, once it has. */
    static Intent next() {
        // Activities are started from queued work, so this waits until a start is queued and then
        // removes it; each call consumes one intent, and a later call waits for a further start.
        Looping.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void assertOpens(Class<?> cls, Intent intent) {
        // Only the target class name is compared; extras are checked separately where they matter.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
    }

    static ListView list(Activity a) {
        return a.findViewById(android.R.id.list);
    }

    /** Titles of the feed items a list shows. */
    static List<String> titles(ListView list) {
        List<String> out = new ArrayList<>();
        // Walks the adapter rather than the visible rows and keeps only Rss.Item entries, so any
        // other kind of row is not counted as a title.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof Rss.Item) out.add(((Rss.Item) item).title);
        }
        return out;
    }

    /** Screen names the app has reported to the tracker. */
    static List<String> screens() {
        List<String> out = new ArrayList<>();
        // Takes the &cd value of every tracker hit, so the list holds one name per report, repeats
        // included.
        for (Map<String, String> hit : ((ProcesoApp) RuntimeEnvironment.getApplication()).getTracker().hits) out.add(hit.get("&cd"));
        return out;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static boolean menuShows(Activity a, int id) {
        // Gives pending looper work a short run first, so a menu change that was just requested
        // has taken effect before visibility is read.
        Looping.run(50);
        return ((Toolbar) a.findViewById(R.id.toolbar)).getMenu().findItem(id).isVisible();
    }

    static List<String> favourites() {
        List<String> out = new ArrayList<>();
        // Reads every StoredRss row in the store's order; the asserts expect the order in which
        // the rows were saved.
        for (StoredRss s : SugarRecord.listAll(StoredRss.class)) out.add(s.getTitle());
        return out;
    }

    static void type(EditText field, String text) {
        // Commits text through an input connection, as a keyboard would, so the text goes in at
        // the cursor rather than replacing the field; the login test therefore clears the password
        // with setText before retyping.
        field.onCreateInputConnection(new EditorInfo()).commitText(text, 1);
    }

    // ---- jobs ----

    @Test
    public void splashOpensCoverList() {
        // The splash screen needs no extras, so no intent is built.
        SplashActivity splash = open(SplashActivity.class, null);
        Intent list = next();
        assertOpens(NewsListActivity.class, list);
        Looping.until(splash::isFinishing);
        // After finishing, the splash keeps its cover view visible with an image loaded.
        assertEquals(View.VISIBLE, splash.getMCover().getVisibility());
        assertNotNull(splash.getMCover().getDrawable());
        // The intent the splash sent is opened as a real screen, and the list must reach seven
        // items with the first national title on top.
        ListView items = list(open(NewsListActivity.class, list));
        Looping.until(() -> titles(items).size() == 7);
        assertEquals(NATIONAL[0], titles(items).get(0));
        // Calling failure directly stands for a failed request; the splash still moves on to the
        // news list.
        splash.failure(null);
        assertOpens(NewsListActivity.class, next());
        assertTrue(screens().containsAll(Arrays.asList("Inicio", "Portada")));
    }

    @Test
    public void newsListPagesRefreshesAndSwitchesSection() {
        // Page one loads three items; the first scroll to the end then asks for the failed path
        // and shows the download-error toast.
        network.fail("/rss_ios2/categoria/nacional/2"); // a page that fails is asked for again
        ActivityController<NewsListActivity> c = Robolectric.buildActivity(NewsListActivity.class, section(1, true)).setup();
        NewsListActivity a = c.get();
        assertEquals("Nacional", a.getSupportActionBar().getTitle());
        ListView items = list(a);
        Looping.until(() -> titles(items).size() == 3);
        items.scrollListBy(2000);
        Looping.until(() -> "Error en la descarga".equals(ShadowToast.getTextOfLatestToast()));
        network.restore("/rss_ios2/categoria/nacional/2");
        // The scroll is repeated inside the wait because one scroll may come before the list is
        // ready to page again; the fourth item completes NATIONAL in order.
        Looping.until(() -> {
            items.scrollListBy(2000);
            return titles(items).size() == 4;
        });
        assertEquals(Arrays.asList(NATIONAL), titles(items));

        // A one-slot array lets the inner observer record that the list went empty at some point;
        // the wait below needs both that and three items back, which shows the refresh replaced
        // the list instead of adding to it.
        boolean[] cleared = {false};
        items.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override public void onChanged() { cleared[0] |= titles(items).isEmpty(); }
        });
        // the pull gesture ends in the refresh listener (Robolectric runs no View.onAnimationEnd to get there)
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(a.findViewById(R.id.swipe), "mListener")).onRefresh();
        Looping.until(() -> cleared[0] && titles(items).size() == 3);
        assertEquals(Arrays.asList(NATIONAL).subList(0, 3), titles(items));

        // Clicking position 1 opens the second item, and its title is passed on as the TITLE
        // extra.
        items.performItemClick(items.getChildAt(1), 1, 1);
        Intent detail = next();
        assertOpens(NewsDetailActivity.class, detail);
        assertEquals(NATIONAL[1], detail.getStringExtra(NewsDetailActivity.Companion.getTITLE()));

        // The entry for the current section is disabled and the others are enabled; switching
        // sections swaps them.
        assertFalse(a.findViewById(R.id.nav_national).isEnabled());
        assertTrue(a.findViewById(R.id.nav_international).isEnabled());
        a.findViewById(R.id.nav_international).performClick();
        Intent international = next();
        // International is section 5.
        assertEquals(5, international.getIntExtra(NewsListActivity.Companion.getSECTION(), -1));
        // newIntent hands the international intent to the same activity, so the title and
        // navigation state are then read from the same instance a.
        c.newIntent(international);
        Looping.until(() -> titles(list(a)).contains("Elecciones anticipadas en el norte de Europa"));
        assertEquals("Internacional", a.getSupportActionBar().getTitle());
        assertTrue(a.findViewById(R.id.nav_national).isEnabled());
        assertFalse(a.findViewById(R.id.nav_international).isEnabled());
        a.findViewById(R.id.nav_print).performClick();
        assertOpens(PrintActivity.class, next());
        a.findViewById(R.id.nav_favs).performClick();
        assertOpens(FavoriteActivity.class, next());
        assertTrue(screens().containsAll(Arrays.asList("Nacional", "Internacional")));

        // a request that fails after the screen is left shows nothing
        AbstractNewsListFragment shown = (AbstractNewsListFragment) a.getSupportFragmentManager().findFragmentById(R.id.frag_cont);
        // The fragment is kept before the screen is destroyed, and failure is called on it
        // afterwards; nothing is asserted after this, so the test only requires that the late call
        // does not throw.
        c.pause().stop().destroy();
        shown.failure(null);
    }

    @Test
    public void articlePage() {
        // Every detail extra is set, including an image URL, so the image view is shown.
        Intent intent = intent(NewsDetailActivity.class)
                .putExtra(NewsDetailActivity.Companion.getTITLE(), NATIONAL[0])
                .putExtra(NewsDetailActivity.Companion.getAUTHOR(), "Marta Quiroga")
                .putExtra(NewsDetailActivity.Companion.getCONTENT(), "<p>Tras una sesión de once horas</p>")
                .putExtra(NewsDetailActivity.Companion.getIMAGE(), "http://content-cdn.example/img/rojo.png")
                .putExtra(NewsDetailActivity.Companion.getURL(), "http://www.news-portal.example/nota/1")
                .putExtra(NewsDetailActivity.Companion.getDATE(), new Date());
        NewsDetailActivity a = open(NewsDetailActivity.class, intent);
        assertEquals(NATIONAL[0], text(a, R.id.title));
        assertEquals("Marta Quiroga", text(a, R.id.author));
        // The content HTML is rendered as text, so the paragraph tags are gone; trim removes any
        // whitespace left around it.
        assertEquals("Tras una sesión de once horas", text(a, R.id.content).trim());
        assertEquals(View.VISIBLE, a.findViewById(R.id.image).getVisibility());

        TextView content = (TextView) a.findViewById(R.id.content);
        float size = content.getTextSize();
        shadowOf(a).clickMenuItem(R.id.menu_bigger);
        // Each bigger or smaller step changes the pixel size by 2: one bigger step and then two
        // smaller steps end 2 below the start.
        assertEquals(size + 2, content.getTextSize(), 0.01);
        shadowOf(a).clickMenuItem(R.id.menu_smaller);
        shadowOf(a).clickMenuItem(R.id.menu_smaller);
        assertEquals(size - 2, content.getTextSize(), 0.01);

        shadowOf(a).clickMenuItem(R.id.menu_share);
        // Sharing goes through a chooser, and its wrapped EXTRA_INTENT carries the title and the
        // URL on separate lines.
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(NATIONAL[0] + "\nhttp://www.news-portal.example/nota/1", send.getStringExtra(Intent.EXTRA_TEXT));

        // Add and remove are shown in turn; two rounds check that adding the same article again
        // after removing it stores exactly one copy each time.
        assertFalse(menuShows(a, R.id.menu_remove_fav));
        for (int round = 0; round < 2; round++) {
            shadowOf(a).clickMenuItem(R.id.menu_add_fav);
            assertEquals(Arrays.asList(NATIONAL[0]), favourites());
            assertTrue(menuShows(a, R.id.menu_remove_fav));
            assertFalse(menuShows(a, R.id.menu_add_fav));
            shadowOf(a).clickMenuItem(R.id.menu_remove_fav);
            assertEquals(0, favourites().size());
            assertTrue(menuShows(a, R.id.menu_add_fav));
        }
        assertTrue(screens().contains("Noticia"));

        // Recreating the screen, as on rotation, must still leave a single fragment.
        ActivityController<NewsDetailActivity> turned = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().recreate();
        assertEquals(1, turned.get().getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void favouritesNewestFirstAndFavouritePage() {
        // Segunda is saved second and must be listed first, because the list shows the newest
        // entries first.
        new StoredRss("Primera", new Date(), "A", "<p>uno</p>", null, "u1", "e1").save();
        new StoredRss("Segunda", new Date(), "B", "<p>dos</p>", null, "u2", "e2").save();
        ActivityController<FavoriteActivity> c = Robolectric.buildActivity(FavoriteActivity.class).setup();
        ListView items = list(c.get());
        assertEquals("Segunda", ((StoredRss) items.getItemAtPosition(0)).getTitle());
        assertEquals("Primera", ((StoredRss) items.getItemAtPosition(1)).getTitle());

        items.performItemClick(items.getChildAt(0), 0, 0);
        Intent favourite = next();
        // The favourite page must also keep a single fragment after it is recreated.
        assertEquals(1, Robolectric.buildActivity(FavoriteDetailActivity.class, favourite).setup().recreate().get()
                .getSupportFragmentManager().getFragments().size());
        FavoriteDetailActivity d = open(FavoriteDetailActivity.class, favourite);
        assertEquals("Segunda", text(d, R.id.title));
        assertEquals("dos", text(d, R.id.content).trim());
        // Removing from the detail page deletes the row; adding it back saves it again after
        // Primera, which sets the order checked below.
        shadowOf(d).clickMenuItem(R.id.menu_remove_fav);
        assertEquals(Arrays.asList("Primera"), favourites());
        assertTrue(menuShows(d, R.id.menu_add_fav));
        shadowOf(d).clickMenuItem(R.id.menu_add_fav);
        assertEquals(Arrays.asList("Primera", "Segunda"), favourites());

        // After pause and resume the list shows both stored entries again.
        c.pause().resume();
        assertEquals(2, list(c.get()).getCount());
        assertTrue(screens().containsAll(Arrays.asList("Favoritos", "Favorito")));
    }

    @Test
    public void searchPages() {
        // The search term arrives in the "query" extra; its results fill six items in server
        // order.
        ActivityController<SearchActivity> c = Robolectric.buildActivity(SearchActivity.class, intent(SearchActivity.class).putExtra("query", "mil")).setup();
        ListView items = list(c.get());
        Looping.until(() -> titles(items).size() == 6);
        assertEquals("Maratón de la ciudad rompe récord de inscritos", titles(items).get(0));
        assertEquals("Senado discute ley de transparencia municipal", titles(items).get(3));
        assertTrue(screens().contains("Buscar"));

        // the next search reaches the screen on top
        c.newIntent(intent(SearchActivity.class).putExtra("query", "xilófono"));
        // Gives the second search time to come back; a term with no match shows the empty view and
        // raises no error toast.
        Looping.run(1000);
        assertEquals(View.VISIBLE, c.get().findViewById(android.R.id.empty).getVisibility());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void printedWeeklyCoverOpensIssueForAccount() {
        // the second page fails, and is asked for again on the next scroll
        network.fail("/win8/portadas/2");
        PrintActivity a = open(PrintActivity.class, null);
        RecyclerView covers = (RecyclerView) a.findViewById(R.id.recycler);
        // The first page holds four covers; the extra run lets the failed second-page request
        // settle before its path is restored.
        Looping.until(() -> covers.getAdapter().getItemCount() == 4);
        Looping.run(1000);
        network.restore("/win8/portadas/2");
        Looping.until(() -> {
            // the covers have no height here until their images arrive, so the scroll is dispatched
            ReflectionHelpers.callInstanceMethod(covers, "dispatchOnScrolled",
                    ReflectionHelpers.ClassParameter.from(int.class, 0), ReflectionHelpers.ClassParameter.from(int.class, 10));
            return covers.getAdapter().getItemCount() == 6;
        });
        // The cover at position 1 opens issue 2205, which is passed as a long extra.
        covers.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent issue = next();
        assertOpens(PrintListActivity.class, issue);
        assertEquals(2205L, issue.getLongExtra(PrintListActivity.Companion.getEXTRA_ISSUE(), 0));

        // An account with a password is added before the issue list opens, and the list then loads
        // four items.
        AccountManager.get(a).addAccountExplicitly(new Account("lector", AccountAuthenticator.ACCOUNT_TYPE), "clave123", null);
        ListView items = list(open(PrintListActivity.class, issue));
        Looping.until(() -> titles(items).size() == 4);
        assertEquals("Gobernadores piden más fondos para seguridad", titles(items).get(0));
        assertTrue(screens().containsAll(Arrays.asList("Revista impresa", "Número impreso")));
        // The issue screen must also keep a single fragment after it is recreated.
        assertEquals(1, Robolectric.buildActivity(PrintListActivity.class, issue).setup().recreate().get()
                .getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void loginChecksFieldsAndStoresToken() {
        LoginActivity a = open(LoginActivity.class, null);
        EditText user = (EditText) a.findViewById(R.id.user), pass = (EditText) a.findViewById(R.id.pass);
        // Pressing login with both fields empty sets the required-field error on each field.
        a.findViewById(R.id.login).performClick();
        assertEquals("Este campo es obligatorio", user.getError().toString());
        assertEquals("Este campo es obligatorio", pass.getError().toString());

        type(user, "lector");
        type(pass, "mala");
        // The keyboard's send action submits just as the button does; a wrong password shows a
        // toast, enables the fields again and adds no account.
        pass.onEditorAction(EditorInfo.IME_ACTION_SEND);
        Looping.until(() -> ShadowToast.getLatestToast() != null && user.isEnabled());
        assertEquals("Usuario o contraseña incorrectos", ShadowToast.getTextOfLatestToast());
        AccountManager am = AccountManager.get(a);
        assertEquals(0, am.getAccountsByType(AccountAuthenticator.ACCOUNT_TYPE).length);

        // The field is cleared first because type inserts text rather than replacing it.
        pass.setText("");
        type(pass, "clave123");
        a.findViewById(R.id.login).performClick();
        Looping.until(a::isFinishing);
        Account[] accounts = am.getAccountsByType(AccountAuthenticator.ACCOUNT_TYPE);
        assertEquals("lector", accounts[0].name);
        // On success the screen finishes, and the new account holds a token of 24 lowercase hex
        // characters as user data.
        assertTrue(am.getUserData(accounts[0], AccountAuthenticator.DATA_TOKEN).matches("[0-9a-f]{24}"));
        assertTrue(screens().contains("Iniciar sesión"));
    }

    @Test
    public void settingsLogInThroughAccountsAndLogOut() throws Exception {
        AccountManager am = AccountManager.get(RuntimeEnvironment.getApplication());
        // Registers the app's account type with the shadow account manager so that accounts of
        // that type can be added.
        shadowOf(am).addAuthenticator(AccountAuthenticator.ACCOUNT_TYPE);
        ActivityController<ConfigActivity> c = Robolectric.buildActivity(ConfigActivity.class).setup();
        View login = c.get().findViewById(R.id.login), logout = c.get().findViewById(R.id.logout);
        assertEquals(View.GONE, logout.getVisibility());
        login.performClick();
        // Login starts an add-account request, which the shadow keeps in pendingAddFuture; that
        // field is read by reflection.
        Looping.until(() -> ReflectionHelpers.getStaticField(ShadowAccountManager.class, "pendingAddFuture") != null);

        // the account framework asks the app's authenticator service how to add an account
        Bundle[] answer = {null};
        // The permission is granted before the authenticator is called through the binder that the
        // service returns.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCOUNT_MANAGER");
        IAccountAuthenticator.Stub.asInterface(Robolectric.buildService(AuthenticatorService.class).get().onBind(null))
                .addAccount(new IAccountAuthenticatorResponse.Stub() {
                    public void onResult(Bundle value) { answer[0] = value; }
                    public void onRequestContinued() { }
                    public void onError(int code, String message) { }
                }, AccountAuthenticator.ACCOUNT_TYPE, null, null, new Bundle());
        // The authenticator answers with an intent for the login screen under KEY_INTENT.
        assertOpens(LoginActivity.class, answer[0].getParcelable(AccountManager.KEY_INTENT));

        // Once one account exists, login is disabled; after a second account is added, pause and
        // resume hide login completely.
        shadowOf(am).addAccount(new Account("lector", AccountAuthenticator.ACCOUNT_TYPE));
        Looping.until(() -> !login.isEnabled());
        shadowOf(am).addAccount(new Account("suscriptora", AccountAuthenticator.ACCOUNT_TYPE));
        c.pause().resume();
        assertEquals(View.GONE, login.getVisibility());
        // Logout removes every account of the type, not just one, and login becomes visible again.
        logout.performClick();
        assertEquals(0, am.getAccountsByType(AccountAuthenticator.ACCOUNT_TYPE).length);
        assertEquals(View.VISIBLE, login.getVisibility());
        assertTrue(screens().contains("Configuración"));
    }

    @Test
    public void listMenuOpensSettingsAndContactPages() {
        NewsListActivity list = open(NewsListActivity.class, section(0, false));
        // Menu items are passed straight to onOptionsItemSelected as RoboMenuItem objects, without
        // going through the toolbar.
        list.onOptionsItemSelected(new RoboMenuItem(R.id.menu_config));
        assertOpens(ConfigActivity.class, next());
        list.onOptionsItemSelected(new RoboMenuItem(R.id.menu_contact));
        ContactActivity a = open(ContactActivity.class, next());
        // Each social button starts a view intent for its page URL.
        a.findViewById(R.id.facebook).performClick();
        assertEquals("https://es-la.facebook.com/examplepage", next().getDataString());
        a.findViewById(R.id.twitter).performClick();
        Intent twitter = next();
        assertEquals(Intent.ACTION_VIEW, twitter.getAction());
        assertEquals("https://twitter.com/examplepage", twitter.getDataString());
        assertTrue(screens().contains("Contacto"));
    }

    @Test
    public void adsScreenFinishesWhenAdCompletes() {
        // Only create runs before the listener is attached, so the ad view that is added later,
        // during start or resume, is recorded.
        ActivityController<AdsActivity> c = Robolectric.buildActivity(AdsActivity.class).create();
        List<String> shown = new ArrayList<>();
        c.get().getMRoot().setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            public void onChildViewAdded(View parent, View child) { shown.add(((TextView) child).getText().toString()); }
            public void onChildViewRemoved(View parent, View child) { }
        });
        AdsActivity a = c.start().resume().visible().get();
        // The screen finishes by itself when the ad completes, and by then the ad view has been
        // removed from the root.
        Looping.until(a::isFinishing);
        assertEquals(Arrays.asList("Ad"), shown);
        assertEquals(0, a.getMRoot().getChildCount());
    }
}

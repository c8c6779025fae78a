/*
 * Drives the lm.com.mx.Proceso screens end to end under HostRunner, with FeedServer serving the
 * feeds and a Network object that can make a chosen path fail. Each test builds a screen with
 * start, clicks its views, reads the screens it started through next, and waits for background
 * loads with Looping.until. The first group follows the user jobs. The rules group checks the
 * favourites cap and a rejected login. The helpers at the end find views by their text and collect
 * text depth-first.
 */
package lm.com.mx.Proceso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import host.FeedServer;
import host.HostRunner;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import lm.com.mx.Proceso.Tools.SharedPreferencesTools;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import testing.Looping;
import testing.Network;

/**
 * The earlier screens (lm.com.mx.Proceso), each job driven through its views against the feed server stand-in. They
 * use no application class, so the program's (whose Sugar start scans every class) is left out: ~1 s less a test.
 */
@RunWith(HostRunner.class)
@Config(application = Application.class)
public class EarlierScreensTest {

    private Application app;
    /**
     * This is the file SharedPreferencesTools writes, read directly to check flags and stored
     * keys.
     */
    private SharedPreferences prefs;
    /**
     * Installed in setUp and uninstalled in tearDown, so each test gets its own instance.
     */
    private Network network;

    @Before
    public void setUp() {
        FeedServer.start();
        network = Network.install();
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("lmPreferencias", Context.MODE_PRIVATE);
    }

    @After
    public void tearDown() {
        network.uninstall();
    }

    // ---- jobs ----

    @Test
    public void splashOpensCoverScreenWhichOpensFrontPageOrWarnsOffline() {
        Activity splash = start(SplashProcesoActivity.class, null);
        // The cover screen runs its own three seconds alongside the splash's; a splash or cover
        // closed with Back before then opens nothing.
        ProcesoActivity cover = start(ProcesoActivity.class, null);
        // Both are closed with Back before their delays end, and the test expects them to start
        // nothing.
        start(SplashProcesoActivity.class, null).onBackPressed();
        start(ProcesoActivity.class, null).onBackPressed();
        // This passes only if a screen already started has written the favourites count.
        assertTrue(prefs.contains("favoritos"));
        List<Intent> started = new ArrayList<>();
        // Waits for two started screens, then runs 500 ms more so that a late third start from the
        // screens closed with Back would show up in the count.
        Looping.until(() -> collect(started) == 2);
        Looping.run(500);
        assertEquals(2, collect(started));
        assertNotNull(((ImageView) cover.findViewById(R.id.portadaInicial)).getDrawable());
        // Sorting by class name makes the timers' order irrelevant: CategoriaActivity sorts before
        // ProcesoActivity, so index 0 is the cover screen's start and index 1 is the splash's.
        started.sort(Comparator.comparing(i -> i.getComponent().getClassName()));
        assertCategory(started.get(0), "portada", 1);
        assertEquals(ProcesoActivity.class.getName(), started.get(1).getComponent().getClassName());
        assertTrue(splash.isFinishing() && cover.isFinishing());

        // Without an active network the cover screen shows a warning instead of loading its image.
        offline();
        ProcesoActivity off = start(ProcesoActivity.class, null);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("No hay conexión a Internet"));
        assertNull(((ImageView) off.findViewById(R.id.portadaInicial)).getDrawable());
        // Accepting the warning still opens the front page.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertCategory(next(), "portada", 1);
    }

    @Test
    @Config(qualifiers = "w200dp") // narrow enough for the category strip to scroll
    public void categoryPagesStripTimelineBannerPrintedGateAndOffline() {
        // These are the extras the menu puts when it opens a category.
        CategoriaActivity a = start(CategoriaActivity.class, extras("categoria", "nacional")); // as MenuActivity opens it
        Looping.until(() -> texts(a, R.id.news).contains("Nuevo padrón de programas sociales"));
        // The page number "1" and the "+" button sit in the news layout beside the headlines.
        assertTrue(texts(a, R.id.news).containsAll(List.of("Congreso aprueba reforma al servicio de agua",
                "Gobernadores piden más fondos para seguridad", "1", "+")));
        assertEquals(View.VISIBLE, a.findViewById(R.id.bannerLayout).getVisibility());
        ImageView banner = a.findViewById(R.id.bannerImage);
        Looping.until(() -> bitmap(banner) != null);
        banner.performClick();
        // Tapping the banner opens its link.
        assertTrue(next().getDataString().startsWith("http://www.news-portal.example/"));

        // "+" opens the next page as a new category screen, page 2, with the same category.
        button(a.findViewById(R.id.news), "+").performClick();
        Intent more = next();
        assertCategory(more, "nacional", 2);
        CategoriaActivity page2 = start(CategoriaActivity.class, more);
        Looping.until(() -> texts(page2, R.id.news).contains("Senado discute ley de transparencia municipal"));
        assertFalse(texts(page2, R.id.news).contains("Congreso aprueba reforma al servicio de agua"));
        // Marks when page 2's banner was shown, so the hide delay can be checked at the end.
        long shown = System.currentTimeMillis();
        assertEquals(View.VISIBLE, page2.findViewById(R.id.bannerLayout).getVisibility());

        // A category button reloads the current screen, and the new category's news replaces the
        // old.
        a.findViewById(R.id.mDeportes).performClick();
        Looping.until(() -> texts(a, R.id.news).contains("Los Halcones ganan el clásico regional"));
        assertFalse(texts(a, R.id.news).contains("Nuevo padrón de programas sociales"));
        // Each arrow scrolls the category strip by 50 pixels, which is why the screen is narrowed
        // to 200dp.
        a.findViewById(R.id.bDer).performClick();
        assertEquals(50, a.findViewById(R.id.secciones).getScrollX());
        a.findViewById(R.id.bIzq).performClick();
        assertEquals(0, a.findViewById(R.id.secciones).getScrollX());

        // The timeline button toggles the list, filling it on the first press and emptying it on
        // the second.
        a.findViewById(R.id.buttontwitter).performClick();
        Looping.until(() -> texts(a, R.id.barratwitter).contains("http://www.news-portal.example/nota/7"));
        // A timeline entry's text may carry words after its URL, and only the URL is opened.
        button(a.findViewById(R.id.barratwitter), "http://www.news-portal.example/nota/2 (con video)").performClick();
        assertEquals("http://www.news-portal.example/nota/2", next().getDataString());
        a.findViewById(R.id.buttontwitter).performClick();
        assertEquals(0, ((ViewGroup) a.findViewById(R.id.barratwitter)).getChildCount());

        // Without the connectedProceso flag, the printed magazine button sends the user to log in.
        // With it, the button opens the catalogue.
        a.findViewById(R.id.mRevistaImpresa).performClick();
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        SharedPreferencesTools.setConnectedAccount(true, "connectedProceso", a);
        a.findViewById(R.id.mRevistaImpresa).performClick();
        Intent printed = next();
        assertEquals(RevistaImpresaActivity.class.getName(), printed.getComponent().getClassName());
        assertEquals("catalogo", printed.getStringExtra("categoria"));

        // Waits for page 2's banner to hide, then checks that more than four seconds passed since
        // it was shown.
        Looping.until(() -> page2.findViewById(R.id.bannerLayout).getVisibility() == View.INVISIBLE);
        assertTrue(System.currentTimeMillis() - shown > 4000);

        // A failed category feed still closes the loading dialog.
        network.fail("/rss_ios2/categoria/cultura-y-espectaculos/1");
        start(CategoriaActivity.class, extras("categoria", "cultura-y-espectaculos"));
        dialogCloses();

        // Offline, the screen warns and disables its category buttons.
        offline();
        CategoriaActivity off = start(CategoriaActivity.class, extras("categoria", "portada", "pagina", 1));
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("No hay conexión"));
        assertFalse(off.findViewById(R.id.mNacional).isEnabled());
    }

    @Test
    public void menuShowsFrontPageLinksCategoriesTogglesTimelineAndLogsIn() {
        MenuActivity m = start(MenuActivity.class, null);
        // Waits for the full front page, which is fourteen views in the news layout.
        Looping.until(() -> ((ViewGroup) m.findViewById(R.id.news)).getChildCount() == 14);
        assertTrue(texts(m, R.id.news).containsAll(List.of("Congreso aprueba reforma al servicio de agua",
                "Los Halcones ganan el clásico regional")));
        m.findViewById(R.id.mCultura).performClick();
        // A category button passes the category's path name, not its label.
        assertEquals("cultura-y-espectaculos", next().getStringExtra("categoria"));

        m.findViewById(R.id.buttontwitter).performClick();
        // The open timeline holds six views.
        Looping.until(() -> ((ViewGroup) m.findViewById(R.id.barratwitter)).getChildCount() == 6);
        assertTrue(texts(m, R.id.barratwitter).contains("http://www.news-portal.example/nota/7"));
        m.findViewById(R.id.buttontwitter).performClick();
        assertEquals(0, ((ViewGroup) m.findViewById(R.id.barratwitter)).getChildCount());

        // On the menu, bLogin opens the Facebook screen, while the same id on the contact screen
        // opens LoginActivity.
        m.findViewById(R.id.bLogin).performClick();
        assertEquals(FacebookActivity.class.getName(), next().getComponent().getClassName());

        // A failed front-page feed still closes the menu's dialog.
        network.fail("/rss_ios2/categoria/portada");
        start(MenuActivity.class, null);
        dialogCloses();
    }

    @Test
    public void searchByTwoWordsShowsItemsWithBoth() {
        BusquedaActivity b = start(BusquedaActivity.class, null);
        ((TextView) b.findViewById(R.id.busqueda)).setText("agua limpia");
        b.findViewById(R.id.busqda).performClick();
        // Both words travel in one path segment, with the space as %20.
        assertEquals("http://api.revista.example/busqueda/general/agua%20limpia", b.link);
        Looping.until(() -> ((ViewGroup) b.findViewById(R.id.news)).getChildCount() > 0);
        // "agua" alone would also match the first national item.
        assertEquals(2, ((ViewGroup) b.findViewById(R.id.news)).getChildCount());
        assertTrue(texts(b, R.id.news).contains("Agua turbia: el río que nadie limpia"));

        // the next search's results replace these; its accented term travels encoded
        ((TextView) b.findViewById(R.id.busqueda)).setText("maratón");
        b.findViewById(R.id.busqda).performClick();
        // For example, ó travels as its two UTF-8 bytes, %C3%B3.
        assertEquals("http://api.revista.example/busqueda/general/marat%C3%B3n", b.link);
        Looping.until(() -> texts(b, R.id.news).contains("Maratón de la ciudad rompe récord de inscritos"));
        assertEquals(2, ((ViewGroup) b.findViewById(R.id.news)).getChildCount());

        // a search whose feed fails closes its dialog; an empty field starts none
        network.fail("/busqueda/general/agua");
        ((TextView) b.findViewById(R.id.busqueda)).setText("agua");
        b.findViewById(R.id.busqda).performClick();
        dialogCloses();
        ((TextView) b.findViewById(R.id.busqueda)).setText(" ");
        // A blank field starts no search, so link still holds the previous search's URL.
        b.findViewById(R.id.busqda).performClick();
        assertEquals("http://api.revista.example/busqueda/general/agua", b.link);
    }

    @Test
    public void articleShowsNewsAddsFavouriteOnceSharesAndTweetsShortLink() {
        NoticiaActivity n = start(NoticiaActivity.class, article("Congreso aprueba reforma al servicio de agua"));
        assertEquals("Congreso aprueba reforma al servicio de agua", ((TextView) n.findViewById(R.id.Titulo)).getText().toString());
        assertEquals("Marta Quiroga", ((TextView) n.findViewById(R.id.autor)).getText().toString());
        // The image loads by URL, and the article's HTML text loads as page data.
        assertEquals("http://content-cdn.example/img/rojo.png", shadowOf((WebView) n.findViewById(R.id.fotonoticia)).getLastLoadedUrl());
        assertTrue(shadowOf((WebView) n.findViewById(R.id.Texto)).getLastLoadData().data.contains("<p>Tras una sesión"));

        // The second tap finds the title already stored, so the count stays at 1.
        n.findViewById(R.id.bFavoritos).performClick();
        assertEquals("Noticia Agregada", message());
        n.findViewById(R.id.bFavoritos).performClick();
        assertEquals("La noticia ya existe", message());
        assertEquals(1, SharedPreferencesTools.cantidadFavoritos(n));
        // The stored record is checked at both ends: title, author and text come first, and the
        // category comes last before a closing separator.
        assertTrue(SharedPreferencesTools.getNoticia("Noticias1", n).startsWith("Congreso aprueba reforma al servicio de agua,,,Marta Quiroga,,,<p>"));
        assertTrue(SharedPreferencesTools.getNoticia("Noticias1", n).endsWith(",,,nacional,,,"));

        n.findViewById(R.id.bFacebook).performClick();
        // A share through the Facebook dialog is seen only in the log.
        assertTrue(ShadowLog.getLogsForTag("Facebook").stream().anyMatch(l -> l.msg.startsWith("Dialog feed completed")));
        n.findViewById(R.id.bTwitter).performClick();
        // The tweet waits for a shortened link that is fetched in the background, so the test
        // polls until a screen starts.
        Looping.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent tweet = next();
        assertEquals(Intent.ACTION_VIEW, tweet.getAction());
        assertTrue(tweet.getDataString().matches("http://twitter\\.com/share\\?text=http://bit\\.ly/\\w+"));
    }

    @Test
    public void favouritesListStoredNewsWithDeleteButtons() {
        SharedPreferencesTools.setNoticia("Primera,,,Ana,,,<p>uno</p>,,,,,,nacional,,,", 1, app);
        SharedPreferencesTools.setNoticia("Segunda,,,Beto,,,<p>dos</p>,,,,,,deportes,,,", 2, app);
        SharedPreferencesTools.setNoticia("Tercera,,,Carla,,,,,,,,,,,,", 3, app); // no text, image or category
        SharedPreferencesTools.setFavoritos(3, app);
        FavoritosActivity f = start(FavoritosActivity.class, null);
        // Nine views for three records and six for two mean three views per record.
        Looping.until(() -> ((ViewGroup) f.findViewById(R.id.news)).getChildCount() == 9);
        assertTrue(texts(f, R.id.news).containsAll(List.of("Primera", "Segunda", "Tercera")));
        ((ViewGroup) f.findViewById(R.id.news)).getChildAt(1).performClick();
        assertEquals(FavoritosActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(f.isFinishing());
        FavoritosActivity again = start(FavoritosActivity.class, null);
        Looping.until(() -> ((ViewGroup) again.findViewById(R.id.news)).getChildCount() == 6);
        assertEquals("Segunda", texts(again, R.id.news).get(0));
    }

    @Test
    public void loginConnectsFacebookAndAccountThenOpensPrintedMagazine() {
        LoginActivity l = start(LoginActivity.class, null);
        // Facebook connects on the tap and stores its flag.
        l.findViewById(R.id.loginFacebook).performClick();
        assertEquals("Conectado", ((TextView) l.findViewById(R.id.facebookConnected)).getText().toString());
        assertTrue(prefs.getBoolean("connectedFacebook", false));
        login(l, "lector", "clave123");
        Looping.until(() -> "Conectado".equals(((TextView) l.findViewById(R.id.procesologin)).getText().toString()));
        assertTrue(prefs.getBoolean("connectedProceso", false));
        assertEquals("lector", prefs.getString("userProceso", ""));
        // A successful login goes straight to page 1 of the printed catalogue and closes the login
        // screen.
        Intent printed = next();
        assertEquals(RevistaImpresaActivity.class.getName(), printed.getComponent().getClassName());
        assertEquals(1, printed.getIntExtra("pagina", 0));
        assertTrue(l.isFinishing());
    }

    @Test
    @Config(qualifiers = "w200dp")
    public void printedCoversByPageOpenAnIssueWithBanner() {
        // Presets the account, because the issue feed path is built from the issue number and the
        // stored user, as the failing path below shows.
        SharedPreferencesTools.setConnectedAccount(true, "connectedProceso", app);
        SharedPreferencesTools.setUserAccount("lector", "userProceso", app);
        RevistaImpresaActivity r = start(RevistaImpresaActivity.class, extras("categoria", "catalogo", "pagina", 1));
        Looping.until(() -> texts(r, R.id.news).contains("+"));
        // Each cover shows its number and date; "1" is the page number and "+" leads to the next
        // page.
        assertTrue(texts(r, R.id.news).containsAll(List.of("2206", "2019-03-10", "2203", "1")));
        button(r.findViewById(R.id.news), "+").performClick();
        RevistaImpresaActivity r2 = start(RevistaImpresaActivity.class, next());
        Looping.until(() -> texts(r2, R.id.news).contains("+"));
        // Page 2 carries on after page 1's last cover, 2203.
        assertTrue(texts(r2, R.id.news).containsAll(List.of("2202", "2201", "2")));
        assertFalse(texts(r2, R.id.news).contains("2203"));

        ((ViewGroup) ((ViewGroup) r.findViewById(R.id.news)).getChildAt(0)).getChildAt(0).performClick();
        Intent issue = next();
        assertEquals("2206", issue.getStringExtra("numero"));
        RevistaNumeroImpresoActivity i = start(RevistaNumeroImpresoActivity.class, issue);
        // The issue screen fills the same fourteen news views as the front page and has its own
        // banner and category strip.
        Looping.until(() -> ((ViewGroup) i.findViewById(R.id.news)).getChildCount() == 14);
        assertTrue(texts(i, R.id.news).containsAll(List.of("Congreso aprueba reforma al servicio de agua",
                "Los Halcones ganan el clásico regional")));
        assertEquals(View.VISIBLE, i.findViewById(R.id.bannerLayout).getVisibility());
        Looping.until(() -> bitmap(i.findViewById(R.id.bannerImage)) != null);
        i.findViewById(R.id.bDer).performClick();
        assertEquals(50, i.findViewById(R.id.secciones).getScrollX());
        i.findViewById(R.id.mDeportes).performClick();
        Looping.until(() -> texts(i, R.id.news).contains("Los Halcones ganan el clásico regional"));
        assertFalse(texts(i, R.id.news).contains("Congreso aprueba reforma al servicio de agua"));

        // without its news the dialog still closes
        network.fail("/rss_ios2/impreso/2206/lector");
        start(RevistaNumeroImpresoActivity.class, issue);
        dialogCloses();
    }

    @Test
    public void contactOpensMailChooserPerAddressDialerAndWebsite() {
        ContactoActivity c = start(ContactoActivity.class, extras("categoria", "portada"));
        // Maps each contact view to the mailbox name expected at the start of its address.
        Map<Integer, String> mail = Map.of(R.id.director, "director", R.id.subdir, "subdirector", R.id.publicidad, "publicidad",
                R.id.ventas, "ventas", R.id.responsa, "responsable", R.id.editor, "editor", R.id.procesocontac, "contacto");
        mail.forEach((id, who) -> {
            c.findViewById(id).performClick();
            Intent chooser = next();
            // Each mail view opens a chooser that wraps a plain-text send intent.
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals("text/plain", send.getType());
            assertEquals(who + "@news-portal.example", send.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        });
        c.findViewById(R.id.conmutador).performClick();
        Intent dial = next();
        // Action and number are joined so that one assertion covers both.
        assertEquals(Intent.ACTION_DIAL + " tel:55501000", dial.getAction() + " " + dial.getDataString());
        c.findViewById(R.id.procesocom).performClick();
        assertEquals("http://www.news-portal.example", next().getDataString());
    }

    @Test
    public void bottomButtonsOpenSearchLoginNewsFavouritesAndContact() {
        ContactoActivity c = start(ContactoActivity.class, extras("categoria", "portada"));
        // The top menu button shows the main menu and hides the bottom bar.
        c.findViewById(R.id.menuarriba).performClick();
        assertEquals(View.VISIBLE, c.findViewById(R.id.menuprincipal).getVisibility());
        assertEquals(View.INVISIBLE, c.findViewById(R.id.menuabajo).getVisibility());
        Map<Integer, Class<?>> opens = Map.of(R.id.bBusqueda, BusquedaActivity.class, R.id.bLogin, LoginActivity.class,
                R.id.bFavoritos, FavoritosActivity.class, R.id.bContacto, ContactoActivity.class);
        opens.forEach((id, screen) -> {
            c.findViewById(id).performClick();
            assertEquals(screen.getName(), next().getComponent().getClassName());
        });
        // The news button opens page 1 of the front page.
        c.findViewById(R.id.bNoticias).performClick();
        assertCategory(next(), "portada", 1);
    }

    // ---- rules ----

    @Test
    public void favouritesStayAtHundredOverwritingTheFirst() {
        // Fills all 100 slots with distinct titles so that the new one is not taken as a
        // duplicate.
        for (int i = 1; i <= 100; i++) SharedPreferencesTools.setNoticia("Nota " + i + ",,,a,,,b,,,,,,,,,", i, app);
        SharedPreferencesTools.setFavoritos(100, app);
        // With the count at 100, adding a favourite overwrites slot 1. The count stays at 100 and
        // slot 100 is untouched.
        NoticiaActivity n = start(NoticiaActivity.class, article("Nota nueva"));
        n.findViewById(R.id.bFavoritos).performClick();
        assertEquals("Noticia Agregada", message());
        assertEquals(100, SharedPreferencesTools.cantidadFavoritos(n));
        assertTrue(SharedPreferencesTools.getNoticia("Noticias1", n).startsWith("Nota nueva,,,"));
        assertTrue(SharedPreferencesTools.getNoticia("Noticias100", n).startsWith("Nota 100,,,"));
    }

    @Test
    public void wrongPasswordStaysDisconnected() {
        LoginActivity l = start(LoginActivity.class, null);
        login(l, "lector", "otra");
        // Gives the rejected login a second to answer before the checks run.
        Looping.run(1000);
        assertEquals("Desconectado", ((TextView) l.findViewById(R.id.procesologin)).getText().toString());
        assertFalse(prefs.getBoolean("connectedProceso", false));
        // A rejected login opens nothing and leaves the screen open.
        assertNull(next());
        assertFalse(l.isFinishing());
    }

    // ---- helpers ----

    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup takes the screen through create, start and resume, so its views and first loads
        // are under way on return.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Takes key and value pairs. An Integer value is put as an int, and any other value is cast to
     * String, so another type throws. An odd count throws when the last key has no value.
     */
    private Intent extras(Object... keyValues) {
        Intent intent = new Intent();
        for (int k = 0; k < keyValues.length; k += 2) {
            if (keyValues[k + 1] instanceof Integer) intent.putExtra((String) keyValues[k], (Integer) keyValues[k + 1]);
            else intent.putExtra((String) keyValues[k], (String) keyValues[k + 1]);
        }
        return intent;
    }

    /** The extras a news card puts (Noticias.crearNoticia). */
    private Intent article(String title) {
        // Uses the nacional category, which the stored favourite record must end with.
        return extras("linkImage", "http://content-cdn.example/img/rojo.png", "titulo", title,
                "new", "<p>Tras una sesión de once horas, el pleno aprobó la reforma.</p>", "autor", "Marta Quiroga",
                "link", "http://www.news-portal.example/nota/1", "categoria", "nacional");
    }

    /**
     * Opening the account form disables the Facebook button, and this helper checks that before
     * typing.
     */
    private void login(LoginActivity l, String user, String pass) {
        l.findViewById(R.id.loginProceso).performClick();
        assertEquals(View.VISIBLE, l.findViewById(R.id.procesolog).getVisibility());
        assertFalse(l.findViewById(R.id.loginFacebook).isEnabled());
        ((TextView) l.findViewById(R.id.userProceso)).setText(user);
        ((TextView) l.findViewById(R.id.passProceso)).setText(pass);
        l.findViewById(R.id.loginProcesobutton).performClick();
    }

    /**
     * A null active network is what the screens treat as being offline.
     */
    private void offline() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /**
     * Takes the oldest started screen off the queue and gives null when none is left.
     */
    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Drains every start queued so far into the list and returns the running total.
     */
    private int collect(List<Intent> started) {
        for (Intent i; (i = next()) != null; ) started.add(i);
        return started.size();
    }

    /** Waits for the dialog the screen showed last to close. */
    private static void dialogCloses() {
        // The dialog is captured before waiting, so a dialog shown later does not change which one
        // is watched.
        Dialog shown = ShadowDialog.getLatestDialog();
        Looping.until(() -> !shown.isShowing());
    }

    private static Bitmap bitmap(ImageView image) {
        // Any drawable other than a BitmapDrawable throws here.
        return image.getDrawable() == null ? null : ((BitmapDrawable) image.getDrawable()).getBitmap();
    }

    private static String message() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /**
     * A missing pagina extra reads as 0, so a missing page fails the page check.
     */
    private static void assertCategory(Intent intent, String category, int page) {
        assertEquals(CategoriaActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(category, intent.getStringExtra("categoria"));
        assertEquals(page, intent.getIntExtra("pagina", 0));
    }

    /**
     * Searches depth-first and returns the first TextView whose text equals the given text,
     * buttons included. It returns null when there is none, and the caller's click then throws.
     */
    private static View button(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
            // Searches a matching subgroup twice, once to test and once to return.
            if (v instanceof ViewGroup && button((ViewGroup) v, text) != null) return button((ViewGroup) v, text);
        }
        return null;
    }

    /**
     * Lists texts in tree order. EditTexts count as TextViews, and images add nothing.
     */
    private static List<String> texts(Activity a, int id) {
        List<String> out = new ArrayList<>();
        texts(a.findViewById(id), out);
        return out;
    }

    private static void texts(View v, List<String> out) {
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
    }
}

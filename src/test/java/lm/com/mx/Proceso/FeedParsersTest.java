/*
 * Checks the four SAX feed parsers on a plain JVM. Each parser is built with a feed URL, opens its
 * stream with getInputStream and passes that stream to parse, and the test compares the result
 * with the fixed feed content the server returns. The second test pins down failure behaviour. The
 * news and cover parsers return null for a missing, truncated or unreachable feed, while the
 * banner parser returns an empty list.
 */
package lm.com.mx.Proceso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import host.FeedServer;
import java.io.ByteArrayInputStream;
import java.util.List;
import lm.com.mx.Class.Banner;
import lm.com.mx.Class.Noticia;
import lm.com.mx.Class.Portada;
import lm.com.mx.Proceso.Parsers.BannersRssParserSax;
import lm.com.mx.Proceso.Parsers.LinkRssParserSax;
import lm.com.mx.Proceso.Parsers.NoticiasRssParserSax;
import lm.com.mx.Proceso.Parsers.PortadasRssParserSax;
import org.junit.BeforeClass;
import org.junit.Test;

/** The earlier screens' feed parsers against the feed server stand-in (plain JVM: they use no Android class). */
public class FeedParsersTest {

    /**
     * Runs once, before either test, because both tests read from URLs that the feed server
     * answers.
     */
    @BeforeClass
    public static void server() {
        FeedServer.start();
    }

    @Test
    public void parsersReadEachFeed() {
        // This URL yields exactly one item, so every field checked below comes from that single
        // entry.
        NoticiasRssParserSax news = new NoticiasRssParserSax("http://news-portal.example/rss_ios2/categoria/nacional/2");
        List<Noticia> page = news.parse(news.getInputStream());
        assertEquals(1, page.size());
        Noticia n = page.get(0);
        assertEquals("Senado discute ley de transparencia municipal", n.getTitle());
        assertEquals("Marta Quiroga", n.getAuthor());
        assertEquals("nacional", n.getCategory());
        assertEquals("Los ayuntamientos tendrían que publicar sus contratos.", n.getExtract());
        // The description keeps its HTML markup, so only its opening is compared.
        assertTrue(n.getDescription().startsWith("<p>La ley obligaría"));
        assertEquals("http://content-cdn.example/img/rojo.png", n.getImage());
        assertEquals("http://www.news-portal.example/nota/22", n.getLink());

        BannersRssParserSax banners = new BannersRssParserSax("http://media-feeds.example/app/Banners_Android.xml");
        List<Banner> b = banners.parse(banners.getInputStream());
        assertEquals(2, b.size());
        // The second banner is read to show that list order follows the feed and that the id stays
        // a string.
        assertEquals("2", b.get(1).getId());
        assertEquals("http://media-feeds.example/img/verde.png", b.get(1).getImage());
        assertEquals("http://www.news-portal.example/tienda", b.get(1).getLink());

        PortadasRssParserSax covers = new PortadasRssParserSax("http://app.news.example/portada/catalogo/2");
        List<Portada> c = covers.parse(covers.getInputStream());
        assertEquals(2, c.size());
        // The cover number and publication date stay strings, exactly as the feed gives them.
        assertEquals("2202", c.get(0).getNumero());
        assertEquals("2019-02-10", c.get(0).getPublicacion());
        assertEquals("http://content-cdn.example/img/azul.png", c.get(0).getLink());

        // This parser returns one string, the short link, not a list; the long URL is
        // percent-encoded inside the query.
        LinkRssParserSax link = new LinkRssParserSax(
                "http://api.bitly.com/v3/shorten?longUrl=http%3A%2F%2Fwww.news-portal.example%2Fnota%2F1&format=xml");
        // Only the form of the result is matched: the short host, a slash, then word characters.
        assertTrue(link.parse(link.getInputStream()).matches("http://bit\\.ly/\\w+"));
    }

    /** The screens test news and covers for null and read banners without a check. */
    @Test
    public void brokenOrUnreachableFeedsGiveNullOrNoBanners() {
        // A path the server does not serve gives null, not an empty list.
        NoticiasRssParserSax missing = new NoticiasRssParserSax("http://news-portal.example/no/such/feed");
        assertNull(missing.parse(missing.getInputStream()));
        // The URL is empty because the stream is passed in directly; the XML stops inside an item,
        // so parsing fails and returns null.
        NoticiasRssParserSax truncated = new NoticiasRssParserSax("");
        assertNull(truncated.parse(new ByteArrayInputStream("<rss><channel><item><title>A</title>".getBytes())));
        // A host under the reserved .invalid domain never resolves, so no stream can be opened.
        PortadasRssParserSax unreachable = new PortadasRssParserSax("http://unknown-host.invalid/portada/catalogo/1");
        assertNull(unreachable.parse(unreachable.getInputStream()));
        // Unlike the news and cover parsers above, an unreachable banner feed gives an empty list
        // rather than null.
        BannersRssParserSax noBanners = new BannersRssParserSax("http://unknown-host.invalid/app/Banners_Android.xml");
        assertTrue(noBanners.parse(noBanners.getInputStream()).isEmpty());
    }
}

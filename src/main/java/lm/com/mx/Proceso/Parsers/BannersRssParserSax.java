/*
 * Turns the banner feed into a list of Banner objects by acting as the SAX handler that
 * ParserSax.parse drives. startDocument makes a fresh list, an opening banner element starts a
 * Banner, each closing id, image or link element fills one field, and the closing banner element
 * appends the Banner and clears it. A null from the base parse becomes an empty list.
 */
package lm.com.mx.Proceso.Parsers;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

import lm.com.mx.Class.Banner;

/**
 * Reads the banner feed: {@code <banners><banner><id/><image/><link/></banner>...}.
 */
public class BannersRssParserSax extends ParserSax<List<Banner>> {
	private List<Banner> banners;
	private Banner banner;

	public BannersRssParserSax(String url) {
		super(url);
	}

	/** The screens read the banners without a null check, so a failed fetch gives no banners. */
	@Override
	public List<Banner> parse(InputStream is) {
		List<Banner> leidos = super.parse(is);
		return leidos != null ? leidos : new ArrayList<Banner>();
	}

	@Override
	public void startDocument() {
		banners = new ArrayList<Banner>();
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		super.startElement(uri, localName, qName, attributes);
		if (qName.equals("banner"))
			banner = new Banner();
	}

	@Override
	protected void elemento(String nombre, String texto) {
		// Closing elements outside any banner, such as the root's, are ignored.
		if (banner == null)
			return;
		if (nombre.equals("id"))
			banner.setId(texto);
		else if (nombre.equals("image"))
			banner.setImage(texto);
		else if (nombre.equals("link"))
			banner.setLink(texto);
		else if (nombre.equals("banner")) {
			// Clearing the current banner makes stray text between banners fall into the check
			// above.
			banners.add(banner);
			banner = null;
		}
	}

	@Override
	protected List<Banner> resultado() {
		return banners;
	}
}

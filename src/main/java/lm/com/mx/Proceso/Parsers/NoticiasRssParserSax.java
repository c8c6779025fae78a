/*
 * Collects every RSS item as a Noticia, with ParserSax.parse driving this handler. startDocument
 * resets the list, so each parse starts empty. An opening item starts a Noticia, a closing child
 * with a known name sets the matching field, and the closing item appends it. A failed fetch or
 * parse still returns null, because parse is not overridden here.
 */
package lm.com.mx.Proceso.Parsers;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

import lm.com.mx.Class.Noticia;

/**
 * Reads the items of an RSS feed as news.
 */
public class NoticiasRssParserSax extends ParserSax<List<Noticia>> {
	private List<Noticia> noticias;
	private Noticia noticia;

	public NoticiasRssParserSax(String url) {
		super(url);
	}

	@Override
	public void startDocument() {
		noticias = new ArrayList<Noticia>();
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		super.startElement(uri, localName, qName, attributes);
		if (qName.equals("item"))
			noticia = new Noticia();
	}

	@Override
	protected void elemento(String nombre, String texto) {
		// Skips the channel's own title, link and description, which close before any item opens.
		if (noticia == null)
			return;
		// A repeated child, such as several category elements, keeps the last one's text.
		if (nombre.equals("title"))
			noticia.setTitle(texto);
		else if (nombre.equals("link"))
			noticia.setLink(texto);
		else if (nombre.equals("description"))
			noticia.setDescription(texto);
		else if (nombre.equals("category"))
			noticia.setCategory(texto);
		else if (nombre.equals("extract"))
			noticia.setExtract(texto);
		else if (nombre.equals("author"))
			noticia.setAuthor(texto);
		else if (nombre.equals("image"))
			noticia.setImage(texto);
		else if (nombre.equals("item")) {
			noticias.add(noticia);
			noticia = null;
		}
	}

	@Override
	protected List<Noticia> resultado() {
		return noticias;
	}
}

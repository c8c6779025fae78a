package lm.com.mx.Proceso.Parsers;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Shared part of the feed parsers: opens the URL and SAX-parses it, handing each element's text to
 * the subclass. A failed fetch or parse gives null.
 */
public abstract class ParserSax<T> extends DefaultHandler {
	private final String url;
	private final StringBuilder texto = new StringBuilder();

	protected ParserSax(String url) {
		this.url = url;
	}

	public InputStream getInputStream() {
		try {
			return new URL(url).openConnection().getInputStream();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	public T parse(InputStream is) {
		try {
			SAXParserFactory.newInstance().newSAXParser().parse(is, this);
			return resultado();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** Called at the end of each element with its trimmed text. */
	protected abstract void elemento(String nombre, String texto);

	protected abstract T resultado();

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		texto.setLength(0);
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		texto.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		elemento(qName, texto.toString().trim());
		texto.setLength(0);
	}
}

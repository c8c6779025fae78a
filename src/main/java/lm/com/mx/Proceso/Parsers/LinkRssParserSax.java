package lm.com.mx.Proceso.Parsers;

/**
 * Reads the short link of a link-shortener answer:
 * {@code <response><status_code>200</status_code><data><url>...</url></data></response>}.
 */
public class LinkRssParserSax extends ParserSax<String> {
	private String link;

	public LinkRssParserSax(String url) {
		super(url);
	}

	@Override
	protected void elemento(String nombre, String texto) {
		if (nombre.equals("url"))
			link = texto;
	}

	@Override
	protected String resultado() {
		return link;
	}
}

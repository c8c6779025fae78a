/*
 * Builds one Portada per portada element, and ParserSax.parse returns the list. The issue number
 * and publication are read when the element opens, because SAX gives attributes only then; the
 * closing thumb child sets the link, and the closing portada appends it. startDocument resets the
 * list for each parse, and a failed parse returns null from the base.
 */
package lm.com.mx.Proceso.Parsers;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

import lm.com.mx.Class.Portada;

/**
 * Reads the covers catalogue: each {@code <portada numero=".." publicacion="..">} with its
 * {@code <thumb>} as the link.
 */
public class PortadasRssParserSax extends ParserSax<List<Portada>> {
	private List<Portada> portadas;
	private Portada portada;

	public PortadasRssParserSax(String url) {
		super(url);
	}

	@Override
	public void startDocument() {
		portadas = new ArrayList<Portada>();
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		super.startElement(uri, localName, qName, attributes);
		if (qName.equals("portada")) {
			portada = new Portada();
			// getValue gives null for a missing attribute, and that null is what the setter
			// receives.
			portada.setNumero(attributes.getValue("numero"));
			portada.setPublicacion(attributes.getValue("publicacion"));
		}
	}

	@Override
	protected void elemento(String nombre, String texto) {
		if (portada == null)
			return;
		if (nombre.equals("thumb"))
			portada.setLink(texto);
		else if (nombre.equals("portada")) {
			portadas.add(portada);
			portada = null;
		}
	}

	@Override
	protected List<Portada> resultado() {
		return portadas;
	}
}

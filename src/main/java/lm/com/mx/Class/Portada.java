/*
 * Plain holder for three string properties, numero, publicacion and link, with a getter and setter
 * for each; each property starts as an empty string rather than null.
 */
package lm.com.mx.Class;

public class Portada {
	private String numero = "";
	private String publicacion = "";
	private String link = "";

	public String getNumero() {
		return numero;
	}

	public void setNumero(String numero) {
		this.numero = numero;
	}

	public String getPublicacion() {
		return publicacion;
	}

	public void setPublicacion(String publicacion) {
		this.publicacion = publicacion;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

}

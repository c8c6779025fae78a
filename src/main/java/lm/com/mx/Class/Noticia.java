/*
 * Holds one news item as seven text fields behind plain getters and setters. NoticiasRssParserSax
 * fills it with one setter per closing child of an RSS item, so an element the feed leaves out
 * keeps its field's starting value.
 */
package lm.com.mx.Class;

/**
 * One news item of a feed or of the stored favourites.
 */
public class Noticia {
	/**
	 * Each field starts as an empty string, so a getter gives "" rather than null until a setter
	 * stores something else, null included.
	 */
	private String title = "";
	private String description = "";
	private String extract = "";
	private String image = "";
	private String author = "";
	private String link = "";
	private String category = "";

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getExtract() {
		return extract;
	}

	public void setExtract(String extract) {
		this.extract = extract;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

}

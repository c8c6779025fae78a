package lm.com.mx.Class;

/**
 * One banner of the banner feed: a numeric id, the image URL and the link it opens.
 */
public class Banner {
	private String id = "";
	private String image = "";
	private String link = "";

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

}

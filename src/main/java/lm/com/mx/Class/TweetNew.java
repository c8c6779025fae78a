package lm.com.mx.Class;

/**
 * One timeline entry, shown by its extract.
 */
public class TweetNew {
	private String extract = "";

	public String getExtract() {
		return extract;
	}

}

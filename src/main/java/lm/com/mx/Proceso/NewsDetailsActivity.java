/*
 * Holds private fields for a news detail screen: a bundle, title and description text views, an
 * image view, and their string values.
 */
package lm.com.mx.Proceso;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

public class NewsDetailsActivity extends BaseDetailsActivity {

	private Bundle bundle;

	private TextView detailsTitle;

	private TextView detailsDescription;

	private ImageView detailsImage;

	private String titleDescription;

	private String description;

	private String imageURL;

}

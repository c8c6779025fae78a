/*
 * Builds a text-only card row for a TweetNew: its extract in black, cut with an ellipsis after
 * four lines, at a fixed width inside a white horizontal row that the caller must add to a parent.
 */
package lm.com.mx.Proceso.Objects;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import lm.com.mx.Class.TweetNew;
import lm.com.mx.Proceso.R;

public class Tweets {

	public static View crearTweet(final Context context, LinearLayout padre, TweetNew noticia)
	{
		ViewGroup.LayoutParams parametrosPadre = padre.getLayoutParams();
		// A quarter of the parent's set width. The parent must have layout params, or this throws.
		// A MATCH_PARENT or WRAP_CONTENT width is negative (-1 or -2), and integer division then
		// gives 0.
		int anchoTexto = parametrosPadre.width/4;
		
		LinearLayout noticiaNueva = new LinearLayout(context);
		noticiaNueva.setOrientation(LinearLayout.VERTICAL);
		
		LinearLayout nuevaNoticia = new LinearLayout(context);
		nuevaNoticia.setOrientation(LinearLayout.HORIZONTAL);
		
		TextView textoNoticia = new TextView(context);
		
		textoNoticia.setPadding(5, 3, 5, 0);
		
		textoNoticia.setText(noticia.getExtract());
		textoNoticia.setEllipsize(TextUtils.TruncateAt.END);
		textoNoticia.setMaxLines(4);
		// Setting both min and max to three quarters pins the text to that width. A 480-pixel
		// parent gives 120 times 3, or 360 pixels, while a quarter of 0 gives text 0 pixels wide.
		textoNoticia.setMaxWidth((anchoTexto * 3));
		textoNoticia.setMinWidth((anchoTexto * 3));
		textoNoticia.setTextColor(Color.BLACK);
		textoNoticia.setTextAppearance(context, R.style.TextAppearance_Theme_PlainText2);
		
		noticiaNueva.addView(textoNoticia);
		
		nuevaNoticia.addView(noticiaNueva);
		
		nuevaNoticia.setBackgroundColor(Color.WHITE);
		nuevaNoticia.setGravity(Gravity.CENTER);
		
		nuevaNoticia.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				
			}
		});
		
		return nuevaNoticia;
	}
}

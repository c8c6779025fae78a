/*
 * Builds the white card rows used for news items, magazine covers and text posts with a link, each
 * from plain Android views made in code. Each builder takes the item and a parent layout, nests a
 * vertical column of title and text inside a horizontal row, and returns that row without adding
 * it to the parent, so the caller must add it. Cards with pictures get them through
 * HTTPTest.downloadFile and fall back to the placeholder drawable, and taps start another activity
 * with the item's fields passed as extras.
 */
package lm.com.mx.Proceso.Objects;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import lm.com.mx.Class.HTTPTest;
import lm.com.mx.Class.Noticia;
import lm.com.mx.Proceso.NoticiaActivity;
import lm.com.mx.Proceso.R;
import lm.com.mx.Proceso.RevistaNumeroImpresoActivity;

public class Noticias {
	
	public static View crearNoticia(final Context context, LinearLayout padre, final Noticia noticia)
	{
		// The parent must already have layout params: getLayoutParams returns null on a view that
		// was never given any, and reading the width would then throw.
		ViewGroup.LayoutParams parametrosPadre = padre.getLayoutParams();
		int anchoCuarto = parametrosPadre.width/4;
		
		LinearLayout noticiaNueva = new LinearLayout(context);
		noticiaNueva.setOrientation(LinearLayout.VERTICAL);
		
		LinearLayout nuevaNoticia = new LinearLayout(context);
		nuevaNoticia.setOrientation(LinearLayout.HORIZONTAL);
		
		ImageView imagenNoticia = new ImageView(context);
		TextView textoNoticia = new TextView(context);
		TextView tituloNoticia = new TextView(context);
		
		textoNoticia.setPadding(5, 3, 5, 0);
		tituloNoticia.setPadding(5, 0, 5, 5);
		
		// An empty image address skips the download and shows the placeholder at once. getImage
		// must not return null, since equals is called on it.
		if(!noticia.getImage().equals(""))
		{
			String direccion = noticia.getImage();
			// The download runs on its own thread, and the card shows the image, or the
			// placeholder, once it has arrived or failed.
			HTTPTest.downloadFile(direccion, imagenNoticia, new HTTPTest.OnDownload() {
				public void onDownload(Bitmap imagenDescargada) {
					// A null bitmap gets the placeholder. Any other bitmap is stretched to exactly
					// 90 by 55 pixels, whatever its own proportions.
					if(imagenDescargada != null)
						imagenNoticia.setImageBitmap(Bitmap.createScaledBitmap(imagenDescargada, 90, 55, true));
					else
						imagenNoticia.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.placeholder));
				}
			});
		}
		else
			imagenNoticia.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.placeholder));
		
		// The extract is cut with an ellipsis after four lines, and the title after two.
		textoNoticia.setText(noticia.getExtract());
		textoNoticia.setEllipsize(TextUtils.TruncateAt.END);
		textoNoticia.setMaxLines(4);
		textoNoticia.setTextColor(Color.BLACK);
		textoNoticia.setTextAppearance(context, R.style.TextAppearance_Theme_PlainText2);
		
		tituloNoticia.setText(noticia.getTitle());
		tituloNoticia.setEllipsize(TextUtils.TruncateAt.END);
		tituloNoticia.setMaxLines(2);
		tituloNoticia.setTextColor(Color.BLACK);
		tituloNoticia.setTextAppearance(context, R.style.TextAppearance_Theme_PlainText);
		
		// The title goes above the extract in the column, and the column fills the row's width to
		// the right of the image.
		noticiaNueva.addView(tituloNoticia, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		noticiaNueva.addView(textoNoticia, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		
		nuevaNoticia.addView(imagenNoticia, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		nuevaNoticia.addView(noticiaNueva, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		
		nuevaNoticia.setBackgroundColor(Color.WHITE);
		nuevaNoticia.setGravity(Gravity.CENTER);
		
		// The whole row is tappable. The six extras are read from the same Noticia at tap time,
		// and the full description travels under the key "new". Renaming any key here means the
		// receiving activity must read the new name.
		nuevaNoticia.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Bundle bundle = new Bundle();
				bundle.putString("linkImage", noticia.getImage());
				bundle.putString("titulo", noticia.getTitle());
				bundle.putString("new", noticia.getDescription());
				bundle.putString("autor", noticia.getAuthor());
				bundle.putString("link", noticia.getLink());
				bundle.putString("categoria", noticia.getCategory());

				Intent intent = new Intent(context, NoticiaActivity.class);

				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});
		
		return nuevaNoticia;
	}
	
	/**
	 * Same layout as a news card, except that the image is a cover fetched from the portada's link
	 * and scaled to 90 by 120 pixels, the title is the issue number and the text is the
	 * publication.
	 */
	public static View crearPortada(final Context context, LinearLayout padre, final lm.com.mx.Class.Portada portada)
	{
		ViewGroup.LayoutParams parametrosPadre = padre.getLayoutParams();
		int anchoCuarto = parametrosPadre.width/4;
		
		LinearLayout noticiaNueva = new LinearLayout(context);
		noticiaNueva.setOrientation(LinearLayout.VERTICAL);
		
		LinearLayout nuevaNoticia = new LinearLayout(context);
		nuevaNoticia.setOrientation(LinearLayout.HORIZONTAL);
		
		ImageView imagenNoticia = new ImageView(context);
		TextView textoNoticia = new TextView(context);
		TextView tituloNoticia = new TextView(context);
		
		textoNoticia.setPadding(5, 3, 5, 0);
		tituloNoticia.setPadding(5, 0, 5, 5);
		// Only the cover gets padding, which spaces it from the card edge and from the text beside
		// it.
		imagenNoticia.setPadding(3, 2, 2, 3);
		
		if(!portada.getLink().equals(""))
		{
			String direccion = portada.getLink();
			// Downloaded on its own thread, as for a news card.
			HTTPTest.downloadFile(direccion, imagenNoticia, new HTTPTest.OnDownload() {
				public void onDownload(Bitmap imagenDescargada) {
					if(imagenDescargada != null)
						imagenNoticia.setImageBitmap(Bitmap.createScaledBitmap(imagenDescargada, 90, 120, true));
					else
						imagenNoticia.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.placeholder));
				}
			});
		}
		else
			imagenNoticia.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.placeholder));
		
		// Here only the cover is tappable, not the row. It opens the printed issue by its number,
		// always at page 1.
		imagenNoticia.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Bundle bundle = new Bundle();
				bundle.putString("numero", portada.getNumero());
				bundle.putInt("pagina", 1);

				Intent intent = new Intent(context, RevistaNumeroImpresoActivity.class);

				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});
		
		// No ellipsis is set on these two views, so text past the line limit is cut off with no
		// trailing mark.
		textoNoticia.setText(portada.getPublicacion());
		textoNoticia.setMaxLines(4);
		textoNoticia.setTextColor(Color.BLACK);
		textoNoticia.setTextAppearance(context, R.style.TextAppearance_Theme_PlainText2);
		
		tituloNoticia.setText(portada.getNumero());
		tituloNoticia.setMaxLines(2);
		tituloNoticia.setTextColor(Color.BLACK);
		tituloNoticia.setTextAppearance(context, R.style.TextAppearance_Theme_PlainText);
		
		// These views are added without layout params, so the LinearLayout defaults apply. The
		// title and text fill the vertical column's width, while the column itself only wraps its
		// content in the horizontal row.
		noticiaNueva.addView(tituloNoticia);
		noticiaNueva.addView(textoNoticia);
		
		nuevaNoticia.addView(imagenNoticia, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		nuevaNoticia.addView(noticiaNueva);
		
		nuevaNoticia.setBackgroundColor(Color.WHITE);
		nuevaNoticia.setGravity(Gravity.CENTER);
		
		return nuevaNoticia;
	}
	
	/**
	 * Builds a text-only card from a news description. Text before the first "http" becomes the
	 * title, and the first link becomes a tappable blue line that opens the link alone, without
	 * the words after it.
	 */
	public static View crearTweet(final Context context, LinearLayout padre, Noticia noticia)
	{
		ViewGroup.LayoutParams parametrosPadre = padre.getLayoutParams();
		int anchoCuarto = parametrosPadre.width/4;
		
		LinearLayout noticiaNueva = new LinearLayout(context);
		noticiaNueva.setOrientation(LinearLayout.VERTICAL);
		
		LinearLayout nuevaNoticia = new LinearLayout(context);
		nuevaNoticia.setOrientation(LinearLayout.HORIZONTAL);
		
		TextView textoNoticia = new TextView(context);
		TextView tituloNoticia = new TextView(context);
		
		final String[] descripciones = noticia.getDescription().split("http");
		
		textoNoticia.setPadding(5, 3, 5, 0);
		tituloNoticia.setPadding(5, 0, 5, 5);
		
		// If the text has no "http", or only a bare "http" at the end, the split drops the
		// trailing empty piece and the array has one element. The link line then stays empty but
		// is still added below.
		if(descripciones.length > 1)
		{
			textoNoticia.setText("http" + descripciones[1]);
			textoNoticia.setMaxLines(1);
			textoNoticia.setTextColor(Color.BLUE);
			textoNoticia.setTextAppearance(context, R.style.TextAppearance_Theme_PlainText2);
			textoNoticia.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					Intent navegador = new Intent(Intent.ACTION_VIEW, Uri.parse("http" + descripciones[1].split("\\s")[0]));
					context.startActivity(navegador);
				}
			});
		}
		
		// If the text starts with a link, element 0 is empty and the card shows a blank title
		// above the link.
		tituloNoticia.setText(descripciones[0]);
		tituloNoticia.setMaxLines(4);
		tituloNoticia.setTextColor(Color.BLACK);
		tituloNoticia.setTextAppearance(context, R.style.TextAppearance_Theme_PlainText);
		
		noticiaNueva.addView(tituloNoticia);
		noticiaNueva.addView(textoNoticia);
		
		nuevaNoticia.addView(noticiaNueva);
		
		nuevaNoticia.setBackgroundColor(Color.WHITE);
		nuevaNoticia.setGravity(Gravity.CENTER);
		
		return nuevaNoticia;
	}
}

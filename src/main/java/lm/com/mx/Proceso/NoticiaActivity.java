/*
 * Shows one news item whose title, author, image link, body, link and category arrive as intent
 * extras, and offers three actions on it. onCreate fills the two text views, loads the image link
 * into one WebView and the body, wrapped in a minimal HTML page, into another. The favorites
 * button stores the item through SharedPreferencesTools. The Facebook button opens a feed dialog
 * through a FacebookSession. The Twitter button shortens the link with downloadBitLyUrl on a
 * worker thread before opening a share page. The analytics tracker is started in onCreate and
 * stopped in onDestroy.
 */
package lm.com.mx.Proceso;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import lm.com.mx.Class.Noticia;
import lm.com.mx.Class.URLUTF8Encoder;
import lm.com.mx.Facebook.DialogError;
import lm.com.mx.Facebook.Facebook;
import lm.com.mx.Facebook.FacebookError;
import lm.com.mx.Facebook.FacebookSession;
import lm.com.mx.Proceso.Parsers.LinkRssParserSax;
import lm.com.mx.Proceso.Tools.SharedPreferencesTools;

public class NoticiaActivity extends Activity{

	//sesion de facebook
	
	private FacebookSession fbs;

	private ProgressDialog p;
	
	//extras recibidos en la intent
	Bundle bundle =  new Bundle();

	//objetos del layout y variables String de envio de informacion
	Noticia noticia; 
	/**
	 * Filled from the extras in onCreate and read later by the click handlers, so a handler sees
	 * the values onCreate left, including the already escaped body.
	 */
	String author, title, news, linkImage, link,
	texto, category;
	TextView autor, titulo;
	WebView noticiaW, imagenNoticia;
	Button bFacebook, bTwitter, bfavoritos;
	Handler handler;
	Context context;
	Activity esta;
	GoogleAnalyticsTracker tracker;
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.noticia);
		context = this;
		esta = this;

		tracker = GoogleAnalyticsTracker.getInstance();

		// Start tracking this Android application 
		tracker.start("UA-XXXXXXXX-X", 10, this);

		titulo = (TextView)findViewById(R.id.Titulo);
		autor = (TextView)findViewById(R.id.autor);
		imagenNoticia = (WebView)findViewById(R.id.fotonoticia);
		noticiaW = (WebView)findViewById(R.id.Texto);

		bundle = getIntent().getExtras();
		bfavoritos = (Button)findViewById(R.id.bFavoritos);
		bfavoritos.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The duplicate check is by title only, so two items with the same title count as
				// one favorite.
				if(!SharedPreferencesTools.noticiaExiste(title,context)){
					if(SharedPreferencesTools.cantidadFavoritos(context)<100){
						// The record joins five fields with ",,," and is stored under the next
						// index, then the count is raised by one; with 4 favorites it goes to slot
						// 5 and the count becomes 5.
						SharedPreferencesTools.setNoticia(title+",,,"+author+",,,"+news+",,,"+linkImage+",,,"+category+",,,",SharedPreferencesTools.cantidadFavoritos(context)+1, context);
						SharedPreferencesTools.setFavoritos(SharedPreferencesTools.cantidadFavoritos(context)+1,context);
					}
					else if(SharedPreferencesTools.cantidadFavoritos(context)==100){
						SharedPreferencesTools.setNoticia(title+",,,"+author+",,,"+news+",,,"+linkImage+",,,"+category+",,,",1, context);
					}

					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					builder.setMessage("Noticia Agregada")
					.setCancelable(false)
					.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {

						}
					});

					AlertDialog alert = builder.create();
					alert.show();


				}
				else{
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					builder.setMessage("La noticia ya existe")
					.setCancelable(false)
					.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {

						}
					});

					AlertDialog alert = builder.create();
					alert.show();
				}
			}
		});
		
		bFacebook = (Button)findViewById(R.id.bFacebook);
		bFacebook.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				fbs = new FacebookSession(NoticiaActivity.this);
				Bundle b = new Bundle();
				// The feed dialog gets an empty bundle, and all four listener callbacks are empty,
				// so this screen does not react to success, error or cancel.
				fbs.facebook.dialog(NoticiaActivity.this, "feed",b,new Facebook.DialogListener() {
					
					@Override
					public void onFacebookError(FacebookError e) {
						
					}
					
					@Override
					public void onError(DialogError e) {
						
					}
					
					@Override
					public void onComplete(Bundle values) {
						
					}
					
					@Override
					public void onCancel() {
						
					}
				});
			}
		});
		
		
		bTwitter = (Button)findViewById(R.id.bTwitter);
		bTwitter.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The short link is fetched on its own thread, which then opens the share page.
				new Thread(new Runnable() {
					public void run() {
						// The shortened link is appended to the query exactly as returned, with no
						// further encoding.
						Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://twitter.com/share?text="+downloadBitLyUrl(link))); 
						startActivity(i);
					}
				}).start();
			}
		});

		if(bundle!=null){
			linkImage = bundle.getString("linkImage");
			author = bundle.getString("autor");
			title = bundle.getString("titulo");
			news = bundle.getString("new");
			link = bundle.getString("link");
			category = bundle.getString("categoria");

			// WebView.loadData reads the string as URL data, so a literal % or # would start an
			// escape or a fragment; % is replaced first so the %23 made next is not escaped again,
			// e.g. "50% #1" becomes "50%25 %231".
			news = news.replaceAll("%", "%25");
			news = news.replaceAll("#", "%23");

			titulo.setText(title);
			autor.setText(author);
			if(linkImage !=null){
				imagenNoticia.loadUrl(linkImage);
			}		
			tracker.trackPageView("/OpenProcesoAppNew-"+link);
			
			texto = "<html><body><p> "+news+" </p></body></html>";			
			noticiaW.loadData(texto, "text/html", "UTF-8");
		}

	}

	/**
	 * Builds a bit.ly v3 shorten request with the link UTF-8 URL-encoded and XML output, then lets
	 * LinkRssParserSax fetch and parse the reply and returns what it extracts; this blocks on the
	 * network, and in this class it is only called from the Twitter button's worker thread.
	 */
	public String downloadBitLyUrl(String url){

		String requestUrl = "http://api.bitly.com/v3/shorten?login=exampleuser&apiKey=YOUR_BITLY_API_KEY&longUrl="
			+URLUTF8Encoder.encode(url)+"&format=xml";

		LinkRssParserSax pars = new LinkRssParserSax(requestUrl);
		return pars.parse(pars.getInputStream());
	}

	protected void onDestroy() {
		super.onDestroy();
		tracker.stop();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Hands the result to the Facebook SDK so its login can finish; it relies on fbs having
		// been created by a Facebook button tap before any result arrives.
		fbs.facebook.authorizeCallback(requestCode, resultCode, data);
	}
}

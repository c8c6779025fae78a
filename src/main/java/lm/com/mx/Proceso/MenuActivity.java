/*
 * Home screen that loads the front-page news feed, offers a Twitter timeline panel that opens and
 * closes, and links each category label to CategoriaActivity. Both loaders follow one pattern:
 * assign the shared handler field with a handler built on the main thread, start a worker that
 * parses an RSS feed into a list field, then send an empty message. The handler adds one view and
 * a gray divider per item, then dismisses the current progress dialog. The timeline toggle shows a
 * new dialog before loading and empties the panel when closing, so each opening fetches the
 * timeline again.
 */
package lm.com.mx.Proceso;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import lm.com.mx.Class.Noticia;
import lm.com.mx.Proceso.Objects.Noticias;
import lm.com.mx.Proceso.Parsers.NoticiasRssParserSax;
import lm.com.mx.Proceso.Tools.ViewTools;

public class MenuActivity extends Activity {
    
	 /**
	  * Filled by the worker thread and read by the handler only after the worker has sent its
	  * message.
	  */
	 private List<Noticia> noticias;
	 private List<Noticia> tweets;
	 /**
	  * True while the timeline panel is open; the toggle button flips it on each tap.
	  */
	 boolean twitt = false;
	 Context context;
	 Handler handler;
	 LinearLayout news;
	 LinearLayout barratwitterMain;
	 Button buttontwitter;
	 Button buttonLogin;
	 LinearLayout barratwitter;
	 TextView bPortada,bNacional,bNarcotrafico,bREspecial,bAnalisis,bInternacional,bCultura,bDeportes,bRImpresa;
	 
      /**
       * Reassigned when the timeline dialog is shown, so each handler dismisses whichever dialog
       * was opened last.
       */
      private ProgressDialog p;
     
	 
	 @Override
	    public void onCreate(Bundle savedInstanceState) {
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
	 		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
                                   WindowManager.LayoutParams.FLAG_FULLSCREEN);			 
			 
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.menu);
	        context = this;
	        // The loading dialog is dismissed when the handler receives the news list, or none.
	        p= ProgressDialog.show(MenuActivity.this,"", "Cargando Noticias...");
	        // Runs first so the news container and buttons are found before the feed's handler
	        // adds rows to it.
	        inicializarBotones();
	        inicializarNoticias();
	     }		

	 
	 /**
	  * Replaces the shared handler with one that fills the timeline panel and closes the tweets
	  * dialog, then fetches the timeline off the main thread.
	  */
	 private void inicializarTweets(){
		 
		 handler = new Handler() {
	           public void handleMessage(Message msg) {
	               super.handleMessage(msg);
	               // A null list leaves the panel empty, but the dialog is still dismissed below.
	               if(tweets!=null){
	               for(Noticia n: tweets){
	            	   barratwitter.addView(Noticias.crearTweet(context, barratwitter, n));
	   				View v = new View(context);
	   				v.setBackgroundColor(Color.GRAY);
	   				v.setMinimumHeight(2);
	   				barratwitter.addView(v);
	               }
	               }
	   			p.dismiss();
	             }
	       };

		 new Thread(new Runnable(){
				public void run(){
					// The timeline is an XML feed read with the same RSS parser used for news.
					NoticiasRssParserSax parserT = new NoticiasRssParserSax("http://media-feeds.example/twitter/timeline.xml");
					tweets = parserT.parse(parserT.getInputStream());
					handler.sendEmptyMessage(0);
	        }
			}).start();

	 }
	 
	 /**
	  * The handler field is assigned before the worker thread that sends through it starts.
	  */
	 private void inicializarNoticias(){
		 handler = new Handler() {
	           public void handleMessage(Message msg) {
	               super.handleMessage(msg);
	               // When the feed gives no list, no rows are added, but the loading dialog is
	               // still closed.
	               if(noticias!=null){
	               for(Noticia n: noticias){
	            	   news.addView(Noticias.crearNoticia(context, news, n));
	   				View v = new View(context);
	   				v.setBackgroundColor(Color.GRAY);
	   				v.setMinimumHeight(2);
	   				news.addView(v);
	               }
	               }
	   			p.dismiss();
	             }
	       };

		 // THREAD PARA LA CONEXION
		 new Thread(new Runnable(){
				public void run(){
					
					// The front page is requested without a page segment, unlike the paged
					// category URLs.
					String url_noticia ="http://app.noticias.example/rss_ios2/categoria/portada";
					NoticiasRssParserSax parser = new NoticiasRssParserSax(url_noticia);
		                 noticias = parser.parse(parser.getInputStream());
		                 handler.sendEmptyMessage(0);

	        }
			}).start();
	 }
	 
	private void inicializarBotones(){
		news = (LinearLayout) findViewById(R.id.news);
		  barratwitterMain = (LinearLayout) findViewById(R.id.barratwitterMain);
		  barratwitter = (LinearLayout) findViewById(R.id.barratwitter);
		  buttontwitter = (Button) findViewById(R.id.buttontwitter);
		  
		  buttonLogin = (Button) findViewById(R.id.bLogin);
		  
		    buttonLogin.setOnClickListener(new OnClickListener() {
				public void onClick(View view) {
					// Here the login button opens FacebookActivity, while the shared bottom bar in
					// MenuPrincipalActivity sends it to LoginActivity.
					Intent i = new Intent(context, FacebookActivity.class);
					startActivity(i);
				}
			});
			  
		    buttontwitter.setOnClickListener(new OnClickListener() {
				public void onClick(View view) {
					// On the first tap twitt is false, so the panel opens: the highlighted
					// drawables are set, a dialog is shown and the timeline loads. The next tap
					// restores the plain drawables and removes the tweets.
					if(twitt){
						barratwitterMain.setBackgroundDrawable(getResources().getDrawable(R.drawable.barratwitter));
						buttontwitter.setBackgroundDrawable(getResources().getDrawable(R.drawable.flechaarriba_));
						twitt = false;
						ViewTools.vaciarLayout(barratwitter);
						
					}
					else {
						barratwitterMain.setBackgroundDrawable(getResources().getDrawable(R.drawable.barratwitteron));
						buttontwitter.setBackgroundDrawable(getResources().getDrawable(R.drawable.flechaabajo_));
						twitt = true;
						// The dialog is assigned before the loader runs, so the tweets handler
						// dismisses this dialog and not the earlier news one.
						p= ProgressDialog.show(MenuActivity.this,"", "Cargando Tweets...");
						inicializarTweets();
						
				    								
					}
					barratwitterMain.refreshDrawableState();
					buttontwitter.refreshDrawableState();
				}
			});
		  
			bPortada = (TextView) findViewById(R.id.mPortada);
		    bNacional = (TextView) findViewById(R.id.mNacional);
		    bNarcotrafico = (TextView) findViewById(R.id.mNarcotrafico);
		    bREspecial = (TextView) findViewById(R.id.mREspecial);
		    bAnalisis = (TextView) findViewById(R.id.mAnalisis);
		    bInternacional = (TextView) findViewById(R.id.mInternacional);	    
		    bCultura = (TextView) findViewById(R.id.mCultura);
		    bDeportes = (TextView) findViewById(R.id.mDeportes);
		    bRImpresa = (TextView) findViewById(R.id.mRevistaImpresa);

			// Listeners 
		    bPortada.setOnClickListener(new OnClickListener() {
				public void onClick(View view) {
					
					Intent i = new Intent(context, CategoriaActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("categoria","portada");
					i.putExtras(bundle);
					startActivity(i);
					
				}
			});
			bNacional.setOnClickListener(new OnClickListener() {
				public void onClick(View view) {
					
					Intent i = new Intent(context, CategoriaActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("categoria","nacional");
					i.putExtras(bundle);
					startActivity(i);
					
				}
			});
			bNarcotrafico.setOnClickListener(new OnClickListener() {
				public void onClick(View view) {
					
					Intent i = new Intent(context, CategoriaActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("categoria","narcotrafico");
					i.putExtras(bundle);
					startActivity(i);
					
				}
			});
			bREspecial.setOnClickListener(new OnClickListener() {
				public void onClick(View view) {
					
					Intent i = new Intent(context, CategoriaActivity.class);
					Bundle bundle = new Bundle();
					// The slug for the special-reports label is "reporte-especiales".
					bundle.putString("categoria","reporte-especiales");
					i.putExtras(bundle);
					startActivity(i);
					
				}
			});
			bAnalisis.setOnClickListener(new OnClickListener() {
				public void onClick(View view) {
					
					Intent i = new Intent(context, CategoriaActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("categoria","analisis");
					i.putExtras(bundle);
					startActivity(i);
					
				}
			});
			bInternacional.setOnClickListener(new OnClickListener() {
				public void onClick(View view) {
					
					Intent i = new Intent(context, CategoriaActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("categoria","internacional");
					i.putExtras(bundle);
					startActivity(i);
					
				}
			});
			bCultura.setOnClickListener(new OnClickListener() {
				public void onClick(View view) {
					
					Intent i = new Intent(context, CategoriaActivity.class);
					Bundle bundle = new Bundle();
					// The culture label passes the slug "cultura-y-espectaculos".
					bundle.putString("categoria","cultura-y-espectaculos");
					i.putExtras(bundle);
					startActivity(i);
					
				}
			});
			bDeportes.setOnClickListener(new OnClickListener() {
				public void onClick(View view) {
					
					Intent i = new Intent(context, CategoriaActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("categoria","deportes");
					i.putExtras(bundle);
					startActivity(i);
					
				}
			});
	
		
	
	}
	

	
	
	
}

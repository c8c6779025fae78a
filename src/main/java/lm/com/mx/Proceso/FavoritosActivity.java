/*
 * Shows the favorites saved in shared preferences as a list of news rows, each followed by a
 * delete button and a gray divider. onCreate makes the window fullscreen, inflates the layout,
 * shows a loading dialog, wires the inherited bottom bar and a hidden main menu, then builds a
 * handler on the main thread. A background thread only sends an empty message, so reading
 * preferences and building every row happen in handleMessage on the main thread, which then
 * dismisses the dialog. Deleting a favorite restarts this screen so the list is built again from
 * the stored slots.
 */
package lm.com.mx.Proceso;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;

import lm.com.mx.Class.Noticia;
import lm.com.mx.Proceso.Objects.Noticias;
import lm.com.mx.Proceso.Parsers.NoticiasRssParserSax;
import lm.com.mx.Proceso.Tools.SharedPreferencesTools;
import lm.com.mx.Proceso.Tools.ViewTools;

public class FavoritosActivity extends MenuPrincipalActivity{
	 
	 private List<Noticia> noticias;
	 Button bUp;
	 NoticiasRssParserSax parser;
	 ScrollView noticiasScrollView;
	 HorizontalScrollView categoriasScrollView;
	 int y1;
	 boolean twitt = false;
	 Bundle bundle = new Bundle();
	 String categoria;
	 Context context;
	 Handler handler;
	 Handler handler2;
	 LinearLayout news;
	 LinearLayout barratwitterMain;
	 Button bder,bizq;
	 Button buttontwitter,buttonLogin;
	 Integer pagina;
	 TextView bPortada;
     TextView bNacional;
     TextView bNarcotrafico;
     TextView bREspecial;
     TextView bAnalisis;
     TextView bInternacional;
     TextView bCultura;
     TextView bDeportes;
     TextView bRImpresa;
     TextView bBusqueda;
     LinearLayout barratwitter;
     LinearLayout menu,menuabajo;
     ProgressDialog p;
     
	 
	 
	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView, which is why this comes ahead
		// of the layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
 		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
	                   WindowManager.LayoutParams.FLAG_FULLSCREEN);			 
		 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.favoritos);
		context = this;
		// Stays open until the end of handleMessage, which dismisses it even when there are no
		// favorites.
		p= ProgressDialog.show(FavoritosActivity.this,"", "Cargando Noticias...");
		// Needs the layout already set, because the inherited method looks up the bottom-bar
		// buttons by id in it.
		inicializarBotonesPrincipales();
		inicializarBotones();
		bUp = (Button) findViewById(R.id.menuarriba);
	    menu = (LinearLayout) findViewById(R.id.menuprincipal);
	    menuabajo = (LinearLayout) findViewById(R.id.menuabajo);	    
	    // The main menu starts hidden and disabled; only the up-arrow listener below reveals it
	    // and hides the lower bar.
	    menu.setVisibility(View.INVISIBLE);
	    menu.setEnabled(false);		
		// Listener de la flecha hacia arriba: muestra el menu principal
		 bUp.setOnClickListener(new OnClickListener() {
				public void onClick(View view) {
					menu.setVisibility(View.VISIBLE);
					menu.setEnabled(true);
					menuabajo.setVisibility(View.INVISIBLE);
				}
		});
		 
		 handler = new Handler() {
	           public void handleMessage(Message msg) {
	       		   // Clearing first means a repeated message rebuilds the list instead of
	       		   // appending duplicate rows.
	       		   ViewTools.vaciarLayout(news);
	               
	       		   if(SharedPreferencesTools.cantidadFavoritos(context)>0){
	               // Slots are numbered from 1 up to the stored count inclusive, under keys
	               // "Noticias1", "Noticias2" and so on, and the count is read again on each pass.
	               // An empty value marks a deleted slot and is skipped; with a count of 3 and
	               // slot 2 empty, only slots 1 and 3 are shown.
	               for(Integer i=1;i<=SharedPreferencesTools.cantidadFavoritos(context);i++){
	            	   String noti =SharedPreferencesTools.getNoticia("Noticias" + i.toString(), context);
	            	   if(!noti.equals(""))
	            	   {
	            	   // Cada favorito se guarda como titulo,,,autor,,,descripcion
	            	   String[] notiparse = noti.split(",,,", -1);
	            	   // The -1 limit keeps trailing empty fields, so "T,,,A,,," still gives three
	            	   // parts with an empty description. A stored value needs at least two
	            	   // separators for the indexes below to exist.
	            	   final Noticia n = new Noticia();
	            	   n.setTitle(notiparse[0]);
	            	   n.setAuthor(notiparse[1]);
	            	   n.setDescription(notiparse[2]);
	            	   // Copies the loop index into a final local so the delete listener removes
	            	   // the slot this row was built from.
	            	   final int numero = i;
	            	   news.addView(Noticias.crearNoticia(context, news, n));
	            	   Button b = new Button(context);
	            	   b.setLayoutParams(new ViewGroup.LayoutParams(
	      						   ViewGroup.LayoutParams.WRAP_CONTENT,
	      						   ViewGroup.LayoutParams.WRAP_CONTENT));
	            	   b.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.del_));  
		           		   b.setOnClickListener(new OnClickListener() {
									public void onClick(View view) {
										
										// After the slot is removed, a fresh instance of this
										// activity is started and the current one finished, so the
										// list is rebuilt without the deleted entry.
										SharedPreferencesTools.deleteNoticia(numero, context);
										Intent i = new Intent(context, FavoritosActivity.class);
										context.startActivity(i);
										finish();
										
									}
	            	   });
						news.addView(b);
						
						View v = new View(context);
						v.setBackgroundColor(Color.GRAY);
						v.setMinimumHeight(2);
						news.addView(v);
	            	   
	               }            	   
	                 }
	          	   
	               }
	       		   p.dismiss();
	             }
	       };

			// The worker does no loading itself; it only posts the message that makes the
			// main-thread handler build the list.
			new Thread(new Runnable() {
				public void run() {
		           handler.sendEmptyMessage(0);
	               }
			}).start();
	 }		
		 
	 private void inicializarTweets(){
		 
		 new Thread(new Runnable(){
				public void run(){
		        handler2.sendEmptyMessage(0);
	        }
			}).start();
		
	 }
	 
	 private void inicializarNoticias(){
		 // THREAD PARA LA CONEXION
		 new Thread(new Runnable(){
				public void run(){
					
					// The URL ends with the category and then the page number; for example,
					// category "nacional" and page 2 give ".../categoria/nacional/2". The parsed
					// list goes into noticias before the handler is signalled.
					String url_noticia ="http://app.noticias.example/rss_ios2/categoria/"+categoria+"/"+ pagina.toString();
					parser = new NoticiasRssParserSax(url_noticia);

		                 noticias = parser.parse(parser.getInputStream());
		                 handler.sendEmptyMessage(0);
	        }
			}).start();
	 }
	 
	private void inicializarBotones(){
		// The container that handleMessage empties and fills with favorite rows.
		news = (LinearLayout) findViewById(R.id.news);
		
	}

	
	
	
}

/*
 * Login screen for two accounts: Facebook through FacebookSession, and a site account checked by
 * HTTPTest.loginProceso. On creation it labels each account "Conectado" if shared preferences hold
 * its connected flag, under the same keys the buttons below write. The Facebook button logs out
 * any earlier session, opens a new one and records the flag. The site form stays hidden until its
 * button is pressed; submitting sends the credentials on a worker thread, and on success stores
 * the flag and the URL-encoded user name, then opens RevistaImpresaActivity on the catalog.
 * onActivityResult passes results to the Facebook session, so that session must already exist.
 */
package lm.com.mx.Proceso;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.List;

import lm.com.mx.Class.HTTPTest;
import lm.com.mx.Class.Noticia;
import lm.com.mx.Class.URLUTF8Encoder;
import lm.com.mx.Facebook.FacebookSession;
import lm.com.mx.Proceso.Parsers.NoticiasRssParserSax;
import lm.com.mx.Proceso.Tools.SharedPreferencesTools;

public class LoginActivity extends MenuPrincipalActivity {
	 
	 private FacebookSession fbs ;
	 private List<Noticia> noticias;
	 NoticiasRssParserSax parser;
	 ScrollView noticiasScrollView;
	 int y1;
	 boolean twitt = false;
	 Bundle bundle = new Bundle();
	 /**
	  * Starts at page 1; nothing in this screen changes it.
	  */
	 int pagina = 1;
	 String categoria;
	 Context context;
	 Activity esta;
	 Handler handler,textoProceso;
	 LinearLayout news;
	 LinearLayout barratwitterMain;
	 Button bLoginProceso,buttonFacebook;
	 Button buttonLogin;
	 RelativeLayout procesoLog,twitterLog,facebookLog;
	 String respuesta;
	 LinearLayout barratwitter;
	 EditText userProceso,passProceso,uF,pF,uT,pT;
	 TextView ProcesoConnected,facebookConnected;
	 ProgressDialog p;
	 
	 
	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
 		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
	                   WindowManager.LayoutParams.FLAG_FULLSCREEN);			 
		 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loginmenu);
		context = this;
		esta = this;
		inicializarBotonesPrincipales();
		// Must run before the connected checks below, since it is what looks up the two status
		// labels they write to.
		inicializarBotones();
		if(SharedPreferencesTools.getConnectedAccount(context, "connectedFacebook"))
	    facebookConnected.setText("Conectado");
		if(SharedPreferencesTools.getConnectedAccount(context, "connectedProceso"))
	    ProcesoConnected.setText("Conectado");
	 }		

	private void inicializarBotones(){
		  	   facebookConnected = (TextView) findViewById(R.id.facebookConnected);
		       ProcesoConnected = (TextView) findViewById(R.id.procesologin);
		 
		procesoLog = (RelativeLayout) findViewById(R.id.procesolog);
		procesoLog.setVisibility(View.INVISIBLE);
		
		userProceso = (EditText) findViewById(R.id.userProceso);
		passProceso = (EditText) findViewById(R.id.passProceso);
		
		buttonFacebook = (Button) findViewById(R.id.loginFacebook);
		buttonLogin = (Button) findViewById(R.id.loginProceso);
		bLoginProceso = (Button) findViewById(R.id.loginProcesobutton);
       
		buttonFacebook.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				// The first session is created only so that any earlier Facebook login can be
				// logged out; a second session is created afterwards and kept in fbs.
				fbs = new FacebookSession(LoginActivity.this);
				try {
					fbs.facebook.logout(context);
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				fbs = new FacebookSession(LoginActivity.this);					
                if(fbs!=null){
                	facebookConnected.setText("Conectado");
                	// Records the Facebook account as connected, so the label reads "Conectado"
                	// the next time this screen opens.
                	SharedPreferencesTools.setConnectedAccount(true, "connectedFacebook", context);
                }
				
			}
		});
       
		buttonLogin.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				// Reveals the site login form and disables the Facebook button while the form is
				// in use.
				procesoLog.setVisibility(View.VISIBLE);
				buttonFacebook.setEnabled(false);	
			}				
		});
			
		bLoginProceso.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				procesoLog.setVisibility(View.INVISIBLE);
				// The login request runs on its own thread and its answer is read back on the main
				// thread; a successful response must be exactly "1\n", trailing newline included,
				// and no response at all counts as a failed login.
				final String usuario = userProceso.getText().toString(), clave = passProceso.getText().toString();
				new Thread(new Runnable() {
					public void run() {
						// The answer goes into the respuesta field, which the posted runnable then
						// reads on the main thread.
						respuesta = HTTPTest.loginProceso(usuario, clave);
						runOnUiThread(new Runnable() {
							public void run() {
								if("1\n".equals(respuesta)){
					
									ProcesoConnected.setText("Conectado");
									SharedPreferencesTools.setConnectedAccount(true, "connectedProceso", context);
									// The user name is URL-encoded before it is stored under
									// "userProceso".
									SharedPreferencesTools.setUserAccount(URLUTF8Encoder.encode(userProceso.getText().toString()), "userProceso", context);
									Intent i = new Intent(context, RevistaImpresaActivity.class);
									Bundle bundle = new Bundle();
									// Opens the printed-magazine screen on its "catalogo" category
									// at page 1, then finishes so this login screen leaves the
									// back stack.
									bundle.putString("categoria","catalogo");
									bundle.putInt("pagina",1);
									i.putExtras(bundle);
									startActivity(i);
									finish();
								}
								else{
									 ProcesoConnected.setText("Desconectado");
								}
							}
						});
					}
				}).start();
			}
		});

     }
	
	 @Override
	 public void onActivityResult(int requestCode, int resultCode, Intent data) {
		 super.onActivityResult(requestCode, resultCode, data);
		 // fbs is only assigned by the Facebook button, and authorizeCallback hands the returned
		 // result back to that session to complete the Facebook authorization.
		 fbs.facebook.authorizeCallback(requestCode, resultCode, data);
	 }


}

/*
 * Shows the main layout full-screen as a splash while a worker thread, started in onCreate, polls
 * the clock until timeEnd (3000 ms) has passed. It then opens ProcesoActivity and finishes; the
 * loop also ends early if the activity is already finishing.
 */
package lm.com.mx.Proceso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

public class SplashProcesoActivity extends Activity implements Runnable {
	private WebView portada;
	private Thread thread;
	private boolean finished=false;
	private long lastTime;
	private long timeEnd=3000;
	private Bundle bundle=new Bundle();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
    		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		thread=new Thread(this);
		thread.start();		
	}

	@Override
	public void run() {
		lastTime=System.currentTimeMillis();
		// Polls the clock on the worker thread until timeEnd ms have passed, or the splash is closed.
		while(true){
			long currentTime=System.currentTimeMillis();
			if(currentTime-lastTime >=timeEnd){
				// Set before the launch, so the loop breaks right after and ProcesoActivity starts
				// once.
				finished=true;
				goToSelect();
			}
		if (finished || isFinishing())break;
		}
	}
	
	private void goToSelect() {
		Intent i=new Intent(this,ProcesoActivity.class);
		startActivity(i);
		finish();
	}
}

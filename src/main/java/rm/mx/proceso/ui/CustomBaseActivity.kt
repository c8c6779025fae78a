package rm.mx.proceso.ui

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.Menu

abstract class CustomBaseActivity(val layout: Int, val menuRes: Int? = null) : AppCompatActivity() {
	
	protected abstract val mToolbar: Toolbar
	
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Runs before setContentView, so subclasses can request window features that must precede
		// inflating the layout.
		beforeViewCreated()
		setContentView(layout)
		setSupportActionBar(mToolbar)
	}
	
	override fun onCreateOptionsMenu(menu: Menu?): Boolean {
		// With no menuRes nothing is inflated and afterMenuCreated is not called.
		menuRes?.let {
			menuInflater.inflate(it, menu)
			afterMenuCreated(menu)
		}
		return super.onCreateOptionsMenu(menu)
	}
	
	// Hook called before the content view is set
	protected open fun beforeViewCreated() {
	
	}
	
	// Hook called after the options menu has been inflated
	protected open fun afterMenuCreated(menu: Menu?) {
	
	}
}

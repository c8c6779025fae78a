/*
 * Contact screen with a back arrow and two views that open fixed social pages in whatever app
 * handles web links; it calls trackScreen with the contact string on every resume.
 */
package rm.mx.proceso.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import android.view.View

import butterknife.bindView

import rm.mx.proceso.R
import rm.mx.proceso.utils.trackScreen

class ContactActivity : BackActivity(R.layout.activity_contact) {
	companion object {
		private val FACEBOOK = Uri.parse("https://es-la.facebook.com/examplepage")
		private val TWITTER = Uri.parse("https://twitter.com/examplepage")
	}
	
	override val mToolbar by bindView<Toolbar>(R.id.toolbar)
	
	private val mFacebook by bindView<View>(R.id.facebook)
	private val mTwitter by bindView<View>(R.id.twitter)
	
	override fun onOptionsItemSelected(item: MenuItem?): Boolean {
		// The base handler runs first; the back check runs only if it returns false.
		return super.onOptionsItemSelected(item) || onBackSelected(item)
	}
	
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Listeners are set after super.onCreate, which sets the content view that these bound
		// views are looked up in.
		mFacebook.setOnClickListener {
			val intent = Intent(Intent.ACTION_VIEW, FACEBOOK)
			startActivity(intent)
		}
		mTwitter.setOnClickListener {
			val intent = Intent(Intent.ACTION_VIEW, TWITTER)
			startActivity(intent)
		}
	}
	
	override fun onResume() {
		super.onResume()
		trackScreen(R.string.contact)
	}
}

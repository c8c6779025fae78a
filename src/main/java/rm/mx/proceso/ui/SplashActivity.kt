/*
 * Shows a splash screen while asking TextClient.service for a cover image URI, with the activity
 * acting as its own Retrofit callback. On success the image is loaded at the cover view's size,
 * and then the cover fades in while the logo fades out, both after a SLEEP offset. The end of the
 * fade-in, a failed image load and a failed request each lead to startNext, which opens the news
 * list on the cover section. Back presses are ignored, so the splash can only be left through
 * startNext.
 */
package rm.mx.proceso.ui

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.view.Window
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView

import butterknife.bindView

import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.assist.ImageSize
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener

import retrofit.Callback
import retrofit.RetrofitError
import retrofit.client.Response

import rm.mx.proceso.R
import rm.mx.proceso.rest.service.TextClient
import rm.mx.proceso.ui.news.NewsListActivity
import rm.mx.proceso.ui.news.NewsListFragment
import rm.mx.proceso.utils.trackScreen

class SplashActivity : AppCompatActivity(), Callback<String> {

    /**
     * Delay in milliseconds, used both as the start offset of the two fades and as the wait inside
     * startNext.
     */
    private val SLEEP: Long = 1000
    val mLogo: ImageView by bindView(R.id.splah_logo)
    val mCover: ImageView by bindView(R.id.splah_cover)
    /**
     * NONE skips locking; both animations are first used in onCreate, on the main thread.
     */
    val mFadeIn: Animation by lazy(LazyThreadSafetyMode.NONE) { AnimationUtils.loadAnimation(this, android.R.anim.fade_in) }
    val mFadeOut: Animation by lazy(LazyThreadSafetyMode.NONE) { AnimationUtils.loadAnimation(this, android.R.anim.fade_out) }

    override fun onCreate(savedInstanceState: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        // On the success path navigation waits for this fade to finish: 1000 ms offset, plus the
        // fade's own length, plus another 1000 ms in startNext.
        mFadeIn.setAnimationListener(object : SimpleAnimationListener() {
            override fun onAnimationStart(animation: Animation?) {
                mCover.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animation?) {
                mCover.visibility = View.VISIBLE
                startNext()
            }
        })

        // The logo is set to GONE once its fade ends, so it no longer takes up layout space behind
        // the cover.
        mFadeOut.setAnimationListener(object : SimpleAnimationListener() {
            override fun onAnimationStart(animation: Animation?) {
                mLogo.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animation?) {
                mLogo.visibility = View.GONE
            }
        })

        // With both offsets at 1000 ms, the logo stays fully shown for one second before the
        // crossfade begins.
        mFadeIn.startOffset = SLEEP
        mFadeOut.startOffset = SLEEP

        // Asynchronous call; its result arrives in success or failure below.
        TextClient.service.getCoverImage(this)

    }

    override fun onResume() {
        super.onResume()
        trackScreen(R.string.splash)
    }

    override fun success(t: String?, response: Response?) {
        // The decode target is the cover view's width and height as they are when the response
        // arrives.
        val size: ImageSize = ImageSize(mCover.width, mCover.height)
        // The response body t is passed as the image URI to load.
        ImageLoader.getInstance().loadImage(t, size, null, object : SimpleImageLoadingListener() {
            override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {
                mCover.setImageBitmap(loadedImage)
                mCover.startAnimation(mFadeIn)
                mLogo.startAnimation(mFadeOut)
            }

            // A failed image load skips the animations and goes straight to the next screen.
            override fun onLoadingFailed(imageUri: String?, view: View?, failReason: FailReason?) {
                super.onLoadingFailed(imageUri, view, failReason)
                startNext()
            }
        })
    }

    override fun failure(error: RetrofitError?) {
        startNext()
    }

    /**
     * The background thread adds another SLEEP delay before launching, then finishes the splash so
     * that it leaves the back stack.
     */
    private fun startNext() {
        // The sleep runs on a new thread, so the main thread is not blocked during the wait.
        Thread(Runnable {
            try {
                Thread.sleep(SLEEP)
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
            val intent: Intent = Intent(this@SplashActivity, NewsListActivity::class.java)
            // Opens the news list on the cover section with paging turned off.
            intent.putExtra(NewsListActivity.SECTION, NewsListFragment.COVER)
            intent.putExtra(NewsListActivity.PAGING, false)
            startActivity(intent)
            finish()
        }).start()
    }

    /**
     * Not calling super keeps the back button from closing the splash.
     */
    override fun onBackPressed() {
        //Do nothing
    }
}

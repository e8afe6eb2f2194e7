/*
 * Robolectric tests that call the activity's WebView client by hand and check the feedback the
 * screen shows. The helpers build requests, invoke client callbacks and then drain the main
 * looper. Draining lets posted events reach the activity's observers before each assertion.
 */
package com.restaurant.tasteOfIndia.ui

import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.restaurant.tasteOfIndia.R
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class OrderActivityTest {
    val site = "https://www.orders-site.example/onlineorder/"
    /**
     * JUnit creates a new instance of this class for each test, so every test gets a fresh, fully
     * created activity.
     */
    val activity = Robolectric.buildActivity(OrderActivity::class.java).setup().get()
    val webView = activity.findViewById<WebView>(R.id.webView)
    val client = shadowOf(webView).webViewClient

    /**
     * A dynamic proxy implements WebResourceRequest. getUrl returns site plus page, and every
     * other method returns false, for example isForMainFrame.
     */
    fun request(page: String) = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(WebResourceRequest::class.java)) { _, method, _ ->
        if (method.name == "getUrl") Uri.parse(site + page) else false } as WebResourceRequest

    /**
     * Returns true when the client blocks the navigation.
     */
    fun follow(page: String) = client.shouldOverrideUrlLoading(webView, request(page)).also { idle() }
    fun start(page: String) = client.onPageStarted(webView, site + page, null).also { idle() }
    fun idle() = shadowOf(Looper.getMainLooper()).idle()
    /**
     * The looper is drained first so that the latest visibility value has already been applied.
     */
    fun progress() = idle().let { activity.findViewById<View>(R.id.progressBar)!!.visibility }
    fun assertToast(id: Int) = assertEquals(activity.getString(id), ShadowToast.getTextOfLatestToast())

    @Test fun opensOrderPage() = assertEquals(site + "onlineorder.php", shadowOf(webView).lastLoadedUrl)

    @Test fun keepsLoginAndSignUpOut() {
        assertEquals(true, follow("login.php"))
        assertToast(R.string.login)
        assertEquals(true, follow("registration.php"))
        assertToast(R.string.sign_up)
    }

    @Test fun showsProgressWhileLoading() {
        // A link the client does not block, such as sign-out, returns false but still shows the
        // progress bar.
        assertEquals(false, follow("signout.php"))
        assertEquals(View.VISIBLE, progress())
        client.onPageFinished(webView, site)
        assertEquals(View.GONE, progress())
        start("menu.php")
        assertEquals(View.VISIBLE, progress())
        // An error for the loading page hides the bar, just as a finished page does.
        client.onReceivedError(webView, request("menu.php"), object : WebResourceError() {
            override fun getErrorCode() = 0; override fun getDescription() = "" })
        assertEquals(View.GONE, progress())
    }

    @Test fun startedPagesPostEvents() {
        start("signout.php")
        assertToast(R.string.sign_out)
        // Starting the order page, which is the page the activity loads first, shows the order
        // alert.
        start("onlineorder.php")
        assertEquals(activity.getString(R.string.order_alert), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
    }
}

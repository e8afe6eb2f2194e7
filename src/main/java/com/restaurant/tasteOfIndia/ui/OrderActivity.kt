/*
 * Shows the online ordering site in a WebView and turns the view model's events into on-screen
 * feedback. The view model supplies the WebView client, so page navigation raises its events. The
 * activity only observes them: it applies the progress-bar visibility directly, shows a toast for
 * login, sign-up and sign-out, and shows an alert dialog for the order notice.
 */
package com.restaurant.tasteOfIndia.ui

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import com.restaurant.tasteOfIndia.R
import com.restaurant.tasteOfIndia.data.repositories.Repository
import com.restaurant.tasteOfIndia.viewmodel.OrderViewModel
import com.restaurant.tasteOfIndia.viewmodel.OrderViewModelFactory

class OrderActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order)
        // The factory gets a fresh Repository, while ViewModelProvider returns the same
        // OrderViewModel for this activity across configuration changes.
        val viewModel = ViewModelProvider(this, OrderViewModelFactory(Repository())).get(OrderViewModel::class.java)
        // The client is set before loadUrl so that the very first load already reports its
        // navigation to the view model.
        findViewById<WebView>(R.id.webView)!!.run {
            webViewClient = viewModel.getWebViewClient()
            loadUrl("https://www.orders-site.example/onlineorder/onlineorder.php")
        }
        // The emitted value is used as a visibility constant as it stands, so View.GONE hides the
        // bar.
        viewModel.hideProgressbar.observe(this) { findViewById<View>(R.id.progressBar)!!.visibility = it }
        // The key of each pair is the observable, so the toast text depends only on which event
        // fired and never on the value it carries.
        mapOf(viewModel.login to R.string.login, viewModel.signUp to R.string.sign_up, viewModel.signOut to R.string.sign_out)
            .forEach { (event, message) -> event.observe(this) { Toast.makeText(this, message, Toast.LENGTH_SHORT).show() } }
        viewModel.showAlart.observe(this) {
            AlertDialog.Builder(this).setMessage(R.string.order_alert).setPositiveButton(android.R.string.ok, null).show()
        }
    }
}

/*
 * Connects an embedded ordering WebView to the screen through LiveData flags. The Client from
 * getWebViewClient watches navigation and shows or hides progress. It posts true to login, signUp,
 * signOut or showAlart when the page address exactly matches one of the fixed ordering-site
 * addresses. Observers decide what each flag triggers.
 */
package com.restaurant.tasteOfIndia.viewmodel

import android.graphics.Bitmap
import android.util.Log
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.restaurant.tasteOfIndia.data.repositories.Repository

class OrderViewModel (repository: Repository): ViewModel() {
    var url = MutableLiveData<String>()
    var hideProgress:MutableLiveData<Int> = MutableLiveData()
    val login:MutableLiveData<Boolean> = MutableLiveData()
    val signUp:MutableLiveData<Boolean> = MutableLiveData()
    val showAlart:MutableLiveData<Boolean> = MutableLiveData()
    val signOut:MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Each call builds a new Client, and every Client posts to this ViewModel's shared LiveData
     * fields.
     */
    fun getWebViewClient(): WebViewClient = Client()

    private inner class Client : WebViewClient(){
        // Returning true stops the WebView from loading the login or registration page, leaving
        // the posted flag to drive the response. Any other address returns false and loads
        // normally. Progress is set VISIBLE first and reset to GONE for the two intercepted cases.
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            hideProgressbar.postValue(View.VISIBLE)
            Log.d("xuz",request?.url.toString())
            if(request?.url.toString() == "https://www.orders-site.example/onlineorder/login.php"){
                login?.postValue(true)
                Log.d("order",url.toString())
                hideProgressbar.postValue(View.GONE)
                return true
            }else if(request?.url.toString() == "https://www.orders-site.example/onlineorder/registration.php"){
                signUp?.postValue(true)
                hideProgressbar.postValue(View.GONE)
                return true
            }
           return false
        }

        // Hides progress when loading ends. onReceivedError does the same, so a failed load does
        // not leave the indicator showing.
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            hideProgressbar.postValue(View.GONE)

            Log.d("order",hideProgress.toString()+" "+ hideProgressbar)
        }

        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            super.onReceivedError(view, request, error)
            hideProgressbar.postValue(View.GONE)
        }

        // Flags are also posted on page start, covering loads that reach these addresses without
        // passing the override. Matching is exact string equality, so a query string or trailing
        // slash does not match.
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            hideProgressbar.postValue(View.VISIBLE)
            if(url == "https://www.orders-site.example/onlineorder/login.php"){
                login?.postValue(true)
                Log.d("order",url.toString())
            }else if(url == "https://www.orders-site.example/onlineorder/registration.php"){
                signUp?.postValue(true)
            }else if(url == "https://www.orders-site.example/onlineorder/signout.php"){
                signOut.postValue(true)
            }
            else if(url == "https://www.orders-site.example/onlineorder/onlineorder.php"){
                showAlart.postValue(true)
            }
        }
    }

    /**
     * Returns hideProgress, so values posted through either name reach the same observers.
     */
    val hideProgressbar:MutableLiveData<Int>
        get() {
            if(hideProgress == null){
                hideProgress = MutableLiveData()
                hideProgress.setValue(View.GONE)
            }
            return hideProgress
        }
}

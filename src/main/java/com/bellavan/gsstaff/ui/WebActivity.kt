/*
 * Builds its whole view in onCreate. The back label finishes the activity rather than going back
 * in the page's history.
 */
package com.bellavan.gsstaff.ui

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView

import com.bellavan.gsstaff.R

/**
 * Shows the page of the "url" extra under the "title" extra.
 */
class WebActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web)
        findViewById<TextView>(R.id._title).text = intent.getStringExtra("title")
        findViewById<TextView>(R.id._back).setOnClickListener { finish() }
        val webView = findViewById<WebView>(R.id.webView)
        webView.settings.javaScriptEnabled = true
        // A plain WebViewClient keeps link taps inside this WebView instead of handing them to
        // another app.
        webView.webViewClient = WebViewClient()
        // A missing "url" extra loads an empty string instead of passing null.
        webView.loadUrl(intent.getStringExtra("url") ?: "")
    }
}

/*
 * Shows the subscription expiry date passed in through the static ExpiryDate and loads a help page
 * in an embedded WebView with JavaScript enabled. An error while setting up the WebView appears in
 * an alert, and ClosePage ends the screen.
 */
package com.pos.compuclick.pdaflex;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class PaymentInfo extends AppCompatActivity {

    /**
     * Must be set before this activity starts; if it is null, the label shows the text "null".
     */
    public static String ExpiryDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_info);

        TextView tvInfo = (TextView)findViewById(R.id.tvInfo);
        tvInfo.setText("YOUR SUBSCRIPTION WILL EXPIRE ON " + ExpiryDate);

        try
        {
            WebView myWebView = (WebView) findViewById(R.id.wvpda);
            // The WebView cache, including disk files, is cleared so the page is fetched again.
            myWebView.clearCache(true);
            myWebView.loadUrl("http://www.posvendor.example/help");
            WebSettings settings = myWebView.getSettings();
            settings.setJavaScriptEnabled(true);
            // With a plain WebViewClient, links the user follows load inside this view instead of
            // being handed to an external browser.
            myWebView.setWebViewClient(new WebViewClient());
        }
        catch (Exception ex)
        {
            AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
            builder1.setMessage(ex.getLocalizedMessage());
            builder1.setPositiveButton("OK", null);
            builder1.setCancelable(true);
            AlertDialog alert11 = builder1.create();
            alert11.show();
        }

    }

    public void ClosePage(View view)
    {
        finish();
    }
}

package com.pos.compuclick.pdaflex;

import android.app.AlertDialog;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the plain web page of the current server (options menu "IP"), so the user can see which
 * server the app talks to and whether it answers.
 */
public class IPAddr extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ipaddr);
        try {
            WebView urlWebView;
            urlWebView = (WebView) findViewById(R.id.wvpda);
            String url = "http://www.app." + LoginActivity.ServerAddress + "/";
            urlWebView.loadUrl(url);
            urlWebView.getSettings().setJavaScriptEnabled(true);
            urlWebView.setWebViewClient(new WebViewClient());
        }catch(Exception ex){
            AlertDialog.Builder builder=new AlertDialog.Builder(this);
            builder.setMessage(ex.getLocalizedMessage());
            builder.setPositiveButton("OK", null);
            builder.setCancelable(true);
            builder.create().show();}

    }
}

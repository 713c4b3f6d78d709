/*
 * Opens a web login page in an embedded WebView. It builds the URL from the server address and the
 * client, key and user values held in static fields of LoginActivity. The server address chooses
 * the SID label, and any error during setup is shown in a dialog.
 */
package com.pos.compuclick.pdaflex;

import android.app.AlertDialog;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

public class WebLogin extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_login);
        try {
            WebView urlWebView; String ServerID="";
            urlWebView = (WebView) findViewById(R.id.wvpda);
            // Only two known addresses are mapped to labels; any other address falls back to the
            // first label.
            if (LoginActivity.ServerAddress.equals("primary-server.example")){ServerID="SERVER 1";}
            else if (LoginActivity.ServerAddress.equals("secondary-server.example")) {ServerID="SERVER 2";}
            else {ServerID="SERVER 1";}
            String url = "https://www.app."+LoginActivity.ServerAddress+"/UserLogin.aspx?ClientID="+LoginActivity.ClientID+"&SID="+ServerID+"&ClientName="+LoginActivity.AuthKey+"&ClientPhone="+LoginActivity.UserID;
            urlWebView.loadUrl(url);
            urlWebView.getSettings().setJavaScriptEnabled(true);
            // A plain WebViewClient keeps links that are followed inside this view instead of
            // handing them to an external browser.
            urlWebView.setWebViewClient(new WebViewClient());
        }catch(Exception ex){
            AlertDialog.Builder builder=new AlertDialog.Builder(this);
            builder.setMessage(ex.getLocalizedMessage());
            builder.setPositiveButton("OK", null);
            builder.setCancelable(true);
            builder.create().show();}

    }
}

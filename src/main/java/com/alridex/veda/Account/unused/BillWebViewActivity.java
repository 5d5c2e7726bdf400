/*
 * Shows a bill rendered by the backend in a web view and tints the screen with the theme colour
 * kept in default shared preferences. The type, fiscal year id and number passed in the launching
 * intent choose the bill. onCreate reads the extras and preferences, then colours the status bar,
 * finds the views, sets up the toolbar and loads the page. While the screen is resumed, a local
 * broadcast receiver turns each incoming title and message pair into an alert dialog with one
 * dismiss button.
 */
package com.alridex.veda.Account.unused;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;

import com.alridex.noble.R;
import com.alridex.veda.Constants.AppConstants;
import com.alridex.veda.helper.ColorGenerator;

import im.delight.android.webview.AdvancedWebView;

public class BillWebViewActivity extends AppCompatActivity{
    private Toolbar toolbar;
    private String primaryColor;
    private WebView webView;
    /**
     * Toolbar title, replaced in onCreate by the "title" extra, so it is null when the launching
     * intent has none.
     */
    String title="";
    AdvancedWebView mWebView;
    /**
     * Intent extras that become path segments of the bill URL; a missing extra is concatenated as
     * the text "null".
     */
    String number, fiscalYearId, type;
    private SharedPreferences sharedPreferences;

    /////////////RECEIVING MESSAGE //////////////////////

    protected BroadcastReceiver mNotificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String title = intent.getStringExtra("title");
            String message = intent.getStringExtra("message");
            // Skipped while the activity is finishing, so no dialog is attached to a window that
            // is being torn down.
            if (!BillWebViewActivity.this.isFinishing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(BillWebViewActivity.this);
                builder.setTitle(title);
                builder.setMessage(message);
                // The empty listener is enough, because pressing the button closes the dialog by
                // itself.
                builder.setPositiveButton(getResources().getString(R.string.dismiss),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
            }

        }
    };

    private void setStatusBarColor()
    {
        Window window = this.getWindow();
        // generateDarkColor's result is passed to HSVToColor, so it is an HSV array derived from
        // the parsed primary colour; parseColor throws IllegalArgumentException if primaryColor is
        // empty or malformed.
        window.setStatusBarColor(Color.HSVToColor(new ColorGenerator(Color.parseColor(primaryColor)).generateDarkColor()));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_web_view);

        number=getIntent().getStringExtra("number");
        fiscalYearId=getIntent().getStringExtra("fiscalYearId");
        type=getIntent().getStringExtra("type");
        title=getIntent().getStringExtra("title");
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // getThemeColor must run before setStatusBarColor and initializeToolbar, which both parse
        // primaryColor, and initializeView must run before initializeToolbar so that toolbar is
        // not null.
        getThemeColor();
        setStatusBarColor();
        initializeView();
        initializeToolbar();
        loadWebView2();

    }

    private void loadWebView2() {

        // An absent user id is sent as an empty query value rather than stopping the load.
        String appUserId=sharedPreferences.getString("app_user_id","");
        mWebView=findViewById(R.id.webview1);
        // Blocks plain-HTTP resources inside the HTTPS page; JavaScript is enabled, and pinch zoom
        // works without on-screen zoom buttons.
        mWebView.setMixedContentAllowed(false);
        mWebView.getSettings().setLoadsImagesAutomatically(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setDisplayZoomControls(false);

        String publicKey = sharedPreferences.getString("publicKey", "");
        // The key stored in preferences is added as a request header and is empty if it was never
        // saved.
        mWebView.addHttpHeader("Public-key", publicKey);

        // The path order is type, fiscal year, then number, with user and app ids as query
        // parameters; no value is URL-encoded.
        String url="https://"+"backend.example/school/billingApi/getBillView/"+type+"/"+fiscalYearId+"/"+number+"?app_user_id="+appUserId+"&app_id="+AppConstants.appId;

        mWebView.loadUrl(url);

    }



    private void initializeView() {

        toolbar = findViewById(R.id.toolbar);
        webView=findViewById(R.id.webview);

        }

    private void getThemeColor() {

            primaryColor = sharedPreferences.getString("primaryColor", "");

    }

    private void initializeToolbar() {
        setSupportActionBar(toolbar);
        if(getSupportActionBar() != null) {
            setTitle(title);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);

            // Runs only when an action bar was set, and an empty stored colour makes parseColor
            // throw here too.
            toolbar.setBackgroundColor(Color.parseColor(primaryColor));


        }
    }
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // No break follows finish(), so home also reaches the super call, and the method
                // always returns super's result.
                finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStop() {
        super.onStop();

        LocalBroadcastManager.getInstance(this).unregisterReceiver(mNotificationReceiver);
    }

    @Override
    protected void onResume() {
        // Only broadcasts with action "1000" that are sent through LocalBroadcastManager reach the
        // receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(mNotificationReceiver, new IntentFilter("1000"));
        super.onResume();
    }

    @Override
    protected void onPause() {
        // The receiver is registered in onResume and unregistered here and again in onStop.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mNotificationReceiver);
        super.onPause();
    }
}

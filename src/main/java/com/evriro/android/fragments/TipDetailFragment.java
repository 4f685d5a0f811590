/*
 * Displays one tip: its title in both the toolbar and a text view, an image loaded with Glide from
 * the uploads path, and its HTML description in a WebView, with an ad area. newInstance stores the
 * TipModel in a Bundle under "TipModel" and passes the Bundle to g; f() reads it back through j()
 * under the same key, so the fragment has to be created through newInstance. Links tapped in the
 * description are handed to other apps instead of loading inside the WebView.
 */
package com.evriro.android.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.a.i;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.evriro.android.models.TipModel;
import com.evriro.android.utils.AdHelper;
import com.evriro.android.utils.ToolbarUtils;

import evriro.android.R;

public class TipDetailFragment extends i implements View.OnClickListener {

    AppCompatActivity activity;
    Toolbar toolbar;
    TextView titleText;
    WebView webView;
    ImageView tipImage;
    ProgressWheel progressWheel;
    AdHelper helper;
    TipModel tip;

    boolean visible = true;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment TipDetailFragment.
     */
    public static i newInstance(TipModel tip) {
        i fragment = new TipDetailFragment();
        Bundle args = new Bundle();
        // TipModel must be Serializable to go into the Bundle, and f() reads it back under this
        // exact key.
        args.putSerializable("TipModel", tip);
        fragment.g(args);
        return fragment;
    }

    public TipDetailFragment() {
        // Required empty public constructor
    }

    /**
     * Installs the toolbar as the action bar, applies ToolbarUtils to it, then sets the close icon
     * that a(MenuItem) handles through the home item.
     */
    private void setupToolbar() {
        activity.setSupportActionBar(toolbar);
        ToolbarUtils.setupToolbar(activity, toolbar);
        ActionBar ab = activity.getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowHomeEnabled(true);
            ab.setHomeAsUpIndicator(R.drawable.ic_dialog_close);
        }
    }

    @Override
    public void onClick(View view) {
    }

    private void initViews(View v) {
        toolbar = (Toolbar) v.findViewById(R.id.toolbar);
        toolbar.setTitle("Tips & Tricks");
        toolbar.setBackgroundColor(ContextCompat.getColor(activity, R.color.color_tile_8));
        // The progress wheel sits inside the toolbar and is hidden because this screen loads
        // nothing over the network itself.
        progressWheel = (ProgressWheel) toolbar.findViewById(R.id.progressWheel);
        progressWheel.setVisibility(View.GONE);
        titleText = (TextView) v.findViewById(R.id.txtTipTitle);
        webView = (WebView) v.findViewById(R.id.webView);
        tipImage = (ImageView) v.findViewById(R.id.imgTip);


        // The ad helper is created on every view inflation, and x(), y() and z() depend on it
        // existing.
        helper = new AdHelper(activity, v);
        helper.load();
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.dialog_fragment_tip_detail, container, false);
        view.setOnClickListener(this);
        initViews(view);
        return view;
    }

    @Override
    public void a(Context context) {
        super.a(context);
        activity = (AppCompatActivity) context;
        e(true);
    }


    @Override
    public boolean a(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                b();
                break;
            default:
                break;
        }
        return super.a(item);
    }

    @Override
    public Dialog c(Bundle savedInstanceState) {
        Dialog dialog = super.c(savedInstanceState);

        // Hide the title bar
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void f() {
        super.f();
        visible = true;
        // Reads the tip on every call; a missing argument or a null title throws here or at the
        // trim below.
        tip = (TipModel) j().getSerializable("TipModel");
        setupToolbar();
        toolbar.setTitle(tip.title.trim());
        titleText.setText(tip.title.trim());

        // The image path is the uploads prefix with imageUrl appended.
        Glide.with(activity).load("http://www.appserver.example/uploads/" + tip.imageUrl).into(tipImage);

        webView.getSettings().setDefaultTextEncodingName("utf-8");
        // The charset goes in the MIME type and the encoding argument is null, so the description
        // is read as UTF-8 HTML.
        webView.loadData(tip.description,"text/html; charset=utf-8",null);

        // Returns true for every navigation, so the WebView never loads a link itself. "mailto:"
        // links get ACTION_SENDTO, "tel:" links get ACTION_DIAL and all others get ACTION_VIEW;
        // for example, tapping "tel:123" builds a dial intent. Any exception from parsing the URL
        // or from a(intent) is logged and the tap is dropped.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webview, String url) {
                try {
                    Log.d("RecdUrl", url);
                    String intentAction = Intent.ACTION_VIEW;
                    if (url.startsWith("mailto:")) {
                        intentAction = Intent.ACTION_SENDTO;
                    } else if (url.startsWith("tel:")) {
                        intentAction = Intent.ACTION_DIAL;
                    }
                    Intent intent = new Intent(intentAction, Uri.parse(url));
                    a(intent);
                } catch (Exception ex) {
                    Log.d("Exc_WebView", "" + ex);
                }
                return true;
            }
        });

    }

    @Override
    public void g() {
        // Cleared before the superclass call; it is set again in f().
        visible = false;
        super.g();
    }

    @Override
    public void x() {
        super.x();
        // The ad is resumed after the superclass call; pause and destroy run before theirs.
        helper.resume();
    }

    @Override
    public void y() {
        helper.pause();
        super.y();
    }

    @Override
    public void z() {
        helper.destroy();
        super.z();
    }
}

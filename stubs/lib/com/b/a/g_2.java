// Stand-in for the shortened name of Glide: g_2.a(context).a(url).a(view) is Glide.with(context).load(url).into(view).
package com.b.a;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

public class g_2 {

    private final RequestManager manager;
    private RequestBuilder<Drawable> request;

    private g_2(RequestManager manager) { this.manager = manager; }

    public static g_2 a(Context context) { return new g_2(Glide.with(context)); }

    public g_2 a(String url) {
        request = manager.load(url);
        return this;
    }

    public void a(ImageView view) { request.into(view); }
}

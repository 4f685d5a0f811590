/*
 * Loads a URL into an ImageView with Glide, tied to the given context's lifecycle, and shows the
 * placeholder until the image arrives.
 */
package com.evriro.android.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class ImageLoader {

    public void load(Context context, String url, ImageView view, int placeholderRes) {
        Glide.with(context).load(url).apply(RequestOptions.placeholderOf(placeholderRes)).into(view);
    }
}

package com.a.a;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * Stand-in for the image loader, under the names the app calls it by: hands each call on to
 * Picasso 2.5.2 (a is with / load / into, b is fit, c is centerInside).
 */
public class f_2 {

    private final Picasso picasso;
    private RequestCreator request;

    private f_2(Picasso picasso) {
        this.picasso = picasso;
    }

    public static f_2 a(Context context) {
        return new f_2(Picasso.with(context));
    }

    public f_2 a(String uri) {
        request = picasso.load(uri);
        return this;
    }

    public f_2 b() {
        request.fit();
        return this;
    }

    public f_2 c() {
        request.centerInside();
        return this;
    }

    public void a(ImageView view) {
        request.into(view);
    }
}

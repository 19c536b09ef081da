package app.di;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class AppRequestManager extends a.d.a.l_2 {
    public AppRequestManager(a.d.a.c glide, a.d.a.q.h_2 lifecycle, a.d.a.q.m_2 treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public a.d.a.k_2 a(Class resourceClass) {
        return new AppRequestBuilder<>(b, this, resourceClass, c);
    }

    @Override
    public a.d.a.k_2 b() {
        return (AppRequestBuilder) super.b();
    }

    @Override
    public a.d.a.k_2 c() {
        return (AppRequestBuilder) super.c();
    }

    @Override
    public a.d.a.k_2 a(String model) {
        return (AppRequestBuilder) super.a(model);
    }

    public AppRequestBuilder<Drawable> loadString(String model) {
        return (AppRequestBuilder) super.a(model);
    }

    @Override
    public void a(a.d.a.t.f_2 options) {
        // Options that are not already AppRequestOptions are copied into a fresh instance, so the
        // base always receives this subclass.
        if (options instanceof AppRequestOptions) {
            super.a(options);
        } else {
            super.a(new AppRequestOptions().a(options));
        }
    }
}

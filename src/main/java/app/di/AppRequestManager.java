/*
 * Glide request manager that makes every builder it creates an AppRequestBuilder and keeps its
 * default options as AppRequestOptions. as() constructs the builder directly. asBitmap, asDrawable
 * and load cast what the superclass returns, which relies on the superclass building through as().
 */
package app.di;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class AppRequestManager extends com.bumptech.glide.RequestManager {
    public AppRequestManager(com.bumptech.glide.Glide glide, com.bumptech.glide.manager.Lifecycle lifecycle, com.bumptech.glide.manager.RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public AppRequestBuilder as(Class resourceClass) {
        return new AppRequestBuilder<>(glide, this, resourceClass, context);
    }

    @Override
    public AppRequestBuilder asBitmap() {
        return (AppRequestBuilder) super.asBitmap();
    }

    @Override
    public AppRequestBuilder asDrawable() {
        return (AppRequestBuilder) super.asDrawable();
    }

    @Override
    public AppRequestBuilder load(String model) {
        return (AppRequestBuilder) super.load(model);
    }

    public AppRequestBuilder<Drawable> loadString(String model) {
        // Same as load(String), but typed as a Drawable builder.
        return (AppRequestBuilder) super.load(model);
    }

    @Override
    protected void setRequestOptions(com.bumptech.glide.request.RequestOptions options) {
        // Options of any other type are copied onto a new AppRequestOptions, so the stored options
        // are always that subtype.
        if (options instanceof AppRequestOptions) {
            super.setRequestOptions(options);
        } else {
            super.setRequestOptions(new AppRequestOptions().apply(options));
        }
    }
}

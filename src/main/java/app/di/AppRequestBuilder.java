/*
 * Glide request builder that overrides the chainable option and load methods so that each one
 * returns AppRequestBuilder, which lets calls be chained without losing the subtype. Most methods
 * delegate to the superclass and cast its result. transition, listener and both load overloads
 * instead return this. Two extra methods, applyCenterCrop and placeholderResId, give other names
 * for centerCrop and placeholder.
 */
package app.di;

import com.bumptech.glide.request.BaseRequestOptions;

import android.content.Context;

public class AppRequestBuilder<TranscodeType> extends com.bumptech.glide.RequestBuilder<TranscodeType> implements Cloneable {
    public AppRequestBuilder(com.bumptech.glide.Glide glide, com.bumptech.glide.RequestManager requestManager, Class transcodeClass, Context context) {
        // Passes the transcode class straight to Glide's builder; the raw Class type leaves
        // TranscodeType unchecked.
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public AppRequestBuilder<TranscodeType> sizeMultiplier(float value) {
        // Each cast here and below holds only while the superclass returns this builder, or a copy
        // made by clone, which keeps the runtime class.
        return (AppRequestBuilder) super.sizeMultiplier(value);
    }

    @Override
    public AppRequestBuilder<TranscodeType> useUnlimitedSourceGeneratorsPool(boolean flag) {
        return (AppRequestBuilder) super.useUnlimitedSourceGeneratorsPool(flag);
    }

    @Override
    public AppRequestBuilder<TranscodeType> centerInside() {
        return (AppRequestBuilder) super.centerInside();
    }

    @Override
    public AppRequestBuilder<TranscodeType> circleCrop() {
        return (AppRequestBuilder) super.circleCrop();
    }

    @Override
    public AppRequestBuilder<TranscodeType> fitCenter() {
        return (AppRequestBuilder) super.fitCenter();
    }

    public AppRequestBuilder<TranscodeType> applyCenterCrop() {
        // Calls the inherited centerCrop, which this class does not override, and casts the
        // result.
        return (AppRequestBuilder) centerCrop();
    }

    @Override
    public AppRequestBuilder<TranscodeType> diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy strategy) {
        return (AppRequestBuilder) super.diskCacheStrategy(strategy);
    }

    @Override
    public AppRequestBuilder<TranscodeType> placeholder(int value) {
        return (AppRequestBuilder) super.placeholder(value);
    }

    @Override
    public AppRequestBuilder<TranscodeType> priority(com.bumptech.glide.Priority priority) {
        return (AppRequestBuilder) super.priority(priority);
    }

    public AppRequestBuilder<TranscodeType> placeholderResId(int placeHolderId) {
        // Has the same effect as placeholder(int), under another name.
        return (AppRequestBuilder) super.placeholder(placeHolderId);
    }

    @Override
    public AppRequestBuilder<TranscodeType> error(int value) {
        return (AppRequestBuilder) super.error(value);
    }

    @Override
    public AppRequestBuilder<TranscodeType> clone() {
        // A clone keeps the runtime class, so the cast holds.
        return (AppRequestBuilder) super.clone();
    }

    @Override
    public AppRequestBuilder<TranscodeType> skipMemoryCache(boolean flag) {
        return (AppRequestBuilder) super.skipMemoryCache(flag);
    }

    @Override
    public AppRequestBuilder<TranscodeType> override(int width, int height) {
        return (AppRequestBuilder) super.override(width, height);
    }

    @Override
    public AppRequestBuilder<TranscodeType> signature(com.bumptech.glide.load.Key key) {
        return (AppRequestBuilder) super.signature(key);
    }

    @Override
    public AppRequestBuilder<TranscodeType> set(com.bumptech.glide.load.Option option, Object value) {
        return (AppRequestBuilder) super.set(option, value);
    }

    @Override
    public AppRequestBuilder<TranscodeType> decode(Class type) {
        return (AppRequestBuilder) super.decode(type);
    }

    @Override
    public AppRequestBuilder<TranscodeType> downsample(com.bumptech.glide.load.resource.bitmap.DownsampleStrategy strategy) {
        return (AppRequestBuilder) super.downsample(strategy);
    }

    @Override
    public AppRequestBuilder<TranscodeType> apply(BaseRequestOptions options) {
        // Merges the given options into this builder's options before the cast.
        return (AppRequestBuilder) super.apply(options);
    }

    @Override
    public AppRequestBuilder<TranscodeType> transition(com.bumptech.glide.TransitionOptions transitionOptions) {
        super.transition(transitionOptions);
        // Returns this rather than the superclass's return value, so the caller keeps this
        // builder.
        return this;
    }

    @Override
    public AppRequestBuilder<TranscodeType> listener(com.bumptech.glide.request.RequestListener listener) {
        super.listener(listener);
        return this;
    }

    @Override
    public AppRequestBuilder<TranscodeType> load(Object model) {
        super.load(model);
        // As with transition and listener, the caller gets this builder back whatever the
        // superclass returned.
        return this;
    }

    @Override
    public AppRequestBuilder<TranscodeType> load(String model) {
        super.load(model);
        return this;
    }

    @Override
    public AppRequestBuilder<TranscodeType> transform(com.bumptech.glide.load.Transformation transformation) {
        return (AppRequestBuilder) super.transform(transformation);
    }
}

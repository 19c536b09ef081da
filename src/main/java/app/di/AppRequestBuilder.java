package app.di;

import a.d.a.t.a_2;

import android.content.Context;

/**
 * This uses the same casting pattern as AppRequestOptions. Each cast holds only while the base
 * returns an instance of this class.
 */
public class AppRequestBuilder<TranscodeType> extends a.d.a.k_2 implements Cloneable {
    public AppRequestBuilder(a.d.a.c glide, a.d.a.l_2 requestManager, Class transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public a_2 a(float value) {
        return (AppRequestBuilder) super.a(value);
    }

    @Override
    public a_2 b(boolean flag) {
        return (AppRequestBuilder) super.b(flag);
    }

    @Override
    public a_2 d() {
        return (AppRequestBuilder) super.d();
    }

    @Override
    public a_2 e() {
        return (AppRequestBuilder) super.e();
    }

    @Override
    public a_2 f() {
        return (AppRequestBuilder) super.f();
    }

    public AppRequestBuilder<TranscodeType> applyCenterCrop() {
        // Creates a new transformation instance on every call and pairs it with the fixed l_2.c
        // constant.
        return (AppRequestBuilder) b(a.d.a.p.o.c.l_2.c, new a.d.a.p.o.c.i_2());
    }

    @Override
    public a_2 a(a.d.a.p.m.k_2 strategy) {
        return (AppRequestBuilder) super.a(strategy);
    }

    @Override
    public a_2 b(int value) {
        return (AppRequestBuilder) super.b(value);
    }

    @Override
    public a_2 a(a.d.a.i_2 priority) {
        return (AppRequestBuilder) super.a(priority);
    }

    public AppRequestBuilder<TranscodeType> placeholderResId(int placeHolderId) {
        // Calls the base b(int) directly, so the behaviour is the same but the result is typed as
        // this builder.
        return (AppRequestBuilder) super.b(placeHolderId);
    }

    @Override
    public a_2 a(int value) {
        return (AppRequestBuilder) super.a(value);
    }

    @Override
    public AppRequestBuilder<TranscodeType> clone() {
        return (AppRequestBuilder) super.clone();
    }

    @Override
    public a_2 a(boolean flag) {
        return (AppRequestBuilder) super.a(flag);
    }

    @Override
    public a_2 a(int width, int height) {
        return (AppRequestBuilder) super.a(width, height);
    }

    @Override
    public a_2 a(a.d.a.p.e key) {
        return (AppRequestBuilder) super.a(key);
    }

    @Override
    public a_2 a(a.d.a.p.f_2 option, Object value) {
        return (AppRequestBuilder) super.a(option, value);
    }

    @Override
    public a_2 a(Class type) {
        return (AppRequestBuilder) super.a(type);
    }

    @Override
    public a_2 a(a.d.a.p.o.c.l_2 strategy) {
        return (AppRequestBuilder) super.a(strategy);
    }

    @Override
    public a.d.a.k_2 a_6(a_2 options) {
        return (AppRequestBuilder) super.a_6(options);
    }

    @Override
    public a_2 a(a_2 options) {
        return (AppRequestBuilder) super.a_6(options);
    }

    /**
     * This override and the next three return this instead of the base result, which keeps the
     * chain on this builder whatever the base returns.
     */
    @Override
    public a.d.a.k_2 a(a.d.a.m_2 transitionOptions) {
        super.a(transitionOptions);
        return this;
    }

    @Override
    public a.d.a.k_2 a(a.d.a.t.e listener) {
        super.a(listener);
        return this;
    }

    @Override
    public a.d.a.k_2 a(Object model) {
        super.a(model);
        return this;
    }

    @Override
    public a.d.a.k_2 a(String model) {
        super.a(model);
        return this;
    }

    @Override
    public a_2 a(a.d.a.p.k_2 transformation) {
        return (AppRequestBuilder) a(transformation, true);
    }
}

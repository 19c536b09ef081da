package app.di;

import a.d.a.t.a_2;

/**
 * These overrides only narrow the result to this type for chaining. Each one casts the base
 * result, which throws ClassCastException if the base ever returns an object of another class.
 */
public final class AppRequestOptions extends a.d.a.t.f_2 implements Cloneable {
    @Override
    public a_2 b(boolean flag) {
        return (AppRequestOptions) super.b(flag);
    }

    @Override
    public a_2 c() {
        // Sets u directly and returns this without calling the base method.
        u = true;
        return this;
    }

    @Override
    public a_2 clone() {
        return (AppRequestOptions) super.clone();
    }

    @Override
    public a_2 d() {
        return (AppRequestOptions) super.d();
    }

    @Override
    public a_2 e() {
        return (AppRequestOptions) super.e();
    }

    @Override
    public a_2 f() {
        return (AppRequestOptions) super.f();
    }

    @Override
    public a_2 a(float value) {
        return (AppRequestOptions) super.a(value);
    }

    @Override
    public a_2 b(int value) {
        return (AppRequestOptions) super.b(value);
    }

    @Override
    public a_2 a(a.d.a.p.m.k_2 strategy) {
        return (AppRequestOptions) super.a(strategy);
    }

    @Override
    public a_2 a(a.d.a.i_2 priority) {
        return (AppRequestOptions) super.a(priority);
    }

    @Override
    public a_2 a(int value) {
        return (AppRequestOptions) super.a(value);
    }

    @Override
    public a_2 a(boolean flag) {
        return (AppRequestOptions) super.a(flag);
    }

    @Override
    public a_2 a(int width, int height) {
        return (AppRequestOptions) super.a(width, height);
    }

    @Override
    public a_2 a(a.d.a.p.e key) {
        return (AppRequestOptions) super.a(key);
    }

    @Override
    public a_2 a(a.d.a.p.f_2 option, Object value) {
        return (AppRequestOptions) super.a(option, value);
    }

    @Override
    public a_2 a(Class type) {
        return (AppRequestOptions) super.a(type);
    }

    @Override
    public a_2 a(a.d.a.p.o.c.l_2 strategy) {
        return (AppRequestOptions) super.a(strategy);
    }

    @Override
    public AppRequestOptions a(a_2<?> options) {
        return (AppRequestOptions) super.a(options);
    }

    @Override
    public a_2 a() {
        return (AppRequestOptions) super.a();
    }

    @Override
    public a_2 a(a.d.a.p.k_2 transformation) {
        return (AppRequestOptions) a(transformation, true);
    }
}

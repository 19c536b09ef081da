package p.r.a;

import a.g.c.k_2;
import a.g.c.y;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import m.c0;
import m.f0;

import p.e;
import p.o_2;

/**
 * Gson 으로 요청/응답 본문을 변환하는 컨버터를 만드는 팩토리
 */
public final class a_2 extends e.a_2{
    /**
     * Gson instance shared by every converter this factory creates; both directions use it.
     */
    public final k_2 a_5;

    public a_2(k_2 gson) {
        this.a_5 = gson;
    }

    @Override
    public e<f0, ?> a(Type type, Annotation[] annotations, o_2 retrofitfetchResults) {
        y<?> adapter = a_5.a(a.g.c.c0.a_2.get(type));
        return new c<>(a_5, adapter);
    }

    @Override
    public e<?, c0> a(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, o_2 retrofitfetchResults) {
        y<?> adapter = a_5.a(a.g.c.c0.a_2.get(type));
        return new b<>(a_5, adapter);
    }
}

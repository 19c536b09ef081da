package p.r.a;

import a.g.c.k_2;
import a.g.c.y;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import m.c0;
import m.w;

import n.f_2;

import p.e;

/**
 * 요청 본문을 GSON을 이용해 json 형태로 보내기 위해 사용하는 컨버터
 */
public final class b<T> implements e {
    /**
     * Content type sent with every body built here, declaring the UTF-8 that the writer below
     * encodes with.
     */
    public static final w c = w.a("application/json; charset=UTF-8");
    public static final Charset d = Charset.forName("UTF-8");

    public final k_2 a;
    public final y<T> b;

    public b(k_2 gson, y<T> adapter) {
        this.a = gson;
        this.b = adapter;
    }

    /**
     * The unchecked cast means a value of the wrong type fails inside the adapter rather than
     * here.
     */
    @Override public Object convert(Object value) throws IOException {
        f_2 buffer = new f_2();
        OutputStreamWriter writer = new OutputStreamWriter(new n.e(buffer), d);
        a.g.c.d0.c jsonWriter = a.a(writer);
        b.a(jsonWriter, (T) value); //value 를 json writer에 쓴다.
        // Close before reading the buffer, because the OutputStreamWriter holds encoded bytes
        // until it is flushed.
        jsonWriter.close();
        return c0.a(c, buffer.o());
    }
}

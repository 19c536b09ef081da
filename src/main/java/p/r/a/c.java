package p.r.a;

import a.g.c.k_2;
import a.g.c.y;

import com.google.gson.JsonIOException;

import java.io.IOException;
import java.io.Reader;

import m.f0;

import p.e;

/**
 * 응답 본문을 Gson 으로 읽어 객체로 바꾸는 컨버터
 */
public final class c<T> implements e {
    public final k_2 a_5;
    public final y<T> b_3;

    public c(k_2 gson, y<T> adapter) {
        this.a_5 = gson;
        this.b_3 = adapter;
    }

    @Override public Object convert(Object o) throws IOException {
        f0 value = (f0) o;
        k_2 gson = this.a_5;
        // 본문의 Reader 가 아직 없으면 만들어 저장해 둔다
        Reader reader = value.b;
        if (reader == null) {
            reader = new f0.b(value.m(), value.j());
            value.b = reader;
        }
        a.g.c.d0.a_2 jsonReader = gson.a(reader);
        try {
            Object result = b_3.a(jsonReader);
            // Anything left after the first value is rejected, e.g. "{}{}" throws JsonIOException.
            if (jsonReader.B() != a.g.c.d0.b.END_DOCUMENT) {
                throw new JsonIOException("JSON document was not fully consumed.");
            }
            return result;
        } finally {
            value.close();
        }
    }
}

package p.r.a;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

import retrofit2.Converter;

/**
 * 요청 본문을 GSON을 이용해 json 형태로 보내기 위해 사용하는 컨버터
 */
public final class b<T> implements Converter {
    /**
     * Content type sent with every body built here, declaring the UTF-8 that the writer below
     * encodes with.
     */
    public static final MediaType c = MediaType.get("application/json; charset=UTF-8");
    public static final Charset d = Charset.forName("UTF-8");

    public final Gson a;
    public final TypeAdapter<T> b;

    public b(Gson gson, TypeAdapter<T> adapter) {
        this.a = gson;
        this.b = adapter;
    }

    /**
     * The unchecked cast means a value of the wrong type fails inside the adapter rather than
     * here.
     */
    @Override public Object convert(Object value) throws IOException {
        Buffer buffer = new Buffer();
        OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), d);
        JsonWriter jsonWriter = a.newJsonWriter(writer);
        b.write(jsonWriter, (T) value); //value 를 json writer에 쓴다.
        // Close before reading the buffer, because the OutputStreamWriter holds encoded bytes
        // until it is flushed.
        jsonWriter.close();
        return RequestBody.create(c, buffer.readByteString());
    }
}

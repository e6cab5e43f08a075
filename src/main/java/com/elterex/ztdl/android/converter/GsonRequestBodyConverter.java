/*
 * Retrofit converter that writes a request value as UTF-8 JSON through a Gson TypeAdapter into an
 * in-memory okio buffer, then returns it as an application/json request body.
 */
package com.elterex.ztdl.android.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import retrofit2.Converter;

public class GsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
    private static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final Gson gson;
    private final TypeAdapter<T> typeAdapter;

    @Override
    public RequestBody convert(T t) throws IOException {
        return serialize(t);
    }

    GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.typeAdapter = adapter;
    }

    public RequestBody serialize(T value) throws IOException {
        okio.Buffer buffer = new okio.Buffer();
        Writer writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
        JsonWriter jsonWriter = gson.newJsonWriter(writer);
        typeAdapter.write(jsonWriter, value);
        // Closing flushes the OutputStreamWriter into the buffer; without it, bytes could still
        // sit in the writer when readByteString runs, and the body would be cut short.
        jsonWriter.close();
        return RequestBody.create(JSON_MEDIA_TYPE, buffer.readByteString());
    }
}

package com.elterex.ztdl.android.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

import okhttp3.aa;
import okhttp3.v;

import retrofit2.Converter;

/**
 * Turns a request object into a JSON body encoded as UTF-8.
 */
public class GsonRequestBodyConverter<T> implements Converter<T, aa> {
    private static final v JSON_MEDIA_TYPE = v.b("application/json; charset=UTF-8");
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final Gson gson;
    private final TypeAdapter<T> typeAdapter;

    @Override
    public aa convert(T t) throws IOException {
        return serialize(t);
    }

    GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.typeAdapter = adapter;
    }

    /**
     * Writes into an in-memory buffer, so nothing is sent before the whole value has been written.
     */
    public aa serialize(T value) throws IOException {
        okio.c_2 buffer = new okio.c_2();
        Writer writer = new OutputStreamWriter(buffer.e(), UTF_8);
        JsonWriter jsonWriter = gson.newJsonWriter(writer);
        typeAdapter.write(jsonWriter, value);
        // Closing flushes the writer chain into the buffer; without it the body could come out
        // short.
        jsonWriter.close();
        // The buffer is read only after the close above.
        return aa.a(JSON_MEDIA_TYPE, buffer.s());
    }
}

/*
 * Converts a response body into the declared type after checking the envelope's code field. A code
 * of 2 raises CustomHttpException 4001 with the not-logged-in message, and any value other than 1
 * raises 4000 with the server's msg. Only a code of 1 lets the JSON reach the type adapter.
 */
package com.belratro.common.base;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import retrofit2.Converter;

public class CustomGsonResponseCaseConverter<T> implements Converter<ResponseBody, T> {

    private final Gson gson;
    private final TypeAdapter<T> adapter;

    public CustomGsonResponseCaseConverter(Gson gson,
                                    TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // string() reads and consumes the whole body, so the later parse works from this saved
        // text.
        String json = value.string();

        BaseModel baseModel = this.gson.fromJson(json, BaseModel.class);
        if (baseModel.getCode() == 2) {
            throw new CustomHttpException(4001, "未登录");
        } else if (baseModel.getCode() != 1) {
            throw new CustomHttpException(4000, baseModel.getMsg());
        }
        MediaType mediaType = value.contentType();
        // Re-encodes the text in the charset named by the content type, or UTF-8 when none is
        // given, before the adapter reads it.
        Charset charset = mediaType != null ? mediaType.charset(StandardCharsets.UTF_8) : StandardCharsets.UTF_8;
        ByteArrayInputStream inputStream = new ByteArrayInputStream(json.getBytes(charset));
        Reader reader = new InputStreamReader(inputStream, charset);
        JsonReader jsonReader = gson.newJsonReader(reader);
        try {
            return adapter.read(jsonReader);
        } finally {
            value.close();
        }
    }
}

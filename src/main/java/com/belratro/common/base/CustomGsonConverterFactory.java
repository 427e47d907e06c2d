/*
 * Retrofit converter factory that builds both directions from one Gson. For each declared body
 * type it asks Gson for a TypeAdapter and wraps it in CustomGsonRequestBodyConverter for requests
 * or in CustomGsonResponseBodyConverter for responses. It accepts every type, so a converter
 * factory added after it is never asked about bodies.
 */
package com.belratro.common.base;

import com.belratro.common.CustomGsonRequestBodyConverter;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Gson converters whose responses go through CustomGsonResponseBodyConverter (status checked
 * before the body is parsed).
 */
public class CustomGsonConverterFactory extends Converter.Factory {

    private final Gson gson;

    public static CustomGsonConverterFactory create() {
        // The no-argument form uses a default Gson with no custom adapters or naming policy.
        return create(new Gson());
    }

    public static CustomGsonConverterFactory create(Gson gson) {
        // Fails at set-up on a null Gson rather than on the first request.
        if (gson == null) {
            throw new NullPointerException("gson == null");
        }
        return new CustomGsonConverterFactory(gson);
    }

    private CustomGsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations,
                                                          Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new CustomGsonRequestBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                            Annotation[] annotations,
                                                            Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new CustomGsonResponseBodyConverter<>(gson, adapter);
    }
}

/*
 * Retrofit converter factory that writes request bodies with CustomGsonRequestBodyConverter and
 * reads responses with CustomGsonResponseCaseConverter, which rejects any reply whose code field
 * is not 1 before mapping it. Both converters share the one Gson given to create, with an adapter
 * looked up for each declared type.
 */
package com.belratro.common.base;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.belratro.common.CustomGsonRequestBodyConverter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class CustomCaseGsonConverterFactory extends Converter.Factory {

    private final Gson gson;

    /**
     * Falls back to a default Gson with no custom settings.
     */
    public static CustomCaseGsonConverterFactory create() {
        return create(new Gson());
    }

    public static CustomCaseGsonConverterFactory create(Gson gson) {
        if (gson == null) {
            // Fails at setup, so a missing Gson shows up before the first call instead of during
            // it.
            throw new NullPointerException("gson == null");
        }
        return new CustomCaseGsonConverterFactory(gson);
    }

    /**
     * Private, so every instance goes through create and its null check.
     */
    private CustomCaseGsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations,
                                                          Retrofit retrofit) {
        TypeAdapter<?> tTypeAdapter = gson.getAdapter(TypeToken.get(type));
        return new CustomGsonRequestBodyConverter<>(gson, tTypeAdapter);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                            Annotation[] annotations,
                                                            Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new CustomGsonResponseCaseConverter<>(gson, adapter);
    }
}

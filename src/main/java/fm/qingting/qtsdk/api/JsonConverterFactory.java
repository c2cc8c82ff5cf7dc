/*
 * Plugs Gson into Retrofit. For each declared request or response type it looks up a Gson
 * TypeAdapter, then wraps that adapter in the package's RequestBodyConverter or
 * ResponseBodyConverter, so both directions share one Gson instance.
 */
package fm.qingting.qtsdk.api;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Builds the package's Gson request and response converters.
 */
public final class JsonConverterFactory extends Converter.Factory {
    /**
     * Gson caches adapters by type, so reusing one instance lets repeated lookups of the same type
     * return the cached adapter.
     */
    private final Gson gson = new Gson();

    /**
     * Each call makes a new factory, with its own Gson.
     */
    public static JsonConverterFactory create() {
        return new JsonConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return new ResponseBodyConverter<>(gson, gson.getAdapter(TypeToken.get(type)));
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        return new RequestBodyConverter<>(gson, gson.getAdapter(TypeToken.get(type)));
    }
}

/*
 * Retrofit converter that reads the whole reply as text and parses it with a Gson TypeAdapter. A
 * parse failure is replaced by an error envelope instead of an exception.
 */
package fm.qingting.qtsdk.api;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import retrofit2.Converter;

final class ResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final Gson gson;
    private final TypeAdapter<T> adapter;

    ResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        String string = value.string();
        MediaType contentType = value.contentType();
        // Falls back to UTF-8 when the reply has no content type or no charset.
        Charset charset = contentType != null ? contentType.charset(UTF8) : UTF8;
        // The text is encoded back in the charset it is then read with.
        ByteArrayInputStream inputStream = new ByteArrayInputStream(string.getBytes(charset));
        Reader reader = new InputStreamReader(inputStream, charset);
        JsonReader jsonReader = gson.newJsonReader(reader);

        try {
            return adapter.read(jsonReader);
        } catch (Exception e) {
            // Malformed JSON, for example, becomes an envelope with errcode -1 and the exception
            // text as errmsg, read back through the same adapter, so ApiResponse.toException
            // reports code -1.
            ApiResponse<T> response = new ApiResponse<T>();
            response.setErrorCode(-1);
            response.setErrorMessage(e.toString());
            return adapter.fromJson(gson.toJson(response));
        } finally {
            // The body is closed on every path, including the error one.
            value.close();
        }
    }
}

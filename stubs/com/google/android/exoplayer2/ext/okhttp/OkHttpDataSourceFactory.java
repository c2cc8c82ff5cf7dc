package com.google.android.exoplayer2.ext.okhttp;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.BaseDataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.HttpUtil;
import com.google.android.exoplayer2.upstream.TransferListener;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Stands in for ExoPlayer's extension-okhttp OkHttpDataSourceFactory (not served): HTTP data
 * sources that load through the given OkHttp Call.Factory, asking for the spec's byte range.
 */
public final class OkHttpDataSourceFactory extends HttpDataSource.BaseFactory {
    private final Call.Factory callFactory;
    @Nullable private final String userAgent;
    @Nullable private final TransferListener listener;

    public OkHttpDataSourceFactory(Call.Factory callFactory, @Nullable String userAgent, @Nullable TransferListener listener) {
        this.callFactory = callFactory;
        this.userAgent = userAgent;
        this.listener = listener;
    }

    @Override
    protected HttpDataSource createDataSourceInternal(HttpDataSource.RequestProperties defaultRequestProperties) {
        OkHttpDataSource source = new OkHttpDataSource(defaultRequestProperties);
        if (listener != null) {
            source.addTransferListener(listener);
        }
        return source;
    }

    private final class OkHttpDataSource extends BaseDataSource implements HttpDataSource {
        private final RequestProperties defaults;
        private final RequestProperties own = new RequestProperties();
        private DataSpec dataSpec;
        @Nullable private Response response;
        @Nullable private InputStream stream;
        private long bytesToRead;
        private long bytesRead;
        private boolean opened;

        OkHttpDataSource(RequestProperties defaults) {
            super(true);
            this.defaults = defaults;
        }

        @Override
        public long open(DataSpec dataSpec) throws HttpDataSourceException {
            this.dataSpec = dataSpec;
            bytesRead = 0;
            transferInitializing(dataSpec);
            Map<String, String> headers = new HashMap<>(defaults.getSnapshot());
            headers.putAll(own.getSnapshot());
            headers.putAll(dataSpec.httpRequestHeaders);
            Request.Builder request = new Request.Builder().url(dataSpec.uri.toString());
            for (Map.Entry<String, String> header : headers.entrySet()) {
                request.header(header.getKey(), header.getValue());
            }
            String range = HttpUtil.buildRangeRequestHeader(dataSpec.position, dataSpec.length);
            if (range != null) {
                request.header("Range", range);
            }
            if (userAgent != null) {
                request.header("User-Agent", userAgent);
            }
            if (!dataSpec.isFlagSet(DataSpec.FLAG_ALLOW_GZIP)) {
                request.header("Accept-Encoding", "identity");
            }
            request.method(dataSpec.getHttpMethodString(), dataSpec.httpBody == null ? null : RequestBody.create(null, dataSpec.httpBody));
            try {
                response = callFactory.newCall(request.build()).execute();
                stream = response.body().byteStream();
            } catch (IOException e) {
                throw new HttpDataSourceException("Unable to connect", e, dataSpec, HttpDataSourceException.TYPE_OPEN);
            }
            if (!response.isSuccessful()) {
                InvalidResponseCodeException e = new InvalidResponseCodeException(response.code(), response.message(), response.headers().toMultimap(), dataSpec);
                closeResponse();
                throw e;
            }
            // A 200 to a ranged request carries the whole resource: skip to the position.
            long skip = response.code() == 200 ? dataSpec.position : 0;
            long contentLength = response.body().contentLength();
            bytesToRead = dataSpec.length != C.LENGTH_UNSET ? dataSpec.length : contentLength != -1 ? contentLength - skip : C.LENGTH_UNSET;
            opened = true;
            transferStarted(dataSpec);
            try {
                while (skip > 0) {
                    long skipped = stream.skip(skip);
                    if (skipped <= 0) {
                        throw new EOFException();
                    }
                    skip -= skipped;
                }
            } catch (IOException e) {
                closeResponse();
                throw new HttpDataSourceException(e, dataSpec, HttpDataSourceException.TYPE_OPEN);
            }
            return bytesToRead;
        }

        @Override
        public int read(byte[] buffer, int offset, int length) throws HttpDataSourceException {
            if (length == 0) {
                return 0;
            }
            if (bytesToRead != C.LENGTH_UNSET) {
                if (bytesToRead == bytesRead) {
                    return C.RESULT_END_OF_INPUT;
                }
                length = (int) Math.min(length, bytesToRead - bytesRead);
            }
            try {
                int read = stream.read(buffer, offset, length);
                if (read == -1) {
                    if (bytesToRead != C.LENGTH_UNSET) {
                        throw new EOFException();
                    }
                    return C.RESULT_END_OF_INPUT;
                }
                bytesRead += read;
                bytesTransferred(read);
                return read;
            } catch (IOException e) {
                throw new HttpDataSourceException(e, dataSpec, HttpDataSourceException.TYPE_READ);
            }
        }

        @Override
        public void close() {
            if (opened) {
                opened = false;
                transferEnded();
            }
            closeResponse();
        }

        private void closeResponse() {
            if (response != null) {
                response.close();
                response = null;
            }
            stream = null;
        }

        @Nullable
        @Override
        public Uri getUri() {
            return response == null ? null : Uri.parse(response.request().url().toString());
        }

        @Override
        public int getResponseCode() {
            return response == null ? -1 : response.code();
        }

        @Override
        public Map<String, List<String>> getResponseHeaders() {
            return response == null ? Collections.emptyMap() : response.headers().toMultimap();
        }

        @Override
        public void setRequestProperty(String name, String value) {
            own.set(name, value);
        }

        @Override
        public void clearRequestProperty(String name) {
            own.remove(name);
        }

        @Override
        public void clearAllRequestProperties() {
            own.clear();
        }
    }
}

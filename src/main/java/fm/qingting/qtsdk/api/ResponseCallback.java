/*
 * Adapts Retrofit's Callback to two abstract hooks: onResponse passes its arguments unchanged to
 * onCallResponse, and onFailure passes them to onCallFailure.
 */
package fm.qingting.qtsdk.api;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback whose subclasses override onCallResponse and onCallFailure.
 */
public abstract class ResponseCallback<T> implements Callback<T> {
    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // Retrofit calls onResponse for any HTTP reply, including non-2xx codes, so the subclass
        // must check the status itself.
        onCallResponse(call, response);
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onCallFailure(call, t);
    }

    public abstract void onCallResponse(Call<T> call, Response<T> response);

    public abstract void onCallFailure(Call<T> call, Throwable t);
}

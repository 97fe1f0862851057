package com.branebex.yuer.network;

import com.branebex.yuer.dto.BaseDTO;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hands a Retrofit answer to its delegate, unless it is cancelled by then: onRequestFinish first,
 * then exactly one of success, error and network failure.
 */
public class HttpCallback<T extends BaseDTO> implements Callback<T> {

    public static final int CODE_SUCCESS = 200;

    private final HttpDelegate<T> mDelegate;

    public HttpCallback(HttpDelegate<T> delegate) {
        mDelegate = delegate;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (mDelegate.isCancelled()) {
            return;
        }
        mDelegate.onRequestFinish();
        T body = response.body();
        if (response.isSuccessful() && body != null && body.code == CODE_SUCCESS) {
            mDelegate.onRequestSuccess(body);
        } else {
            mDelegate.onRequestError(body);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        if (mDelegate.isCancelled()) {
            return;
        }
        mDelegate.onRequestFinish();
        mDelegate.onNetworkFailure(t instanceof Exception ? (Exception) t : new Exception(t));
    }
}

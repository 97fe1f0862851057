package com.branebex.yuer.network;

import com.branebex.yuer.dto.BaseDTO;

/**
 * Receives the outcome of one request. Every method is empty, so callers override only what they
 * need and may call super.
 */
public abstract class HttpDelegate<T> {

    /**
     * Whether the answer is no longer wanted, e.g. because a reload has started a newer request.
     * A cancelled delegate gets none of the calls below.
     */
    public boolean isCancelled() {
        return false;
    }

    public void onRequestFinish() {
    }

    public void onRequestSuccess(T dto) {
    }

    public void onRequestError(BaseDTO dto) {
    }

    public void onNetworkFailure(Exception exception) {
    }
}

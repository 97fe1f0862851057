package com.branebex.yuer.api;

import android.os.Handler;
import android.os.Looper;

import com.branebex.yuer.R;
import com.branebex.yuer.application.MyApplication;

import java.util.HashMap;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Retrofit instances of the app's servers. Each host is a string resource.
 */
public class BaseApi {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    /** The app's own server: the /app/... form POSTs. */
    protected static final Retrofit RETROFIT = create(R.string.host_app);

    /** The goods server: /api/... */
    protected static final Retrofit RETROFIT_GET = create(R.string.host_goods);

    protected static final Retrofit NEWS_RETROFIT_GET = create(R.string.host_news);

    /** The content server: /food, /dynamicinfo, /interface/... */
    protected static final Retrofit M_Z_RETROFIT_GET = create(R.string.host_content);

    private static Retrofit create(int hostRes) {
        return new Retrofit.Builder()
                .baseUrl(MyApplication.getInstance().getString(hostRes))
                .client(CLIENT)
                .addConverterFactory(GsonConverterFactory.create())
                // Callbacks come on the main thread, where the screens update their views.
                .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                .build();
    }

    /**
     * A new map with the parameters that every call of the goods server shares.
     */
    protected static HashMap<String, Object> getHashMap() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("appKey", MyApplication.getInstance().getString(R.string.app_key));
        return hashMap;
    }
}

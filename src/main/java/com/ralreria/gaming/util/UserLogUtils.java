package com.ralreria.gaming.util;

import com.ralreria.gaming.api.ApiManager;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Reports what users look at and download to the server's log addresses (the
 * Constants.WEB_URL_API_* paths, on the API's base address). Reports are sent in the background
 * and a failed one is dropped.
 */
public class UserLogUtils {

    /**
     * One shared client, so reports reuse its connections and threads.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public static void viewBlogLog(Long blogId) {
        post(Constants.WEB_URL_API_BLOG_VIEW, "blogId", blogId);
    }

    public static void downloadImgLog(Long songId) {
        post(Constants.WEB_URL_API_DOWNLOAD_IMG_HISTORY, "songId", songId);
    }

    private static void post(String address, String name, Long id) {
        // The same path as the constant, on the address the API is set to.
        String url = ApiManager.getBaseUrl() + address.substring(Constants.WEB_URL_API.length());
        // address must begin with Constants.WEB_URL_API, as only what follows it is kept. A null
        // id is sent as the text "null".
        Request request = new Request.Builder()
                .url(url)
                .post(new FormBody.Builder().add(name, String.valueOf(id)).build())
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Closing the response frees its connection; the body is never read.
                response.close();
            }
        });
    }
}

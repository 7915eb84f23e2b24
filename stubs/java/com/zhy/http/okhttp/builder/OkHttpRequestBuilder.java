/*
 * Small working replacement of the OkHttpUtils library (not served by a registry): one builder for the
 * get / post / postString / put / delete chains this project calls; build() gives the OkHttp 3 call.
 */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.net.URLConnection;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class OkHttpRequestBuilder {

    private final String mMethod;
    private String mUrl;
    private Map<String, String> mHeaders;
    private Map<String, String> mParams;
    private MultipartBody.Builder mMultipart;
    private String mContent;
    private MediaType mMediaType = MediaType.parse("text/plain;charset=utf-8");

    public OkHttpRequestBuilder(String method) {
        mMethod = method;
    }

    public OkHttpRequestBuilder url(String url) {
        mUrl = url;
        return this;
    }

    public OkHttpRequestBuilder headers(Map<String, String> headers) {
        mHeaders = headers;
        return this;
    }

    public OkHttpRequestBuilder params(Map<String, String> params) {
        mParams = params;
        return this;
    }

    public OkHttpRequestBuilder addFile(String name, String filename, File file) {
        if (mMultipart == null) mMultipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        String type = URLConnection.guessContentTypeFromName(filename);
        mMultipart.addFormDataPart(name, filename,
                RequestBody.create(MediaType.parse(type == null ? "application/octet-stream" : type), file));
        return this;
    }

    /** The body of postString(). */
    public OkHttpRequestBuilder content(String content) {
        mContent = content;
        return this;
    }

    public OkHttpRequestBuilder mediaType(MediaType mediaType) {
        mMediaType = mediaType;
        return this;
    }

    /** The body of put() and delete(). */
    public OkHttpRequestBuilder requestBody(String content) {
        mContent = content;
        return this;
    }

    /** GET params go in the query string; POST params as a form, or multipart once a file was added. */
    public Call build() {
        Request.Builder request = new Request.Builder().headers(Headers.of(mHeaders));
        if (mMethod.equals("GET")) {
            HttpUrl.Builder url = HttpUrl.get(mUrl).newBuilder();
            if (mParams != null) {
                for (Map.Entry<String, String> param : mParams.entrySet()) url.addQueryParameter(param.getKey(), param.getValue());
            }
            request.url(url.build());
        } else {
            request.url(mUrl).method(mMethod, body());
        }
        return OkHttpUtils.getOkHttpClient().newCall(request.build());
    }

    private RequestBody body() {
        if (mContent != null) return RequestBody.create(mMediaType, mContent);
        if (mMultipart != null) {
            if (mParams != null) {
                for (Map.Entry<String, String> param : mParams.entrySet()) mMultipart.addFormDataPart(param.getKey(), param.getValue());
            }
            return mMultipart.build();
        }
        FormBody.Builder form = new FormBody.Builder();
        if (mParams != null) {
            for (Map.Entry<String, String> param : mParams.entrySet()) form.add(param.getKey(), param.getValue());
        }
        return form.build();
    }
}

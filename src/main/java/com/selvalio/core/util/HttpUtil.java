/*
 * Sends HTTP requests to one server whose base address and auth token are held in static fields,
 * and turns the JSON answers into objects. The varargs request builds a parameter map from
 * key/value pairs, moves it into the query string for GET, and passes it to the Map overload. That
 * overload stores the token, calls requestResult, then runs the result through
 * ServiceUtil.checkResult and routes any exception to ServiceUtil.handleException. requestResult
 * puts hostUri in front of the path, calls httpRequest and parses the body with JsonProvider.
 * httpRequest chooses the OkHttpUtils builder by request type and adds the headers built by
 * setHeader.
 */
package com.selvalio.core.util;

import android.net.Uri;

import com.selvalio.core.dto.RPCMessage;
import com.selvalio.core.enums.RequestTypes;
import com.selvalio.core.provider.AboutProvider;
import com.selvalio.core.provider.DeviceInfoProvider;
import com.selvalio.core.provider.JsonProvider;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Response;

public class HttpUtil {

    /**
     * When true, requestResult logs the type, full URL, parameters and raw answer of each request
     * through L.e.
     */
    private static final boolean mIsDebug = false;
    private static final String TAG = com.selvalio.core.util.ServiceUtil.class.getName();
    /**
     * Base address shared by all requests: requestString fetches it as-is, and the other request
     * methods append a path to it.
     */
    static String hostUri;
    /**
     * Token stored by setToken; setHeader adds it to every later request while it is non-null, so
     * it stays in use across calls until replaced.
     */
    static String token;
    /**
     * GETs hostUri itself with no parameters and returns the raw body, printing and swallowing any
     * exception.
     */
    public static String requestString() {
        // A failed request gives null, an empty answer "".
        String result = null;
        try {
            result = httpRequest(hostUri, null, RequestTypes.GET);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return result;
    }
    public static <T extends RPCMessage> T request(boolean showMessage, RequestTypes type, String token, String url, String module, Class<T> cls, Object...args){
        Map<String, String> paramsMap=null;
        // Arguments are read as alternating key, value; count = length/2 drops an odd last
        // element, so ("a",1,"b") sends only a=1, and a repeated key keeps its later value. With
        // fewer than two arguments the map stays null.
        if(args!=null&&args.length>=2){
            paramsMap=new HashMap<String, String>();
            int count=args.length/2;
            for(int i=0;i<count;i++){
                paramsMap.put(args[i*2].toString(), args[i*2+1].toString());
            }
        }
        // For GET the pairs are moved into the query string, and the map is set to null so they
        // are not sent a second time. Key order follows HashMap iteration, and keys and values are
        // URL-encoded.
        if(type==RequestTypes.GET&&paramsMap!=null){
            String urlString=url+"?";
            for(String key:paramsMap.keySet()){
                Object value=paramsMap.get(key);
                if(value!=null){
                    urlString+=Uri.encode(key)+"="+Uri.encode(value.toString())+"&";
                }
            }
            // Drops the trailing '&', so url "list" with {page:2} becomes "list?page=2".
            url=urlString.substring(0, urlString.length()-1);
            paramsMap=null;
        }
        return request(showMessage, type, token, url, module, cls, paramsMap);
    }

    /**
     * 提交服务请求，并返回请求结果对象
     * @param token 当前请求使用的口令
     * @param url 使用服务的接口名称
     * @param module 当前服务执行的方法名称
     * @param params 附属于当前请求的参数数据,数据需符合 key=>value 形式，重复的key将被覆盖
     * @return 返回请求的处理结果
     */
    public static <T extends RPCMessage> T request(boolean showMessage,RequestTypes type,String token, String url, String module,Class<T> cls, Map<String, String> params) {
        // A null or empty token keeps the previously stored one instead of clearing it.
        if(!BaseUtil.isEmpty(token)) {
            setToken(token);
        }
        T result=null;
        try{
            // Network and JSON parsing failures both land in the catch, and the caller then gets
            // null; checkResult hands back the same object and only logs and toasts.
            result = requestResult(type, url, params, cls);
            result=ServiceUtil.checkResult(result, showMessage);
        } catch (Exception ex) {
            // module is used only as text in the log message; the user also sees a toast.
            ServiceUtil.handleException(module, ex);
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    public static <T> T requestResult(RequestTypes type,
                                      String uri, Map<String, String> parameters,Class<T> cls) throws Exception{
        // A null cls parses the answer as a plain Object.
        if(cls==null) cls = (Class<T>) Object.class;
        // uri is appended to hostUri with no separator, so one of the two has to supply the '/'.
        String result = httpRequest(hostUri + uri, parameters, type);
        if(mIsDebug) {
            L.e( "type="+type.name()+",url="+hostUri+ uri +"\npostBody="+parameters+"\nrequest_result="+result);

        }
        return  JsonProvider.toObject(result, cls);
    }

    private static String httpRequest(String url, Map<String, String> parameters, RequestTypes type) throws Exception {
        // Headers are built on each call from the current static token, so a token set just before
        // this call is sent.
        final Map<String, String> headers = setHeader(type);
        Response response = null;
        switch (type){
            case GET: {
                response = OkHttpUtils.get().url(url).headers(headers).params(parameters).build().execute();
                break;
            }
            case POST_PARAMS: {
                response = OkHttpUtils.post().url(url).headers(headers).params(parameters).build().execute();
                break;
            }
            case POST_STRING: {
                // POST_STRING sends only the map's "body" entry, verbatim, as the JSON payload;
                // any other entries are ignored.
                String body = parameters.get("body");
                response = OkHttpUtils.postString().url(url).headers(headers).content(body).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute();
                break;
            }
            case PUT: {
                // PUT and DELETE serialize the whole parameter map to one JSON object and send it
                // as the body.
                String body = JsonProvider.toJson(parameters);
                response = OkHttpUtils.put().url(url).headers(headers).requestBody(body).build().execute();
                break;
            }
            case DELETE: {
                String body = JsonProvider.toJson(parameters);
                response = OkHttpUtils.delete().url(url).headers(headers).requestBody(body).build().execute();
                break;
            }
        }

        // Reads the entire body into memory, then closes it to release the connection.
        String resultString = response.body().string();
        response.body().close();
        return  resultString;
    }
    public static void setHostUri(String hostUri){
        HttpUtil.hostUri=hostUri;
    }
    public static String getHostUri(){
        return hostUri;
    }
    /**
     * 设置请求口令
     */
    public static void setToken(String token) {
        HttpUtil.token = token;
    }

    /**
     * Posts a multipart request to hostUri + uri that carries two files only when spec and spec2
     * are both non-null; otherwise the same POST goes out without any file. Extra arguments are
     * paired like in request. The answer is parsed into cls without checkResult, and IOExceptions
     * propagate to the caller.
     */
    public static <T> T httpFileRequest(RequestTypes type, String token, String fileNm, String fileFullNm, File spec,
                                        String fileNm2, String fileFullNm2, File spec2, String uri,
                                        Class<T> cls, Object...args) throws IOException {
        Map<String, String> paramsMap = null;
        if(args!=null&&args.length>=2){
            paramsMap=new HashMap<String, String>();
            int count=args.length/2;
            for(int i=0;i<count;i++){
                paramsMap.put(args[i*2].toString(), args[i*2+1].toString());
            }
        }
        final Map<String, String> headers = setHeader(type);
        setToken(token);
        Response response = null;
        if(spec != null && spec2 != null) {
            response = OkHttpUtils.post().addFile(fileNm, fileFullNm, spec).addFile(fileNm2, fileFullNm2, spec2).url(hostUri + uri).headers(headers).params(paramsMap).build().execute();
        } else {
            response = OkHttpUtils.post().url(hostUri + uri).headers(headers).params(paramsMap).build().execute();
        }
        return JsonProvider.toObject(response.body().string(), cls);
    }

    /**
     * Builds a new header map for each request. Every type except DELETE gets a JSON Content-Type,
     * which POST_FILE replaces with form-urlencoded. The auth header is added only while a token
     * is stored. Client type, device ID and version are added on every call.
     */
    protected static Map<String, String> setHeader(RequestTypes type){
        Map<String, String> headers = new HashMap<String, String>();
        if(type != RequestTypes.DELETE) {
            headers.put("Content-Type", "application/json;charset=UTF-8");
        }
        if(type == RequestTypes.POST_FILE) {
            headers.put("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
        }
        if(HttpUtil.token != null) {
            headers.put("X-UCLOUD-PERSON-AUTH-TOKEN", HttpUtil.token);
        }
        headers.put("clientInfo", DeviceInfoProvider.getClientType());
        headers.put("X-DEVICE-ID", DeviceInfoProvider.getDeviceID());
        headers.put("X-CLIENT-VER", AboutProvider.getVersionInfo());
        return headers;
    }
}

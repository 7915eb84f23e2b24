/*
 * Part of the backend stand-in (a plain stand-in for the product's server, see BackendStandIn):
 * one HTTP exchange with its parameters read from the query string and from the body, whatever
 * form the app sends it in (JSON object, url-encoded form or multipart with files), answered on
 * netty (the JDK's HttpServer refuses a request line "POST //person/vcode/pwd", which the app sends).
 */
package standin;

import com.fasterxml.jackson.databind.ObjectMapper;

import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.http.DefaultFullHttpResponse;
import io.netty.handler.codec.http.FullHttpRequest;
import io.netty.handler.codec.http.FullHttpResponse;
import io.netty.handler.codec.http.HttpHeaderNames;
import io.netty.handler.codec.http.HttpHeaderValues;
import io.netty.handler.codec.http.HttpResponseStatus;
import io.netty.handler.codec.http.HttpUtil;
import io.netty.handler.codec.http.HttpVersion;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

class Req {
    static final ObjectMapper JSON = new ObjectMapper();

    private final ChannelHandlerContext ctx;
    private final FullHttpRequest request;
    final String method;
    /** The path with doubled "/" folded into one ("//person/vcode/pwd" is "/person/vcode/pwd"). */
    final String path;
    /** Query and body parameters; for a query parameter the name is also kept in lower case. */
    final Map<String, String> params = new LinkedHashMap<>();
    /** Multipart files by field name: {file name, bytes}. */
    final Map<String, Object[]> files = new LinkedHashMap<>();

    Req(ChannelHandlerContext ctx, FullHttpRequest request) throws IOException {
        this.ctx = ctx;
        this.request = request;
        method = request.method().name();
        String uri = request.uri();
        int mark = uri.indexOf('?');
        path = (mark < 0 ? uri : uri.substring(0, mark)).replaceAll("/{2,}", "/");
        String query = mark < 0 ? null : uri.substring(mark + 1);
        if (query != null) {
            for (Map.Entry<String, String> e : form(query).entrySet()) {
                params.put(e.getKey(), e.getValue());
                params.put(e.getKey().toLowerCase(), e.getValue());
            }
        }
        byte[] body = ByteBufUtil.getBytes(request.content());
        String type = String.valueOf(request.headers().get("Content-Type"));
        String text = new String(body, StandardCharsets.ISO_8859_1);
        if (text.startsWith("--") && text.indexOf("\r\n") > 2) {
            multipart(body, text.substring(2, text.indexOf("\r\n")));
        } else if (text.trim().startsWith("{")) {
            Map<?, ?> map = JSON.readValue(body, Map.class);
            for (Map.Entry<?, ?> e : map.entrySet()) {
                params.put(String.valueOf(e.getKey()), e.getValue() == null ? null : String.valueOf(e.getValue()));
            }
        } else if (body.length > 0 && !type.startsWith("multipart")) {
            params.putAll(form(new String(body, StandardCharsets.UTF_8)));
        }
    }

    /** The auth token header the app's HttpUtil sends once signed in. */
    String token() {
        return request.headers().get("X-UCLOUD-PERSON-AUTH-TOKEN");
    }

    String get(String name) {
        String value = params.get(name);
        return value == null ? "" : value.trim();
    }

    void send(int status, String contentType, byte[] bytes) {
        FullHttpResponse response = new DefaultFullHttpResponse(HttpVersion.HTTP_1_1,
                HttpResponseStatus.valueOf(status), Unpooled.wrappedBuffer(bytes));
        response.headers().set(HttpHeaderNames.CONTENT_TYPE, contentType).setInt(HttpHeaderNames.CONTENT_LENGTH, bytes.length);
        if (HttpUtil.isKeepAlive(request)) {
            response.headers().set(HttpHeaderNames.CONNECTION, HttpHeaderValues.KEEP_ALIVE);
            ctx.writeAndFlush(response);
        } else {
            ctx.writeAndFlush(response).addListener(ChannelFutureListener.CLOSE);
        }
    }

    void sendJson(Object value) throws IOException {
        send(200, "application/json;charset=UTF-8", JSON.writeValueAsBytes(value));
    }

    private static Map<String, String> form(String text) throws IOException {
        Map<String, String> map = new LinkedHashMap<>();
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return map;
    }

    /** Splits a multipart body on its boundary; a part with a filename is a file, others are fields. */
    private void multipart(byte[] body, String boundary) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        int pos = text.indexOf(delimiter);
        while (pos >= 0) {
            int start = pos + delimiter.length();
            if (text.startsWith("--", start)) break;
            int headersEnd = text.indexOf("\r\n\r\n", start);
            int next = text.indexOf("\r\n" + delimiter, headersEnd);
            if (headersEnd < 0 || next < 0) break;
            String headers = text.substring(start, headersEnd);
            String name = attribute(headers, "name");
            String fileName = attribute(headers, "filename");
            byte[] content = java.util.Arrays.copyOfRange(body, headersEnd + 4, next);
            if (fileName != null) {
                files.put(name, new Object[]{new String(fileName.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8), content});
            } else if (name != null) {
                params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next + 2;
        }
    }

    private static String attribute(String headers, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }
}

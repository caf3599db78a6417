/*
 * Carries an ApiUtils builder's settings into a Volley request and turns the reply into an object
 * for its listener. The constructor takes the verb, URL and error listener from ApiUtils, picks a
 * tag and sets a 30000 ms no-retry policy. The two-argument form also builds a multipart body.
 * parseNetworkResponse decodes the bytes with the response charset and runs Gson over them, and
 * Volley then passes the result to deliverResponse, which hands it to
 * ApiUtils.setSuccessResponseCommon.
 */
package volley;

import android.net.Uri;

import ch.boye.httpclientandroidlib.HttpEntity;
import ch.boye.httpclientandroidlib.entity.ContentType;
import ch.boye.httpclientandroidlib.entity.mime.MultipartEntityBuilder;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class RadixRequest extends Request{
    Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
    ApiUtils apiUtils;

    public RadixRequest(ApiUtils apiUtils) {
        super(apiUtils.getMethod(), apiUtils.getUrl(), apiUtils.errorListener);
        this.apiUtils = apiUtils;
        // Sets only the Volley request's tag: for a URL ending in /albums/list the tag becomes
        // list, while ApiUtils keeps its null tag for the callbacks.
        if (apiUtils.getTag() == null) {
            Uri uri = Uri.parse(apiUtils.getUrl());

            if (uri != null) {
                try {
                    String tag = uri.getLastPathSegment();
                    setTag(tag);
                } catch (Exception e) {

                }
            }
        } else {
            setTag(apiUtils.getTag());
        }
        setRetryPolicy(new DefaultRetryPolicy(
                30000,
                0,
                1f));
        setShouldCache(false);
    }

    public RadixRequest(ApiUtils apiUtils, int flag) {
        this(apiUtils);
        // The flag's value is never read, so any int selects multipart. The entity is built here,
        // so the file and params must already be set when execute() runs.
        this.httpEntity = buildMultipartEntity();
    }

    @Override
    protected Response parseNetworkResponse(NetworkResponse response) {
        Response result;
        try {
            String json = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
            Object obj = null;
            // A Class takes priority over a Type, and only the Class path stores the response
            // headers. With no convertor, the decoded string itself is the result.
            if (apiUtils.getClassTypeConvertor() != null){
                if (apiUtils.getClassTypeConvertor().getClazz() != null) {
                    obj = gson.fromJson(json, apiUtils.getClassTypeConvertor().getClazz());
                    apiUtils.setResponseHeaders(response.headers);


                } else if (apiUtils.getClassTypeConvertor().getType() != null) {

                    obj = gson.fromJson(json, apiUtils.getClassTypeConvertor().getType());

                }
            }
            else {
                obj = json;
            }
            result = Response.success(obj,
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            result = Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            result = Response.error(new ParseError(e));
        }
        return result;
    }

    @Override
    protected void deliverResponse(Object response) {
        //deliver response here
        if (apiUtils.getRadixResponseListener() != null) {
            apiUtils.setSuccessResponseCommon(response);
        }
    }

    /**
     * All requests compare equal, so this method gives the queue no priority or sequence order.
     */
    public int compareTo(Object another) {
        return 0;
    }



    /**
     * Codes used only by ApiUtils, kept distinct from Volley's Request.Method values; getMethod()
     * maps them to those values.
     */
    public interface RadixMethod {
        int GET_METHOD = 123;
        int POST_METHOD = 456;
        int PUT_METHOD = 789;
        int DELETE_METHOD = 910;
        int POST_WITH_FILE_METHOD = 911;
        int GET_IMAGE_METHOD = 912;
    }

    private HttpEntity httpEntity;
    private HttpEntity buildMultipartEntity() {
        MultipartEntityBuilder builder = MultipartEntityBuilder.create();

        // The file part is added only when a file is set, and null-valued params are skipped. The
        // body therefore carries the text fields plus at most one file.
        if (apiUtils.getFile() != null) {

            builder.addBinaryBody(apiUtils.getFilePartName(),
                    apiUtils.getFile(),
                    ContentType.create(apiUtils.getFileType()),
                    apiUtils.getFile().getName());
        }
        for (String key : apiUtils.getParams().keySet()) {
            String value = apiUtils.getParams().get(key);
            if (value != null){
                builder.addTextBody(key, value);
            }
        }
        return builder.build();
    }

    @Override
    public String getBodyContentType() {
        // Uses the entity's content type, which carries the multipart boundary the body was
        // written with.
        if (httpEntity != null) return this.httpEntity
                .getContentType().getValue();
        return super.getBodyContentType();
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        if (httpEntity != null) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            try {
                httpEntity.writeTo(bos);
            } catch (IOException e) {
                // A body that could not be written whole is not sent; the request fails instead.
                VolleyLog.e("IOException writing to ByteArrayOutputStream");
                throw new AuthFailureError("IOException writing the request body", e);
            }
            return bos.toByteArray();
        } else {
            return super.getBody();
        }
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Copies into a fresh map, so a null params map gives an empty form body.
        Map<String, String> params = new HashMap<String, String>();
        if (apiUtils.getParams() != null){
            params.putAll(apiUtils.getParams());
        }
        return params;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Volley's base headers are merged into the ApiUtils map, replacing entries of the same
        // name, and that map is the one that gets sent.
        apiUtils.getRequestHeaders().putAll(super.getHeaders());
        return  apiUtils.getRequestHeaders() != null ? apiUtils.getRequestHeaders() : super.getHeaders();
    }
}

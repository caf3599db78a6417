/*
 * Builder contract that ApiUtils implements: every setter returns the ApiUtils so calls chain,
 * ending in execute(), which sends the request.
 */
package volley;

import java.lang.reflect.Type;
import java.util.Map;

public interface CommonCommunicator {
    public ApiUtils setResponseListner(Object radixResponseListener);
    public ApiUtils execute();
    public ApiUtils withActivity();
    public ApiUtils setParams(Map<String, String> params);
    public ApiUtils setRequestHeaders(Map<String, String> params);
    public ApiUtils setClazz(Class clazz);
    public ApiUtils setType(Type type);
    public ApiUtils setTag(String tag);

}

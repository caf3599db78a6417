/*
 * Callbacks for a request's outcome, each keyed by the request's tag.
 */
package volley;

public interface RadixResponseListener {
    public void isQueued(String tag);
    public void isSuccess(String tag, Object jsonObj);
    public void isFailure(String tag, String responseMsg);
    public void isNetFailure(String tag);
}

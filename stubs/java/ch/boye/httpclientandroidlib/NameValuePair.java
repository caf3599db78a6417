// Stand-in for httpclientandroidlib's NameValuePair, written from the app's calls.
package ch.boye.httpclientandroidlib;

/**
 * A form field: a name and its value.
 */
public interface NameValuePair {

    String getName();

    String getValue();
}

/*
 * Public fields: an int rc, an error message, and an untyped datas Object.
 */
package app.model2;

public class RawResponse {

    public int rc;
    public String errMsg;
    public Object datas;

}

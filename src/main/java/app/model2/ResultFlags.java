/*
 * Public error message, success flag and timestamp fields with no accessors.
 */
package app.model2;

public class ResultFlags {
    public String ErrMsg;
    public boolean IsSuccess;
    public String Timestamp;
}

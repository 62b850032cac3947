// Stand-in for Google's consent SDK (UMP) FormError (not served): an error code and message. The
// stand-in's consent update never fails, so nothing makes one here.
package consent;

public class ConsentError {
    public int code;
    public String message;
}

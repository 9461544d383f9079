// Stand-in for the UC game SDK (sign-in and billing, not rebuilt): a call given no listener.
package cn.uc.gamesdk;

public class UCCallbackListenerNullException extends Exception {
    public UCCallbackListenerNullException() {
        super("The callback listener is null");
    }
}

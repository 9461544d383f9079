// Stand-in for the UC game SDK (sign-in and billing, not rebuilt): the floating button could not
// be created.
package cn.uc.gamesdk;

public class UCFloatButtonCreateException extends Exception {
}

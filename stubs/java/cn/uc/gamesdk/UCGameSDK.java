// Stand-in for the UC game SDK (sign-in and billing, not rebuilt). It answers as the service does
// over the network: never inside the call, but a little later on the main thread. Billing answers
// unpaid unless a test's own call to setPaid says otherwise.
package cn.uc.gamesdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import java.util.UUID;

public class UCGameSDK {
    /** Answer delay on the main looper's clock, in milliseconds. */
    private static final long ANSWER_DELAY = 100;
    private static final int CODE_OK = 0;
    private static final int CODE_FAILED = -2;
    private static final int CODE_NOT_INITED = -10;
    private static final int CODE_EXIT = -702;

    private static UCGameSDK sdk;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean inited;
    private boolean paid;
    private String sid;
    private boolean floatButtonCreated;
    private boolean floatButtonShown;
    private int orderCount;

    public static UCGameSDK defaultSDK() {
        if (sdk == null) {
            sdk = new UCGameSDK();
        }
        return sdk;
    }

    public void setOrientation(UCOrientation orientation) {
        System.out.println("UCGameSDK setOrientation " + orientation);
    }

    public void setLoginUISwitch(UCLoginFaceType faceType) {
        System.out.println("UCGameSDK setLoginUISwitch " + faceType);
    }

    public void initSDK(Context context, UCLogLevel logLevel, boolean debugMode, GameParamInfo info,
                        UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
        checkListener(listener);
        boolean valid = info.getGameId() > 0 && info.getCpId() > 0;
        inited = valid;
        answer("initSDK " + info + ", debugMode=" + debugMode + ", logLevel=" + logLevel, listener,
                valid ? CODE_OK : CODE_FAILED, valid ? "init success" : "invalid gameId or cpId");
    }

    public void login(Context context, UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
        checkListener(listener);
        if (!inited) {
            answer("login", listener, CODE_NOT_INITED, "sdk not inited");
            return;
        }
        sid = UUID.randomUUID().toString();
        answer("login", listener, CODE_OK, "login success");
    }

    public String getSid() {
        return sid;
    }

    public void logout() {
        System.out.println("UCGameSDK logout sid=" + sid);
        sid = null;
    }

    public void pay(Context context, PaymentInfo info, UCCallbackListener<OrderInfo> listener)
            throws UCCallbackListenerNullException {
        checkListener(listener);
        if (!inited) {
            answer("pay " + info, listener, CODE_NOT_INITED, null);
        } else if (paid) {
            OrderInfo order = new OrderInfo("order-" + (++orderCount), info.getAmount(), 1, "test pay");
            answer("pay " + info, listener, CODE_OK, order);
        } else {
            answer("pay " + info + " (unpaid)", listener, CODE_FAILED, null);
        }
    }

    /** Whether purchases are paid; only a test sets it. */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public void createFloatButton(Activity activity, UCCallbackListener<String> listener)
            throws UCCallbackListenerNullException, UCFloatButtonCreateException {
        checkListener(listener);
        floatButtonCreated = true;
        answer("createFloatButton", listener, CODE_OK, "created");
    }

    public void showFloatButton(Activity activity, double x, double y, boolean visible)
            throws UCCallbackListenerNullException {
        floatButtonShown = floatButtonCreated && visible;
        System.out.println("UCGameSDK showFloatButton x=" + x + ", y=" + y + " -> shown=" + floatButtonShown);
    }

    public void destoryFloatButton(Activity activity) {
        floatButtonCreated = false;
        floatButtonShown = false;
        System.out.println("UCGameSDK destoryFloatButton");
    }

    public boolean isFloatButtonShown() {
        return floatButtonShown;
    }

    /** The player confirms the exit. */
    public void exitSDK(Activity activity, UCCallbackListener<String> listener) {
        answer("exitSDK", listener, CODE_EXIT, "exit confirmed");
    }

    private void checkListener(Object listener) throws UCCallbackListenerNullException {
        if (listener == null) {
            throw new UCCallbackListenerNullException();
        }
    }

    private <T> void answer(String call, final UCCallbackListener<T> listener, final int code, final T data) {
        System.out.println("UCGameSDK " + call + " -> " + code);
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.callback(code, data);
            }
        }, ANSWER_DELAY);
    }
}

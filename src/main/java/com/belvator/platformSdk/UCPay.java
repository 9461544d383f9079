/*
 * IPay that sends each purchase, with the activity given at construction, to the UCSdk singleton's
 * Pay.
 */
package com.belvator.platformSdk;

import android.app.Activity;

/**
 * uc平台Pay实现
 * <p/>
 */
public class UCPay implements IPay {
    private Activity _context;

    public UCPay(Activity context) {
        _context = context;
    }

    @Override
    public void Pay(PayParams data) {
        UCSdk.GetInstance().Pay(_context, data);
    }
}

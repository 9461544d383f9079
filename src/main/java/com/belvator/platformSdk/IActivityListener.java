package com.belvator.platformSdk;

import android.content.Intent;

/**
 * 监听Activity回调接口
 * <p/>
 * <p/>
 */
public interface IActivityListener {
    /**
     * 在Activity的onPause中调用
     */
    void OnPause();

    /**
     * 在Activity的onResume中调用
     */
    void OnResume();

    /**
     * 在Activity的onRestart调用
     */
    void OnRestart();

    /**
     * android 返回键调用
     */
    void OnBackPressed();

    /**
     * 在Activity的onNewIntent中调用
     *
     * @param newIntent
     */
    void OnNewIntent(Intent newIntent);

    /**
     * 在Activity的onStop中调用
     */
    void OnStop();

    /**
     * 在Activity的onDestroy中调用
     */
    void OnDestroy();

    /**
     * 在Activity的onActivityResult中调用
     *
     * @param requestCode
     * @param resultCode
     * @param intent
     */
    void OnActivityResult(int requestCode, int resultCode, Intent intent);
}

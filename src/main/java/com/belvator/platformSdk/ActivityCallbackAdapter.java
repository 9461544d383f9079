/*
 * Gives every IActivityListener callback an empty body, so a subclass overrides only the lifecycle
 * events it needs and the others do nothing when PlatformSdk forwards them.
 */
package com.belvator.platformSdk;

import android.content.Intent;

/**
 * Activity接口空实现
 *         <p/>
 */
public class ActivityCallbackAdapter implements IActivityListener {
    @Override
    public void OnPause() {

    }

    @Override
    public void OnResume() {

    }

    @Override
    public void OnRestart() {

    }

    @Override
    public void OnBackPressed() {

    }

    @Override
    public void OnNewIntent(Intent newIntent) {

    }

    @Override
    public void OnStop() {

    }

    @Override
    public void OnDestroy() {

    }

    @Override
    public void OnActivityResult(int requestCode, int resultCode, Intent data) {

    }
}

/*
 * Extends the Unity player activity and passes each lifecycle callback it overrides, except
 * onConfigurationChanged, to the PluginActivityManager singleton, which hands it on to every
 * registered listener. Each override calls super first and the manager second, so listeners run
 * after the Unity player has handled the event. onConfigurationChanged only calls super.
 * runSafelyOnUiThread posts work to the UI thread of the activity Unity currently tracks, and
 * catches and logs exceptions so they do not escape the posted task.
 */
package com.belvator.javaTools;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

public class AndroidPlugin extends UnityPlayerActivity
{
	private static String LOG_TAG = "AndroidPlugin";
	
    /**
     * Static so that code without an instance, such as runSafelyOnUiThread, can reach the
     * activity; it returns whatever UnityPlayer.currentActivity holds at the moment of the call.
     */
    public static Activity getActivity() {
        return UnityPlayer.currentActivity;
    }

	@Override protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Listeners added to the manager after this point never receive OnCreate for this
		// activity.
		PluginActivityManager.GetInstance().OnCreate(savedInstanceState);
	}
	
    @Override protected void onRestart()
    {
        super.onRestart();
        PluginActivityManager.GetInstance().OnRestart();
    }

	@Override public void onBackPressed()
	{
		super.onBackPressed();
		PluginActivityManager.GetInstance().OnBackPressed();
	}
	
	@Override public void onNewIntent(Intent newIntent)
	{
		super.onNewIntent(newIntent);
		PluginActivityManager.GetInstance().OnNewIntent(newIntent);
	}
	
	@Override public void onStop()
	{
		super.onStop();
		PluginActivityManager.GetInstance().OnStop();
	}
	
	@Override public void onDestroy()
	{
		super.onDestroy();
		PluginActivityManager.GetInstance().OnDestroy();
	}
	
	@Override protected void onPause()
	{
		super.onPause();
		PluginActivityManager.GetInstance().OnPause();
	}
	
	@Override protected void onResume()
	{
		super.onResume();
		PluginActivityManager.GetInstance().OnResume();
	}
	
	@Override public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
	}
	
	@Override protected void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
        super.onActivityResult(requestCode, resultCode, intent);
    	PluginActivityManager.GetInstance().OnActivityResult(requestCode, resultCode, intent);
	}

	// Runs the task on the UI thread and logs any exception it throws
    protected static void runSafelyOnUiThread(final Runnable r)
    {
        // Only Exception is caught, so an Error thrown by the task still propagates on the UI
        // thread.
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                try {
                    r.run();
                }
                catch (Exception e) {
                    // Only the message is logged at debug level; the stack trace is dropped and
                    // the caller is never told the task failed.
                    Log.d(LOG_TAG, "Mithril AndroidPlugin should run on UI thread: " + e.getMessage());
                }
            }
        });
    }	
}

/*
 * Static entry points called from Unity: _PlatformSdkInit must run first to install the listener
 * that sends results back to the named Unity game object. Login and exit are posted to the main
 * thread, while the support queries run synchronously on the calling thread.
 */
package com.belvator.platformSdk;

import com.belvator.javaTools.AndroidPlugin;

public class UnityPlatformSdk {
    // the call back function for unity
	public static void _PlatformSdkInit(String gameObject)
	{
        // Replaces any earlier listener, so the latest game object name receives all later
        // results.
        PlatformSdk.GetInstance().SetSdkListener(new UnityPlatformSdkListener(AndroidPlugin.getActivity(), gameObject));
	}

	public static void _PlatformSdkLogin()
	{
        PlatformSdk.GetInstance().RunOnMainThread(new Runnable()
        {
            @Override
            public void run()
            {
            	SdkUser.GetInstance().Login();
            }
        });
	}
	
	public static void _PlatformSdkExit()
	{
		PlatformSdk.GetInstance().RunOnMainThread(new Runnable()
		{
			@Override
            public void run()
            {
				SdkUser.GetInstance().Exit();
            }
		});
	}
	
	public static boolean _PlatformSdkIsSupportExit()
	{
		return SdkUser.GetInstance().IsSupportExit();
	}

	public static boolean _PlatformSdkIsSupportLogout()
	{
		return SdkUser.GetInstance().IsSupportLogout();
	}
}

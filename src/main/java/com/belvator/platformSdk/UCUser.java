/*
 * Adapts UCSdk to the IUser interface for one activity: the constructor starts SDK init at once
 * with the platform config, and the other methods forward to the shared UCSdk instance.
 */
package com.belvator.platformSdk;

import android.app.Activity;

public class UCUser implements IUser {
    private Activity _context;

    public UCUser(Activity context)
    {
        _context = context;
        InitSDK();
    }

    public void InitSDK()
    {
        // Init is skipped by UCSdk if already inited, so constructing several of these triggers it
        // once per successful init.
        UCSdk.GetInstance().InitSDK(_context, PlatformSdk.GetInstance().GetSDKParams());
    }

    @Override
    public void Login()
    {
        // Passing the config makes UCSdk re-parse ids and channel before logging in.
        UCSdk.GetInstance().Login(_context, PlatformSdk.GetInstance().GetSDKParams());
    }

    @Override
    public void Logout()
    {
        UCSdk.GetInstance().Logout();
    }
    
    @Override
   	public void Exit()
   	{
   		UCSdk.GetInstance().UcSdkExit(_context);
   	}
       
    @Override
   	public boolean IsSupportExit()
   	{
   		return true;
   	}

    @Override
   	public boolean IsSupportLogout()
   	{
   		return true;
   	}
}

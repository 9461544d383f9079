/*
 * Base class whose lifecycle hooks all do nothing, so subclasses override only the callbacks they
 * need and register through PluginActivityManager.AddListener.
 */
package com.belvator.javaTools;

import android.content.Intent;
import android.os.Bundle;

public class PluginActivityListener
{
	public void OnCreate(Bundle savedInstanceState)
	{
	}
	
	public void OnPause()
	{
	}
	
	public void OnResume()
	{
	}
	
	public void OnRestart()
	{
	}
	
	public void OnBackPressed()
	{
	}
	
	public void OnNewIntent(Intent newIntent)
	{
	}
	
	public void OnStop()
	{
	}
	
	public void OnDestroy()
	{
	}
	
	public void OnActivityResult(int requestCode, int resultCode, Intent data)
	{
	}
}

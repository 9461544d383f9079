/*
 * Lazily created singleton that keeps an ordered list of PluginActivityListener objects.
 * AndroidPlugin's lifecycle overrides call the matching On* method here, and that method calls the
 * hook of the same name on each listener, in the order they were added. Listeners join and leave
 * through AddListener and RemoveListener. The same listener can be added twice and then receives
 * every callback twice.
 */
package com.belvator.javaTools;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class PluginActivityManager
{
	private static final String TAG = "PluginActivityManager";

	private static PluginActivityManager _instance;
	/**
	 * An ArrayList accepts duplicates and null; a null entry would throw a NullPointerException
	 * when the next callback is dispatched.
	 */
	private List<PluginActivityListener> _listeners = new ArrayList<PluginActivityListener>();

	public static PluginActivityManager GetInstance()
	{
		// Created on first request; every later call returns the same instance.
		if (_instance == null)
		{
			_instance = new PluginActivityManager();
		}

		return _instance;
	}

	public void AddListener(PluginActivityListener listener)
	{
		_listeners.add(listener);
	}

	public void RemoveListener(PluginActivityListener listener)
	{
		// Removes only the first equal entry and does nothing if the listener is absent.
		_listeners.remove(listener);
	}

	public void OnCreate(Bundle savedInstanceState)
	{
		// The size is re-read on each pass, so a listener added during dispatch is also called. If
		// a listener removes itself, the entries after it shift down and one is skipped: with [A,
		// B, C], A removing itself at index 0 moves B to 0, the loop goes on at index 1 and calls
		// C, and B is never called.
		for (int i = 0; i < _listeners.size(); ++i)
		{
			PluginActivityListener listener = _listeners.get(i);
			listener.OnCreate(savedInstanceState);
		}
	}

	public void OnPause()
	{
		for (int i = 0; i < _listeners.size(); ++i)
		{
			PluginActivityListener listener = _listeners.get(i);
			listener.OnPause();
		}
	}

	public void OnResume()
	{
		for (int i = 0; i < _listeners.size(); ++i)
		{
			PluginActivityListener listener = _listeners.get(i);
			listener.OnResume();
		}
	}

	public void OnRestart()
	{
		for (int i = 0; i < _listeners.size(); ++i)
		{
			PluginActivityListener listener = _listeners.get(i);
			listener.OnRestart();
		}
	}

	public void OnBackPressed()
	{
        // Logs the listener count at debug level before dispatching.
        Log.d(TAG, "OnBackPressed listener size=" + _listeners.size());
        
		for (int i = 0; i < _listeners.size(); ++i)
		{
			PluginActivityListener listener = _listeners.get(i);
			listener.OnBackPressed();
		}
	}

	public void OnNewIntent(Intent newIntent)
	{
		for (int i = 0; i < _listeners.size(); ++i)
		{
			PluginActivityListener listener = _listeners.get(i);
			listener.OnNewIntent(newIntent);
		}
	}

	public void OnStop()
	{
		for (int i = 0; i < _listeners.size(); ++i)
		{
			PluginActivityListener listener = _listeners.get(i);
			listener.OnStop();
		}
	}

	public void OnDestroy()
	{
		for (int i = 0; i < _listeners.size(); ++i)
		{
			PluginActivityListener listener = _listeners.get(i);
			listener.OnDestroy();
		}
	}
	
	public void OnActivityResult(int requestCode, int resultCode, Intent data)
	{
		for (int i = 0; i < _listeners.size(); ++i)
		{
			PluginActivityListener listener = _listeners.get(i);
			listener.OnActivityResult(requestCode, resultCode, data);
		}
	}
}

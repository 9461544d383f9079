package com.belvator.javaTools;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Button;

import com.unity3d.player.UnityPlayer;

/**
 * Shows a native alert for Unity and reports the result through UnitySendMessage to
 * gameObject.callbackName.
 */
public class JTUI
{
	/**
	 * Holds the alert that is open. It is set on the UI thread after show and cleared by a click
	 * or a cancel.
	 */
	static AlertDialog singleAlert = null;
	
	public static void _ShowAlert(final String gameObject, final String callbackName,
			final String title, final String message,
			final String buttonPositive, final String buttonNegative, final String buttonNeutral
			)
	{	
		// This check runs on the caller's thread. singleAlert is only set once the posted task has
		// shown the dialog, so the posted task checks again on the UI thread.
		if (singleAlert != null) {
			// Currently only allow one alert box at a time
			return;
		}
		
	 	// show only one alert box at a time
		AndroidPlugin.runSafelyOnUiThread(new Runnable() {
			public void run() {
				if (singleAlert != null) // an alert posted before this one is open
					return;
				
				Log.d("ShowAlert( " +
						gameObject + ", " +
						callbackName + ", " +
						title + ", " +
						message + ", " +
						buttonPositive + ", " +
						buttonNegative + ", " +
						buttonNeutral + " )", String.valueOf(buttonNeutral)
						);
				
				DialogInterface.OnClickListener clicklistener = new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// which is the DialogInterface button constant sent as text, e.g. "-1" for
						// BUTTON_POSITIVE.
						UnityPlayer.UnitySendMessage(gameObject, callbackName, Integer.toString(which));
						dialog.dismiss();
						singleAlert = null;
					}
				};
				DialogInterface.OnCancelListener cancellistener = new DialogInterface.OnCancelListener() {
					public void onCancel(DialogInterface dialog) {
						// A cancel by the back key reports BUTTON_NEGATIVE ("-2"), the same value
						// as the negative button.
						UnityPlayer.UnitySendMessage(gameObject, callbackName, Integer.toString(DialogInterface.BUTTON_NEGATIVE));
						singleAlert = null;
					}
				};
				
			    AlertDialog.Builder adb = new AlertDialog.Builder(AndroidPlugin.getActivity());
				AlertDialog alertDialog = adb.create();
				alertDialog.setTitle(title);
				alertDialog.setMessage(message);
				alertDialog.setOnCancelListener(cancellistener);
				// Touches outside do not dismiss the alert, but the back key still cancels it.
				alertDialog.setCanceledOnTouchOutside(false);
			    // A null or empty label leaves that button off.
			    if (buttonPositive != null && buttonPositive.equals("") == false)
			    {
			    	alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, buttonPositive, clicklistener);
			    }
			    if (buttonNegative != null && buttonNegative.equals("") == false)
			    {
			    	alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, buttonNegative, clicklistener);
			    }
			    if (buttonNeutral != null && buttonNeutral.equals("") == false)
			    {
			    	alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, buttonNeutral, clicklistener);
			    }
			    // focus negative button
			    alertDialog.setOnShowListener(onShowListener);
			    alertDialog.show();
			    
			    // save reference so no second alert is shown while this one is open
			    singleAlert = alertDialog;
			}
		});	
	}
	
   	/**
   	 * Reads singleAlert rather than the dialog argument to find the negative button.
   	 */
   	static DialogInterface.OnShowListener onShowListener = new DialogInterface.OnShowListener() {
        @Override
        public void onShow(DialogInterface dialog) {
        	Button negative = singleAlert.getButton(DialogInterface.BUTTON_NEGATIVE);
        	negative.setFocusable(true);
        	negative.setFocusableInTouchMode(true);
        	negative.requestFocus();
        }
    };	
}

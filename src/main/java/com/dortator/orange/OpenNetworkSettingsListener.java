/*
 * Opens the system's wireless settings when the no-network dialog's yes button is pressed, so a
 * connection can be turned on; the dialog and which arguments are not read.
 */
package com.dortator.orange;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/** "Yes" in the no-network dialog: the system's network settings. */
public class OpenNetworkSettingsListener implements DialogInterface.OnClickListener {
	private final AdActivity activity;

	public OpenNetworkSettingsListener(AdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
	}
}

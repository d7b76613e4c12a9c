package com.dortator.orange;

/** Takes the featured list's "N new articles" note away after two seconds, if the screen still shows. */
public class PopupHideThread extends Thread {
	private final FineActivity activity;

	public PopupHideThread(FineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(2000);
		} catch (InterruptedException e) {
			return;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (activity.isActive && activity.popupWindow.isShowing())
					activity.popupWindow.dismiss();
			}
		});
	}
}

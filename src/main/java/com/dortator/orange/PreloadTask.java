package com.dortator.orange;

/** The ad shows for three seconds; then the splash is left as by the skip button, unless the ad was tapped. */
public class PreloadTask implements Runnable {
	static final long AD_MILLIS = 3000;
	private final AdActivity activity;

	public PreloadTask(AdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(AD_MILLIS);
		} catch (InterruptedException e) {
			return;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (!activity.clickThrough && !activity.isFinishing()) {
					new SkipClickListener(activity).onClick(null);
				}
			}
		});
	}
}

package com.dortator.orange;

/** A second back press within two seconds of the first leaves the app. */
public class ExitTask implements Runnable {
	private final LoginActivity activity;

	public ExitTask(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.exitApp = true;
		try {
			Thread.sleep(2000);
		} catch (InterruptedException e) {
			// the window ends early
		}
		activity.exitApp = false;
	}
}

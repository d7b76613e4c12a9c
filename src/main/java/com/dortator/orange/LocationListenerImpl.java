package com.dortator.orange;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/** A location fix: its coordinates (POS) and city (LOCAL) go with every request from then on. */
public class LocationListenerImpl implements BDLocationListener {
	private final DortaTor activity;

	public LocationListenerImpl(DortaTor activity) {
		this.activity = activity;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location == null) {
			return;
		}
		DataX.posCode = location.getLongitude() + "," + location.getLatitude();
		DataX.localCode = location.getCity() == null ? "" : location.getCity();
		DataX.location = DataX.localCode;
		activity.saveString("POS", DataX.posCode);
		activity.saveString("LOCAL", DataX.localCode);
	}
}

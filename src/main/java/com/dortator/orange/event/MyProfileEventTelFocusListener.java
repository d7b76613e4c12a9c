/*
 * Clears the phone field the first time it gains focus, then never again.
 */
package com.dortator.orange.event;

import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.widget.EditText;

class MyProfileEventTelFocusListener implements OnFocusChangeListener {
	final MyProfileEvent owner;
	/**
	 * The caller shares this one-element array, so the flag lasts across focus changes and the
	 * caller can see it.
	 */
	final boolean [] telFocus;
	final EditText etadd_tel;
	
	MyProfileEventTelFocusListener(MyProfileEvent myprofileevent, boolean [] focus, EditText et){
		this.owner = myprofileevent;
		this.telFocus = focus;
		this.etadd_tel = et;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if( hasFocus ){
			// Because the flag is checked and set on first focus, later focus events leave any
			// typed text alone.
			if( !telFocus[0] ){
				etadd_tel.setText("");
				telFocus[0] = true;
			}
		}
	}
	
}

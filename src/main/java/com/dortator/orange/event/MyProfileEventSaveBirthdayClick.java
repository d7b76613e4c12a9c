/*
 * Reads the date from a DatePicker, formats it as year-month-day with a two-digit month and day,
 * and posts it as the birthday value to url_set_data. MyProfileEventSaveBirthdayCallback receives
 * both the reply and the same string.
 */
package com.dortator.orange.event;

import android.view.View;
import android.widget.DatePicker;

import com.dortator.orange.R;
import com.dortator.orange.data.DortaTorData;

import java.util.HashMap;

class MyProfileEventSaveBirthdayClick implements View.OnClickListener {
    final MyProfileEvent profileEvent;
    final DatePicker birthdayPicker;

    MyProfileEventSaveBirthdayClick(MyProfileEvent profileEvent, DatePicker birthdayPicker) {
        this.profileEvent = profileEvent;
        this.birthdayPicker = birthdayPicker;
    }

    @Override
    public void onClick(View v) {
        int year = this.birthdayPicker.getYear();
        // DatePicker months are zero-based, so 1 is added; year 1990, month index 0 and day 5 give
        // "1990-01-05".
        int month = this.birthdayPicker.getMonth() + 1;
        int day = this.birthdayPicker.getDayOfMonth();
        final String birth = year + "-" + (month < 10 ? "0" + month : "" + month) + "-" + (day < 10 ? "0" + day : "" + day);
        String _urlSetPerfectData = this.profileEvent.instance.getString(R.string.url_set_data);

        HashMap<String, String> data = new HashMap<>();
        data.put("type", "birthday");
        data.put("val", birth);
        // Shown on R.id.profile, which MyProfileEventSaveBirthdayCallback hides with the same id.
        this.profileEvent.instance.showLoading(null, R.id.profile);
        this.profileEvent.instance.postHttpDataAs(_urlSetPerfectData, data, DortaTorData.class, new MyProfileEventSaveBirthdayCallback(this, birth));
    }
}

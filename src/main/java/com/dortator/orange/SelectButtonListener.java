package com.dortator.orange;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 * The image-selector page's button: the picker, with the page's mode, count and camera choice and
 * the images picked before; its paths come back to the page (request 2).
 */
public class SelectButtonListener implements View.OnClickListener {
	private final SelectImageActivity activity;

	public SelectButtonListener(SelectImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		boolean multi = activity.modeGroup.getCheckedRadioButtonId() == R.id.multi;
		String count = activity.requestNumInput.getText().toString().trim();
		Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
		intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, activity.cameraGroup.getCheckedRadioButtonId() == R.id.show);
		intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, TextUtils.isEmpty(count) ? 9 : Integer.parseInt(count));
		intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE,
				multi ? MultiImageSelectorActivity.MODE_MULTI : MultiImageSelectorActivity.MODE_SINGLE);
		if (activity.selectedImages != null)
			intent.putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_DEFAULT_SELECTED_LIST, activity.selectedImages);
		activity.startActivityForResult(intent, 2);
	}
}

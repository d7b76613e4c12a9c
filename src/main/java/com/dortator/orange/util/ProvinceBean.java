package com.dortator.orange.util;

import com.bigkoo.pickerview.model.IPickerViewData;

/** An option of the record screen's pickers: its number and the text the wheel shows. */
public class ProvinceBean implements IPickerViewData {
	private final long id;
	private final String name;
	private final String description;
	private final String others;

	public ProvinceBean(long id, String name, String description, String others) {
		this.id = id;
		this.name = name;
		this.description = description;
		this.others = others;
	}

	public String getName() {
		return name;
	}

	@Override
	public String getPickerViewText() {
		return name;
	}
}

package com.bigkoo.pickerview.model;

/**
 * Stand-in for Android-PickerView (com.bigkoo, not served by a registry): an option that names
 * itself on the wheel. Options that don't implement it show their toString().
 */
public interface IPickerViewData {
    String getPickerViewText();
}

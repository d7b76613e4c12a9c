package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.model.IPickerViewData;
import com.dortator.orange.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Android-PickerView's old OptionsPickerView (com.bigkoo, not served by a registry):
 * a dialog at the bottom of the screen with a title bar (cancel, title, confirm) and one or two
 * option wheels (layout stub_pickerview_options: wheels in {@code R.id.optionspicker}, and a text
 * row {@code R.id.pickerview_rl_bottom} with the field {@code R.id.pickerview_et_bottom}, hidden
 * at first). Confirm hands the chosen indexes to the options listener, or, while the text row is
 * shown, the text typed to the text listener; then the dialog closes.
 */
public class OptionsPickerView<T> {
    private final Dialog dialog;
    private final View content;
    private final NumberPicker wheel1;
    private final NumberPicker wheel2;
    private ArrayList<ArrayList<T>> options2Items;
    private boolean linkage;
    private boolean cyclic;
    private OnOptionsSelectListener optionsSelectListener;
    private OnTextSubmitListener textSubmitListener;

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    /** Hears the text of the picker's text row when confirm is tapped while the row is shown. */
    public interface OnTextSubmitListener {
        void onTextSubmit(String text);
    }

    public OptionsPickerView(Context context) {
        content = LayoutInflater.from(context).inflate(R.layout.stub_pickerview_options, null);
        wheel1 = (NumberPicker) content.findViewById(R.id.stub_picker_options1);
        wheel2 = (NumberPicker) content.findViewById(R.id.stub_picker_options2);
        wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (linkage && options2Items != null) {
                    fill(wheel2, options2Items.get(newVal));
                }
            }
        });
        content.findViewById(R.id.stub_picker_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        content.findViewById(R.id.stub_picker_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        // A Dialog holds the picker here, while the library's picker adds itself to the activity's
        // content view and slides in from the bottom.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setPicker(ArrayList<T> optionsItems) {
        setPicker(optionsItems, null, false);
    }

    /** Two wheels; with linkage the second shows options2Items[first's index], else [0]. */
    public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items, boolean linkage) {
        this.options2Items = options2Items;
        this.linkage = linkage;
        fill(wheel1, options1Items);
        boolean two = options2Items != null && !options2Items.isEmpty();
        wheel2.setVisibility(two ? View.VISIBLE : View.GONE);
        content.findViewById(R.id.stub_picker_label2).setVisibility(two ? View.VISIBLE : View.GONE);
        if (two) {
            fill(wheel2, options2Items.get(linkage ? wheel1.getValue() : 0));
        }
    }

    public void setLabels(String label1, String label2) {
        ((TextView) content.findViewById(R.id.stub_picker_label1)).setText(label1);
        ((TextView) content.findViewById(R.id.stub_picker_label2)).setText(label2);
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        wheel1.setWrapSelectorWheel(cyclic);
        wheel2.setWrapSelectorWheel(cyclic);
    }

    public void setSelectOptions(int option1) {
        wheel1.setValue(option1);
        if (linkage && options2Items != null) {
            fill(wheel2, options2Items.get(wheel1.getValue()));
        }
    }

    public void setSelectOptions(int option1, int option2) {
        setSelectOptions(option1);
        wheel2.setValue(option2);
    }

    public void setTitle(String title) {
        ((TextView) content.findViewById(R.id.stub_picker_title)).setText(title);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.optionsSelectListener = listener;
    }

    public void setListener(OnTextSubmitListener listener) {
        this.textSubmitListener = listener;
    }

    public View findViewById(int id) {
        return content.findViewById(id);
    }

    public void show() {
        dialog.show();
    }

    private void submit() {
        if (content.findViewById(R.id.pickerview_rl_bottom).getVisibility() == View.VISIBLE) {
            if (textSubmitListener != null) {
                EditText text = (EditText) content.findViewById(R.id.pickerview_et_bottom);
                textSubmitListener.onTextSubmit(text.getText().toString());
            }
        } else if (optionsSelectListener != null) {
            int option2 = wheel2.getVisibility() == View.VISIBLE ? wheel2.getValue() : 0;
            optionsSelectListener.onOptionsSelect(wheel1.getValue(), option2, 0);
        }
        dialog.dismiss();
    }

    private void fill(NumberPicker wheel, List<?> items) {
        String[] texts = new String[Math.max(1, items.size())];
        texts[0] = "";
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            texts[i] = item instanceof IPickerViewData
                    ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        wheel.setWrapSelectorWheel(cyclic);
    }
}

/*
 * Binds the views of MineAddAddressActivity to its fields and sends clicks on the province, city
 * and county rows to onViewClicked. The constructor looks up each view by id, and unbind later
 * clears the same fields and listeners. unbind may be called only once per binding.
 */
package com.dortator.libraryuser.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.orange.orangeutils.view.TopView;
import com.dortator.libraryuser.R;

public class MineAddAddressActivity_ViewBinding implements Unbinder {
  private MineAddAddressActivity target;

  /**
   * These three fields keep the rows that got click listeners, so unbind can detach the listeners
   * after the activity's own fields are cleared.
   */
  private View view2131492916;

  private View view2131492911;

  private View view2131492912;

  @UiThread
  public MineAddAddressActivity_ViewBinding(MineAddAddressActivity target) {
    // With only the activity given, the window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineAddAddressActivity_ViewBinding(final MineAddAddressActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so a changed layout fails at bind time, not at first use.
    target.addName = Utils.findRequiredViewAsType(source, R.id.add_name, "field 'addName'", EditText.class);
    target.addTel = Utils.findRequiredViewAsType(source, R.id.add_tel, "field 'addTel'", EditText.class);
    target.provinceName = Utils.findRequiredViewAsType(source, R.id.province_name, "field 'provinceName'", TextView.class);
    // Clickable rows are looked up once and then cast, so the same View object is stored in the
    // field and gets the listener.
    view = Utils.findRequiredView(source, R.id.add_province, "field 'addProvince' and method 'onViewClicked'");
    target.addProvince = Utils.castView(view, R.id.add_province, "field 'addProvince'", LinearLayout.class);
    view2131492916 = view;
    // ButterKnife's debouncing listener drops a second click that arrives before the first is
    // done, so one tap cannot open the picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cityName = Utils.findRequiredViewAsType(source, R.id.city_name, "field 'cityName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_city, "field 'addCity' and method 'onViewClicked'");
    target.addCity = Utils.castView(view, R.id.add_city, "field 'addCity'", LinearLayout.class);
    view2131492911 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.countyName = Utils.findRequiredViewAsType(source, R.id.county_name, "field 'countyName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_county, "field 'addCounty' and method 'onViewClicked'");
    target.addCounty = Utils.castView(view, R.id.add_county, "field 'addCounty'", LinearLayout.class);
    view2131492912 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.addAddress = Utils.findRequiredViewAsType(source, R.id.add_address, "field 'addAddress'", EditText.class);
    target.addZip = Utils.findRequiredViewAsType(source, R.id.add_zip, "field 'addZip'", EditText.class);
    target.maaTopview = Utils.findRequiredViewAsType(source, R.id.maa_topview, "field 'maaTopview'", TopView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineAddAddressActivity target = this.target;
    // A second unbind throws, because target was already set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addName = null;
    target.addTel = null;
    target.provinceName = null;
    target.addProvince = null;
    target.cityName = null;
    target.addCity = null;
    target.countyName = null;
    target.addCounty = null;
    target.addAddress = null;
    target.addZip = null;
    target.maaTopview = null;

    // Removing the listeners drops the anonymous classes' references to the activity before the
    // saved views are released.
    view2131492916.setOnClickListener(null);
    view2131492916 = null;
    view2131492911.setOnClickListener(null);
    view2131492911 = null;
    view2131492912.setOnClickListener(null);
    view2131492912 = null;
  }
}

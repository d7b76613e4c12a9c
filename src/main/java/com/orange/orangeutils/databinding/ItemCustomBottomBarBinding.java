/*
 * Data-binding class for the item_custom_bottom_bar layout: it exposes four tabs, a plus entry and
 * their icon, label and badge views as final fields, and holds one bound RedMindBean. The static
 * inflate and bind methods create or attach an instance through DataBindingUtil, which returns the
 * concrete generated subclass for this layout. setRedMindBean is left to that subclass, which
 * watches the bean and recomputes the badge texts and visibility when it changes.
 */
package com.orange.orangeutils.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.orange.orangeutils.R;
import com.orange.orangeutils.model.RedMindBean;

public abstract class ItemCustomBottomBarBinding extends ViewDataBinding {
  /**
   * Badge of the first tab; the implementation binds no bean data to it.
   */
  @NonNull
  public final TextView bag1;

  @NonNull
  public final TextView bag2;

  /**
   * bag2, bag3 and bag4 are the badges the implementation shows, hides or labels from the bound
   * bean.
   */
  @NonNull
  public final TextView bag3;

  @NonNull
  public final TextView bag4;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final ImageView img2;

  @NonNull
  public final ImageView img3;

  @NonNull
  public final ImageView img4;

  /**
   * Plus entry container; plusimg and plustxt are its icon and label views.
   */
  @NonNull
  public final LinearLayout plus;

  @NonNull
  public final ImageView plusimg;

  @NonNull
  public final TextView plustxt;

  /**
   * Tab containers; the img and txt fields with the same number belong to each tab.
   */
  @NonNull
  public final LinearLayout tab1;

  @NonNull
  public final LinearLayout tab2;

  @NonNull
  public final LinearLayout tab3;

  @NonNull
  public final LinearLayout tab4;

  @NonNull
  public final TextView txt1;

  @NonNull
  public final TextView txt2;

  @NonNull
  public final TextView txt3;

  @NonNull
  public final TextView txt4;

  /**
   * Bound bean; it may be null, and the implementation then reads every count as 0.
   */
  @Bindable
  protected RedMindBean mRedMindBean;

  /**
   * Views arrive already looked up by the subclass and are only stored here, so a subclass must
   * pass them in exactly this argument order.
   */
  protected ItemCustomBottomBarBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView bag1, TextView bag2, TextView bag3, TextView bag4,
      ImageView img1, ImageView img2, ImageView img3, ImageView img4, LinearLayout plus,
      ImageView plusimg, TextView plustxt, LinearLayout tab1, LinearLayout tab2,
      LinearLayout tab3, LinearLayout tab4, TextView txt1, TextView txt2, TextView txt3,
      TextView txt4) {
    // _localFieldCount tells the base class how many observable values it tracks; the
    // implementation passes 1, for the bean.
    super(_bindingComponent, _root, _localFieldCount);
    this.bag1 = bag1;
    this.bag2 = bag2;
    this.bag3 = bag3;
    this.bag4 = bag4;
    this.img1 = img1;
    this.img2 = img2;
    this.img3 = img3;
    this.img4 = img4;
    this.plus = plus;
    this.plusimg = plusimg;
    this.plustxt = plustxt;
    this.tab1 = tab1;
    this.tab2 = tab2;
    this.tab3 = tab3;
    this.tab4 = tab4;
    this.txt1 = txt1;
    this.txt2 = txt2;
    this.txt3 = txt3;
    this.txt4 = txt4;
  }

  /**
   * The implementation registers the bean for change callbacks and schedules a rebind.
   */
  public abstract void setRedMindBean(@Nullable RedMindBean redMindBean);

  @Nullable
  public RedMindBean getRedMindBean() {
    return mRedMindBean;
  }

  @NonNull
  public static ItemCustomBottomBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Overloads without a component fall back to the app-wide default DataBindingComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemCustomBottomBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // The cast holds because DataBindingUtil maps R.layout.item_custom_bottom_bar to the generated
    // subclass of this type.
    return (ItemCustomBottomBarBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.item_custom_bottom_bar, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItemCustomBottomBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemCustomBottomBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    // Inflates detached, with no parent and attachToRoot false, so the caller must add the root
    // view itself.
    return (ItemCustomBottomBarBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.item_custom_bottom_bar, null, false, bindingComponent);
  }

  public static ItemCustomBottomBarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemCustomBottomBarBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Wraps a view already inflated from item_custom_bottom_bar instead of inflating a new one.
    return (ItemCustomBottomBarBinding)bind(bindingComponent, view, R.layout.item_custom_bottom_bar);
  }
}

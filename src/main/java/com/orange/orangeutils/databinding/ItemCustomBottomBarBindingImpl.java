/*
 * Concrete binding for the bottom bar layout that keeps the badge views bag2, bag3 and bag4 in
 * step with a RedMindBean. Setting the bean, or a change to its find, unreadNum or total property,
 * sets bits in mDirtyFlags and requests a rebind; executeBindings then takes and clears those
 * bits, reads only the properties whose bits are set and updates the matching badges. Bit 0x1
 * means a new bean, 0x2, 0x4 and 0x8 a single property change, and 0x10 a full invalidate. The
 * flags start with every bit set, so the binding counts as pending until its first pass.
 */
package com.orange.orangeutils.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.orange.orangeutils.BR;
import com.orange.orangeutils.R;

public class ItemCustomBottomBarBindingImpl extends ItemCustomBottomBarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each id'd view to its slot in the bindings array that mapBindings fills; slot 0 is
        // the root and slots 1 to 3 are the data-bound badges bag2 to bag4, found by layout tags,
        // so none of them needs an entry here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tab1, 4);
        sViewsWithIds.put(R.id.img1, 5);
        sViewsWithIds.put(R.id.bag1, 6);
        sViewsWithIds.put(R.id.txt1, 7);
        sViewsWithIds.put(R.id.tab2, 8);
        sViewsWithIds.put(R.id.img2, 9);
        sViewsWithIds.put(R.id.txt2, 10);
        sViewsWithIds.put(R.id.plus, 11);
        sViewsWithIds.put(R.id.plusimg, 12);
        sViewsWithIds.put(R.id.plustxt, 13);
        sViewsWithIds.put(R.id.tab3, 14);
        sViewsWithIds.put(R.id.img3, 15);
        sViewsWithIds.put(R.id.txt3, 16);
        sViewsWithIds.put(R.id.tab4, 17);
        sViewsWithIds.put(R.id.img4, 18);
        sViewsWithIds.put(R.id.txt4, 19);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemCustomBottomBarBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 slots: the root, three tagged badges and the sixteen id'd views listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private ItemCustomBottomBarBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed values, the bean alone, watched as local field 0; the
        // casts pair each slot with the matching field, e.g. slot 6 becomes bag1.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[19]
            );
        // Clears the layout tags used to find the data-bound views, since the views are now held
        // in fields.
        this.bag2.setTag(null);
        this.bag3.setTag(null);
        this.bag4.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Tags the root view with this binding so a later lookup from the view finds the same
        // instance.
        setRootTag(root);
        // Marks everything dirty, so the first pass runs even while the bean is null: every count
        // reads 0, bag2 to bag4 are hidden and bag3 and bag4 get the text "0".
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is part of every branch mask (0x13, 0x15, 0x19), so a full invalidate
                // recomputes all three badges.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any variable id other than redMindBean returns false, telling the caller it was not
        // handled here.
        if (BR.redMindBean == variableId) {
            setRedMindBean((com.orange.orangeutils.model.RedMindBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRedMindBean(@Nullable com.orange.orangeutils.model.RedMindBean RedMindBean) {
        // Moves the change listener from the old bean to the new one under local field 0, so later
        // property changes reach onFieldChange.
        updateRegistration(0, RedMindBean);
        this.mRedMindBean = RedMindBean;
        synchronized(this) {
            // 0x1 is in every branch mask, so a new bean refreshes all three badges.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding's own redMindBean property before scheduling the
        // rebind.
        notifyPropertyChanged(BR.redMindBean);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the bean, is observed; other ids report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeRedMindBean((com.orange.orangeutils.model.RedMindBean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRedMindBean(com.orange.orangeutils.model.RedMindBean RedMindBean, int fieldId) {
        // Each recognised property sets only its own bit; e.g. a change to unreadNum sets 0x4,
        // which matches mask 0x15 but not 0x13 or 0x19, so only bag3 is updated.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.find) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.unreadNum) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.total) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // An unrecognised property sets no bit and returns false, so no rebind follows.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock lets changes that arrive during the
            // rest of this pass set fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int redMindBeanFindInt0 = 0;
        int redMindBeanTotal = 0;
        boolean redMindBeanTotalInt2Tot = false;
        java.lang.String redMindBeanTotalInt2Total = null;
        boolean javaLangStringRedMindBeanFindInt00 = false;
        boolean javaLangStringRedMindBeanUnreadNumInt1 = false;
        int redMindBeanUnreadNumInt1Una = 0;
        com.orange.orangeutils.model.RedMindBean redMindBean = mRedMindBean;
        java.lang.String redMindBeanUnreadNumInt1UnreadN = null;

        // 0x1f is the union of all five input bits, so any pending change enters this block.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x13 covers a new bean, a find change or a full invalidate.
            if ((dirtyFlags & 0x13L) != 0) {
                    // read redMindBean.find
                        redMindBeanFindInt0 = (redMindBean != null) ? redMindBean.getFind() : 0;


                    // read redMindBean.find > 0
                        javaLangStringRedMindBeanFindInt00 = (redMindBeanFindInt0) > (0);
                if((dirtyFlags & 0x13L) != 0) {
                    // Records in the local flags which side of the find > 0 test was taken; the
                    // total and unreadNum blocks below record theirs the same way.
                    if(javaLangStringRedMindBeanFindInt00) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
            }
            // 0x19 covers a new bean, a total change or a full invalidate; e.g. total 12 gives
            // text "12" and a visible bag4, while total 0 gives "0" and a hidden bag4.
            if ((dirtyFlags & 0x19L) != 0) {
                    // read redMindBean.total
                        redMindBeanTotal = (redMindBean != null) ? redMindBean.getTotal() : 0;


                    // read redMindBean.total > 0
                        redMindBeanTotalInt2Tot = (redMindBeanTotal) > (0);


                    // read String.valueOf(redMindBean.total)
                        redMindBeanTotalInt2Total = java.lang.String.valueOf(redMindBeanTotal);
                if((dirtyFlags & 0x19L) != 0) {
                    if(redMindBeanTotalInt2Tot) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
            }
            // 0x15 covers a new bean, an unreadNum change or a full invalidate; e.g. unreadNum -3
            // gives text "-3", but bag3 is hidden because -3 is not > 0.
            if ((dirtyFlags & 0x15L) != 0) {
                    // read redMindBean.unreadNum
                        redMindBeanUnreadNumInt1Una = (redMindBean != null) ? redMindBean.getUnreadNum() : 0;


                    // read String.valueOf(redMindBean.unreadNum)
                        redMindBeanUnreadNumInt1UnreadN = java.lang.String.valueOf(redMindBeanUnreadNumInt1Una);


                    // read redMindBean.unreadNum > 0
                        javaLangStringRedMindBeanUnreadNumInt1 = (redMindBeanUnreadNumInt1Una) > (0);
                if((dirtyFlags & 0x15L) != 0) {
                    if(javaLangStringRedMindBeanUnreadNumInt1) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
            }
        }

        // Views are written only after all reads and only for groups whose bits were set, so a
        // change to one property leaves the other badges untouched.
        if ((dirtyFlags & 0x13L) != 0) {

            // bag2 only toggles visibility: a find of 1 or more shows it, while 0 or less hides
            // it.
            this.bag2.setVisibility(javaLangStringRedMindBeanFindInt00 ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            // The text is set even when the badge ends up hidden, so it is already current when a
            // later count above 0 shows it.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.bag3, redMindBeanUnreadNumInt1UnreadN);
            this.bag3.setVisibility(javaLangStringRedMindBeanUnreadNumInt1 ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // bag4 follows the same rule with total: its text is always refreshed, and it is
            // visible only for a total above 0.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.bag4, redMindBeanTotalInt2Total);
            this.bag4.setVisibility(redMindBeanTotalInt2Tot ? android.view.View.VISIBLE : android.view.View.GONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Builds a bottom navigation bar with four selectable tabs and a plus button on top of a
 * data-bound layout. initView inflates the layout, binds the shared RedMindBean and routes each
 * tab tap and both plus taps to onClick. initAll fills three index-ordered resource lists for
 * texts, icons and colours. notifyView then redraws each tab from those lists and the tabSelected
 * flags. onClick and setInitSelectPos change the flags, report a position to one callback and
 * redraw, so the lists must hold real resource ids before either runs.
 */
package com.orange.orangeutils.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.orange.orangeutils.R;
import com.orange.orangeutils.databinding.ItemCustomBottomBarBinding;
import com.orange.orangeutils.model.RedMindBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class CustomBottomBar extends LinearLayout implements View.OnClickListener {

    LinearLayout linPlus,lin1,lin2,lin3,lin4;
    ImageView imageViewplus,imageView1,imageView2,imageView3,imageView4;
    TextView textViewplus,textView1,textView2,textView3,textView4;
    TextView bagde1,bagde2,bagde3,bagde4;


    /**
     * Receives 1 to 4 for tab1 to tab4 and 0 for either plus view.
     */
    public interface CustomBottomBarOnClickListener {
        void onClick(int pos);
    }

    ItemCustomBottomBarBinding binding;
    CustomBottomBarOnClickListener customBottomBarOnClickListener;
    /**
     * Created once per view and handed to the binding in initView; getRedMind returns this same
     * instance.
     */
    private RedMindBean redMindBean = new RedMindBean();


    /**
     * One flag per tab, index 0 for tab1; onClick and setInitSelectPos keep at most one of them
     * true, and notifyView reads them to pick icons and text colours.
     */
    Boolean[] tabSelected = new Boolean[]{false, false, false, false};

    @DrawableRes
    int selectedImgId1, selectedImgId2,selectedImgId3,selectedImgId4;
    @DrawableRes
    int unselectedImgId1, unselectedImgId2,unselectedImgId3,unselectedImgId4;
    @DrawableRes
    int plusImgId;

    @StringRes
    int textId1, textId2,textId3,textId4;
    @StringRes
    int plusTextId;

    @ColorRes
    int selectColor, unSelectColor;

    /**
     * Badge TextViews in tab order, filled once in initView.
     */
    List<TextView> bagViews = new ArrayList<>();

    /**
     * The resource fields are still 0 while this initializer runs, so the list starts as nine
     * zeros; only its size of 9 matters until initAll overwrites every entry.
     */
    List<Integer> allImageId = new ArrayList<Integer>() {{  // 图片id  第0位为plus  1-4 未选中  5-8 选中
        add(plusImgId);
        add(unselectedImgId1);
        add(unselectedImgId2);
        add(unselectedImgId3);
        add(unselectedImgId4);
        add(selectedImgId1);
        add(selectedImgId2);
        add(selectedImgId3);
        add(selectedImgId4);
    }};
    /**
     * Starts as five zeros for the same reason; index 0 is the plus label and 1-4 are the tab
     * labels, and initAll requires exactly five entries.
     */
    List<Integer> allTextId = new ArrayList<Integer>() {{  // 文字id
        add(plusTextId);
        add(textId1);
        add(textId2);
        add(textId3);
        add(textId4);
    }};

    /**
     * Holds colour resource ids, not colour values, because notifyView resolves them through
     * ContextCompat.getColor; initAll requires exactly two.
     */
    List<Integer> allColorId = new ArrayList<Integer>() {{  // 颜色id  0 未选中  1 选中
        add(unSelectColor);
        add(selectColor);
    }};

    public CustomBottomBar(Context context) {
        super(context);
        initView(context);
    }

    public CustomBottomBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);

    }

    public CustomBottomBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Called from every constructor; attaching the inflated layout to this view lets the
     * findViewById calls below resolve its children.
     */
    public void initView(Context context) {


        LayoutInflater loShare = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        binding = DataBindingUtil.inflate(loShare, R.layout.item_custom_bottom_bar, this, true);
        binding.setRedMindBean(redMindBean);

        lin1 = findViewById(R.id.tab1);
        lin2 = findViewById(R.id.tab2);
        lin3 = findViewById(R.id.tab3);
        lin4 = findViewById(R.id.tab4);
        linPlus = findViewById(R.id.plus);

        imageView1 = findViewById(R.id.img1);
        imageView2 = findViewById(R.id.img2);
        imageView3 = findViewById(R.id.img3);
        imageView4 = findViewById(R.id.img4);
        imageViewplus = findViewById(R.id.plusimg);

        textView1 = findViewById(R.id.txt1);
        textView2 = findViewById(R.id.txt2);
        textView3 = findViewById(R.id.txt3);
        textView4 = findViewById(R.id.txt4);
        textViewplus = findViewById(R.id.plustxt);

        bagde1 = findViewById(R.id.bag1);
        bagde2 = findViewById(R.id.bag2);
        bagde3 = findViewById(R.id.bag3);
        bagde4 = findViewById(R.id.bag4);

        bagViews.add(bagde1);
        bagViews.add(bagde2);
        bagViews.add(bagde3);
        bagViews.add(bagde4);

//        收拾所有的listener集合 以及 配置
        lin1.setOnClickListener(this);
        lin2.setOnClickListener(this);
        lin3.setOnClickListener(this);
        lin4.setOnClickListener(this);
        // The plus container and its icon each get the listener, so a tap on either reaches
        // onClick and reports position 0.
        linPlus.setOnClickListener(this);
        imageViewplus.setOnClickListener(this);

    }

    /**
     * Returns the instance bound into the layout, so callers change that shared object and not a
     * separate one.
     */
    public RedMindBean getRedMind(){
        return redMindBean;
    }

    /**
     * Each list must match its field list's size exactly (5 texts, 9 images, 2 colours), or
     * IndexOutOfBoundsException names the needed size; a null list fails in requireNonNull with
     * NullPointerException.
     */
    public void initAll(@Nullable List<Integer> textlist,
                        @Nullable List<Integer> imgresqlist,
                        @Nullable List<Integer> colorIdlist,
                        @Nullable CustomBottomBarOnClickListener customBottomBarOnClickListener,
                        int initSelectPos) {

        if (!(Objects.requireNonNull(textlist).size() == allTextId.size())) {
            throw new IndexOutOfBoundsException("参数长度越界或不足" + allTextId.size());
        }

        if (!(Objects.requireNonNull(imgresqlist).size() == allImageId.size())) {
            throw new IndexOutOfBoundsException("参数长度越界或不足" + allImageId.size());
        }

        if (!(Objects.requireNonNull(colorIdlist).size() == allColorId.size())) {
            throw new IndexOutOfBoundsException("参数长度越界或不足" + allColorId.size());
        }
        // Copying starts only after all three size checks pass, so a rejected call leaves the
        // previous resources in place.
        int i = 0;
        for (Integer integer : textlist) {
            allTextId.set(i, integer);
            i += 1;
        }
        int j = 0;
        for (Integer integer : imgresqlist) {
            allImageId.set(j, integer);
            j += 1;
        }
        int k = 0;
        for (Integer integer : colorIdlist){
            allColorId.set(k,integer);
            k +=1;
        }
//      菜单按钮接口
        this.customBottomBarOnClickListener = customBottomBarOnClickListener;
        // The listener is stored before the selection is applied; setInitSelectPos already
        // redraws, and the following notifyView draws the same state again.
        setInitSelectPos(initSelectPos);
        notifyView();
    }
//  菜单按钮接口
    public void setListener(@Nullable CustomBottomBarOnClickListener customBottomBarOnClickListener){
        // Only one callback is kept; this replaces the one passed to initAll.
        this.customBottomBarOnClickListener = customBottomBarOnClickListener;
    }

//  这里的start 是1--4 设置默认的选中 如果都是0 则 基本无效
    public void setInitSelectPos(int start){
        // Out-of-range input: 0 or a negative value clears every tab, and a value above 4 throws
        // ArrayIndexOutOfBoundsException. For example, start 2 marks tabSelected[1].
        for (int i = 0; i < tabSelected.length; i ++){
            tabSelected[i] = false;
        }
        if (start >= 1){
            tabSelected[start - 1] = true;
        }
        // Redraws at once, so initAll must have run first for the text and image ids to be real
        // resources.
        notifyView();
    }


    /**
     * Reapplies every text, icon and colour on each call; a selected tab n uses image index n+4
     * and colour index 1, otherwise image index n and colour index 0. For example, with
     * tabSelected[1] true, tab2 shows allImageId.get(6) with allColorId.get(1).
     */
    public void notifyView() {
        textViewplus.setText(allTextId.get(0));
        textView1.setText(allTextId.get(1));
        textView2.setText(allTextId.get(2));
        textView3.setText(allTextId.get(3));
        textView4.setText(allTextId.get(4));

        imageView1.setImageResource(tabSelected[0] ? allImageId.get(5) : allImageId.get(1));  // 5 6 7 8 1 2
        imageView2.setImageResource(tabSelected[1] ? allImageId.get(6) : allImageId.get(2));
        imageView3.setImageResource(tabSelected[2] ? allImageId.get(7) : allImageId.get(3));
        imageView4.setImageResource(tabSelected[3] ? allImageId.get(8) : allImageId.get(4));

        // The plus icon and label have no selected state, and the plus text colour is never set
        // here.
        imageViewplus.setImageResource(allImageId.get(0));

        textView1.setTextColor(ContextCompat.getColor(getContext(),tabSelected[0] ? allColorId.get(1) : allColorId.get(0)));
        textView2.setTextColor(ContextCompat.getColor(getContext(),tabSelected[1] ? allColorId.get(1) : allColorId.get(0)));
        textView3.setTextColor(ContextCompat.getColor(getContext(),tabSelected[2] ? allColorId.get(1) : allColorId.get(0)));
        textView4.setTextColor(ContextCompat.getColor(getContext(),tabSelected[3] ? allColorId.get(1) : allColorId.get(0)));
    }

    @Override
    public void onClick(View v) {
        // Taps on the plus container or plus icon keep the current tab selection. Every tab tap
        // clears it first, so only one tab stays marked.
        if (v.getId() != R.id.plus && v.getId() != R.id.plusimg){
            for (int i = 0; i < tabSelected.length; i ++){
                tabSelected[i] = false;
            }
        }
        // Flags are updated before the callback so the notifyView after it draws the new tab; a
        // listener must already be set, because it is called without a null check.
        int id = v.getId();
        if (id == R.id.tab1) {
            tabSelected[0] = true;
            customBottomBarOnClickListener.onClick(1);
        } else if (id == R.id.tab2) {
            tabSelected[1] = true;
            customBottomBarOnClickListener.onClick(2);
        } else if (id == R.id.tab3) {
            tabSelected[2] = true;
            customBottomBarOnClickListener.onClick(3);
        } else if (id == R.id.tab4) {
            tabSelected[3] = true;
            customBottomBarOnClickListener.onClick(4);
        } else if (id == R.id.plus) {
            // Both plus ids report 0 and leave tabSelected as it was.
            customBottomBarOnClickListener.onClick(0);
        } else if (id == R.id.plusimg) {
            customBottomBarOnClickListener.onClick(0);
        }
        notifyView();
    }
}

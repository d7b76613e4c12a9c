/*
 * Lays out children left to right and wraps them onto a new row when the next one would exceed the
 * available width. onMeasure sizes the view as the widest row by the sum of row heights, unless a
 * dimension is EXACTLY. onLayout repeats the same wrapping against the final width, records each
 * row's views and height in two parallel lists, then places the rows top to bottom. Margins count
 * toward every child's footprint, so children need MarginLayoutParams, which the two generate
 * methods supply.
 */
package com.orange.orangeutils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup {
    /**
     * Row i's views; rebuilt on every onLayout and read only there.
     */
    private List<List<View>> mAllChildViews = new ArrayList<>();
    /**
     * Height of row i including vertical margins, kept index-parallel to mAllChildViews.
     */
    private List<Integer> mLineHeight = new ArrayList<>();

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 父控件传过来的宽度和高度以及对应的测量模式
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        // 如果当前ViewGroup的宽高为wrap_content的情况
        int width = 0; // 自己测量的宽
        int height = 0;// 自己测量的高
        // 记录每一行的宽度，width不断取最大宽度
        int lineWidth = 0;
        // 每一行的高度，累加至height
        int lineHeight = 0;
        int cCount = getChildCount();
        // 遍历每个子元素
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            // A GONE child takes no space, but if it is last it still has to close the open row,
            // or that row's width and height would be left out.
            if (child.getVisibility() == View.GONE) {
                if (i == cCount - 1) {
                    width = Math.max(width, lineWidth);
                    height += lineHeight;
                }
                continue;
            }
            // 测量每一个child的宽和高
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // 得到child的lp
            MarginLayoutParams lp = (MarginLayoutParams) child
                    .getLayoutParams();
            // 当前子空间实际占据的宽度
            int childWidth = child.getMeasuredWidth() + lp.leftMargin
                    + lp.rightMargin;
            // 当前子空间实际占据的高度
            int childHeight = child.getMeasuredHeight() + lp.topMargin
                    + lp.bottomMargin;
            /*
             * 如果加入当前child，则超出最大宽度，则换行
             */
            if (lineWidth + childWidth > sizeWidth) {
                // 取最大的
                width = Math.max(width, lineWidth);
                // Wrap example: with sizeWidth 300 and three children each 120 wide including
                // margins, the third sees 240 + 120 > 300, so the first row's 240 goes into width,
                // its height into height, and the third starts a new row.
                lineWidth = childWidth;
                // 叠加当前高度，
                height += lineHeight;
                // 开启记录下一行的高度
                lineHeight = childHeight;
            } else
            // 否则累加值lineWidth,lineHeight取最大高度
            {
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
            // 如果是最后一个，则将当前记录的最大宽度和当前lineWidth做比较
            if (i == cCount - 1) {
                // The last row never triggers a wrap, so it is added here.
                width = Math.max(width, lineWidth);
                height += lineHeight;
            }

        }

        // EXACTLY keeps the parent's size; AT_MOST and UNSPECIFIED both report the content size
        // computed above.
        setMeasuredDimension((modeWidth == MeasureSpec.EXACTLY) ? sizeWidth
                        : width,
                (modeHeight == MeasureSpec.EXACTLY) ? sizeHeight : height);

    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
//        每次onLayout时 重置所有数据
        mAllChildViews.clear();
        mLineHeight.clear();

//      获取宽度
        int width = getWidth();

        // Rows are rebuilt from getWidth(), the size assigned after measuring, so wrapping follows
        // the final width and not the measure spec.
        int lineWidth = 0;
        int lineHeight = 0;

        // 存储每一行所有的childView
        List<View> lineViews = new ArrayList<View>();
        int cCount = getChildCount();

        // 遍历所有的孩子
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child
                    .getLayoutParams();

            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

//   如果需要换行
            if (childWidth + lineWidth + lp.leftMargin + lp.rightMargin  > width ) {
//   1  记录当前行的高度
                mLineHeight.add(lineHeight);

//  2  存储当前行的所有 view
                mAllChildViews.add(lineViews);


//   3  换行
                lineHeight = child.getMeasuredHeight() + lp.topMargin
                        + lp.bottomMargin;

//                为新的一行创建 view 列表
                lineViews = new ArrayList<>();
//                重置行宽
                lineWidth = 0;

            }
            // A child that starts a row is added after the reset, so every row holds at least one
            // child, except when the first visible child is already too wide: that records an
            // empty row of height 0, which adds nothing to top.
            lineWidth += childWidth + lp.leftMargin + lp.rightMargin;
            lineHeight = Math.max(lineHeight , child.getMeasuredHeight() + lp.topMargin
                    + lp.bottomMargin);
            lineViews.add(child);
        }
//        记录最后一行
        mLineHeight.add(lineHeight);
        // The last row is never closed by a wrap, so it is stored after the loop; with no visible
        // children this stores one empty row.
        mAllChildViews.add(lineViews);
        // 设置子View的位置、
        int left = 0;  //  初始化 start 位置
        int top = 0;

        // 获得行数
        int lineNums = mAllChildViews.size();

        // Each child sits at the running left plus its left margin, and left then advances by its
        // width plus both margins. top advances by the row height, so children in a row align at
        // the row's top.
        for (int i = 0; i < lineNums; i++) {
            // 获取每一行的view
            lineViews = mAllChildViews.get(i);
            // 每一行的行高
            lineHeight = mLineHeight.get(i);

            for (int j = 0; j < lineViews.size(); j++) {
                View child = lineViews.get(j);
//  跳过 GONE 的子View
                if (child.getVisibility() == View.GONE) {
                    continue;
                }

                MarginLayoutParams lp = (MarginLayoutParams) child
                        .getLayoutParams();

//              设置子View的 postion   布局中 左侧点为0
                int lc = left + lp.leftMargin;

                int tc = top + lp.topMargin;
                int rc = lc + child.getMeasuredWidth();
                int bc = tc + child.getMeasuredHeight();
                child.layout(lc, tc, rc, bc);
                left += child.getMeasuredWidth() + lp.rightMargin + lp.leftMargin;
            }
//            加上行高
            top += lineHeight;
            left = 0;
        }

    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Views inflated from XML get MarginLayoutParams, which the casts in onMeasure and
        // onLayout need.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Used when a child is added without params, again giving the MarginLayoutParams that
        // measuring and layout cast to.
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }


}

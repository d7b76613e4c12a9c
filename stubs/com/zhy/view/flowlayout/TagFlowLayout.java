package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for hongyang's FlowLayout (com.zhy, not served by a registry): a {@link FlowLayout}
 * showing the tags of a {@link TagAdapter}. A tap on a tag toggles its selection (a selected tag
 * is checked and selected, for state drawables), tells the select listener the new selection,
 * then calls the tag click listener.
 */
public class TagFlowLayout extends FlowLayout {
    private TagAdapter<?> adapter;
    private OnSelectListener onSelectListener;
    private OnTagClickListener onTagClickListener;

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter<?> adapter) {
        this.adapter = adapter;
        adapter.layout = this;
        showTags();
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.onSelectListener = listener;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }

    void showTags() {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(tagView(i));
        }
        showSelection();
    }

    private <T> View tagView(final int position) {
        @SuppressWarnings("unchecked")
        TagAdapter<T> typed = (TagAdapter<T>) adapter;
        View view = typed.getView(this, position, typed.getItem(position));
        final TagView tag = new TagView(getContext());
        // The tag's margins go to its holder, which the flow lays out.
        LayoutParams params = view.getLayoutParams();
        tag.setLayoutParams(params instanceof MarginLayoutParams
                ? new MarginLayoutParams((MarginLayoutParams) params) : generateDefaultLayoutParams());
        // The holder takes the taps and hands its checked state to the tag view.
        view.setClickable(false);
        view.setDuplicateParentStateEnabled(true);
        tag.addView(view, params == null
                ? new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                : new FrameLayout.LayoutParams(params.width, params.height));
        tag.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!adapter.selected.remove(position)) {
                    adapter.selected.add(position);
                }
                showSelection();
                selectionChanged();
                if (onTagClickListener != null) {
                    onTagClickListener.onTagClick(tag, position, TagFlowLayout.this);
                }
            }
        });
        return tag;
    }

    void showSelection() {
        for (int i = 0; i < getChildCount(); i++) {
            ((TagView) getChildAt(i)).setChecked(adapter.selected.contains(i));
        }
    }

    void selectionChanged() {
        if (onSelectListener != null) {
            onSelectListener.onSelected(new HashSet<>(adapter.selected));
        }
    }

    /** Holds one tag view and passes its checked state on to it. */
    private static class TagView extends FrameLayout implements Checkable {
        private static final int[] CHECKED = {android.R.attr.state_checked};
        private boolean checked;

        TagView(Context context) {
            super(context);
        }

        @Override
        public void setChecked(boolean checked) {
            if (this.checked != checked) {
                this.checked = checked;
                setSelected(checked);
                refreshDrawableState();
            }
        }

        @Override
        public boolean isChecked() {
            return checked;
        }

        @Override
        public void toggle() {
            setChecked(!checked);
        }

        @Override
        protected int[] onCreateDrawableState(int extraSpace) {
            int[] state = super.onCreateDrawableState(extraSpace + 1);
            return checked ? mergeDrawableStates(state, CHECKED) : state;
        }
    }
}

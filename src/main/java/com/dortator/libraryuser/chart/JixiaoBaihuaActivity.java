/*
 * Shows one month's completed and uncompleted product lists in two grids. onCreate hands the month
 * extra to a BaihuaPresenter, which later calls setData with the result. setData fills the title,
 * then the completed section, which is hidden when its list is empty, and then the uncompleted
 * section. Each section is backed by its own list and DanpinAdapter.
 */
package com.dortator.libraryuser.chart;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.orange.orangeutils.BaseActivity;
import com.orange.orangeutils.utils.Utils;
import com.orange.orangeutils.utils.WidgetUtil;
import com.dortator.libraryuser.chart.adapter.DanpinAdapter;
import com.dortator.libraryuser.chart.jixiaobaihua.contract.BaihuaContract;
import com.dortator.libraryuser.chart.jixiaobaihua.model.BaihuaModel;
import com.dortator.libraryuser.chart.jixiaobaihua.presenter.BaihuaPresenter;
import com.dortator.libraryuser.model.BaihuaListBean;
import com.dortator.libraryuser.model.DanPinBean;
import com.dortator.orange.R;

import java.util.ArrayList;

@Route(path = "/chart/jixiao_baihua", name = "百花目标")
public class JixiaoBaihuaActivity extends BaseActivity<BaihuaPresenter> implements
    BaihuaContract.View {

  @Autowired
  String month;

  @Autowired
  String title;

  @BindView(R.id.tv_baihua_title)
  TextView baihuaTitle;
  @BindView(R.id.complete_layout)
  LinearLayout completeLayout;
  @BindView(R.id.complete_count)
  TextView completeCount;
  @BindView(R.id.complete_recycle)
  GridView completeRecycle;
  @BindView(R.id.uncomplete_count)
  TextView unCompleteCount;
  @BindView(R.id.uncomplete_recycle)
  GridView uncompleteRecycle;

  DanpinAdapter mAdapter;
  DanpinAdapter unAdapter;

  /**
   * Backing lists for the two adapters; setData appends into them rather than replacing their
   * contents, and the count headers are read from them.
   */
  ArrayList<DanPinBean> models = new ArrayList<>();
  ArrayList<DanPinBean> unModels = new ArrayList<>();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(com.dortator.libraryuser.R.layout.activity_jixiao_baihua);
    mPresenter = new BaihuaPresenter(new BaihuaModel(), this);
    // month comes from the intent extra, so when that extra is absent the presenter receives null.
    mPresenter.getData(month);
  }

  @Override
  public void setData(BaihuaListBean bean) {
    baihuaTitle.setText(title);
    // The completed section appears only for a non-null, non-empty list; for example two items
    // give the header count 2 and a grid of two cells, while an empty or missing list makes the
    // whole layout GONE.
    if (bean.complete_list != null && bean.complete_list.size() > 0) {
      completeLayout.setVisibility(View.VISIBLE);
      models.addAll(bean.complete_list);
      completeCount.setText("已完成（" + models.size() + ")");
      mAdapter = new DanpinAdapter(instance, models);
      completeRecycle.setAdapter(mAdapter);
      // Sizes the grid's height from its children so all rows are laid out; the second argument is
      // 8dp converted to pixels here and 0 for the uncompleted grid.
      WidgetUtil.setGridViewHeightBasedOnChildren(completeRecycle, Utils.dp2px(this, 8));
    } else {
      completeLayout.setVisibility(View.GONE);
    }
    // The uncompleted section is shown in every case, and its header count is the size of unModels
    // after this append.
    unModels.addAll(bean.product_list);
    unCompleteCount.setText("未完成（" + unModels.size() + ")");
    unAdapter = new DanpinAdapter(instance, unModels);
    uncompleteRecycle.setAdapter(unAdapter);
    WidgetUtil.setGridViewHeightBasedOnChildren(uncompleteRecycle, 0);
  }
}

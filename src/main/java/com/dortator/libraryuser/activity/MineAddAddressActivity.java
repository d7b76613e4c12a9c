/*
 * Shows a form for adding or editing a delivery address and sends it to the server. ARouter fills
 * the @Autowired fields from the Intent, and ButterKnife binds the views in onCreate. The top
 * bar's right-hand action runs setAddAddress, which checks the form and then calls either the add
 * or the update request. Province, city and county are picked in the "/user/mine/select_local"
 * screen, one level at a time. Each pick comes back through onActivityResult, matched by request
 * code, and is written into its label.
 */
package com.dortator.libraryuser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.orange.orangeutils.network.Callback;
import com.orange.orangeutils.network.RetrofitManager;
import com.orange.orangeutils.utils.Utils;
import com.orange.orangeutils.view.TopView;
import com.dortator.libraryuser.ApiStartLogin;
import com.dortator.libraryuser.R;

@Route(path = "/user/mine/add_address", name = "添加|修改收货地址")
public class MineAddAddressActivity extends UserBaseActivity {


    @BindView(R.id.add_name)
    EditText  addName;
    @BindView(R.id.add_tel)
    EditText  addTel;
    @BindView(R.id.province_name)
    TextView  provinceName;
    @BindView(R.id.add_province)
    LinearLayout  addProvince;
    @BindView(R.id.city_name)
    TextView  cityName;
    @BindView(R.id.add_city)
    LinearLayout  addCity;
    @BindView(R.id.county_name)
    TextView  countyName;
    @BindView(R.id.add_county)
    LinearLayout  addCounty;
    @BindView(R.id.add_address)
    EditText  addAddress;
    @BindView(R.id.add_zip)
    EditText  addZip;
    @BindView(R.id.maa_topview)
    TopView   maaTopview;

    /**
     * Hold the last value returned by the location picker for each level; the form reads the
     * labels, not these fields, when it submits.
     */
    String province;
    String city;
    String area;

    /**
     * Launch mode: "tianjia" opens an empty add form, any other value fills the form from the
     * extras below, and setAddAddress sends an update only for "xiugaidizhi".
     */
    @Autowired String start_model;
    @Autowired String addrid;
    @Autowired String addname;
    @Autowired String addmob;
    @Autowired String addprovince;
    @Autowired String addcity;
    @Autowired String addcounty;
    @Autowired String addaddr;
    @Autowired String addzip;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_add_address);

        ButterKnife.bind(this);

        // The right-hand action of the top bar is the form's submit control.
        maaTopview.setTvOnClickListener(this::setAddAddress);

        // In edit mode the views are filled from the extras before the user can change them, so a
        // submit without changes resends the stored address.
        if (start_model.equals("tianjia")) {
            maaTopview.setTvRight("添加");
        } else {
            maaTopview.setTvRight("修改");
            addName.setText(addname);
            addTel.setText(addmob);
            provinceName.setText(addprovince);
            cityName.setText(addcity);
            countyName.setText(addcounty);
            addAddress.setText(addaddr);
            addZip.setText(addzip);
        }

    }

    /**
     * Fields are checked in screen order and only the first empty one is reported; the zip code is
     * never checked, so an empty zip is sent as "".
     */
    public void setAddAddress() {
        if ("".equals(addName.getText().toString())) {
            oxToast("姓名不能为空");
        } else if ("".equals(addTel.getText().toString())) {
            oxToast("电话不能为空");
        } else if ("".equals(provinceName.getText().toString())) {
            oxToast("省份不能为空");
        } else if ("".equals(cityName.getText().toString())) {
            oxToast("城市不能为空");
        } else if ("".equals(countyName.getText().toString())) {
            oxToast("区县不能为空");
        } else if ("".equals(addAddress.getText().toString())) {
            oxToast("地址不能为空");
        } else if (start_model.equals("xiugaidizhi")) {
            setAddress();
        } else {
            addAddress();
        }
    }

    public void addAddress() {

        // The activity closes only when the reply has "res" equal to "1"; any other reply leaves
        // the form open with no message.
        apiStartLogin().addAddressList(addName.getText().toString(), addTel.getText().toString(), provinceName.getText().toString(), cityName.getText().toString(), countyName.getText().toString(), addAddress.getText().toString(), addZip.getText().toString()).enqueue(new Callback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (jsonObject.containsKey("res") && "1".equals(jsonObject.getString("res"))) {
                    oxToast("地址添加成功");
                    finish();
                }
            }
        });

    }

    public void setAddress() {
        // addrid identifies the stored address to replace; the eighth argument is always an empty
        // string.
        RetrofitManager.getInstance().createReq(ApiStartLogin.class).setAddressList(addrid,addName.getText().toString(), addTel.getText().toString(), provinceName.getText().toString(), cityName.getText()
                .toString(), countyName.getText().toString(), addAddress.getText().toString(), "", addZip.getText().toString()).enqueue(new Callback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // The activity closes only when "res" is present and Utils.jsonObjectVerification
                // also accepts the reply.
                if (jsonObject.containsKey("res") && Utils.jsonObjectVerification(instance, jsonObject)) {
                    oxToast("地址修改成功");
                    finish();
                }
            }
        });
    }

    /**
     * The three pickers form a chain: a city needs a province and a county needs both, so a higher
     * level is checked before a lower picker opens.
     */
    @OnClick({R.id.add_province, R.id.add_city, R.id.add_county})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.add_province) {
            // Choosing a province again clears city and county, because the old values may not
            // belong to the new province; choosing a city clears only the county.
            cityName.setText("");
            countyName.setText("");
            // Request codes 101, 102 and 103 must match the branches in onActivityResult; "lvl"
            // and "lvl1" pass the chosen parent levels, which are empty at province level.
            ARouter.getInstance().build("/user/mine/select_local").withString("start_model", start_model).withString("select_model", "province").withString("lvl", "p").withString("lvl1", "").navigation(instance, 101);
        } else if (id == R.id.add_city) {
            if ("".equals(provinceName.getText().toString())) {
                oxToast("请选择省份");
            } else {
                countyName.setText("");
                ARouter.getInstance().build("/user/mine/select_local").withString("start_model", start_model).withString("select_model", "city").withString("lvl", provinceName.getText().toString()).withString("lvl1", "").navigation(instance, 102);
            }
        } else if (id == R.id.add_county) {
            if ("".equals(provinceName.getText().toString())) {
                oxToast("请选择省份");
            } else if ("".equals(cityName.getText().toString())) {
                oxToast("请选择城市");
            } else {
                ARouter.getInstance().build("/user/mine/select_local").withString("start_model", start_model).withString("select_model", "county").withString("lvl", provinceName.getText().toString()).withString("lvl1", cityName.getText().toString()).navigation(instance, 103);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker must finish with result code 2; any other result, such as a cancelled pick,
        // leaves the labels as they were.
        if (resultCode == 2) {
            if (requestCode == 101) {
                // The picker returns its choice under the key "area" for every level, so the
                // request code alone decides which label is updated.
                province = data.getStringExtra("area");
                provinceName.setText(province);
            } else if (requestCode == 102) {
                city = data.getStringExtra("area");
                cityName.setText(city);
            } else if (requestCode == 103) {
                area = data.getStringExtra("area");
                countyName.setText(area);
            }
        }
    }
}

/*
 * Publishing screen that first asks for storage read and write permission through the
 * PermissionsDispatcher-generated PublishActivityPermissionsDispatcher. Once permission is
 * granted, initView opens the bind-phone route for users with no stored mobile number and then
 * adds a PublishTextFragment carrying the topic id and name. Each denial path shows an AlertView
 * whose dismiss listener, depending on the button recorded in posFlag, closes the screen, proceeds
 * with the request or opens this app's system settings. Back press closes at once for an empty
 * draft and otherwise hands the text to DrafatDialog.
 */
package com.dortator.librarybbs.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bigkoo.alertview.AlertView;
import com.orange.orangeutils.BaseFragment;
import com.orange.orangeutils.enums.FromFlag;
import com.dortator.librarybbs.BbsBaseActivity;
import com.dortator.librarybbs.R;
import com.dortator.librarybbs.fragments.PublishTextFragment;

import org.greenrobot.eventbus.EventBus;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@Route(path = "/bbs/publish", name = "发表页")
@RuntimePermissions
public class PublishActivity extends BbsBaseActivity implements BaseFragment.OnFragmentInteractionListener {
    /**
     * findViews reads the same extras straight from the intent rather than from these fields.
     */
    @Autowired
    String topic_id;
    @Autowired
    String topic_name;
    /**
     * Null until the storage permission is granted and findViews runs; onBackPressed and
     * onActivityResult both check for that.
     */
    Fragment fragment;
    FrameLayout publishText;
    /**
     * Index of the button pressed in the current alert, or -1 when none is pressed.
     */
    int posFlag = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish);
        // Calls initView at once when both storage permissions are held; otherwise it requests
        // them, and the answer returns through onRequestPermissionsResult.
        PublishActivityPermissionsDispatcher.initViewWithPermissionCheck(PublishActivity.this);



    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs when the user comes back here, for example from the bind-phone screen opened in
        // initView. If still no mobile number is stored, the screen closes with a toast.
        if (TextUtils.isEmpty(getSharedPreferences("mobile"))) {
            finish();
            oxToast("未绑定手机无法发布哦");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void findViews() {
        publishText = (FrameLayout) findViewById(R.id.publish_text);
        fragment = PublishTextFragment.newInstance(getIntent().getStringExtra("topic_id"), getIntent().getStringExtra("topic_name"));




        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The fragment goes into the publish_text container of activity_publish.
        transaction.add(R.id.publish_text, fragment);

        transaction.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the publish fragment receives the results of activities it started (there
        // is none before the storage permission is granted).
        if (fragment != null) fragment.onActivityResult(requestCode, resultCode, data);
    }

    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void initView() {
        // With no stored mobile number the bind-phone screen opens on top, but the fragment is
        // still added below it; onRestart decides later whether this screen stays.
        if (TextUtils.isEmpty(getSharedPreferences("mobile"))) {
            ARouter.getInstance().build("/user/bind_phone").navigation();
        }
        findViews();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dispatcher then calls initView or one of the denial handlers below.
        PublishActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @OnShowRationale({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void youWantGetItAgain(final PermissionRequest request) {
        // Shown when the user has refused before: 确定 proceeds with the request and 取消 closes the
        // screen.
        alertPermiss(FromFlag.ShowRationale, "你要是再拒绝我~发布功能就不给你用了哦~", new String[]{"取消", "确定"}, request);
    }

    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void ifYouDontGiveme() {
        alertPermiss(FromFlag.PermissionDenied, "您拒绝了文件读写权限，不能使用发布功能辣！", new String[]{"取消", "确定"}, null);
    }

    @OnNeverAskAgain({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void youDontWantPublish() {
        alertPermiss(FromFlag.NeverAskAgain, "请您手动打开文件读写权限吧，不然的话，真的不给你用发布功能辣！", new String[]{"取消", "确定"}, null);
    }

    /**
     * The item listener only records the pressed index, and the dismiss listener acts on it. With
     * options {"取消","确定"}, index 0 closes the screen, and index 1 proceeds with the request for
     * ShowRationale or opens this app's settings page for NeverAskAgain. PermissionDenied closes
     * the screen whichever button was pressed.
     */
    private void alertPermiss(final FromFlag flag, String alertStr, String[] options, final PermissionRequest request) {
        final Activity activity = this;
        new AlertView("提示", alertStr, null, options
                , null, instance, AlertView.Style.Alert, (o, position) -> posFlag = position).
                setOnDismissListener(o -> {
                    switch (flag) {
                        case PermissionDenied:
                            activity.finish();
                            break;
                        case ShowRationale:
                            if (posFlag == 0) {
                                activity.finish();
                            } else if (posFlag == 1) {
                                request.proceed();
                            }
                            break;
                        case NeverAskAgain:
                            if (posFlag == 0) {
                                activity.finish();
                            } else if (posFlag == 1) {
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.setData(Uri.fromParts("package", instance.getPackageName(), null));
                                activity.startActivity(intent);
                            }
                            break;
                    }
                })
                .show();
        // Reset once show returns, so the dismiss listener sees only an index pressed in this
        // dialog. A dismiss with no press leaves -1, which matches neither index branch.
        posFlag = -1;
    }

    @Override
    public void onBackPressed() {
        // No fragment means the permission step never finished, so there is no draft to keep.
        if (fragment == null) {
            finish();
            return;
        }
        // The cast holds because findViews is the only place fragment is assigned, and it stores a
        // PublishTextFragment there.
        String editTextStr = ((PublishTextFragment) fragment).getEditTextStr();
        EditText editText = (EditText) ((PublishTextFragment) fragment).getView().findViewById(R.id.editText);
        // An empty draft closes at once; otherwise DrafatDialog receives the text and the editor
        // view.
        if (TextUtils.isEmpty(editTextStr)) {
            finish();
        } else {
            DrafatDialog((BbsBaseActivity) instance, "out", editTextStr, editText);
        }


    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }
}

/*
 * Two tests for the my-QR-code screen. The first opens it from the mine tab once the follow count
 * has loaded and decodes the shown bitmap with ZXing to get U1. It saves the code by long press to
 * a file whose path ends the toast, then binds an adviser by phone: empty input is refused,
 * 13800000003 binds U3, and the follow count reads 3. The second opens the scanner from the title
 * icon, answers its gallery request with a PNG QR code of U4 written to the cache, and checks the
 * binding and RESULT_OK.
 */
package com.dortator.libraryuser.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.dortator.libraryuser.R;
import com.dortator.libraryuser.util.RGBLuminanceSource;
import com.dortator.orange.MainActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.orange.orangeutils.utils.QRCodeUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import support.Idle;

import static com.dortator.libraryuser.activity.UserFlow.backend;
import static com.dortator.libraryuser.activity.UserFlow.loggedIn;
import static com.dortator.libraryuser.activity.UserFlow.mineTab;
import static com.dortator.libraryuser.activity.UserFlow.next;
import static com.dortator.libraryuser.activity.UserFlow.start;
import static com.dortator.libraryuser.activity.UserFlow.tap;
import static com.dortator.libraryuser.activity.UserFlow.text;
import static com.dortator.libraryuser.activity.UserFlow.toastShown;
import static com.dortator.libraryuser.activity.UserFlow.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My QR code (/user/myqrcode): the code of my uid, binding an adviser by phone or by scanning a code. */
@RunWith(RobolectricTestRunner.class)
public class MineQRCodeTest {

    @After
    public void close() {
        UserFlow.closeAll();
    }

    @Test
    public void theCodeIsMyUidAndAnAdviserIsBoundByPhone() throws Exception {
        loggedIn("U1");
        MainActivity main = mineTab();
        // Waits for the follow count to load so that the later check for 3 starts from a loaded
        // value.
        Idle.until(() -> "2".equals(text(main, R.id.tv_mine_guanzhu)));
        tap(main, R.id.im_ercoce);
        MineQRCodeActivity qr = next(MineQRCodeActivity.class);
        Bitmap code = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.iv_qrcode)).getDrawable()).getBitmap();
        // RGBLuminanceSource turns the bitmap into luminance for ZXing's QRCodeReader;
        // HybridBinarizer then thresholds it.
        assertEquals("U1", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(code)))).getText());
        Idle.until(() -> text(qr, R.id.time_when_you_emmm).startsWith("您与我们亲密接触"));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        qr.findViewById(R.id.iv_qrcode).performLongClick();
        Idle.until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("图片保存到相册"));
        // The toast text is the prefix followed by the file path; stripping the prefix gives the
        // saved file, which must be non-empty.
        assertTrue(new File(ShadowToast.getTextOfLatestToast().substring("图片保存到相册".length())).length() > 0);

        tap(qr, R.id.qrcode_btn);
        toastShown("请输入手机号码");
        type(qr, R.id.qrcode_et, "13800000003");
        tap(qr, R.id.qrcode_btn);
        toastShown("绑定成功");
        // Binding by phone stores the matched account's uid, U3 here, as U1's waiter_id.
        assertEquals("U3", backend().accounts.get("U1").profile.getString("waiter_id"));
        assertEquals("3", text(main, R.id.tv_mine_guanzhu));

        // A second screen, created after binding, shows the adviser's nickname at the end of
        // tv_qrcode_right.
        MineQRCodeActivity again = start(new Intent(qr, MineQRCodeActivity.class));
        Idle.until(() -> text(again, R.id.tv_qrcode_right).equals("您的专属情趣顾问顾问小周"));
    }

    @Test
    public void aCodeFromTheGalleryBindsItsMember() throws Exception {
        loggedIn("U1");
        // Camera permission is granted first so the title icon can open the scanner.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MineQRCodeActivity qr = start(new Intent(RuntimeEnvironment.getApplication(), MineQRCodeActivity.class));
        tap(qr, com.orange.orangeutils.R.id.myx_top_iv);
        ZXingScannerActivity scanner = next(ZXingScannerActivity.class);

        tap(scanner, R.id.scanner_img);
        Intent gallery = Idle.nextStartedActivity();
        // The gallery is asked for through ACTION_OPEN_DOCUMENT; the test answers it directly with
        // a file Uri.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, gallery.getAction());
        File picture = new File(scanner.getCacheDir(), "code.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // Writes a 400 by 400 PNG of a QR code encoding U4, the picture the gallery result
            // points to.
            QRCodeUtil.createQRCodeBitmap("U4", 400, 400).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(scanner).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        toastShown("绑定成功");
        // After binding, the scanner sets RESULT_OK for the screen that started it.
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        assertEquals("U4", backend().accounts.get("U1").profile.getString("waiter_id"));
    }
}

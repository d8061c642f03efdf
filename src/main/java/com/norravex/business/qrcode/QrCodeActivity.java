/*
 * Scan screen: on every resume it asks ScanCamera for decoded text, and when there is some,
 * returns it under "data" with RESULT_OK and closes.
 */
package com.norravex.business.qrcode;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.norravex.R;
import com.norravex.base.activity.BaseTitlebarActivity;
import com.zbar.lib.camera.ScanCamera;

/**
 * 扫一扫：扫到的文字以 "data" 交回给打开它的页面（RESULT_OK），由调用方处理（如 QrCodeHandler）；
 * 镜头前没有二维码时停在本页，返回即取消
 */
@Route(path = "/common/qrcode")
public class QrCodeActivity extends BaseTitlebarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode);
    }

    @Override
    protected void onResume() {
        super.onResume();
        String text = ScanCamera.read();
        // A null read keeps the screen open; the check repeats on the next onResume.
        if (text != null) {
            setResult(RESULT_OK, new Intent().putExtra("data", text));
            finish();
        }
    }
}

/*
 * Activity that receives payment responses from the WeChat SDK and passes them to one static
 * callback. The launching intent in onCreate and any later intent in onNewIntent both go to the
 * SDK, which calls onResp. There the result code picks success or failure, and the activity always
 * finishes afterwards. SetPayCallback must run before a response arrives, since with a null
 * callback the outcome is dropped.
 */
package com.ralvetro.tot.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private static IWXPayCallback payCallback;
    private IWXAPI api;

    public static void SetPayCallback(IWXPayCallback callback) {
        payCallback = callback;
    }

    @Override // android.app.Activity
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.api = WXAPIFactory.createWXAPI(this, "", false);
        this.api.handleIntent(getIntent(), this);
    }

    @Override // android.app.Activity
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent returning the newest intent for this reused activity.
        setIntent(intent);
        this.api.handleIntent(intent, this);
    }

    @Override // com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
    public void onReq(BaseReq baseReq) {
    }

    @Override // com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
    public void onResp(BaseResp resp) {
        // Only ERR_OK reports success; cancellation, communication errors and every unlisted code
        // report failure.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_USER_CANCEL:
            case BaseResp.ErrCode.ERR_COMM:
            default:
                if (payCallback != null) {
                    payCallback.onPayFail();
                    break;
                }
                break;
            case BaseResp.ErrCode.ERR_OK:
                if (payCallback != null) {
                    payCallback.onPaySuccess();
                    break;
                }
                break;
        }
        finish();
    }
}

/*
 * Activity that receives login responses from the WeChat SDK and passes them to one static
 * callback. Both onCreate and onNewIntent hand the delivering intent to the SDK, which then calls
 * onResp. onResp turns the result code into success or failure and closes the activity.
 * SetLoginCallback must be called before a response arrives, or the result is lost.
 */
package com.ralvetro.tot.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Shared by all instances, so the last registration wins, and a null value means responses go
     * unreported.
     */
    private static IWXLoginCallback loginCallback;
    private IWXAPI api;

    public static void SetLoginCallback(IWXLoginCallback callback) {
        loginCallback = callback;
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
        setIntent(intent);
        this.api.handleIntent(intent, this);
    }

    @Override // com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
    public void onReq(BaseReq req) {
    }

    @Override // com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
    public void onResp(BaseResp resp) {
        // Only ERR_OK counts as success; denied, cancelled and any other code fall through to
        // failure, and a success response is read as a SendAuth.Resp to get its code.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
            case BaseResp.ErrCode.ERR_USER_CANCEL:
            default:
                if (loginCallback != null) {
                    loginCallback.onLoginFail();
                    break;
                }
                break;
            case BaseResp.ErrCode.ERR_OK:
                if (loginCallback != null) {
                    loginCallback.onLoginSuccess(((SendAuth.Resp) resp).code);
                    break;
                }
                break;
        }
        finish();
    }
}

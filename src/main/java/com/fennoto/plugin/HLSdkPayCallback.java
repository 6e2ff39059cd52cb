/*
 * Forwards BaseSdk payment results, with the message unchanged, to the OmnPayListener that
 * HLSdk.pay stored before starting the payment.
 */
package com.fennoto.plugin;

import com.zy.android.SIDispatcherCallback;

/**
 * 支付回调
 */
class HLSdkPayCallback implements SIDispatcherCallback {

    // 渠道接口实现类
    final HLSdk hlSdk;

    // 构造方法
    HLSdkPayCallback(HLSdk hlSdk) {
        this.hlSdk = hlSdk;
    }

    /**
     * Codes 0 through 6 pass through as they are; any other code, such as 7 or -1, is reported as
     * 5.
     */
    @Override
    public void onFinished(int type, String msg) {
        // 其他返回值按5处理
        int retType = 5;
        if (type == 2){
        	retType = 2;
        }else if (type == 5){
        	retType = 5;
        }else if(type == 4){
        	retType = 4;
        }else if(type ==  0 ){
        	retType = 0;
        }else if(type == 6){
        	retType = 6;
        }else if(type == 3){
        	retType = 3;
        }else if(type == 1){
            retType = 1;
        }

        hlSdk.payResultListener.onFinished(retType, msg);
    }
}

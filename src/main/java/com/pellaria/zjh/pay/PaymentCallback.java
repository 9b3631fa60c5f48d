/*
 * Moves the pay proxy's result onto a Handler, wrapping the code and text in a PaymentResult, so
 * the handler's own thread processes it.
 */
package com.pellaria.zjh.pay;

import android.os.Handler;

import com.ihuizhi.pay.proxy.PayProxyCallback;
import com.pellaria.zjh.vo.PaymentResult;

/**
 * Hands the proxy's pay result to the pay screen as message 131077.
 */
public class PaymentCallback implements PayProxyCallback {
	private Handler handler;

	public PaymentCallback(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void onPayResult(int retCode, String desc) {
		handler.obtainMessage(131077, new PaymentResult(retCode, desc)).sendToTarget();
	}
}

// Stand-in: the result callback of the pay-channel proxy (see PayProxyCenter).
package com.ihuizhi.pay.proxy;

public interface PayProxyCallback {
	void onPayResult(int retCode, String desc);
}

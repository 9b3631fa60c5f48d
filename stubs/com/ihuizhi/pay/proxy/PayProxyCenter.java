// Stand-in for the pay-channel proxy that wraps the operators' and wallets' billing SDKs.
// It starts no real pay: every pay is answered unpaid unless a test sets the next answer.
package com.ihuizhi.pay.proxy;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PayProxyCenter {
	private static PayProxyCenter instance = new PayProxyCenter();

	private List<Integer> initTypes = new ArrayList<Integer>();
	private int packageType;
	private long lastPayMethod, lastResultMethod;
	private HashMap<String, Object> lastPayMap;
	private int nextCode = 1;
	private String nextDesc = "未支付";

	public static PayProxyCenter getInstance() {
		return instance;
	}

	public void initPay(Activity activity, int type, HashMap<String, Object> map) {
		if (type == 2 && (map.get("appid") == null || "".equals(map.get("appid")))) {
			throw new IllegalArgumentException("MM appid is empty");
		}
		initTypes.add(type);
	}

	public int getPackageType() {
		return packageType;
	}

	public void startPay(Activity activity, long payMethod, HashMap<String, Object> map, PayProxyCallback callback) {
		lastPayMethod = payMethod;
		lastPayMap = map;
		int code = nextCode;
		String desc = nextDesc;
		setNextResult(1, "未支付");
		callback.onPayResult(code, desc);
	}

	public void handleActivityResult(long payMethod, int requestCode, int resultCode, Intent data, PayProxyCallback callback) {
		lastResultMethod = payMethod;
	}

	public void handleActivityCreate(Activity activity, long payMethod) {
	}

	public void handelActivityDestory(Activity activity, long payMethod) {
	}

	// Test hooks.
	public void setPackageType(int packageType) {
		this.packageType = packageType;
	}

	public void setNextResult(int code, String desc) {
		nextCode = code;
		nextDesc = desc;
	}

	public List<Integer> getInitTypes() {
		return initTypes;
	}

	public long getLastPayMethod() {
		return lastPayMethod;
	}

	public HashMap<String, Object> getLastPayMap() {
		return lastPayMap;
	}

	public long getLastResultMethod() {
		return lastResultMethod;
	}

	public void reset() {
		instance = new PayProxyCenter();
	}
}

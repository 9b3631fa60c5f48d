/*
 * Base screen for the pay UI. onCreate copies the shared config, pay settings, phone info, pay
 * request and game callback from HuiZhi_GameCenter into protected fields. A main-looper handler
 * passes every message to handleStateMessage, which subclasses override. Views are looked up by
 * resource name through IdUtils.
 */
package com.pellaria.zjh.base;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.pellaria.zjh.HuiZhi_GameCenter;
import com.pellaria.zjh.pay.HuiZhi_PayRequest;
import com.pellaria.zjh.pay.VG_PayCallback;
import com.pellaria.zjh.pay.logic.PayLogic;
import com.pellaria.zjh.pay.logic.RequestLogic;
import com.pellaria.zjh.utils.IdUtils;
import com.pellaria.zjh.vo.PayConfig;
import com.pellaria.zjh.vo.PhoneInfoVo;
import com.pellaria.zjh.vo.json.attr.PaySettingVo;

public class BaseActivity extends Activity {
	protected PayConfig config;
	protected PaySettingVo paySettingVo;
	protected PhoneInfoVo phoneInfoVo;
	protected HuiZhi_PayRequest mPayRequest;
	protected VG_PayCallback callback;
	protected PayLogic mPayLogic = PayLogic.getInstance();
	protected RequestLogic mRequestLogic = RequestLogic.getInstance();
	/**
	 * Bound to the main looper, so messages posted from worker threads are handled on the UI
	 * thread.
	 */
	protected Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			handleStateMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// These are read once, so a subclass must call super.onCreate before it uses any of these
		// fields.
		HuiZhi_GameCenter center = HuiZhi_GameCenter.getInstance();
		config = center.getConfig();
		paySettingVo = center.getPaySettingVo();
		phoneInfoVo = center.getPhoneInfoVo();
		mPayRequest = center.getPayRequest();
		callback = center.getPayCallback();
	}

	/**
	 * Empty by default, so messages reach a subclass only if it overrides this.
	 */
	protected void handleStateMessage(Message msg) {
	}

	protected <T extends View> T findViewByName(String name) {
		// An unknown name gives id 0 from getIdentifier, so check the returned view for null.
		return findViewById(IdUtils.findIdByName(this, name));
	}

	protected void showToastMsg(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}
}

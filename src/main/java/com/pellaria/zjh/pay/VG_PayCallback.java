/*
 * Callback that gives the game a pay return code together with its VG_PayBean details.
 */
package com.pellaria.zjh.pay;

import com.pellaria.zjh.vo.VG_PayBean;

public interface VG_PayCallback {
	void onPayCallback(int retCode, VG_PayBean result);
}

/*
 * Sets up a payment proxy and starts payments through it, all via one shared PayLogic object.
 * initSDK registers payment channels with PayProxyCenter by numeric id. Each startXxxPay method
 * packs its arguments into a string-keyed HashMap and passes it to PayProxyCenter.startPay, along
 * with a fixed long method id and a new PaymentCallback built on the caller's Handler. Activity
 * results go back to the same proxy through handleActivityResult. checkApk and the three key
 * getters choose between native JNIClinet calls and the game center's config, based on isOursApp.
 */
package com.pellaria.zjh.pay.logic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.ihuizhi.pay.proxy.PayProxyCenter;
import com.pellaria.zjh.HuiZhi_GameCenter;
import com.pellaria.zjh.config.Constants;
import com.pellaria.zjh.config.JNIClinet;
import com.pellaria.zjh.pay.HuiZhi_PayRequest;
import com.pellaria.zjh.pay.PaymentCallback;
import com.pellaria.zjh.utils.MobileUtil;
import com.pellaria.zjh.vo.PayConfig;
import com.pellaria.zjh.vo.json.attr.WeiXinPaymentResult;

import java.util.HashMap;

public class PayLogic {
	/**
	 * Created eagerly when the class loads, so getInstance never returns null. The implicit public
	 * constructor still lets other code build separate instances.
	 */
	private static PayLogic mPayLogic = new PayLogic();

	public static PayLogic getInstance() {
		return mPayLogic;
	}

	/**
	 * Channels are registered in a fixed order: the two MM-related ids when sdkType is 1, then id
	 * 4 and id 3 when sdkType or the proxy's package type selects them, and finally ids 5, 6, 8,
	 * 9, 10 and 12 on every call. The payInfo object is read only inside the sdkType 1 and id 4
	 * blocks.
	 */
	public void initSDK(Activity context, PayConfig payInfo, int sdkType) {
		// 初始化移动MM的接口
		long start = System.currentTimeMillis();
		// The MM map carries the app id and key from payInfo, and the base map carries the app
		// name. Both are registered before getPackageType is read below.
		if (sdkType == 1) {
			HashMap<String, Object> mmMap = new HashMap<String, Object>();
			mmMap.put("appid", payInfo.getMmAppId());
			mmMap.put("appkey", payInfo.getMmAppKey());
			// Only this first init call is guarded: an exception is logged via postErrorLog and
			// initialization continues. The MM base call below is unguarded, so a failure there
			// aborts every later init in this method.
			try{
			PayProxyCenter.getInstance().initPay(context, 2, mmMap);
			} catch(Exception e) {
				MobileUtil.postErrorLog(context, "移动MM初始化Exception:"+e.getMessage(), "com.pellaria.zjh_error", null, null);
			}
			// start is reset after each block, so each log line times only its own block.
			Log.d("initPay", "initMM costTime : " + (System.currentTimeMillis() - start) + "ms");
			start = System.currentTimeMillis();

			HashMap<String, Object> mmBaseMap = new HashMap<String, Object>();
			mmBaseMap.put("appname", payInfo.getAppName());
			mmBaseMap.put("companyname", "示例游戏企业");
			mmBaseMap.put("telphone", "400-555-0100");
			PayProxyCenter.getInstance().initPay(context, 1, mmBaseMap);
			Log.d("initPay", "initMMBase costTime : " + (System.currentTimeMillis() - start) + "ms");
			start = System.currentTimeMillis();
		}

		// 初始化联通沃商店SDK
		int packageType = PayProxyCenter.getInstance().getPackageType();
		// getPackageType is queried after the MM block, so it reflects any state that block set.
		// The two conditions are independent. For example, sdkType 2 with packageType 3 runs both
		// the id 4 and the id 3 initialisation.
		if (sdkType == 2 || packageType == 4) {
			HashMap<String, Object> wowMap = new HashMap<String, Object>();
			wowMap.put("unionappid", payInfo.getUnionAppId());
			wowMap.put("unionappname", payInfo.getAppName());
			wowMap.put("unioncompanyname", "示例游戏企业");
			wowMap.put("unioncpid", "YOUR_UNICOM_CP_ID");
			wowMap.put("unioncpcode", "YOUR_UNICOM_CP_CODE");
			wowMap.put("uniontelphone", "400-555-0100");
			PayProxyCenter.getInstance().initPay(context, 4, wowMap);
			Log.d("initPay", "initUnicom costTime : " + (System.currentTimeMillis() - start) + "ms");
			start = System.currentTimeMillis();
		}

		// Channel 3 is registered with a null config map, unlike the map-based ids above.
		if (sdkType == 3 || packageType == 3) {
			PayProxyCenter.getInstance().initPay(context, 3, null);
			Log.d("initPay", "initAi costTime : " + (System.currentTimeMillis() - start) + "ms");
			start = System.currentTimeMillis();
		}

		// 其它支付方式的初始化
		PayProxyCenter.getInstance().initPay(context, 5, null);
		PayProxyCenter.getInstance().initPay(context, 6, null);
		PayProxyCenter.getInstance().initPay(context, 8, null);
		PayProxyCenter.getInstance().initPay(context, 9, null);
		PayProxyCenter.getInstance().initPay(context, 10, null);
		PayProxyCenter.getInstance().initPay(context, 12, null);
		// If sdkType is 5 and the package type is neither 3 nor 4, no block resets start. This
		// figure then covers the whole method, including the getPackageType call.
		Log.d("initPay", "initOther costTime : " + (System.currentTimeMillis() - start) + "ms");
	}

	/**
	 * os and paycode are passed through unchecked, and no PayConfig value is added here. The
	 * values given to initSDK reach the proxy only through registration.
	 */
	public void startMMPay(Activity activity, String os, String payCode, Handler mHandler) {

		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("os", os);
		map.put("paycode", payCode);

		PayProxyCenter.getInstance().startPay(activity, 1000200040000001L, map,
				new PaymentCallback(mHandler));

	}

	/**
	 * The request URL is resolved natively from the "wowPayAdvance" key on every call. The other
	 * six values are copied straight from mPayRequest.
	 */
	public void startWOWPay(Activity context, HuiZhi_PayRequest mPayRequest, Handler mHandler) {
		HashMap<String, Object> valueMap = new HashMap<String, Object>();
		valueMap.put("requesturl", JNIClinet.getRequestUrl("wowPayAdvance"));
		valueMap.put("vaccode", mPayRequest.getVacCode());
		valueMap.put("customcode", mPayRequest.getCustomCode());
		valueMap.put("tradename", mPayRequest.getTradeName());
		valueMap.put("reqfee", mPayRequest.getReqFee());
		valueMap.put("invoice", mPayRequest.getInvoice());
		valueMap.put("payerid", mPayRequest.getPayerId());
		PayProxyCenter.getInstance().startPay(context, 1000200050000001L, valueMap,new PaymentCallback(mHandler));
	}

	/**
	 * "priority" is always sent as the literal "other". Only invoice, fee and description come
	 * from the request.
	 */
	public void startAiPay(Activity context, HuiZhi_PayRequest mPayRequest, Handler mHandler) {

		HashMap<String, Object> valueMap = new HashMap<String, Object>();
		valueMap.put("invoice", mPayRequest.getInvoice());
		valueMap.put("reqfee", mPayRequest.getReqFee());
		valueMap.put("tradedesc", mPayRequest.getTradeDesc());
		valueMap.put("priority", "other");
		PayProxyCenter.getInstance().startPay(context, 1000200014000001L, valueMap,new PaymentCallback(mHandler));
		
	}

	/**
	 * Builds its map from fixed literals and ignores mPayRequest entirely.
	 */
	public void startSmsPay(Activity context, HuiZhi_PayRequest mPayRequest, Handler mHandler) {

		HashMap<String, Object> valueMap = new HashMap<String, Object>();
		valueMap.put("target", "15500000000");
		valueMap.put("content", "Hello,测试消息而已，忽略我吧！");
		PayProxyCenter.getInstance().startPay(context, 1111111111L, valueMap,new PaymentCallback(mHandler));
		
	}

	/**
	 * The order string goes in under the key "payrul", which is the key the proxy receives.
	 */
	public void startAliPay(Activity context, String alipayOrder, Handler mHandler) {

		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("payrul", alipayOrder);
		PayProxyCenter.getInstance().startPay(context, 1000200020000000L, map, new PaymentCallback(mHandler));

	}

	/**
	 * tn is forwarded unchanged as the only map entry.
	 */
	public void startUnionPay(Activity context, String tn, Handler mHandler) {

		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("tn", tn);
		PayProxyCenter.getInstance().startPay(context, 1000200010000000L, map, new PaymentCallback(mHandler));

	}

	/**
	 * The APK path is computed from the context on each call. caller is a fixed package string,
	 * and bargainor and token come from the caller.
	 */
	public void startTenPay(Activity context, String bargainor, String token, Handler mHandler) {

		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("apkpath", Constants.getTenPayAPKPath(context));
		map.put("bargainor", bargainor);
		map.put("caller", "com.ihuizhi.gamesdk");
		map.put("token", token);
		PayProxyCenter.getInstance().startPay(context, 1000200012000000L, map, new PaymentCallback(mHandler));

	}

	/**
	 * aid is fixed. The invoice goes under "bn" and the token under "tid", so swapping the
	 * arguments sends each value under the other key.
	 */
	public void startHuiPay(Activity context, String token, String invoice, Handler mHandler) {

		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("aid", "YOUR_HUIPAY_AID");
		map.put("bn", invoice);
		map.put("tid", token);
		PayProxyCenter.getInstance().startPay(context, 1000200016000001L, map, new PaymentCallback(mHandler));

	}

	/**
	 * Uses a different method id from startMMPay, and sends a billing index and short invoice
	 * instead of os and paycode.
	 */
	public void startMMBasePay(Activity activity, String billingIndex, String shortInvoice, Handler mHandler) {

		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("billingindex", billingIndex);
		map.put("invoice", shortInvoice);
		PayProxyCenter.getInstance().startPay(activity, 1000200100000000L, map, new PaymentCallback(mHandler));

	}

	/**
	 * cardNum is stored under the key "NTD", and the invoice is sent as "CP_TxID".
	 */
	public void startMyCardPay(Activity activity, HuiZhi_PayRequest mPayRequest, String cardNum, Handler mHandler) {
		
		HashMap<String, Object> valueMap = new HashMap<String, Object>();
		valueMap.put("CP_TxID", mPayRequest.getInvoice());

		valueMap.put("NTD", cardNum);
		valueMap.put("Product_Desc", mPayRequest.getTradeDesc());
		PayProxyCenter.getInstance().startPay(activity, 1000300200000002L, valueMap,
				new PaymentCallback(mHandler));

	}

	/**
	 * The invoice is keyed "invoce", spelled as written, as it is in the other calls that use that
	 * key.
	 */
	public void startFortumoPay(Activity context, String invoice, String displayString, Handler mHandler) {

		HashMap<String, Object> valueMap = new HashMap<String, Object>();
		valueMap.put("displayString", displayString);
		valueMap.put("invoce", invoice);
		PayProxyCenter.getInstance().startPay(context, 1000300200000003L, valueMap, new PaymentCallback(mHandler));

	}

	/**
	 * Sends the same three request fields as startGooglePay, minus paycode, under its own method
	 * id.
	 */
	public void startPayPalPay(Activity context, HuiZhi_PayRequest mPayRequest, Handler mHandler) {
		Log.d("startPay", "startPayPalPay....");
		HashMap<String, Object> valueMap = new HashMap<String, Object>();
		valueMap.put("invoce", mPayRequest.getInvoice());
		valueMap.put("reqfee", mPayRequest.getReqFee());
		valueMap.put("tradedesc", mPayRequest.getTradeDesc());
		PayProxyCenter.getInstance().startPay(context, 1000300200000004L, valueMap, new PaymentCallback(mHandler));

	}

	/**
	 * The order info string is passed whole under "upPayReqString".
	 */
	public void startYilianPay(Activity context, String orderInfo, Handler mHandler) {
		Log.d("startPay", "startYilianPay....");
		HashMap<String, Object> valueMap = new HashMap<String, Object>();
		valueMap.put("upPayReqString", orderInfo);
		PayProxyCenter.getInstance().startPay(context, 1000200180000001L, valueMap, new PaymentCallback(mHandler));
	}

	/**
	 * All five signing fields are copied from mWeiXinResult. That object must be non-null, or the
	 * first getter throws a NullPointerException before the proxy is reached.
	 */
	public void startWeiXinPay(Activity context, String invoice, WeiXinPaymentResult mWeiXinResult, Handler mHandler) {
		Log.d("startPay", "startWeiXinPay....");
		HashMap<String, Object> valueMap = new HashMap<String, Object>();
		valueMap.put("invoce", invoice);
		valueMap.put("nonceStr", mWeiXinResult.getNonceStr());
		valueMap.put("partnerId", mWeiXinResult.getPartnerId());
		valueMap.put("prepayId", mWeiXinResult.getPrepayId());
		valueMap.put("sign", mWeiXinResult.getSign());
		valueMap.put("timeStamp", mWeiXinResult.getTimeStamp());
		PayProxyCenter.getInstance().startPay(context, 1000200190000001L, valueMap, new PaymentCallback(mHandler));

	}

	/**
	 * Same map shape as startPayPalPay plus the caller's paycode, under a different method id.
	 */
	public void startGooglePay(Activity context, HuiZhi_PayRequest mPayRequest, String payCode, Handler mHandler) {
		Log.d("startPay", "startGooglePay....");
		HashMap<String, Object> valueMap = new HashMap<String, Object>();
		valueMap.put("invoce", mPayRequest.getInvoice());
		valueMap.put("reqfee", mPayRequest.getReqFee());
		valueMap.put("tradedesc", mPayRequest.getTradeDesc());
		valueMap.put("paycode", payCode);
		PayProxyCenter.getInstance().startPay(context, 1000300200000001L, valueMap, new PaymentCallback(mHandler));
	}

	/**
	 * Forwards the result unchanged to the proxy with a new callback around mHandler. The
	 * payMethod value chooses which channel handles it.
	 */
	public void handleActivityResult(long payMethod, int requestCode, int resultCode, Intent data, Handler mHandler) {
		PayProxyCenter.getInstance().handleActivityResult(payMethod, requestCode, resultCode, data, new PaymentCallback(mHandler));
	}

	// 仅对自有应用做校验
	public void checkApk(Context context, String appid, String version, String partnerid) {
		// payFlag is read before the isOursApp check, so the config lookup happens even when no
		// check follows. It selects the host passed to the native check.
		String payFlag = HuiZhi_GameCenter.getInstance().getConfig().getPayFlag();
		// For other apps this method does nothing.
		if (HuiZhi_GameCenter.getInstance().isOursApp()) {
			JNIClinet.checkApk(context, appid, version, partnerid, Constants.getHost(payFlag));
		}
	}

	/**
	 * The source is picked on each call. The native key applies when isOursApp is true, and the
	 * config key otherwise. No value is cached between calls.
	 */
	public String getPrivateKey() {
		if (HuiZhi_GameCenter.getInstance().isOursApp()) {
			return JNIClinet.getPrivateKey();
		}
		return HuiZhi_GameCenter.getInstance().getConfig().getPrivateKey();
	}

	/**
	 * Follows the same isOursApp switch as getPrivateKey, between native and config sources.
	 */
	public String getSecretKey() {
		if (HuiZhi_GameCenter.getInstance().isOursApp()) {
			return JNIClinet.getSecretKey();
		}
		return HuiZhi_GameCenter.getInstance().getConfig().getSecretKey();
	}

	/**
	 * Follows the same isOursApp switch, returning the config's public key for other apps.
	 */
	public String getPublicKey() {
		if (HuiZhi_GameCenter.getInstance().isOursApp()) {
			return JNIClinet.getPublicKey();
		}
		return HuiZhi_GameCenter.getInstance().getConfig().getPublicKey();
	}
}

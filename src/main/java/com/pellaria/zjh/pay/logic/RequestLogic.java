/*
 * Builds the form for each pay call, signs the main order, and sends every POST through request,
 * which does the network and JSON work on a fresh thread. The public calls differ only in path,
 * parameters, success code and the Reader that turns the reply JSON into the message's obj. The
 * channel calls take an invoice, which the PurchaseResult from payOrderRequest carries. The
 * singleton keeps no per-call state.
 */
package com.pellaria.zjh.pay.logic;

import android.content.Context;
import android.os.Handler;
import android.util.Base64;

import com.pellaria.zjh.utils.MobileUtil;
import com.pellaria.zjh.vo.PayConfig;
import com.pellaria.zjh.vo.PaymentResult;
import com.pellaria.zjh.vo.PhoneInfoVo;
import com.pellaria.zjh.pay.HuiZhi_PayRequest;
import com.pellaria.zjh.vo.json.attr.AliPaymentResult;
import com.pellaria.zjh.vo.json.attr.PayChannelInfo;
import com.pellaria.zjh.vo.json.attr.PaySettingVo;
import com.pellaria.zjh.vo.json.attr.PurchaseResult;
import com.pellaria.zjh.vo.json.attr.TenPayResult;
import com.pellaria.zjh.vo.json.attr.UnionPaymentResult;
import com.pellaria.zjh.vo.json.attr.WeiXinPaymentResult;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;

/**
 * Asks the pay server for orders. Each call runs on its own thread and posts one message to the
 * handler: 131073 on an exception, 131074 on a non-200 reply or a retCode other than 0, else the
 * call's own code with what the reply carries.
 */
public class RequestLogic {
	/**
	 * Eager singleton with no per-call fields, so concurrent calls share nothing here.
	 */
	private static RequestLogic mRequestLogic = new RequestLogic();

	public static RequestLogic getInstance() {
		return mRequestLogic;
	}

	/**
	 * Turns a successful reply into the message obj; any exception it throws becomes message
	 * 131073 inside request.
	 */
	private interface Reader {
		Object read(JSONObject json) throws Exception;
	}

	/**
	 * Reader for a reply that carries one string; getString throws on a missing key, so an absent
	 * field turns a 200 reply into 131073.
	 */
	private static Reader field(final String name) {
		return new Reader() {
			public Object read(JSONObject json) throws Exception {
				return json.getString(name);
			}
		};
	}

	/**
	 * Arguments alternate key and value, and null values become "", e.g. params("a", null, "b",
	 * "2") gives {a="", b="2"}. A repeated key keeps its last value. An odd argument count throws
	 * ArrayIndexOutOfBoundsException at the last key.
	 */
	private static HashMap<String, String> params(String... keyValues) {
		HashMap<String, String> map = new HashMap<String, String>();
		for (int i = 0; i < keyValues.length; i += 2) {
			map.put(keyValues[i], keyValues[i + 1] == null ? "" : keyValues[i + 1]);
		}
		return map;
	}

	/**
	 * Returns at once and posts exactly one message later; the handler must stay usable until
	 * then, because nothing cancels the thread.
	 */
	private void request(final String path, final HashMap<String, String> params, final Handler handler,
			final int what, final Reader reader) {
		new Thread() {
			@Override
			public void run() {
				try {
					// post returns null for any non-200 status; IO errors and timeouts throw and
					// are posted as 131073.
					String body = MobileUtil.post(path, params);
					// Malformed JSON makes the constructor throw, which is also posted as 131073.
					JSONObject json = body == null ? null : new JSONObject(body);
					// A card pay's reply is itself the pay result, paid or not.
					if (json == null || (what != 131077 && json.optInt("retCode", -1) != 0)) {
						// obj is the server's desc, "" when that key is absent, or null when the
						// status was not 200.
						handler.obtainMessage(131074, json == null ? null : json.optString("desc")).sendToTarget();
					} else {
						// With a null reader, obj is null, so those calls report success by the
						// message code alone.
						handler.obtainMessage(what, reader == null ? null : reader.read(json)).sendToTarget();
					}
				} catch (Exception e) {
					// obj is the exception's toString text: its class name and message.
					handler.obtainMessage(131073, e.toString()).sendToTarget();
				}
			}
		}.start();
	}

	/** MD5 over the sorted params and the secret key, or SHA1withRSA with the private key. */
	private static String sign(HashMap<String, String> params, String signType) throws Exception {
		// Keys are walked in natural String order and joined as key=value with &, e.g. {b=2, a=1}
		// becomes "a=1&b=2"; empty values still appear as "key=".
		StringBuilder content = new StringBuilder();
		for (String key : new TreeSet<String>(params.keySet())) {
			content.append(content.length() > 0 ? "&" : "").append(key).append('=').append(params.get(key));
		}
		// Only the exact string "RSA" takes this branch; null or any other signType falls through
		// to MD5.
		if ("RSA".equals(signType)) {
			Signature signature = Signature.getInstance("SHA1withRSA");
			// The private key must be Base64 of a PKCS#8 encoding; a bad key throws, and
			// payOrderRequest turns that into 131073.
			signature.initSign(KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(
					Base64.decode(PayLogic.getInstance().getPrivateKey(), Base64.DEFAULT))));
			signature.update(content.toString().getBytes("UTF-8"));
			// NO_WRAP keeps the signature free of line breaks inside the form value.
			return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
		}
		// The secret key is appended directly after the last pair with no separator, e.g.
		// "a=1&b=2" with key K hashes "a=1&b=2K".
		content.append(PayLogic.getInstance().getSecretKey());
		byte[] digest = MessageDigest.getInstance("MD5").digest(content.toString().getBytes("UTF-8"));
		// BigInteger(1, …) reads the digest as positive, and %032x pads to 32 lower-case hex
		// digits, so a digest that starts with a zero byte keeps its leading "00".
		return String.format("%032x", new BigInteger(1, digest));
	}

	/**
	 * Signs and sends the main order; success posts 131075 with a PurchaseResult built from the
	 * reply.
	 */
	public void payOrderRequest(Context context, PayConfig config, HuiZhi_PayRequest request, PhoneInfoVo phoneInfo,
			PaySettingVo paySetting, Handler handler) {
		// payway and spType go out as decimal strings, and null fields are both sent and signed as
		// "".
		HashMap<String, String> params = params("appId", request.getAppId(), "partnerId", request.getPartnerId(),
				"qn", request.getQn(), "platformId", request.getPlatformId(), "payVersion", request.getPayVersion(),
				"signType", request.getSignType(), "payerId", request.getPayerId(), "tradeName", request.getTradeName(),
				"tradeDesc", request.getTradeDesc(), "reqFee", request.getReqFee(), "itemId", request.getItemId(),
				"payway", String.valueOf(request.getPayway()), "imei", phoneInfo.getImei(), "imsi", phoneInfo.getImsi(),
				"phoneModel", phoneInfo.getPhoneModel(), "spType", String.valueOf(phoneInfo.getSpType()));
		try {
			// The sign entry is added only after it is computed, so it is not part of the string
			// it signs.
			params.put("sign", sign(params, request.getSignType()));
		} catch (Exception e) {
			// Signing fails on the caller's thread, so 131073 is posted before any network call is
			// made.
			handler.obtainMessage(131073, e.toString()).sendToTarget();
			return;
		}
		// Top-level fields are read with opt*, so a missing one becomes "" or 0 instead of an
		// error.
		request("/payOrder", params, handler, 131075, new Reader() {
			public Object read(JSONObject json) throws Exception {
				PurchaseResult result = new PurchaseResult();
				result.setInvoice(json.optString("invoice"));
				result.setCustomCode(json.optString("customCode"));
				result.setPayCode(json.optString("payCode"));
				result.setVacCode(json.optString("vacCode"));
				result.setProps(json.optString("props"));
				result.setOs(json.optString("os"));
				result.setShortInvoice(json.optString("shortInvoice"));
				result.setSign(json.optString("sign"));
				result.setPayMode(json.optInt("payMode"));
				result.setChannelId(json.optLong("channelId"));
				List<PayChannelInfo> infos = new ArrayList<PayChannelInfo>();
				JSONArray array = json.optJSONArray("payChannelInfos");
				// A missing array gives an empty list, never null; each entry must have a
				// channelId, or getLong throws and the whole reply becomes 131073.
				for (int i = 0; array != null && i < array.length(); i++) {
					PayChannelInfo info = new PayChannelInfo();
					info.setChannelId(array.getJSONObject(i).getLong("channelId"));
					info.setChannelName(array.getJSONObject(i).optString("channelName"));
					infos.add(info);
				}
				result.setPayChannelInfos(infos);
				return result;
			}
		});
	}

	public void AliPayOrderRequest(Context context, String invoice, String reqFee, Handler handler) {
		// Success posts 131078 with the url; a reply without url throws and is posted as 131073.
		request("/aliPay", params("invoice", invoice, "reqFee", reqFee), handler, 131078, new Reader() {
			public Object read(JSONObject json) throws Exception {
				AliPaymentResult result = new AliPaymentResult();
				result.setUrl(json.getString("url"));
				return result;
			}
		});
	}

	public void UnionPayOrderRequest(Context context, String invoice, String reqFee, Handler handler) {
		request("/unionPay", params("invoice", invoice, "reqFee", reqFee), handler, 131079, new Reader() {
			public Object read(JSONObject json) throws Exception {
				UnionPaymentResult result = new UnionPaymentResult();
				result.setTn(json.getString("tn"));
				return result;
			}
		});
	}

	public void TenPayOrderRequest(Context context, String invoice, String reqFee, String sign, String qn,
			Handler handler) {
		// sign and qn are passed through unchanged; this call does not compute them with sign().
		request("/tenPay", params("invoice", invoice, "reqFee", reqFee, "sign", sign, "qn", qn), handler, 131080,
				new Reader() {
					public Object read(JSONObject json) throws Exception {
						TenPayResult result = new TenPayResult();
						result.setBargainorId(json.getString("bargainorId"));
						result.setTokenId(json.getString("tokenId"));
						return result;
					}
				});
	}

	public void HuiPayOrderRequest(Context context, String invoice, String reqFee, Handler handler) {
		// On success, obj is the reply's token string.
		request("/huiPay", params("invoice", invoice, "reqFee", reqFee), handler, 131081, field("token"));
	}

	public void GooglePayOrderRequest(Context context, String invoice, String itemId, Handler handler) {
		request("/googlePay", params("invoice", invoice, "itemId", itemId), handler, 131082, field("payCode"));
	}

	public void FortumoPayOrderRequest(Context context, String invoice, Handler handler) {
		// No reader, so success is message 131083 with a null obj.
		request("/fortumoPay", params("invoice", invoice), handler, 131083, null);
	}

	public void MyCardPayOrderRequest(Context context, String invoice, String itemId, Handler handler) {
		request("/myCardPay", params("invoice", invoice, "itemId", itemId), handler, 131084, field("cardNum"));
	}

	public void PayPalPayOrderRequest(Context context, String invoice, Handler handler) {
		request("/payPalPay", params("invoice", invoice), handler, 131085, null);
	}

	public void YilianPayOrderRequest(Context context, String invoice, String sign, Handler handler) {
		request("/yilianPay", params("invoice", invoice, "sign", sign), handler, 131086, field("orderInfo"));
	}

	public void WeiXinPayOrderRequest(Context context, String invoice, Handler handler) {
		// All five fields are required; if any is missing, the reply is posted as 131073.
		request("/weiXinPay", params("invoice", invoice), handler, 131087, new Reader() {
			public Object read(JSONObject json) throws Exception {
				WeiXinPaymentResult result = new WeiXinPaymentResult();
				result.setNonceStr(json.getString("nonceStr"));
				result.setPartnerId(json.getString("partnerId"));
				result.setPrepayId(json.getString("prepayId"));
				result.setSign(json.getString("sign"));
				result.setTimeStamp(json.getString("timeStamp"));
				return result;
			}
		});
	}

	public void CardPayOrderRequest(Context context, String invoice, String cardMoney, String cardSN, String cardPwd,
			int cardType, Handler handler) {
		// Posts 131077, the same code PaymentCallback uses, so a declined card arrives as a
		// PaymentResult with its nonzero retCode rather than as 131074.
		request("/cardPay", params("invoice", invoice, "cardMoney", cardMoney, "cardSN", cardSN, "cardPwd", cardPwd,
				"cardType", String.valueOf(cardType)), handler, 131077, new Reader() {
			public Object read(JSONObject json) throws Exception {
				return new PaymentResult(json.optInt("retCode", -1), json.optString("desc"));
			}
		});
	}
}

// Stand-in for the pay server: a small HTTP server on localhost:8088, the test host that payFlag=1
// selects, started in-process by the tests and the example. It issues orders from what it is sent,
// keeps them in memory, offers the channels its caller sets and records every request it receives.
// A card pay is always answered as not credited.
package com.pellaria.zjh.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.pellaria.zjh.utils.StringUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayServer implements HttpHandler {
	private static final Map<Long, String> NAMES = new HashMap<Long, String>();
	static {
		NAMES.put(1000200040000001L, "移动MM");
		NAMES.put(1000200050000001L, "联通沃支付");
		NAMES.put(1000200014000001L, "电信爱游戏");
		NAMES.put(1000200100000000L, "移动MM基地");
		NAMES.put(1000200020000000L, "支付宝");
		NAMES.put(1000200010000000L, "银联");
		NAMES.put(1000200012000000L, "财付通");
		NAMES.put(1000200016000001L, "汇金福");
		NAMES.put(1000200071000000L, "移动充值卡");
		NAMES.put(1000200072000000L, "联通充值卡");
		NAMES.put(1000200073000000L, "电信充值卡");
		NAMES.put(1000200190000001L, "微信支付");
	}

	private HttpServer server;
	private final Map<String, List<Map<String, String>>> received = new HashMap<String, List<Map<String, String>>>();
	private final Map<String, String> orders = new HashMap<String, String>();
	private int seq, status = 200, payMode;
	private long channelId;
	private long[] listed = new long[0];

	public static PayServer start() throws IOException {
		PayServer payServer = new PayServer();
		payServer.server = HttpServer.create(new InetSocketAddress("localhost", 8088), 0);
		payServer.server.createContext("/", payServer);
		payServer.server.start();
		return payServer;
	}

	public void stop() {
		server.stop(0);
	}

	/** What the next orders offer: payMode 1 starts channelId, else the listed channels apply. */
	public synchronized void setOffer(int payMode, long channelId, long... listed) {
		this.payMode = payMode;
		this.channelId = channelId;
		this.listed = listed;
	}

	public synchronized void setStatus(int status) {
		this.status = status;
	}

	public synchronized List<Map<String, String>> received(String path) {
		List<Map<String, String>> list = received.get(path);
		return list == null ? new ArrayList<Map<String, String>>() : new ArrayList<Map<String, String>>(list);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		InputStream in = exchange.getRequestBody();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		for (int n; (n = in.read(buf)) != -1;) {
			body.write(buf, 0, n);
		}
		Map<String, String> params = new HashMap<String, String>();
		for (String pair : body.toString("UTF-8").split("&")) {
			int i = pair.indexOf('=');
			if (i > 0) {
				params.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
			}
		}
		byte[] out;
		int code;
		synchronized (this) {
			code = status;
			try {
				out = reply(exchange.getRequestURI().getPath(), params).toString().getBytes("UTF-8");
			} catch (Exception e) {
				throw new IOException(e);
			}
		}
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		exchange.sendResponseHeaders(code, out.length);
		exchange.getResponseBody().write(out);
		exchange.close();
	}

	private JSONObject reply(String path, Map<String, String> p) throws Exception {
		if (!received.containsKey(path)) {
			received.put(path, new ArrayList<Map<String, String>>());
		}
		received.get(path).add(p);
		JSONObject r = new JSONObject().put("retCode", 0).put("desc", "ok");
		String invoice = p.get("invoice");
		if ("/payOrder".equals(path)) {
			if (StringUtil.isEmpty(p.get("appId")) || StringUtil.isEmpty(p.get("payerId"))) {
				return r.put("retCode", 1).put("desc", "参数错误");
			}
			invoice = "HZ" + (++seq);
			orders.put(invoice, p.get("reqFee"));
			JSONArray infos = new JSONArray();
			for (long id : listed) {
				infos.put(new JSONObject().put("channelId", id)
						.put("channelName", NAMES.containsKey(id) ? NAMES.get(id) : "渠道" + id));
			}
			return r.put("invoice", invoice).put("shortInvoice", String.format("%08d", seq))
					.put("customCode", p.get("appId")).put("payCode", "30000810" + String.format("%03d", seq))
					.put("vacCode", "VAC" + seq).put("props", p.get("tradeName")).put("os", "android")
					.put("payMode", payMode).put("channelId", channelId)
					.put("sign", Integer.toHexString(invoice.hashCode())).put("payChannelInfos", infos);
		}
		if ("/payLog".equals(path) || "/errorLog".equals(path)) {
			return r;
		}
		if (!orders.containsKey(invoice)) {
			return r.put("retCode", 1).put("desc", "订单不存在");
		}
		if ("/aliPay".equals(path)) {
			r.put("url", "http://localhost:8088/alipay?invoice=" + invoice + "&fee=" + p.get("reqFee"));
		} else if ("/unionPay".equals(path)) {
			r.put("tn", "TN" + invoice);
		} else if ("/tenPay".equals(path)) {
			r.put("bargainorId", p.get("qn")).put("tokenId", "TK" + invoice);
		} else if ("/huiPay".equals(path)) {
			r.put("token", "HP" + invoice);
		} else if ("/googlePay".equals(path)) {
			r.put("payCode", p.get("itemId"));
		} else if ("/myCardPay".equals(path)) {
			r.put("cardNum", "MC" + invoice);
		} else if ("/yilianPay".equals(path)) {
			r.put("orderInfo", "invoice=" + invoice + "&sign=" + p.get("sign"));
		} else if ("/weiXinPay".equals(path)) {
			r.put("nonceStr", Long.toHexString(System.nanoTime())).put("partnerId", "wx-partner")
					.put("prepayId", "WX" + invoice).put("sign", Integer.toHexString(("WX" + invoice).hashCode()))
					.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
		} else if ("/cardPay".equals(path)) {
			r.put("retCode", 1).put("desc", "充值卡未到账");
		}
		return r;
	}
}

/*
 * Checks startPay from request to first screen: the order request PayServer receives and its
 * signature, refusal of a request without an app id, which channel an order routes to, how
 * failures and a stopped server end the pay, and the pay log sent on cancel. awaitCode waits for a
 * given total of callbacks, so each step of failuresEndThePay is matched to its own code.
 */
package com.pellaria.zjh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.ihuizhi.pay.proxy.PayProxyCenter;
import com.pellaria.zjh.pay.HuiZhi_PayRequest;
import com.pellaria.zjh.utils.IdUtils;

import org.junit.Test;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Callable;

public class StartPayTest extends PayTestBase {

	private void awaitCode(final int count) throws Exception {
		await(new Callable<Boolean>() {
			public Boolean call() {
				return codes.size() == count;
			}
		});
	}

	@Test
	public void startPayShowsTheSignedOrderAndItsChannels() throws Exception {
		server.setOffer(0, 0, 1000200020000000L, 1000200010000000L);
		PaymentActivity screen = pay(request());
		ListView list = awaitList(screen);
		assertEquals("player-7", ((TextView) view(screen, "hz_pay_account_tv")).getText().toString());
		assertEquals("60 gems", ((TextView) view(screen, "hz_pay_goods_tv")).getText().toString());
		assertEquals("支付金额：6元", ((TextView) view(screen, "hz_pay_money_tv")).getText().toString());
		// Item ids are the channel ids in the order the server listed them.
		assertEquals(1000200010000000L, list.getAdapter().getItemId(1));
		assertEquals("支付宝", ((TextView) list.getAdapter().getView(0, null, list)
				.findViewById(IdUtils.findIdByName(screen, "hz_pay_way_name_tv"))).getText());
		// The signature is rebuilt from the other fields. They are sorted by key, joined as
		// key=value with &, and the expected secret string is appended; the MD5 of that text is
		// then compared.
		TreeMap<String, String> sent = new TreeMap<String, String>(server.received("/payOrder").get(0));
		String sign = sent.remove("sign");
		StringBuilder content = new StringBuilder();
		for (Map.Entry<String, String> e : sent.entrySet()) {
			content.append(content.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
		}
		byte[] md5 = MessageDigest.getInstance("MD5").digest((content + "example-secret").getBytes("UTF-8"));
		// %032x keeps the leading zeros that BigInteger drops, giving 32 lowercase hex digits.
		assertEquals(String.format("%032x", new BigInteger(1, md5)), sign);
		// PayServer's /tenPay reply later returns this same qn as bargainorId.
		assertEquals("qn001", sent.get("qn"));
	}

	@Test
	public void aRequestWithoutAppIdIsRefused() {
		// An empty app id is refused before any screen starts: pay gets no intent and returns
		// null, and the callback gets -3.
		HuiZhi_GameCenter.getInstance().getConfig().setAppId("");
		assertNull(pay(request()));
		assertEquals(-3, (int) codes.get(0));
		assertEquals("支付请求参数错误", beans.get(0).getRespDesc());
	}

	@Test
	public void theOrderRoutesToItsChannel() throws Exception {
		final PayProxyCenter proxy = PayProxyCenter.getInstance();
		// Row 1: payMode 1 makes the server's channel win. Row 2: one listed channel is taken
		// directly. Row 3: the request's payway wins, even though the list lacks it.
		long[][] cases = { // payMode, server channel, payway, expected, listed...
				{ 1, 1000200050000001L, 0, 1000200050000001L, 1000200014000001L, 1000200020000000L },
				{ 0, 0, 0, 1000200014000001L, 1000200014000001L },
				{ 0, 0, 1000200050000001L, 1000200050000001L, 1000200014000001L, 1000200040000001L } };
		for (final long[] c : cases) {
			server.setOffer((int) c[0], c[1], java.util.Arrays.copyOfRange(c, 4, c.length));
			HuiZhi_PayRequest request = request();
			request.setPayway(c[2]);
			pay(request);
			await(new Callable<Boolean>() {
				public Boolean call() {
					// The proxy reference taken once stays valid, because reset runs only in
					// setup.
					return proxy.getLastPayMethod() == c[3];
				}
			});
		}
	}

	@Test
	public void failuresEndThePay() throws Exception {
		// No channels listed gives -4. Server channel 123, which the SDK cannot start, gives -5.
		// Status 500 gives -1. A stopped server gives -2.
		server.setOffer(0, 0);
		pay(request());
		awaitCode(1);
		server.setOffer(1, 123L);
		pay(request());
		awaitCode(2);
		server.setStatus(500);
		pay(request());
		awaitCode(3);
		server.stop();
		PaymentActivity screen = pay(request());
		awaitCode(4);
		assertEquals("[-4, -5, -1, -2]", codes.toString());
		assertEquals("请求异常", beans.get(3).getRespDesc());
		assertTrue(screen.isFinishing());
		// A new server lets stopSdk stop a running one.
		server = com.pellaria.zjh.server.PayServer.start();
	}

	@Test
	public void backOnTheListCancelsAndReportsThePayLog() throws Exception {
		server.setOffer(0, 0, 1000200020000000L, 1000200010000000L);
		PaymentActivity screen = pay(request());
		awaitList(screen);
		// The back button on the list cancels the pay with -999.
		view(screen, "hz_pay_back_btn").performClick();
		assertTrue(screen.isFinishing());
		assertEquals(-999, (int) codes.get(0));
		assertEquals("用户取消支付", beans.get(0).getRespDesc());
		// The pay log is sent in the background, so the test polls until it arrives.
		await(new Callable<Boolean>() {
			public Boolean call() {
				return server.received("/payLog").size() == 1;
			}
		});
		assertEquals("-999", server.received("/payLog").get(0).get("retCode"));
	}
}

/*
 * Base of the Robolectric tests. Before each test it starts PayServer, replaces the proxy
 * singleton, builds a bare game Activity and runs initSDK; after each test it stops the server and
 * quits the SDK. Subclasses start a pay with pay(request()), find views by resource name and poll
 * with await. await idles the main looper between sleeps so that replies to background requests
 * reach the screen. Every game callback is appended to codes and beans in call order.
 */
package com.pellaria.zjh;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.ihuizhi.pay.proxy.PayProxyCenter;
import com.pellaria.zjh.pay.HuiZhi_PayRequest;
import com.pellaria.zjh.pay.VG_PayCallback;
import com.pellaria.zjh.server.PayServer;
import com.pellaria.zjh.utils.IdUtils;
import com.pellaria.zjh.vo.VG_PayBean;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Starts the pay-server stand-in, a game activity and the SDK, as a game does. */
@RunWith(RobolectricTestRunner.class)
public abstract class PayTestBase {
	protected PayServer server;
	protected Activity game;
	/**
	 * Entry i of codes and entry i of beans come from the same callback.
	 */
	protected final List<Integer> codes = new ArrayList<Integer>();
	protected final List<VG_PayBean> beans = new ArrayList<VG_PayBean>();
	protected final VG_PayCallback callback = new VG_PayCallback() {
		@Override
		public void onPayCallback(int retCode, VG_PayBean result) {
			codes.add(retCode);
			beans.add(result);
		}
	};

	@Before
	public void startSdk() throws Exception {
		server = PayServer.start();
		// Reset before initSDK, so the init list and last answers of an earlier test are gone.
		PayProxyCenter.getInstance().reset();
		game = Robolectric.buildActivity(Activity.class).setup().get();
		HuiZhi_GameCenter.getInstance().initSDK(game);
	}

	@After
	public void stopSdk() {
		// Tests that stop the server themselves start a new one, so this call always has a running
		// server to stop.
		server.stop();
		HuiZhi_GameCenter.getInstance().quit(game);
	}

	protected HuiZhi_PayRequest request() {
		HuiZhi_PayRequest request = new HuiZhi_PayRequest();
		request.setPayerId("player-7");
		request.setTradeName("60 gems");
		// A fee of 6, which the screens print as the amount.
		request.setReqFee("6");
		return request;
	}

	/** startPay, then opens the PaymentActivity it started; null when none was started. */
	protected PaymentActivity pay(HuiZhi_PayRequest request) {
		HuiZhi_GameCenter.getInstance().startPay(request, game, callback);
		// Robolectric records the started intent instead of launching it, so the activity is built
		// here from that intent.
		Intent intent = shadowOf(game).getNextStartedActivity();
		return intent == null ? null : Robolectric.buildActivity(PaymentActivity.class, intent).setup().get();
	}

	protected static <T extends View> T view(PaymentActivity screen, String name) {
		// Ids are looked up by name at run time.
		return screen.findViewById(IdUtils.findIdByName(screen, name));
	}

	/** Waits for the order to come back and the screen to offer its channel list. */
	protected ListView awaitList(PaymentActivity screen) throws Exception {
		final ListView list = view(screen, "hz_pay_way_lv");
		await(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null;
			}
		});
		return list;
	}

	/** Lets the background requests answer and the main looper deliver, until done holds. */
	protected void await(Callable<Boolean> done) throws Exception {
		// Up to 250 rounds of 20 ms, about five seconds; after that the assert below fails the
		// test if done still fails.
		for (int i = 0; i < 250 && !done.call(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.call());
	}
}

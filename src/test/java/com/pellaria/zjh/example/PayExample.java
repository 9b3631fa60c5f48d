/*
 * Runs a whole pay as a game would and prints each step. It starts PayServer with three channels,
 * inits the SDK and sends a request with a sale label for one channel. It then opens the
 * PaymentActivity the SDK started and prints the payer, goods, amount, and every listed channel
 * with its sale text. Finally it clicks the first channel, waits for the toast the unpaid answer
 * brings, presses back and prints whether a callback came. It asserts nothing.
 */
package com.pellaria.zjh.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pellaria.zjh.HuiZhi_GameCenter;
import com.pellaria.zjh.PaymentActivity;
import com.pellaria.zjh.pay.HuiZhi_PayRequest;
import com.pellaria.zjh.pay.VG_PayCallback;
import com.pellaria.zjh.server.PayServer;
import com.pellaria.zjh.utils.IdUtils;
import com.pellaria.zjh.vo.VG_PayBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

/**
 * The game's part: init the SDK, ask for a pay, let the player pick a channel. Run with
 * `mvn -q test -Dtest=PayExample`; the pay-server stand-in answers on localhost:8088.
 */
@RunWith(RobolectricTestRunner.class)
public class PayExample {
	private VG_PayBean result;

	@Test
	public void pay() throws Exception {
		PayServer server = PayServer.start();
		server.setOffer(0, 0, 1000200020000000L, 1000200010000000L, 1000200072000000L);

		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		HuiZhi_GameCenter.getInstance().initSDK(game);
		HuiZhi_PayRequest request = new HuiZhi_PayRequest();
		request.setPayerId("player-7");
		request.setTradeName("60 gems");
		request.setReqFee("6");
		HashMap<Long, String> sale = new HashMap<Long, String>();
		// Sale labels are keyed by channel id; the label appears in the hz_pay_way_sale_tv text of
		// that channel's row.
		sale.put(1000200020000000L, "9.5折");
		request.setSaleMap(sale);
		HuiZhi_GameCenter.getInstance().startPay(request, game, new VG_PayCallback() {
			@Override
			public void onPayCallback(int retCode, VG_PayBean bean) {
				System.out.println("callback: code " + retCode + ", " + bean.getRespDesc() + ", channel " + bean.getPayChannelId());
				// result stays null unless the game is called back.
				result = bean;
			}
		});

		PaymentActivity screen = Robolectric.buildActivity(PaymentActivity.class,
				shadowOf(game).getNextStartedActivity()).setup().get();
		ListView list = screen.findViewById(IdUtils.findIdByName(screen, "hz_pay_way_lv"));
		// The adapter is set only once the order reply has arrived.
		while (list.getAdapter() == null) {
			idle();
		}
		System.out.println("payer: " + text(screen, "hz_pay_account_tv") + ", goods: " + text(screen, "hz_pay_goods_tv")
				+ ", " + text(screen, "hz_pay_money_tv"));
		ListAdapter channels = list.getAdapter();
		for (int i = 0; i < channels.getCount(); i++) {
			// A null convertView makes the adapter build a fresh row, read only for printing.
			View item = channels.getView(i, null, list);
			TextView name = item.findViewById(IdUtils.findIdByName(screen, "hz_pay_way_name_tv"));
			TextView saleText = item.findViewById(IdUtils.findIdByName(screen, "hz_pay_way_sale_tv"));
			System.out.println("  channel " + channels.getItemId(i) + ": " + name.getText() + " " + saleText.getText());
		}

		// Row 0 is the first listed channel, the one with the sale label.
		list.performItemClick(null, 0, channels.getItemId(0));
		while (ShadowToast.getTextOfLatestToast() == null) {
			idle();
		}
		// /aliPay carries the invoice PayServer issued for this order.
		System.out.println("picked Alipay for order " + server.received("/aliPay").get(0).get("invoice")
				+ "; the billing stand-in answers unpaid: " + ShadowToast.getTextOfLatestToast() + "; back");
		// As PayChannelTest shows, back after a failed pick finishes the screen without a
		// callback, so result stays null here.
		screen.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
		System.out.println(result == null ? "no callback" : "screen closed: " + screen.isFinishing());
		HuiZhi_GameCenter.getInstance().quit(game);
		server.stop();
	}

	private static String text(Activity screen, String name) {
		return ((TextView) screen.findViewById(IdUtils.findIdByName(screen, name))).getText().toString();
	}

	/**
	 * The sleep lets background requests answer, and idle then runs what they posted to the main
	 * looper.
	 */
	private static void idle() throws InterruptedException {
		Thread.sleep(20);
		shadowOf(Looper.getMainLooper()).idle();
	}
}

/*
 * Checks how PaymentActivity handles each pay channel's answer. An unpaid pick from the list keeps
 * the list open with a toast. A paid answer closes the screen and calls the game. Each channel
 * hands the proxy the fields its order carries. The proxy answers code 1 (unpaid) unless
 * setNextResult is called just before the pay, and it forgets that answer after one pay.
 */
package com.pellaria.zjh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ListView;

import com.ihuizhi.pay.proxy.PayProxyCenter;
import com.pellaria.zjh.pay.HuiZhi_PayRequest;
import com.pellaria.zjh.utils.ShareUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

public class PayChannelTest extends PayTestBase {

	@Test
	public void aFailureFromTheListShowsTheFailTipAndAfterMyCardBackJustCloses() throws Exception {
		// Both listed channels get the proxy's unpaid answer.
		server.setOffer(0, 0, 1000200050000001L, 1000300200000002L);
		PaymentActivity screen = pay(request());
		final ListView list = view(screen, "hz_pay_way_lv");
		for (int i = 0; i < 2; i++) {
			final int n = i + 1;
			// Waits for the list and for exactly the toasts of earlier rounds, so each click is
			// matched to its own toast.
			await(new Callable<Boolean>() {
				public Boolean call() {
					return list.getAdapter() != null && ShadowToast.shownToastCount() == n - 1;
				}
			});
			// The id passed is the adapter's, so the click names the same channel the row shows.
			list.performItemClick(null, i, list.getAdapter().getItemId(i));
			await(new Callable<Boolean>() {
				public Boolean call() {
					return ShadowToast.shownToastCount() == n;
				}
			});
			// The expected text is the hz_pay_fail_tip string resource, looked up by name in the
			// app package.
			assertEquals(screen.getString(screen.getResources().getIdentifier("hz_pay_fail_tip", "string", "com.pellaria.zjh")), ShadowToast.getTextOfLatestToast());
			assertFalse(screen.isFinishing());
		}
		// After the failures, back finishes the screen while codes stays empty: the game gets no
		// callback.
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertTrue(screen.isFinishing());
		assertTrue(codes.isEmpty());
	}

	@Test
	public void aPaidResultFromOneChannelOrTheListClosesAndReachesTheGame() throws Exception {
		// Sets the bindphonetip flag before any pay; CardAndBindTest shows that, without such a
		// flag, the first paid order stops at the bind dialog before calling back.
		ShareUtil.setBooleanLocalValue(RuntimeEnvironment.getApplication(), "bindphonetip", true);
		for (int i = 0; i < 2; i++) {
			final int n = i + 1;
			PayProxyCenter.getInstance().setNextResult(0, "ok");
			// Round 0 lists one channel, which the screen starts by itself. Round 1 lists two, so
			// the paid channel at row 1 must be clicked.
			server.setOffer(0, 0, i == 0 ? new long[] { 1000200014000001L } : new long[] { 1000200050000001L, 1000200014000001L });
			PaymentActivity screen = pay(request());
			final ListView list = view(screen, "hz_pay_way_lv");
			await(new Callable<Boolean>() {
				public Boolean call() {
					// Either a callback or a list ends the wait, since round 0 has no list to
					// click.
					return codes.size() == n || list.getAdapter() != null;
				}
			});
			if (i == 1) {
				list.performItemClick(null, 1, list.getAdapter().getItemId(1));
				// Lets the main looper deliver the callback that the paid answer posts.
				shadowOf(Looper.getMainLooper()).idle();
			}
			assertEquals(0, (int) codes.get(i));
			// The bean names the channel that paid, not the first one listed.
			assertEquals("1000200014000001", beans.get(i).getPayChannelId());
			assertTrue(screen.isFinishing());
		}
	}

	/** Row: channel, proxy id ("=": same), map key, value formatted with the order number. */
	@Test
	public void eachChannelReachesTheProxyWithWhatItsOrderCarries() throws Exception {
		// In row 1 (order 1), PayServer's payCode is 30000810 plus %03d of 1, giving 30000810001,
		// and the proxy is called with 1000200040000001 instead of the order's channel.
		String[] rows = { "1000200040000002 1000200040000001 paycode 30000810%03d",
				"1000200050000001 = vaccode VAC%d", "1000200014000001 = invoice HZ%d",
				"1000200100000000 = billingindex %03d", "1000200100000000 = invoice %08d",
				"1000200020000000 = payrul invoice=HZ%d", "1000200010000000 = tn TNHZ%d",
				"1000200000000000 1000200010000000 tn TNHZ%d", "1000200012000000 = token TKHZ%d",
				"1000200012000000 = bargainor qn001", "1000200016000001 = tid HPHZ%d",
				"1000300200000001 = paycode gem60", "1000300200000003 = displayString Example Game",
				"1000300200000002 = NTD MCHZ%d", "1000300200000004 = invoce HZ%d",
				"1000200180000001 = upPayReqString invoice=HZ%d", "1000200190000001 = prepayId WXHZ%d" };
		for (int i = 0; i < rows.length; i++) {
			final int n = i + 1;
			// The limit of 4 keeps spaces inside the value, as in Example Game.
			String[] r = rows[i].split(" ", 4);
			// payMode 1 makes the order name the channel, so the pay starts without a click.
			server.setOffer(1, Long.parseLong(r[0]));
			HuiZhi_PayRequest request = request();
			// PayServer's /googlePay reply echoes this item id as payCode, which the gem60 row
			// expects.
			request.setItemId("gem60");
			PaymentActivity screen = pay(request);
			// A channel the order starts by itself calls the game back even on the unpaid answer,
			// so codes grows by one per row.
			await(new Callable<Boolean>() {
				public Boolean call() {
					return codes.size() == n;
				}
			});
			PayProxyCenter proxy = PayProxyCenter.getInstance();
			// An = in the second column means the proxy gets the same id as the channel.
			assertEquals(r[0], Long.parseLong(r["=".equals(r[1]) ? 0 : 1]), proxy.getLastPayMethod());
			// This drops everything up to ? and from the first &. A value such as
			// .../alipay?invoice=HZ6&fee=6 for row 6 compares as invoice=HZ6, while a plain value
			// passes unchanged.
			assertEquals(r[0], String.format(r[3], n), String.valueOf(proxy.getLastPayMap().get(r[2])).replaceAll(".*\\?|&.*", ""));
			assertEquals(r[0], beans.get(i).getPayChannelId());
			assertTrue(screen.isFinishing());
			// Even on a finishing screen, an activity result reaches the proxy's
			// handleActivityResult with the channel's id.
			screen.onActivityResult(1, 2, null);
			assertEquals(Long.parseLong(r[0]), proxy.getLastResultMethod());
		}
	}
}

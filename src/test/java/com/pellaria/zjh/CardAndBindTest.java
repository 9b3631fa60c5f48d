/*
 * Drives PaymentActivity's card-pay form and its bind-phone dialog through PayTestBase. Each test
 * sets the channels PayServer will offer, starts a pay, and clicks views it finds by resource
 * name. The card tests check what the form sends to /cardPay. PayServer always answers that
 * request with retCode 1, so the screen shows a failure toast instead of closing. The last test
 * sets the proxy's next answer to paid and checks that the bind dialog appears only for the first
 * paid order.
 */
package com.pellaria.zjh;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ihuizhi.pay.proxy.PayProxyCenter;
import com.pellaria.zjh.view.BindPhoneDialog;
import com.pellaria.zjh.view.ChoiceDenominationDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.Callable;

public class CardAndBindTest extends PayTestBase {
	/**
	 * Kept in a field so the anonymous Callables can read it; the last test reassigns it for its
	 * second pay.
	 */
	private PaymentActivity s;

	@Test
	public void cardPageSendsTheCardOrder() throws Exception {
		server.setOffer(0, 0, 1000200072000000L, 1000200010000000L);
		s = pay(request());
		ListView l = awaitList(s);
		// Row 0 is the first listed channel; the id passed matches what the list adapter reports
		// for that row.
		l.performItemClick(null, 0, 1000200072000000L);
		assertEquals(View.VISIBLE, view(s, "hz_pay_card_layout").getVisibility());
		assertEquals(View.GONE, view(s, "hz_pay_choice_layout").getVisibility());
		// The amount comes from the fee of 6 that request() sets.
		assertEquals("支付金额：6元", ((TextView) view(s, "hz_pay_card_money_tv")).getText().toString());
		view(s, "hz_pay_choice_denomination_btn").performClick();
		// Picking row 3 of this dialog fills the denomination with 50, which /cardPay later
		// carries as cardMoney.
		ChoiceDenominationDialog d = (ChoiceDenominationDialog) ShadowDialog.getLatestDialog();
		((ListView) shadowOf(d).getView()).performItemClick(null, 3, 3);
		assertEquals("50", ((TextView) view(s, "hz_pay_card_denomination_tv")).getText().toString());
		((TextView) view(s, "hz_pay_card_number_et")).setText("SN1");
		((TextView) view(s, "hz_pay_card_password_et")).setText("PW1");
		view(s, "hz_pay_sure_btn").performClick();
		// The form's pay never calls the game back here: PayServer refuses it, so the test waits
		// for the failure toast instead.
		await(new Callable<Boolean>() {
			public Boolean call() {
				return "支付未成功，请重试或选择其他支付方式".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		Map<String, String> p = server.received("/cardPay").get(0);
		// HZ1 is the first invoice PayServer issued since setup started it. cardType 1 belongs to
		// this channel, against 0 and 2 in the next two tests.
		assertEquals("HZ1 50 SN1 PW1 1", p.get("invoice") + " " + p.get("cardMoney") + " " + p.get("cardSN") + " "
				+ p.get("cardPwd") + " " + p.get("cardType"));
		// Cancel on the card form only returns to the channel list; no callback is made.
		view(s, "hz_pay_cancel_btn").performClick();
		assertEquals(View.VISIBLE, view(s, "hz_pay_choice_layout").getVisibility());
	}

	@Test
	public void aCardChannelChosenByTheServerOpensTheCardForm() throws Exception {
		// payMode 1 makes the order itself name the card channel, so the form opens without any
		// list click.
		server.setOffer(1, 1000200071000000L, 1000200071000000L, 1000200010000000L);
		s = pay(request());
		await(new Callable<Boolean>() {
			public Boolean call() {
				// Stops waiting on a callback too, so a route that ends the pay fails the next
				// assert instead of timing out here.
				return view(s, "hz_pay_card_layout").getVisibility() == View.VISIBLE || !codes.isEmpty();
			}
		});
		assertEquals(View.VISIBLE, view(s, "hz_pay_main_layout").getVisibility());
		((TextView) view(s, "hz_pay_card_number_et")).setText("SN1");
		((TextView) view(s, "hz_pay_card_password_et")).setText("PW1");
		((TextView) view(s, "hz_pay_card_denomination_tv")).setText("30");
		view(s, "hz_pay_sure_btn").performClick();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return server.received("/cardPay").size() > 0;
			}
		});
		// This channel sends cardType 0.
		assertEquals("0", server.received("/cardPay").get(0).get("cardType"));
		view(s, "hz_pay_cancel_btn").performClick();
		// When the server chose the card channel, cancel ends the whole pay with -999, unlike the
		// first test, where cancel only went back to the list.
		assertEquals("[-999]", codes.toString());
	}

	@Test
	public void cardFormChecks() throws Exception {
		server.setOffer(0, 0, 1000200073000000L, 1000200010000000L);
		s = pay(request());
		ListView l = awaitList(s);
		l.performItemClick(null, 0, 1000200073000000L);
		// Each row holds the card number, password and denomination, then a word the refusal toast
		// must contain. The three empty fields are checked in that order. The values 0 and 10000
		// are refused, while 9999 below is accepted.
		String[][] k = { { "", "", "", "卡号" }, { "1", "", "", "密码" }, { "1", "2", "", "金额" },
				{ "1", "2", "0", "面额" }, { "1", "2", "10000", "面额" } };
		for (String[] c : k) {
			// Clearing the toasts makes the latest toast this row's own.
			ShadowToast.reset();
			((TextView) view(s, "hz_pay_card_number_et")).setText(c[0]);
			((TextView) view(s, "hz_pay_card_password_et")).setText(c[1]);
			((TextView) view(s, "hz_pay_card_denomination_tv")).setText(c[2]);
			view(s, "hz_pay_sure_btn").performClick();
			assertTrue(ShadowToast.getTextOfLatestToast().contains(c[3]));
		}
		((TextView) view(s, "hz_pay_card_denomination_tv")).setText("9999");
		view(s, "hz_pay_sure_btn").performClick();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return server.received("/cardPay").size() > 0;
			}
		});
		Map<String, String> p = server.received("/cardPay").get(0);
		assertEquals("9999 2", p.get("cardMoney") + " " + p.get("cardType"));
	}

	@Test
	public void paidOrderShowsTheBindDialogOnce() throws Exception {
		// With payMode 0 and a single listed channel, the pay starts on that channel without a
		// click.
		server.setOffer(0, 0, 1000200014000001L);
		// The proxy answers only the next startPay with code 0 and then returns to its unpaid
		// answer by itself.
		PayProxyCenter.getInstance().setNextResult(0, "ok");
		s = pay(request());
		await(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowDialog.getLatestDialog() instanceof BindPhoneDialog;
			}
		});
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		// While the dialog shows, the game has not yet been called back.
		assertTrue(d.isShowing() && codes.isEmpty());
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Lets the main looper deliver the callback that the button click posts.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[0]", codes.toString());
		assertTrue(s.isFinishing());
		// Set again because the proxy forgot the paid answer after the first pay.
		PayProxyCenter.getInstance().setNextResult(0, "ok");
		s = pay(request());
		await(new Callable<Boolean>() {
			public Boolean call() {
				return codes.size() == 2;
			}
		});
		assertEquals("[0, 0]", codes.toString());
		// The second paid order reports 0 without showing the dialog again, so only one dialog was
		// ever shown.
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}
}

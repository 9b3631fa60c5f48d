package com.pellaria.zjh;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import java.util.concurrent.Callable;

public class StartPayTest extends PayTestBase {

	@Test
	public void startPayOpensTheScreenWithTheOrderAndItsChannels() throws Exception {
		server.setOffer(0, 0, 1000200020000000L, 1000200010000000L);
		PaymentActivity screen = pay(request());
		final ListView list = screen.findViewById(screen.getResources().getIdentifier("hz_pay_way_lv", "id", "com.pellaria.zjh"));
		await(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null;
			}
		});
		assertEquals("player-7", ((TextView) screen.findViewById(screen.getResources().getIdentifier("hz_pay_account_tv", "id", "com.pellaria.zjh"))).getText().toString());
		assertEquals(2, list.getAdapter().getCount());
		assertEquals(1000200010000000L, list.getAdapter().getItemId(1));
	}
}

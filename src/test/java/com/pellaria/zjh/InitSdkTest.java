/*
 * Checks what HuiZhi_GameCenter.initSDK and PayLogic set up. This covers the config read from
 * settings, which channel groups the proxy is asked to init, where the channel id is taken from,
 * and the keys and apk check for the app's own and other partner ids. PayTestBase has already run
 * initSDK once, so each test either re-inits over that state or quits first.
 */
package com.pellaria.zjh;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.telephony.TelephonyManager;

import com.ihuizhi.pay.proxy.PayProxyCenter;
import com.pellaria.zjh.pay.logic.PayLogic;
import com.pellaria.zjh.utils.SaveConfigUtil;
import com.pellaria.zjh.utils.ShareUtil;
import com.pellaria.zjh.vo.PayConfig;

import org.junit.Test;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class InitSdkTest extends PayTestBase {

	@Test
	public void initSdkReadsSettingsAndInitsTheChannelGroupsForTheSim() throws Exception {
		// The SIM operator set here leads initSDK to spType 1 and puts group 1 first in the init
		// list.
		shadowOf(game.getSystemService(TelephonyManager.class)).setSimOperator("46000");
		// Quitting and resetting the proxy makes initSDK start from nothing and leaves the init
		// list holding only this run's groups.
		HuiZhi_GameCenter.getInstance().quit(game);
		PayProxyCenter.getInstance().reset();
		HuiZhi_GameCenter sdk = HuiZhi_GameCenter.getInstance();
		sdk.initSDK(game);
		PayConfig c = sdk.getConfig();
		assertEquals("100001 MD5 1", c.getAppId() + " " + c.getSignType() + " " + c.getPayFlag());
		assertEquals(1, sdk.getPhoneInfoVo().getSpType());
		// The list always ends with 5, 6, 8, 9, 10 and 12; only its first entry varies.
		assertEquals(Arrays.asList(1, 5, 6, 8, 9, 10, 12), PayProxyCenter.getInstance().getInitTypes());
		// An init failure is reported to /errorLog from the background, so the test polls for it.
		await(new Callable<Boolean>() {
			public Boolean call() {
				List<Map<String, String>> l = server.received("/errorLog");
				return l.size() > 0 && l.get(0).get("msg").startsWith("移动MM初始化Exception");
			}
		});
	}

	@Test
	public void groupsForSdkTypeAndPackageType() {
		// Each row holds the sdk type passed to PayLogic.initSDK, the package type set on the
		// proxy, and the expected first group. In the first two rows a nonzero sdk type decides (2
		// gives 4, 3 gives 3). With sdk type 0, the package type decides.
		for (int[] t : new int[][] {{2, 0, 4}, {3, 0, 3}, {0, 4, 4}, {0, 3, 3}}) {
			// The init list only grows, so each row needs a fresh proxy; getInstance is called
			// again because reset swaps the singleton.
			PayProxyCenter.getInstance().reset();
			PayProxyCenter.getInstance().setPackageType(t[1]);
			PayLogic.getInstance().initSDK(game, HuiZhi_GameCenter.getInstance().getConfig(), t[0]);
			assertEquals(Arrays.asList(t[2], 5, 6, 8, 9, 10, 12), PayProxyCenter.getInstance().getInitTypes());
		}
	}

	@Test
	public void channelIdPrecedence() throws Exception {
		HuiZhi_GameCenter sdk = HuiZhi_GameCenter.getInstance();
		// A non-empty ShareUtil value wins. With x1 set, both the config and SaveConfigUtil read
		// x1. With x2 set and t2 stored, the config takes x2 while the store keeps t2.
		ShareUtil.setStringLocalValue(game, "channelId", "x1");
		sdk.initSDK(game);
		assertEquals("x1 x1", sdk.getConfig().getChannelId() + " " + SaveConfigUtil.readChannelId(game));
		ShareUtil.setStringLocalValue(game, "channelId", "x2");
		SaveConfigUtil.writeChannelId(game, "t2");
		sdk.initSDK(game);
		assertEquals("x2 t2", sdk.getConfig().getChannelId() + " " + SaveConfigUtil.readChannelId(game));
		// An empty shared value falls back to the stored t3, which is then copied into the shared
		// settings.
		ShareUtil.setStringLocalValue(game, "channelId", "");
		SaveConfigUtil.writeChannelId(game, "t3");
		sdk.initSDK(game);
		assertEquals("t3 t3", sdk.getConfig().getChannelId() + " " + ShareUtil.getStringLocalValue(game, "channelId"));
		sdk.getConfig().setChannelId("p4");
		// initChannelId is private, so it is called by reflection; a channel id already in the
		// config is written to both stores.
		Method m = HuiZhi_GameCenter.class.getDeclaredMethod("initChannelId");
		m.setAccessible(true);
		m.invoke(sdk);
		assertEquals("p4 p4", ShareUtil.getStringLocalValue(game, "channelId") + " " + SaveConfigUtil.readChannelId(game));
	}

	@Test
	public void keysForOwnAndOtherAppsAndQuit() {
		PayLogic p = PayLogic.getInstance();
		// With the app's own partner id, the three keys joined give the expected string and
		// checkApk returns normally.
		assertEquals("example-secret", p.getSecretKey() + p.getPrivateKey() + p.getPublicKey());
		p.checkApk(game, "", "", "");
		// Another partner id sends PayLogic to JNIClinet, whose getters all return null here and
		// whose checkApk throws SecurityException.
		HuiZhi_GameCenter.getInstance().getConfig().setPartnerId("1000100060000000");
		assertEquals("nullnullnull", p.getSecretKey() + p.getPrivateKey() + p.getPublicKey());
		try {
			p.checkApk(game, "", "", "");
			fail();
		} catch (SecurityException expected) {
		}
		// quit drops the config, so getConfig gives null until the next initSDK.
		HuiZhi_GameCenter.getInstance().quit(game);
		assertNull(HuiZhi_GameCenter.getInstance().getConfig());
	}
}

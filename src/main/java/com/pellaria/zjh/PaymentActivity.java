/*
 * Runs the payment flow for one order. It asks the server for the order, then starts a payment
 * channel at once, or lets the user pick one from a list or enter a prepaid card. Server replies
 * and payment outcomes arrive as messages in handleStateMessage, which chains the steps: order
 * details go to initPurchase, channel replies start the matching payment logic, and the final
 * result goes to doCallback. Shared fields set by earlier steps, such as purchaseResult and
 * payChannelId, are read by later ones, so initPurchase must run before startPay or the card form
 * is used.
 */
package com.pellaria.zjh;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ihuizhi.pay.proxy.PayProxyCenter;
import com.pellaria.zjh.base.BaseActivity;
import com.pellaria.zjh.config.Constants;
import com.pellaria.zjh.http.Mlog;
import com.pellaria.zjh.utils.IdUtils;
import com.pellaria.zjh.utils.MobileUtil;
import com.pellaria.zjh.utils.ShareUtil;
import com.pellaria.zjh.utils.StringUtil;
import com.pellaria.zjh.view.BindPhoneDialog;
import com.pellaria.zjh.view.ChoiceDenominationDialog;
import com.pellaria.zjh.view.ChoicePayAdapter;
import com.pellaria.zjh.vo.PaymentResult;
import com.pellaria.zjh.vo.VG_PayBean;
import com.pellaria.zjh.vo.json.attr.AliPaymentResult;
import com.pellaria.zjh.vo.json.attr.PayChannelInfo;
import com.pellaria.zjh.vo.json.attr.PurchaseResult;
import com.pellaria.zjh.vo.json.attr.TenPayResult;
import com.pellaria.zjh.vo.json.attr.UnionPaymentResult;
import com.pellaria.zjh.vo.json.attr.WeiXinPaymentResult;

import java.lang.reflect.Method;
import java.util.List;

public class PaymentActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, ChoiceDenominationDialog.DialogCallBack {

	/**
	 * Values of pageIndex: changePageIndex shows the list layout for 1 and the card form for 2.
	 */
	private final static int PAY_CHOICE_PAGE = 1;
	private final static int PAY_CARD_PAGE = 2;

	private Button backBtn, cardSureBtn, cardCancelBtn;
	private View mainLayout, choiceLayout, cardLayout,choiceDenominationBtn;

	/**
	 * Starts on the list page, so goBack from the first screen exits with -999.
	 */
	private int pageIndex = PAY_CHOICE_PAGE;

	/**
	 * Set when message 131084 starts card-service payment. After that, goBack and onResume finish
	 * the activity without sending a callback from here.
	 */
	private boolean isStartMyCardPay;

	private PurchaseResult purchaseResult; // 订单信息

	/**
	 * 0 until startPay or onItemClick picks a channel. It is then read to route activity results,
	 * choose the card type and tag the result bean.
	 */
	private long payChannelId = 0; // 支付渠道
	private ListView payList; // 支付配置列表
	private ChoicePayAdapter choiceAdapter;
	private ChoiceDenominationDialog denominationDialog;

	private EditText paycardNumEt, paycardPwdEt;// 充值卡信息
	private TextView accountTV, goodsTV, moneyTV,paycardAmtTV;



	/**
	 * Kept by doCallback so the bind-phone dialog buttons can deliver the same result later.
	 */
	private VG_PayBean resultBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(IdUtils.findLayoutByName(this, "hz_pay_main"));
		initView();
		// The order request goes out only after the views exist, because its reply lands in
		// initPurchase, which shows layouts and fills the list.
		initData();
	}

	private void initView() {
		backBtn = findViewByName("hz_pay_back_btn");
		mainLayout = findViewByName("hz_pay_main_layout");

		choiceLayout = findViewByName("hz_pay_choice_layout");
		cardLayout = findViewByName("hz_pay_card_layout");
		payList = findViewByName("hz_pay_way_lv");

		cardSureBtn = findViewByName("hz_pay_sure_btn");
		cardCancelBtn = findViewByName("hz_pay_cancel_btn");
		paycardAmtTV = findViewByName("hz_pay_card_denomination_tv");

		paycardNumEt = findViewByName("hz_pay_card_number_et");
		paycardPwdEt = findViewByName("hz_pay_card_password_et");

		accountTV = findViewByName("hz_pay_account_tv");
		goodsTV = findViewByName("hz_pay_goods_tv");
		moneyTV = findViewByName("hz_pay_money_tv");
		choiceDenominationBtn = findViewByName("hz_pay_choice_denomination_btn");
		choiceDenominationBtn.setOnClickListener(this);
		// 设置文本信息
		accountTV.setText(mPayRequest.getPayerId());
		goodsTV.setText(mPayRequest.getTradeName());
		moneyTV.setText(getString(
				IdUtils.findStringByName(this, "hz_pay_money_tips"),
				mPayRequest.getReqFee()));

		cardCancelBtn.setOnClickListener(this);
		cardSureBtn.setOnClickListener(this);
		payList.setOnItemClickListener(this);
		backBtn.setOnClickListener(this);

	}

	private void initData() {
		mRequestLogic.payOrderRequest(this, config, mPayRequest, phoneInfoVo,
				paySettingVo, mHandler);
		// Paired with the destroy call in onDestroy, which uses the same id.
		PayProxyCenter.getInstance().handleActivityCreate(this,
				1000200180000001L);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Back from the card-service screen in single-channel mode, there is no list to return to,
		// so the activity closes. With several channels it stays open for another choice.
		if (isStartMyCardPay && isPureOperators()) {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		PayProxyCenter.getInstance().handelActivityDestory(this,
				1000200180000001L);
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The chosen channel id tells the pay logic which channel's screen sent this result.
		mPayLogic.handleActivityResult(payChannelId, requestCode, resultCode,
				data, mHandler);
	}

	/**
	 * Copies the order fields into mPayRequest, then picks a channel. Server pay mode 1 forces the
	 * server's channel. Otherwise a single listed channel starts directly, and several channels
	 * use the caller's payway if it is nonzero or else show the list. A null or empty list exits
	 * with -4. Example: two channels and payway 0 show the list, while two channels with a payway
	 * set skip it.
	 */
	private void initPurchase(Object obj) {
		purchaseResult = (PurchaseResult) obj;

		// startPay and handleStateMessage read some of these from mPayRequest, so they are copied
		// before any channel starts.
		mPayRequest.setInvoice(purchaseResult.getInvoice());
		mPayRequest.setCustomCode(purchaseResult.getCustomCode());
		mPayRequest.setPayCode(purchaseResult.getPayCode());
		mPayRequest.setVacCode(purchaseResult.getVacCode());
		mPayRequest.setTradeName(purchaseResult.getProps());
		mPayRequest.setOs(purchaseResult.getOs());

		List<PayChannelInfo> payChannelInfoList = purchaseResult.getPayChannelInfos();
		if (purchaseResult.getPayMode() == 1) {
			Log.d("startPay","channelId = " + purchaseResult.getChannelId());

			startPay(purchaseResult.getChannelId());

		} else if (payChannelInfoList != null
				&& payChannelInfoList.size() == 1) {
			startPay(payChannelInfoList.get(0).getChannelId());
		} else if (payChannelInfoList != null
				&& payChannelInfoList.size() > 1) {
			if (mPayRequest.getPayway() != 0) {
				startPay(mPayRequest.getPayway());
			}else{
				// 显示主布局加载支付渠道
				mainLayout.setVisibility(View.VISIBLE);
				changePageIndex(PAY_CHOICE_PAGE);
				// onItemClick treats this adapter's item ids as channel ids, so they must be the
				// channel ids.
				choiceAdapter = new ChoicePayAdapter(this, payChannelInfoList,mPayRequest.getSaleMap());
				payList.setAdapter(choiceAdapter);
			}
		} else {
			exit(-4);
		}
	}

	@Override
	public void onClick(View v) {
		// Cancel on the card form behaves like back: it returns to the list or exits.
		if (v == backBtn || v == cardCancelBtn) {
			goBack();
		}  else if (v == cardSureBtn) {
			String cardMoney = paycardAmtTV.getText().toString();
			String cardSN = paycardNumEt.getText().toString();
			String cardpswd = paycardPwdEt.getText().toString();

			// Checked in the order serial, password, amount. The first failure shows a toast and
			// nothing is sent.
			if (!StringUtil.isNotBlank(cardSN)) {
				showToastMsg("充值卡卡号(序列号)不能为空!");
				return;
			}
			if (!StringUtil.isNotBlank(cardpswd)) {
				showToastMsg("充值卡密码不能为空!");
				return;
			}
			if (!StringUtil.isNotBlank(cardMoney)) {
				showToastMsg("充值金额不能为空!");
				return;
			}
			// The amount must lie in (0, 9999]. For example, 50 passes, while 0 and 10000 are
			// rejected.
			if(Double.valueOf(cardMoney) <=0 || Double.valueOf(cardMoney)>9999){
				showToastMsg("请输入正确的卡面额!");
				return;
			}
			// Maps the three card channel ids to card types 0, 1 and 2, and any other id keeps 0.
			// Example: payChannelId 1000200072000000L sends cardType 1.
			int cardType = 0;
			if (payChannelId == 1000200071000000L) {
				cardType = 0;
			} else if (payChannelId == 1000200072000000L) {
				cardType = 1;
			} else if (payChannelId == 1000200073000000L) {
				cardType = 2;
			}
			// The invoice comes from purchaseResult, which is set because the card form is only
			// reached after initPurchase.
			mRequestLogic.CardPayOrderRequest(this,
					purchaseResult.getInvoice(), cardMoney, cardSN, cardpswd,
					cardType, mHandler);
		}else if(v == choiceDenominationBtn){//选择面额
			showChoiceDenominationDialog();
		}
	}
	private void showChoiceDenominationDialog(){
		// Built once from the string array resource and reused. The user's choice comes back
		// through onChoiceResult.
		if(denominationDialog ==null){
			String[] denominations = getResources().getStringArray(IdUtils.findArrayByName(this, "hz_pay_card_denominations"));
			denominationDialog = new ChoiceDenominationDialog(this, denominations);
			denominationDialog.setDialogCallBack(this);
		}
		denominationDialog.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key follows the same rules as the back button.
			goBack();
		}
		return false;
	}

	/**
	 * 点击返回按钮执行的逻辑: 1: 关闭支付页面 2: 回到支付方式选择页面
	 */
	private void goBack() {
		if (isStartMyCardPay) {
			// Once card-service payment has started, the activity closes without exit, so no
			// cancel callback is sent from here.
			finish();
		} else {
			// A card page opened without the list has no list to go back to.
			if (pageIndex == PAY_CHOICE_PAGE || choiceAdapter == null) {
				exit(-999);
			} else {
				// The user is on a card form reached from the list, so the list is shown again.
				changePageIndex(PAY_CHOICE_PAGE);
			}
		}
	}

	/**
	 * 退出支付SDK页面 ，并回调到游戏层
	 * 
	 * @param retCode
	 */
	public void exit(int retCode) {
		Log.d("exit","retCode = " + retCode);
		
		// With callback null nothing else happens: the activity is not finished and nothing is
		// reported.
		if (callback != null) {
			VG_PayBean bean = new VG_PayBean();
			// Codes other than -999 and -1 to -5 leave the description unset. Example: exit(-4)
			// from initPurchase sends the no-channel text.
			if (retCode == -999) {
				bean.setRespDesc("用户取消支付");
			} else if (retCode == -1) {
				bean.setRespDesc("发送请求不成功");
			} else if (retCode == -2) {
				bean.setRespDesc("请求异常");
			} else if (retCode == -3) {
				bean.setRespDesc("支付请求参数错误");
			} else if (retCode == -4) {
				bean.setRespDesc("无支付渠道");
			} else if (retCode == -5) {
				bean.setRespDesc("不支持该支付方式");
			}
			// The activity finishes before the caller hears the result.
			finish();
			callback.onPayCallback(retCode, bean);
			// The invoice stays empty when the order reply never arrived, as for -1 and -2 from
			// handleStateMessage.
			String invoice = "";
			if(purchaseResult !=null){
				invoice=purchaseResult.getInvoice();
			}
			MobileUtil.reportUserPayLog(this, paySettingVo, mPayRequest.getAppId(), mPayRequest.getQn(), "0", phoneInfoVo.getImei(), phoneInfoVo.getPhoneModel(), phoneInfoVo.getImsi(), phoneInfoVo.getSpType()+"", mPayRequest.getReqFee(), retCode+"", Constants.IHUIZHI_PRODUCT_CODE, bean.getRespDesc(), invoice, mPayRequest.getPayerId());
		}
	}

	/**
	 * 改变主布局显示的页面
	 * 
	 * @param index
	 *            页面index
	 */
	private void changePageIndex(int index) {
		// Any other index value is stored but changes no visibility.
		pageIndex = index;
		if (pageIndex == PAY_CHOICE_PAGE) {
			choiceLayout.setVisibility(View.VISIBLE);
			cardLayout.setVisibility(View.GONE);
		} else if (pageIndex == PAY_CARD_PAGE) {
			choiceLayout.setVisibility(View.GONE);
			cardLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Records the channel, then dispatches on its id. Some channels start pay logic directly. Most
	 * send a request, and the reply message in handleStateMessage starts the payment. The three
	 * card ids open the card form, and unknown ids exit with -5. It reads purchaseResult, so it
	 * must run after initPurchase.
	 */
	private void startPay(long channelId) {
		payChannelId = channelId;
		if (channelId == 1000200040000001L
				|| channelId == 1000200040000002L) {//启用移动MM
			mPayLogic.startMMPay(this, mPayRequest.getOs(),
					mPayRequest.getPayCode(), mHandler);
		} else if (channelId == 1000200050000001L) {//沃支付
			mPayLogic.startWOWPay(this, mPayRequest, mHandler);
		} else if (channelId == 1000200014000001L) {//电信爱游戏
			mPayLogic.startAiPay(this, mPayRequest, mHandler);
		} else if (channelId == 1000200100000000L) {//MM基地支付
			String billingIndex = purchaseResult.getPayCode();
			// A null or empty pay code is passed on unchanged. Otherwise only the last three
			// characters are kept, e.g. "0012345" becomes "345".
			if (!TextUtils.isEmpty(billingIndex)) {
				billingIndex = billingIndex.substring(
						billingIndex.length() - 3, billingIndex.length());//移动计费点，取计费点后三位
			}
			String shortInvoice = purchaseResult.getShortInvoice();
			Log.d("startPay","billingIndex = " + billingIndex+" ; shortInvoice = " + shortInvoice);
			mPayLogic.startMMBasePay(this, billingIndex, shortInvoice,mHandler);
		} else if (channelId == 1000300200000001L) {//谷歌钱包
			mRequestLogic.GooglePayOrderRequest(this,
					mPayRequest.getInvoice(), mPayRequest.getItemId(), mHandler);
		} else if (channelId == 1000200020000000L) {//支付宝插件渠道
			mRequestLogic.AliPayOrderRequest(this, purchaseResult.getInvoice(),
					mPayRequest.getReqFee(), mHandler);
		} else if (channelId == 1000200010000000L) {//银联
			mRequestLogic.UnionPayOrderRequest(this,
					purchaseResult.getInvoice(), mPayRequest.getReqFee(),
					mHandler);
		} else if (channelId == 1000200012000000L) {//财付通
			mRequestLogic.TenPayOrderRequest(this, purchaseResult.getInvoice(),
					mPayRequest.getReqFee(), purchaseResult.getSign(),
					mPayRequest.getQn(), mHandler);
		} else if (channelId == 1000200000000000L){
			mRequestLogic.UnionPayOrderRequest(this,
					purchaseResult.getInvoice(), mPayRequest.getReqFee(),
					mHandler);
		} else if (channelId == 1000200016000001L){//汇金福
			mRequestLogic.HuiPayOrderRequest(this, purchaseResult.getInvoice(),mPayRequest.getReqFee(),mHandler);
		} else if (channelId == 1000300200000004L){//paypal
			mRequestLogic.PayPalPayOrderRequest(this, purchaseResult.getInvoice(), mHandler);
		} else if (channelId == 1000300200000002L){//MyCard
			mRequestLogic.MyCardPayOrderRequest(this, purchaseResult.getInvoice(), mPayRequest.getItemId(), mHandler);
		} else if (channelId == 1000300200000003L){//Fortumo
			mRequestLogic.FortumoPayOrderRequest(this, purchaseResult.getInvoice(), mHandler);
		} else if (channelId == 1000200180000001L) {
			mRequestLogic.YilianPayOrderRequest(this, purchaseResult.getInvoice(),purchaseResult.getSign(), mHandler);
		} else if (channelId == 1000200190000001L) {
			mRequestLogic.WeiXinPayOrderRequest(this, purchaseResult.getInvoice(), mHandler);
		} else if (channelId == 1000200071000000L
				|| channelId == 1000200072000000L
				|| channelId == 1000200073000000L) {//充值卡支付，与在列表中点选相同
			// The main layout may still be hidden when initPurchase calls this, so it is shown
			// before the card form. The channel id travels as the item id, and the null views and
			// position 0 are unused.
			mainLayout.setVisibility(View.VISIBLE);
			onItemClick(null, null, 0, channelId);
		} else {
			exit(-5);
		}
	}

	@Override
	protected void handleStateMessage(Message msg) {
		// The base class sees every message first. The cases here handle order replies, channel
		// replies and the final result.
		super.handleStateMessage(msg);
		switch (msg.what) {
		// 131074 and 131073 end the flow with -1 and -2, before any order exists.
		case 131074:
			exit(-1);
			break;
		case 131073:
			exit(-2);
			break;
		case 131075:
			initPurchase(msg.obj);
			break;
		case 131078: // 支付宝网页支付
			mPayLogic.startAliPay(this, ((AliPaymentResult) msg.obj).getUrl(), mHandler);
			break;
		case 131079: // 银联支付
			mPayLogic.startUnionPay(this, ((UnionPaymentResult) msg.obj).getTn(), mHandler);
			break;
		case 131080: // 财付通支付
			TenPayResult tenPayResult = (TenPayResult) msg.obj;
			mPayLogic.startTenPay(this, tenPayResult.getBargainorId(),
					tenPayResult.getTokenId(), mHandler);
			break;
		case 131081: // 汇金福支付
			String token = (String) msg.obj;
			// Reads the invoice from purchaseResult, so this reply must follow initPurchase.
			mPayLogic.startHuiPay(this, token,purchaseResult.getInvoice(), mHandler);
			break;
		case 131082: // 谷歌钱包支付
			mPayLogic.startGooglePay(this, mPayRequest, (String) msg.obj,
					mHandler);
			break;
		case 131083://Fortumo支付
			String displayString = mPayRequest.getSpecialTips();
			// Falls back to the app name when the caller gave no special tips.
			if(TextUtils.isEmpty(displayString)){
				displayString = config.getAppName();
			}
			mPayLogic.startFortumoPay(this, mPayRequest.getInvoice(), displayString, mHandler);
			break;
		case 131084:
			// Set before starting, so onResume and goBack see it once the user returns.
			isStartMyCardPay = true;
			mPayLogic.startMyCardPay(this, mPayRequest, (String) msg.obj, mHandler);
			break;
		case 131085:
			mPayLogic.startPayPalPay(this,mPayRequest,mHandler);
			break;
		case 131086:
			mPayLogic.startYilianPay(this, (String)msg.obj, mHandler);
			break;
		case 131087:
			mPayLogic.startWeiXinPay(this, purchaseResult.getInvoice(), (WeiXinPaymentResult)msg.obj, mHandler);
			break;
		case 131077: // 支付结果
			doCallback((PaymentResult) msg.obj);
			break;
		}
	}

	/**
	 * 处理支付结果回调: 1: 组装支付结果返回给调用者 2: 支付成功, 检查是否绑定手机， 未绑定自动弹出绑定, 然后才真正回调给调用者
	 * 
	 * @param bean 返回的支付结果
	 */
	private void doCallback(PaymentResult bean) {
		// A success, or any result in single-channel mode, ends the flow. A failure while the list
		// is available only shows a toast, so the user can pick another channel. Example: three
		// channels, payway 0 and retCode 1 keep the activity open.
		if (bean.retCode == 0 || isPureOperators()) {
			// Filled before checkBindPhone, because the dialog buttons send this bean later.
			resultBean = new VG_PayBean();
			resultBean.setRespCode(String.valueOf(bean.retCode));
			resultBean.setRespDesc(bean.desc);
			resultBean.setPayChannelId(String.valueOf(payChannelId));
			// When the dialog is shown, finishing and the callback wait for its buttons.
			if (bean.retCode == 0 && checkBindPhone()) {
				return;
			}
			finish();
			callback.onPayCallback(bean.retCode, resultBean);
		} else {
			Mlog.d("result", "fail desc : " + bean.desc);
			showToastMsg(getString(IdUtils.findStringByName(this,
					"hz_pay_fail_tip")));
		}
	}

	/**
	 * 检查是否需要绑定手机，通过反射调用用户中心的 CheckBindUtil，找不到时视为不需要绑定。
	 * 
	 * @return true 需要绑定 false 不需要绑定
	 */
	private boolean checkBindPhone() {
		// The flag is stored once either dialog button is pressed, so after that the prompt is
		// skipped.
		if (ShareUtil.getBooleanLocalValue(this, "bindphonetip")) {
			return false;
		}
		boolean isTourist = false;
		
		// Failing to find or call the method, or a null or non-Boolean result, counts as not a
		// tourist, so no dialog is shown.
		try {
			Class<?> checkBindUtilClass = Class
					.forName("com.ihuizhi.user.platform.utils.CheckBindUtil");// 获取CheckBindUtil的类对象
			Method method = checkBindUtilClass.getMethod("isTourist",
					Context.class, String.class);
			isTourist = (Boolean) method.invoke(null, this,
					mPayRequest.getPayerId());
		}catch (Exception e) {
			isTourist = false;
		}
		if (!isTourist) {
			return false;
		}
		BindPhoneDialog dialog = new BindPhoneDialog(this,
				new BindPhoneDialog.BindCallBack() {

					@Override
					public void oncancel(BindPhoneDialog dlg) {
						// The intent names a class inside this package. If it cannot start, the
						// error is logged and the result is still delivered.
						try {
							Intent intent = new Intent();
							intent.setClassName(getPackageName(),
									"com.ihuizhi.user.ui.UserInfoActivity");
							startActivity(intent);
						} catch (Exception e) {
							Log.d("PaymentActivity","没有配置用户中心界面");
						}
						// respCode was set from retCode 0, so the caller receives 0 here.
						callback.onPayCallback(
								Integer.valueOf(resultBean.getRespCode()),
								resultBean);
						ShareUtil.setBooleanLocalValue(PaymentActivity.this,
								"bindphonetip", true); // 提示过一次后不再提示绑定
						finish();
					}

					@Override
					public void onSure(BindPhoneDialog dlg) {
						callback.onPayCallback(
								Integer.valueOf(resultBean.getRespCode()),
								resultBean);
						ShareUtil.setBooleanLocalValue(PaymentActivity.this,
								"bindphonetip", true); // 提示过一次后不再提示绑定
						finish();
					}
				});
		dialog.show();
		return true;
	}

	/**
	 * 判断是否为单一支付渠道, 即只有一个可用渠道或已传入具体支付渠道
	 */
	private boolean isPureOperators() {
		// Example: 3 channels with payway 0 give false, while 1 channel, or any count with a
		// payway set, gives true. With no order yet the count is 0, which also gives true.
		if(getChannelCount() > 1 && mPayRequest.getPayway()==0){//多渠道，并且没有传入具体支付渠道
			return false;
		}
		return true;
	}

	/**
	 * 获取当前订单的可用支付渠道数量
	 */
	private int getChannelCount() {
		if (purchaseResult != null) {
			List<PayChannelInfo> list = purchaseResult.getPayChannelInfos();
			if (list != null) {
				return list.size();
			}
		}
		return 0;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Also called from startPay with null views. Only id matters, and it is used as the
		// channel id.
		payChannelId = id;
		if (payChannelId == 1000200071000000L
				|| payChannelId == 1000200072000000L
				|| payChannelId == 1000200073000000L) {//充值卡支付
			// A blank fee leaves the card form's amount label as it was.
			if (StringUtil.isNotBlank(mPayRequest.getReqFee())) {
				TextView cardMoneyTV = findViewByName("hz_pay_card_money_tv");
				cardMoneyTV.setText(getString(IdUtils.findStringByName(this,
						"hz_pay_money_tips"), mPayRequest.getReqFee()));
			}
			changePageIndex(PAY_CARD_PAGE);
		} else {//其它支付方式
			startPay(payChannelId);
		}
	}

	@Override
	public void onChoiceResult(ChoiceDenominationDialog dialog, String denomination) {
		// The card submit reads this label as the amount, so the chosen denomination is the value
		// sent.
		paycardAmtTV.setText(denomination);
	}
}

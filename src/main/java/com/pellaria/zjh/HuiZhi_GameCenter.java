/*
 * Keeps one shared instance that loads payment settings from a properties asset, gathers device
 * information, settles the channel id, and then hands payment requests to PaymentActivity. initSDK
 * must run before startPay or isOursApp, because both read the config that initPaySetting builds.
 * Inside initSDK, the settings are read first, then PayLogic is set up with them, and then the
 * channel id is reconciled. startPay fills the caller's request from that config and stores the
 * request and callback in fields that the getters expose. It then either starts the activity or
 * reports code -3 through the callback.
 */
package com.pellaria.zjh;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.pellaria.zjh.pay.HuiZhi_PayRequest;
import com.pellaria.zjh.pay.VG_PayCallback;
import com.pellaria.zjh.pay.logic.PayLogic;
import com.pellaria.zjh.utils.PhoneUtil;
import com.pellaria.zjh.utils.SaveConfigUtil;
import com.pellaria.zjh.utils.ShareUtil;
import com.pellaria.zjh.utils.StringUtil;
import com.pellaria.zjh.vo.PayConfig;
import com.pellaria.zjh.vo.PhoneInfoVo;
import com.pellaria.zjh.vo.VG_PayBean;
import com.pellaria.zjh.vo.json.attr.PaySettingVo;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Entry point of the payment SDK.
 */
public class HuiZhi_GameCenter {

    /**
     * Created lazily by getInstance. quit sets it back to null, so the next getInstance call
     * builds a fresh object that has no config until initSDK runs again.
     */
    private static HuiZhi_GameCenter instance=null;
    private Activity context;

    /**
     *  支付参数
     */
    private PayConfig config;
    /**
     * 支付设置
     */
    private PaySettingVo paySettingVo = new PaySettingVo();
    /**
     * 手机信息
     */
    private PhoneInfoVo phoneInfoVo;
    /**
     * 充值回调接口
     */
    private VG_PayCallback payCallback;
    /**
     * 充值请求对象
     */
    private HuiZhi_PayRequest payRequest;


    /**
     * Payment configuration read from the properties file.
     */
    public PayConfig getConfig() {
        return config;
    }

    public PaySettingVo getPaySettingVo() {
        return paySettingVo;
    }

    public PhoneInfoVo getPhoneInfoVo() {
        return phoneInfoVo;
    }

    public VG_PayCallback getPayCallback() {
        return payCallback;
    }

    public HuiZhi_PayRequest getPayRequest() {
        return payRequest;
    }

    public Context getContext() {
        return context;
    }

    private HuiZhi_GameCenter(){
    }

    /**
     * The order matters: initPaySetting creates config, initPaymentSdk passes it to PayLogic, and
     * initChannelId reads it and may overwrite its channel id. Running initChannelId first would
     * dereference a null config. The total time of the three steps is logged in milliseconds.
     */
    public void initSDK(Activity context){
    	this.context=context;
        long startTime = System.currentTimeMillis();
        this.initPaySetting();
        this.initPaymentSdk();
        this.initChannelId();
        Log.d("initPay","initSDK costTime : " + (System.currentTimeMillis() - startTime) + "ms");
    }

    /**
     * The qn argument is not used. The request's qn comes from the request itself or from the
     * config.
     */
    public void initSDK(Activity context,String qn){
        initSDK(context);
    }

    public static HuiZhi_GameCenter getInstance(){
        if(null==instance)
        {
        	instance=new HuiZhi_GameCenter();
        }
        return instance;
    }


    /**
     * 初始化渠道号
     */
    private void initChannelId() {
        String payChannelId =this.config.getChannelId();
        String xmlChannelId =ShareUtil.getStringLocalValue(this.context,"channelId");
        String txtChannelId =SaveConfigUtil.readChannelId(this.context);
        // A non-empty channel id from the properties file wins and is copied into both the
        // key-value store and the text file. Otherwise the stored values fill config. If both
        // stores hold a value, the key-value one is used and the text file is not rewritten. If
        // only one store holds a value, it is copied into the other. If all three are empty,
        // config keeps the value initPaySetting gave it.
        if(StringUtil.isNotEmpty(payChannelId)) // 如果配置文件中存在 存入 xml和 txt
        {
            ShareUtil.setStringLocalValue(this.context,"channelId",payChannelId);
            SaveConfigUtil.writeChannelId(this.context,payChannelId);
        }
        else if(StringUtil.isNotEmpty(xmlChannelId) && StringUtil.isNotEmpty(txtChannelId)) // txt 和 xml都存在 取 xml
        {
            this.config.setChannelId(xmlChannelId);
        }
        else if(StringUtil.isEmpty(xmlChannelId) && StringUtil.isNotEmpty(txtChannelId)) // 取txt 存入 xml
        {
            this.config.setChannelId(txtChannelId);
            ShareUtil.setStringLocalValue(this.context,"channelId",txtChannelId);
        }
        else if(StringUtil.isNotEmpty(xmlChannelId) && StringUtil.isEmpty(txtChannelId)) // 取 xml 存入txt
        {
            this.config.setChannelId(xmlChannelId);
            SaveConfigUtil.writeChannelId(this.context, xmlChannelId);
        }

    }

	// initialize payment sdk
    private void initPaymentSdk()
    {
       /**
        * 手机环境信息
        */
        if(phoneInfoVo == null)
        {
            // Device information is gathered only once per instance, so a repeated initSDK call on
            // the same instance reuses it.
            phoneInfoVo = PhoneUtil.getPhoneInfoVo(this.context);
        }
		// PayLogic is initialised only when device information was obtained, and it receives the
		// SP type from that information.
		if(phoneInfoVo != null)
        {
        	PayLogic.getInstance().initSDK(this.context, config, phoneInfoVo.getSpType());
        }
    }

    // read sdk parameters from ihuizhiPay.properties
    private void initPaySetting() {
        // A fresh PayConfig is created on each call. If the asset cannot be opened or read, the
        // IOException is caught and config keeps PayConfig's defaults.
        this.config = new PayConfig();
        Properties properties = new Properties();
        	try{
                InputStream inputStream = this.context.getAssets().open("ihuizhiPay.properties");
            	if (inputStream != null){
            		properties.load(inputStream);
            		// Each key is read with an empty string passed as the fallback to
            		// StringUtil.getStr, for keys missing from the file.
            		this.config.setAppId(StringUtil.getStr(properties.getProperty("appId"), ""));
            		this.config.setAppName(StringUtil.getStr(properties.getProperty("appName"), ""));
            		this.config.setMmAppId(StringUtil.getStr(properties.getProperty("mmAppId"), ""));
            		this.config.setMmAppKey(StringUtil.getStr(properties.getProperty("mmAppKey"), ""));
            		this.config.setPartnerId(StringUtil.getStr(properties.getProperty("partnerId"), ""));
            		this.config.setPayVersion(StringUtil.getStr(properties.getProperty("payVersion"), ""));
            		this.config.setPrivateKey(StringUtil.getStr(properties.getProperty("privateKey"), ""));
            		this.config.setPublicKey(StringUtil.getStr(properties.getProperty("publicKey"), ""));
            		this.config.setQn(StringUtil.getStr(properties.getProperty("qn"), ""));
            		this.config.setSecretKey(StringUtil.getStr(properties.getProperty("secretKey"), ""));
            		this.config.setSignType(StringUtil.getStr(properties.getProperty("signType"), ""));
            		this.config.setUnionAppId(StringUtil.getStr(properties.getProperty("unionAppId"), ""));
            		this.config.setPayFlag(StringUtil.getStr(properties.getProperty("payFlag"), ""));
            		this.config.setChannelId(StringUtil.getStr(properties.getProperty("channelId"),""));

                    inputStream.close();
            	}
            } catch (IOException e) {

            }



    }

    /**
     * 是否是自己人
     */
    public boolean isOursApp() {
        // The partnerId loaded from the properties file is compared with a fixed value. This needs
        // initSDK to have run so that config is not null.
        return config.getPartnerId().equals("1000100060000000");
    }



    /**
     *
     * Client initiates payment request.
     * <pre>
     *     1. Prepare payment request data.
     *     2. Call startPay method.
     * </pre>
     *
     * @param payRequest
     *            Payment request data.
     * @param activity
     *            Payment initiator activity.
     * @param payCallback
     *            pay callback.
     */
    public void startPay(HuiZhi_PayRequest payRequest, Activity activity, VG_PayCallback payCallback){
    	// The request keeps its own qn if it is not blank; otherwise it takes the config qn. A
    	// non-blank config channel id then replaces either value and also sets the platform id.
    	// For example, with a blank request qn, config qn "a" and channel id "b", the final qn is
    	// "b".
    	if(!StringUtil.isNotBlank(payRequest.getQn()))
    	{
    	  //填充渠道号
    	  payRequest.setQn(this.config.getQn());
    	}
    	
    	if(StringUtil.isNotBlank(this.config.getChannelId()))
    	{
            //如果getChannelId()获取不为空,则使用getChannelId()赋值
    		payRequest.setQn(this.config.getChannelId());
            /**
             * 平台号固定为 huizhi001
             */
    		payRequest.setPlatformId("huizhi001");
    	}

    	// payVersion is filled only when blank. appId, partnerId and signType below are always
    	// overwritten from config, even if the caller set them.
    	if(!StringUtil.isNotBlank(payRequest.getPayVersion()))
    	{
    	   //填充支付版本
    	   payRequest.setPayVersion(this.config.getPayVersion());
    	}
        
    	//填充AppId
    	payRequest.setAppId(this.config.getAppId());
    	
    	//填充合作方ID
    	payRequest.setPartnerId(this.config.getPartnerId());
    	
    	//填充签名类型
    	payRequest.setSignType(this.config.getSignType());
    	
    	// The request and callback are stored before validation, so the getters return them even
    	// when the request is rejected.
    	this.payRequest = payRequest;
        this.payCallback = payCallback;
        // All four fields must be non-blank to start PaymentActivity. Otherwise the callback runs
        // at once on the calling thread with code -3 and a "payment request parameter error"
        // description.
        if(StringUtil.isNotBlank(this.payRequest.getAppId()) && StringUtil.isNotBlank(this.payRequest.getPartnerId())
        		&& StringUtil.isNotBlank(this.payRequest.getQn()) && StringUtil.isNotBlank(this.payRequest.getSignType())){
        	 Intent intent = new Intent();
             intent.setComponent(new ComponentName(activity, PaymentActivity.class));
             activity.startActivity(intent);
        }else{
        	
        	//支付回调对象
			VG_PayBean payResult = new VG_PayBean();
			payResult.setRespDesc("支付请求参数错误");
			payResult.setRespCode("-3");
			payCallback.onPayCallback(-3, payResult);
			
        }
       
    }

    /**
     * Releases the context and the singleton instance.
     *
     * @param context
     *            activity for quit(destroy).
     */
    public void quit(Context context) {
        // After this, getInstance returns a new object. Any reference still held to the old one
        // keeps its config, request and callback, but its context is now null.
        this.context = null;
        instance =null;
    }
    
  
}

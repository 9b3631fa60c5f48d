/*
 * Alert that cannot be cancelled; its two buttons share one listener, and its texts come from
 * string resources looked up by name.
 */
package com.pellaria.zjh.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.pellaria.zjh.utils.IdUtils;

/**
 * 支付成功后提示游客绑定手机: positive button -> onSure, negative button -> oncancel.
 */
public class BindPhoneDialog extends AlertDialog {

	public interface BindCallBack {
		void oncancel(BindPhoneDialog dlg);

		void onSure(BindPhoneDialog dlg);
	}

	public BindPhoneDialog(Context context, final BindCallBack callBack) {
		super(context);
		setMessage(context.getString(IdUtils.findStringByName(context, "hz_pay_bind_phone_tip")));
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Any button other than the positive one, not only the negative one, goes to
				// oncancel.
				if (which == BUTTON_POSITIVE) {
					callBack.onSure(BindPhoneDialog.this);
				} else {
					callBack.oncancel(BindPhoneDialog.this);
				}
			}
		};
		setButton(BUTTON_POSITIVE, context.getString(IdUtils.findStringByName(context, "hz_pay_bind_sure")), listener);
		setButton(BUTTON_NEGATIVE, context.getString(IdUtils.findStringByName(context, "hz_pay_bind_cancel")), listener);
		// Back presses and outside taps don't close it, so the user has to pick one of the
		// buttons.
		setCancelable(false);
	}
}

/*
 * Shows the given denomination strings as a plain list inside an alert. The same array backs both
 * the adapter and the click handler, so a clicked position always indexes the string that was
 * shown.
 */
package com.pellaria.zjh.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.pellaria.zjh.utils.IdUtils;

/**
 * 充值卡面额选择框, 点中一项即关闭并回调所选面额.
 */
public class ChoiceDenominationDialog extends AlertDialog {

	public interface DialogCallBack {
		void onChoiceResult(ChoiceDenominationDialog dialog, String denomination);
	}

	/**
	 * Must be set through setDialogCallBack before the user taps; a tap with no callback set
	 * throws NullPointerException.
	 */
	private DialogCallBack callBack;

	public ChoiceDenominationDialog(Context context, final String[] denominations) {
		super(context);
		// Passes the resource id, which the dialog resolves to its title text.
		setTitle(IdUtils.findStringByName(context, "hz_pay_denomination_title"));
		ListView listView = new ListView(context);
		listView.setAdapter(new ArrayAdapter<String>(context,
				android.R.layout.simple_list_item_1, denominations));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				dismiss();
				callBack.onChoiceResult(ChoiceDenominationDialog.this, denominations[position]);
			}
		});
		setView(listView);
	}

	public void setDialogCallBack(DialogCallBack callBack) {
		this.callBack = callBack;
	}
}

/*
 * Adapter for a ListView of pay channels. Rows follow the order of the PayChannelInfo list, and
 * each shows the channel name plus the saleMap text for its channel id. getItemId returns that
 * channel id, so click listeners receive it directly.
 */
package com.pellaria.zjh.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pellaria.zjh.utils.IdUtils;
import com.pellaria.zjh.vo.json.attr.PayChannelInfo;

import java.util.HashMap;
import java.util.List;

/**
 * 支付渠道列表: 每项显示渠道名和优惠文字, item id 即渠道 id.
 */
public class ChoicePayAdapter extends BaseAdapter {

	private Context context;
	private List<PayChannelInfo> list;
	/**
	 * May be null; rows with no entry show empty sale text.
	 */
	private HashMap<Long, String> saleMap;

	public ChoicePayAdapter(Context context, List<PayChannelInfo> list, HashMap<Long, String> saleMap) {
		this.context = context;
		this.list = list;
		this.saleMap = saleMap;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return list.get(position).getChannelId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused, but both text views are always reset, so no stale text carries
		// over.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					IdUtils.findLayoutByName(context, "hz_pay_way_item"), parent, false);
		}
		PayChannelInfo info = list.get(position);
		// The long id autoboxes to Long, matching the map's key type.
		String sale = saleMap == null ? null : saleMap.get(info.getChannelId());
		TextView nameTv = convertView.findViewById(IdUtils.findIdByName(context, "hz_pay_way_name_tv"));
		TextView saleTv = convertView.findViewById(IdUtils.findIdByName(context, "hz_pay_way_sale_tv"));
		nameTv.setText(info.getChannelName());
		saleTv.setText(sale == null ? "" : sale);
		return convertView;
	}
}

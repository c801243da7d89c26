/*
 * Opens MEDetailActivity for a tapped sent message and packs its fields into the intent's extras.
 * The position indexes AppData.sentMessages directly, so that list must match the rows the adapter
 * shows.
 */
package com.telledor.ontimemsgemail.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.telledor.model.AppData;
import com.telledor.model.Message;
import com.telledor.ontimemsgemail.R;

/**
 * 列表项的单击事件
 */
class MessageClickListener implements AdapterView.OnItemClickListener {

	final DoneFragment fragment;

	MessageClickListener(DoneFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Message msg = (Message) AppData.sentMessages.get(position);
		Intent intent = new Intent(fragment.getActivity(), MEDetailActivity.class);
		Bundle b = new Bundle();
		b.putInt("isMSG", msg.getMsg());
		b.putString("accept", msg.getAccept());
		b.putString("content", msg.getContent());
		b.putString("settedtime", msg.getSettedTime());
		// Only messages whose type flag is 1 carry the sender account and subject;
		// MessageListAdapter draws these with the email icon. For any other type those extras are
		// absent.
		if(msg.getMsg() == 1){
			b.putString("usr", msg.getUser());
			b.putString("subject", msg.getSubject());
		}
		intent.putExtras(b);
		fragment.getActivity().startActivity(intent);
		fragment.getActivity().overridePendingTransition(R.anim.translate_in, R.anim.translate_out);
	}

}

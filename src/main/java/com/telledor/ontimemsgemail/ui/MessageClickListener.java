package com.telledor.ontimemsgemail.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.telledor.data.AppData;
import com.telledor.data.Message;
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
		Message msg = (Message) AppData.doneMessages.get(position);
		Intent intent = new Intent(fragment.c(), MEDetailActivity.class);
		Bundle b = new Bundle();
		// "isMSG" carries the message type. 0 is a text message and 1 is an email.
		b.putInt("isMSG", msg.getType());
		b.putString("accept", msg.getAccept());
		b.putString("content", msg.getContent());
		b.putString("settedtime", msg.getSetTime());
		// Only email messages have a sender and subject to pass on.
		if(msg.getType() == 1){
			b.putString("usr", msg.getUser());
			b.putString("subject", msg.getSubject());
		}
		intent.putExtras(b);
		fragment.c().startActivity(intent);
		fragment.c().overridePendingTransition(R.anim.translate_in, R.anim.translate_out);
	}

}

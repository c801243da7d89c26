package com.telledor.ontimemsgemail.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.telledor.data.AppData;
import com.telledor.data.Message;
import com.telledor.ontimemsgemail.R;

/*
 * 未完成消息列表中单击，进入未完成消息详情界面
 */
class UndoneClickListener implements AdapterView.OnItemClickListener {

	final UndoneFragment fragment;

	UndoneClickListener(UndoneFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// The position indexes AppData.messages directly, so the list must match the order the
		// adapter shows.
		Message message = (Message) AppData.messages.get(position);

		// 跳转到消息详情Activity，并把参数带过去
		Intent intent = new Intent(fragment.c(), MEDetailActivity.class);

		Bundle bundle = new Bundle();

		bundle.putInt("isMSG", message.getType());
		bundle.putString("accept", message.getAccept());
		bundle.putString("content", message.getContent());
		bundle.putString("settedtime", message.getSettedTime());

		// Email
		if (message.getType() == 1) {
			bundle.putString("usr", message.getUsr());
			bundle.putString("subject", message.getSubject());
		}

		intent.putExtras(bundle);

		fragment.c().startActivity(intent);
		fragment.c().overridePendingTransition(R.anim.translate_in,
				R.anim.translate_out);
	}

}

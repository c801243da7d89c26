/*
 * Opens the detail screen for a tapped pending message, copying its fields into a Bundle that is
 * passed as intent extras, and plays a slide transition.
 */
package com.telledor.ontimemsgemail.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.telledor.model.AppData;
import com.telledor.model.Message;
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

		// The position indexes AppData.pendingMessages directly, so the list must match the order the
		// adapter shows.
		Message message = (Message) AppData.pendingMessages.get(position);

		// 跳转到消息详情Activity，并把参数带过去
		Intent intent = new Intent(fragment.getActivity(), MEDetailActivity.class);

		Bundle bundle = new Bundle();

		bundle.putInt("isMSG", message.getMsg());
		bundle.putString("accept", message.getAccept());
		bundle.putString("content", message.getContent());
		bundle.putString("settedtime", message.getSettedTime());

		// Email
		if (message.getMsg() == 1) {
			bundle.putString("usr", message.getUser());
			bundle.putString("subject", message.getSubject());
		}

		intent.putExtras(bundle);

		fragment.getActivity().startActivity(intent);
		// This call comes right after startActivity so that the custom enter and exit animations
		// replace the default transition.
		fragment.getActivity().overridePendingTransition(R.anim.translate_in,
				R.anim.translate_out);
	}

}

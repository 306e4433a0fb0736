/*
 * Shows the chat-start layout, calls backs() and sets the title "发起聊天" (start chat); it has no
 * other logic.
 */
package net.taldatec.wet.liverdoctor.activity.fatty;

import android.os.Bundle;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;

public class DocLongInfoChatAc extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_doc_long_info_chat);
		backs();
		setTitle("发起聊天");

	}

	
	
}

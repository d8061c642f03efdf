/*
 * Lets the user edit a text, prefilled from the "data" extra, and returns it as the "data" extra
 * with RESULT_OK when the title bar's right button is tapped. Blank text, or text containing
 * emoji, shows a message and keeps the screen open. A character counter is refreshed on every
 * edit.
 */
package com.norravex.business.health.info.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTextChanged;

import com.norravex.R;
import com.norravex.base.activity.BaseTitlebarActivity;
import com.norravex.kits.utils.CustomTextUtils;
import com.norravex.kits.utils.ToastUtil;
import com.norravex.uitls.ContainsEmojiUtils;

public class AddWordCheckActivity extends BaseTitlebarActivity {
	@BindView(R.id.content)
	EditText content;
	@BindView(R.id.count)
	TextView count;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_text);
		ButterKnife.bind(this);
		setTitle(R.string.video_text_title);
		mNavigationBar.setRightText(R.string.video_text_action);
		// Checks run in order, blank first and then emoji, and only text passing both is returned
		// before the activity finishes.
		mNavigationBar.setRightButtonOnClickListener((View v) -> {
			if (CustomTextUtils.isBlank(content)) {
				showToast(R.string.video_text_empty_toast);
				return;
			}
			if (ContainsEmojiUtils.containsEmoji(content.getText().toString())) {
				ToastUtil.showMessage("内容含有表情符，请重新输入");
				return;
			}
			Intent intent = new Intent();
			intent.putExtra("data", content.getText().toString());
			setResult(RESULT_OK, intent);
			finish();
		});

		// setText fires onTextChanged, so the counter shows the prefilled length at once; a
		// missing extra leaves the field empty.
		content.setText(getIntent().getCharSequenceExtra("data"));
	}

	@OnTextChanged(R.id.content)
	public void onTextChanged(CharSequence charSequence, int arg1, int arg2, int arg3) {
		// charSequence is the whole current text, so typing "abc" shows a count of 3.
		count.setText(getString(R.string.video_text_count, charSequence.length()));
	}
}

/*
 * Builds a modal consent dialog from the specific_dialog layout, fills in the permission text, and
 * turns two ranges of the title into links to the agreement and privacy screens. Cancelling
 * dismisses the dialog and kills the process. Confirming stores the "isAgree" flag and then hands
 * control back to the owning activity through askPermissions(). All of the setup runs in init()
 * from the constructor, so the fields are ready as soon as the dialog exists.
 */
package com.elmemex.ad;

import android.app.Dialog;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elmemex.base.PrivacyStatementActivity;
import com.elmemex.base.util.PackageUtils;
import com.elmemex.base.util.SPUtil;

/**
 * Consent dialog shown from SplashADActivity; cancel ends the process and confirm records agreement
 * and starts the permission request.
 */
public class CenterDialog extends Dialog {

	public CenterDialog(SplashADActivity context, int theme) {
		super(context, theme);
		// Must be assigned before init(), because init() inflates the view with this context and
		// reads resources, strings and metadata from it.
		this.context = context;
		init();
	}

	SplashADActivity context;
	TextView tv_title, tv_content;
	TextView tv_user;
	TextView tv_cancel, tv_confirm;
	int clickId;

	public void init() {

		View view = LayoutInflater.from(context).inflate(R.layout.specific_dialog, null);
		setContentView(view);
		ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
		// The width is the screen width minus 50 px, so a 1080 px screen gives a 1030 px dialog.
		layoutParams.width = context.getResources().getDisplayMetrics().widthPixels - 50;
		layoutParams.rightMargin = 10;
		layoutParams.leftMargin = 10;
		view.setLayoutParams(layoutParams);
		getWindow().setGravity(Gravity.CENTER);

		// Tapping outside does not close the dialog, so the user must pick one of the two buttons.
		setCanceledOnTouchOutside(false);

		tv_title = view.findViewById(R.id.tv_title);
		tv_content = view.findViewById(R.id.tv_content);
		tv_user = view.findViewById(R.id.tv_user);

		tv_cancel = view.findViewById(R.id.exit_cancel);
		tv_confirm = view.findViewById(R.id.exit_confirm);

		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				// The process ends without writing "isAgree", so the dialog is offered again on
				// the next launch.
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		});
		tv_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				// The flag is written before askPermissions() runs, so the agreement is recorded
				// even if the permission flow goes no further.
				SPUtil.getInstance().putBoolean("isAgree", true);
				context.askPermissions();
			}
		});
		 tv_content.setText("由于手机系统升级，以及为了提供更优质的收音体验，使用过程中可能需要向您申请以下权限:\n" +
                 "定位\n"+
                 "用于获取当前位置，收听本地广播电台\n" +
                 "储存\n"+
                 "用于储存收听记录，方便用户重新收听");

		// The title resource is formatted with the APP_NAME value from the manifest metadata.
		String msg = String.format(context.getString(R.string.specific_title), PackageUtils.getAppMetaData(context, "APP_NAME"));

		SpannableStringBuilder spannableString = new SpannableStringBuilder(msg);
		AgreementSpan agreementSpan = new AgreementSpan();
		PrivacySpan privacySpan = new PrivacySpan();
		// The offsets are fixed character indices into the formatted title, so they cover the
		// intended words only when the text before them has the expected length. setSpan throws if
		// the title is shorter than 25 characters.
		spannableString.setSpan(agreementSpan, 10, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(privacySpan, 19, 25, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv_title.setText(spannableString);
		// Without LinkMovementMethod the TextView passes no touches to the ClickableSpans, and the
		// links would do nothing.
		tv_title.setMovementMethod(LinkMovementMethod.getInstance());

	}

	class AgreementSpan extends ClickableSpan {
		@Override
		public void onClick(View widget) {
			// Opens the routed DeclaimActivity with type "1".
			ARouter.getInstance().build("/content/main/DeclaimActivity")
					.withString("type", "1").navigation();
		}
	}
	class PrivacySpan extends ClickableSpan {
		@Override
		public void onClick(View widget) {
			context.startActivity(new Intent(context,
					PrivacyStatementActivity.class));
		}
	}
	/**
	 * Replaces the title with plain text, which drops both clickable spans set in init().
	 */
	public void setTitle(String title) {
		tv_title.setText(title);
	}

}

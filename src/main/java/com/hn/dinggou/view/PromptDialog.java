/*
 * Reusable prompt dialog, configured through its Builder. The builder creates the dialog at once,
 * each setter writes directly into the dialog's views, and show displays it. Both buttons dismiss
 * the dialog, and only the confirm button calls the OnConfirmListener first. UpdateVersionUtil
 * uses it for update prompts.
 */
package com.hn.dinggou.view;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.hn.dinggou.R;

/** 提示框：标题、HTML内容、取消与确认按钮 */
public class PromptDialog extends Dialog implements View.OnClickListener {

    public interface OnConfirmListener {
        void onConfirm();
    }

    /**
     * When null, confirm only dismisses the dialog.
     */
    private OnConfirmListener mListener;

    /**
     * Private, so instances come only from Builder; the layout is set here so builder setters can
     * find views immediately.
     */
    private PromptDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_prompt);
        findViewById(R.id.btn_prompt_cancel).setOnClickListener(this);
        findViewById(R.id.btn_prompt_confirm).setOnClickListener(this);
    }

    /**
     * The generic findViewById lets each call site treat the view as a TextView. The id must
     * belong to a TextView or a subclass such as Button, or a ClassCastException follows.
     */
    private TextView getTextView(int id) {
        return findViewById(id);
    }

    @Override
    public void onClick(View v) {
        // The listener runs before dismiss, so it sees the dialog still showing.
        if (v.getId() == R.id.btn_prompt_confirm && mListener != null) {
            mListener.onConfirm();
        }
        dismiss();
    }

    public static class Builder {
        private final PromptDialog dialog;

        public Builder(Context context) {
            dialog = new PromptDialog(context);
        }

        /**
         * Hides the icon with GONE, so it takes no space when off.
         */
        public Builder setIcon(boolean showIcon) {
            dialog.findViewById(R.id.iv_prompt_icon).setVisibility(showIcon ? View.VISIBLE : View.GONE);
            return this;
        }

        public Builder setTitle(String title) {
            dialog.getTextView(R.id.tv_prompt_title).setText(title);
            return this;
        }

        public Builder setContent(String content) {
            // Content is parsed as HTML in legacy mode, so tags such as <br> format it and literal
            // angle brackets must be escaped.
            dialog.getTextView(R.id.tv_prompt_content).setText(Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY));
            return this;
        }

        /** 取消为null时不显示取消按钮 */
        public Builder setButton(String cancel, String confirm) {
            // The text is set even when null; the visibility line then hides the button, so a
            // forced prompt shows only confirm.
            dialog.getTextView(R.id.btn_prompt_cancel).setText(cancel);
            dialog.findViewById(R.id.btn_prompt_cancel).setVisibility(cancel == null ? View.GONE : View.VISIBLE);
            dialog.getTextView(R.id.btn_prompt_confirm).setText(confirm);
            return this;
        }

        /**
         * Covers both the back key and touches outside the dialog.
         */
        public Builder setCancelAble(boolean cancelAble) {
            dialog.setCancelable(cancelAble);
            dialog.setCanceledOnTouchOutside(cancelAble);
            return this;
        }

        public Builder setGravity(int gravity) {
            // Applies only to the content text, not the title or buttons.
            dialog.getTextView(R.id.tv_prompt_content).setGravity(gravity);
            return this;
        }

        public Builder setOnConfirmListener(OnConfirmListener listener) {
            dialog.mListener = listener;
            return this;
        }

        /**
         * Returns the dialog so callers can dismiss it later.
         */
        public PromptDialog show() {
            dialog.show();
            return dialog;
        }
    }
}

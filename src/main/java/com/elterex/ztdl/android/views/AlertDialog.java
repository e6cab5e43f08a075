package com.elterex.ztdl.android.views;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.elterex.ztdl.android.R;

/**
 * The app's message dialog: an optional title, a message and up to two buttons, each shown once
 * it is set. The refund layout replaces the message by a choice of fault and an optional reason
 * input. Button listeners close the dialog themselves, except the refund's confirm button.
 */
public class AlertDialog {
    private final Context context;
    private Dialog dialog;
    private TextView title;
    private TextView message;
    private RadioGroup serverGroup;
    private EditText reason;
    private Button negative;
    private Button positive;
    private OnServerSelectedListener serverListener;
    private OnReasonInputListener reasonListener;

    /** The faults the refund layout offers; {@code other} goes with a typed reason. */
    public enum SelectedServer {
        unbalanced_cell, output_line_damaged, other
    }

    public interface OnServerSelectedListener {
        void onServerSelected(SelectedServer selectedServer);
    }

    public interface OnReasonInputListener {
        void onReasonInput(String reason);
    }

    public AlertDialog(Context context) {
        this.context = context;
    }

    /** Builds the message dialog; its title stays hidden until setTitle or hideTitle(false). */
    public AlertDialog createDefaultLayout() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_alert_dialog, null);
        title = view.findViewById(R.id.alert_title);
        message = view.findViewById(R.id.alert_message);
        serverGroup = view.findViewById(R.id.alert_server_group);
        reason = view.findViewById(R.id.alert_reason);
        negative = view.findViewById(R.id.alert_negative);
        positive = view.findViewById(R.id.alert_positive);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        return this;
    }

    /** The same as {@link #createDefaultLayout()}. */
    public AlertDialog builder() {
        return createDefaultLayout();
    }

    /** Builds the refund form: each choice of fault is reported to the OnServerSelectedListener. */
    public AlertDialog createRefundLayout() {
        createDefaultLayout();
        message.setVisibility(View.GONE);
        serverGroup.setVisibility(View.VISIBLE);
        serverGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (serverListener != null) {
                serverListener.onServerSelected(checkedId == R.id.alert_unbalanced_cell ? SelectedServer.unbalanced_cell
                        : checkedId == R.id.alert_output_line_damaged ? SelectedServer.output_line_damaged
                        : SelectedServer.other);
            }
        });
        return this;
    }

    public void setTitle(String text) {
        title.setText(text);
        title.setVisibility(View.VISIBLE);
    }

    public void hideTitle(boolean hide) {
        title.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    public void setMessage(CharSequence text) {
        message.setText(text);
        message.setVisibility(View.VISIBLE);
    }

    public void alignMessageLeft() {
        message.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
    }

    /** Shows the reason input of the refund layout. */
    public void enableReasonInput() {
        reason.setVisibility(View.VISIBLE);
    }

    public void setOnServerSelectedListener(OnServerSelectedListener listener) {
        serverListener = listener;
    }

    public void setOnReasonInputListener(OnReasonInputListener listener) {
        reasonListener = listener;
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        positive.setText(text);
        positive.setOnClickListener(listener);
        positive.setVisibility(View.VISIBLE);
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        negative.setText(text);
        negative.setOnClickListener(listener);
        negative.setVisibility(View.VISIBLE);
    }

    /**
     * The refund form's confirm button: runs the listener, then hands the typed reason to the
     * OnReasonInputListener if one is set by then, and closes the dialog.
     */
    public void setConfirmButton(String text, View.OnClickListener listener) {
        setPositiveButton(text, v -> {
            listener.onClick(v);
            if (reasonListener != null) {
                reasonListener.onReasonInput(reason.getText().toString());
            }
            dismiss();
        });
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}

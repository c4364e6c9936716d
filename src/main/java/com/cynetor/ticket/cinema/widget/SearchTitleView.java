/*
 * Search title bar built over an existing root view; it connects the root's cancel text, clear
 * icon and search field to one OnTitleActionListener. Field edits are trimmed, stripped of
 * newlines and reported as TYPE_CONTENT_CHANGED. An Enter key press reports the same cleaned text
 * as TYPE_SEARCH, and cancel reports TYPE_CANCEL. The clear icon is shown only while the cleaned
 * text is non-empty.
 */
package com.cynetor.ticket.cinema.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravenix.base.activity.MBaseActivity;
import com.cynetor.ticket.R;
import com.cynetor.ticket.common.widget.BaseTitleView;

public class SearchTitleView extends BaseTitleView {
    private MBaseActivity activity;
    private TextView cancelTv;
    private ImageView clearIv;
    private EditText contentEt;
    private OnTitleActionListener listener;
    private View rootView;
    private StructType structType;

    /**
     * initViews runs first because the listeners attach to the views it finds, so rootView must
     * contain all three title-bar ids.
     */
    public SearchTitleView(MBaseActivity activity, View rootView, StructType structType, OnTitleActionListener listener) {
        this.activity = activity;
        this.rootView = rootView;
        this.listener = listener;
        this.structType = structType;
        initViews();
        initListeners();
    }

    private void initViews() {
        this.cancelTv = this.rootView.findViewById(R.id.title_bar_search_cinema_cancel_tv);
        this.clearIv = this.rootView.findViewById(R.id.title_bar_search_cinema_clear_iv);
        this.contentEt = this.rootView.findViewById(R.id.title_bar_search_cinema_content_et);
    }

    private void initListeners() {
        this.cancelTv.setOnClickListener(v -> {
            onCancelClick(v);
        });
        this.clearIv.setOnClickListener(v -> {
            onClearClick(v);
        });
        this.contentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing two spaces gives s of length 2 but content of length 0, so the field is
                // reset. That reset runs this watcher again with empty s, which sends
                // TYPE_CONTENT_CHANGED with an empty string. Text "a", newline, "b" is sent as
                // "ab".
                String trim = s.toString().trim();
                String content = trim.replace("\n", "");
                if (s.length() > 0 && content.length() == 0) {
                    SearchTitleView.this.contentEt.setText("");
                } else if (SearchTitleView.this.listener != null) {
                    SearchTitleView.this.listener.onEvent(ActionType.TYPE_CONTENT_CHANGED, content);
                }
                // The icon follows the cleaned text, so whitespace-only input hides it too.
                if (SearchTitleView.this.clearIv != null) {
                    SearchTitleView.this.clearIv.setVisibility(content.length() > 0 ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        this.contentEt.setOnEditorActionListener((v, actionId, event) -> {
            return onEditorAction(v, actionId, event);
        });
    }

    /**
     * The listener gets TYPE_CANCEL first. The setText that follows passes through the watcher, so
     * the listener then also gets TYPE_CONTENT_CHANGED with an empty string.
     */
    private void onCancelClick(View view) {
        if (this.listener != null) {
            this.listener.onEvent(ActionType.TYPE_CANCEL, null);
        }
        this.contentEt.setText("");
    }

    /**
     * The text watcher then notifies the listener and hides the icon.
     */
    private void onClearClick(View view) {
        this.contentEt.setText("");
    }

    /**
     * Cleans the text the same way as the watcher, so the searched keyword matches the last
     * content the listener received.
     */
    private boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        String content = this.contentEt.getText().toString().trim();
        String keyword = content.replace("\n", "");
        // Search fires only from a KeyEvent.KEYCODE_ENTER key event. An IME action
        // with a null event returns false, as do empty text or a missing listener, so the default
        // editor handling runs.
        if (keyword.length() <= 0 || event == null || event.getKeyCode() != KeyEvent.KEYCODE_ENTER || this.listener == null) {
            return false;
        }
        this.listener.onEvent(ActionType.TYPE_SEARCH, keyword);
        return true;
    }

    public void setHint(String hint) {
        if (this.contentEt != null) {
            this.contentEt.setHint(hint);
        }
    }

    public void setRootVisibility(int visible) {
        this.rootView.setVisibility(visible);
    }

    public boolean isRootVisible() {
        if (this.rootView == null) {
            return false;
        }
        // Both INVISIBLE and GONE count as not visible.
        return this.rootView.getVisibility() == View.VISIBLE;
    }

    /**
     * The icon is shown here only for non-empty content; for empty content, the watcher that
     * setText triggers hides it.
     */
    public void setContent(String content) {
        if (this.contentEt != null) {
            this.contentEt.setText(content);
            if (!TextUtils.isEmpty(content)) {
                this.clearIv.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Returns the raw text, untrimmed and with newlines, unlike the cleaned values sent to the
     * listener.
     */
    public String getContent() {
        return this.contentEt.getText().toString();
    }

    public void clearContentFocus() {
        if (this.contentEt != null) {
            this.contentEt.clearFocus();
        }
    }

    /**
     * toggleSoftInput flips the keyboard state: it opens a hidden keyboard but would hide one
     * already showing.
     */
    public void requestContentFocus() {
        if (this.contentEt != null) {
            this.contentEt.requestFocus();
            ((InputMethodManager) this.activity.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void hideClearIcon() {
        if (this.clearIv != null) {
            this.clearIv.setVisibility(View.GONE);
        }
    }

    public StructType getStructType() {
        return this.structType;
    }

    public void hideKeyboard() {
        // Uses the search field's window token to pick which window's keyboard to close.
        InputMethodManager inputMethodManager = (InputMethodManager) this.activity.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(this.contentEt.getWindowToken(), 0);
    }

    /**
     * Replaces the constructor's listener; with null, no events are sent, but the clear icon still
     * updates.
     */
    public void setListener(OnTitleActionListener listener) {
        this.listener = listener;
    }

    public OnTitleActionListener getListener() {
        return this.listener;
    }

    @Override
    public void onScrollChanged(float fraction) {
    }
}

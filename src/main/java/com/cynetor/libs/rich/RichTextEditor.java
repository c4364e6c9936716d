/*
 * Keeps a vertical list of segments inside the ScrollView, with text segments (EditText) and image
 * segments (a FrameLayout holding the picture and a delete button, with its path in the tag)
 * taking turns in document order. The focus listener records the last text segment the user
 * entered, and insertImage splits that segment at its cursor. removeImage deletes an image and
 * joins the text on either side of it, whether the delete button or a backspace at the start of
 * the following segment triggered it. Every new segment comes from createEditText, so each one
 * shares the same text, key and focus listeners. buildEditData reads the children back in order to
 * produce the saved content.
 */
package com.cynetor.libs.rich;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 图文编辑器：竖排的文字段（EditText）与图片段交替。插图时在光标处把当前文字段一分为二，
 * 图片插在中间；图片右上角的删除按钮或在其后文字段开头退格会删除图片，前后文字段随之合并。
 */
public class RichTextEditor extends ScrollView {

    /**
     * The only child of the ScrollView. A child's index is its position in the document, so
     * insertImage and removeImage find their neighbours by index.
     */
    private final LinearLayout mAllLayout;
    /**
     * The segment insertImage splits. It is set to the first segment in the constructor and
     * updated on focus gain, after an insert and after a merge, so it always points at a segment
     * that is still attached.
     */
    private EditText mLastFocusEdit;
    private OnEditTextChangedListener mOnEditTextChangedListener;
    private OnRtImageDeleteListener mOnRtImageDeleteListener;
    private OnRtImageClickListener mOnRtImageClickListener;

    /**
     * One watcher shared by all segments. It passes on only the changed segment's own text, not
     * the whole document.
     */
    private final TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (mOnEditTextChangedListener != null) {
                mOnEditTextChangedListener.onTextChanged(s);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Reacts only to DEL key-down. Returning true when onBackspace removed an image consumes the
     * key, so the EditText does not also delete a character. Key-up and all other keys pass
     * through.
     */
    private final OnKeyListener mKeyListener = (v, keyCode, event) -> {
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            return onBackspace((EditText) v);
        }
        return false;
    };

    /**
     * Only focus gain is recorded. When focus moves elsewhere, mLastFocusEdit keeps the segment
     * the user last typed in, so a later insertImage still targets it.
     */
    private final OnFocusChangeListener mFocusListener = (v, hasFocus) -> {
        if (hasFocus) {
            mLastFocusEdit = (EditText) v;
        }
    };

    /**
     * 一段文字，或一张图片（另一项为 null）
     */
    public static class EditData {
        public String text;
        public String imagePath;
    }

    public interface OnEditTextChangedListener {
        void onTextChanged(CharSequence text);
    }

    public interface OnRtImageDeleteListener {
        void onRtImageDelete(String imagePath);
    }

    public interface OnRtImageClickListener {
        void onRtImageClick(View view, String imagePath);
    }

    public RichTextEditor(Context context) {
        this(context, null);
    }

    public RichTextEditor(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Starts with one empty text segment. The document therefore always has somewhere to type, and
     * insertImage's fallback to child 0 has a target.
     */
    public RichTextEditor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mAllLayout = new LinearLayout(context);
        mAllLayout.setOrientation(LinearLayout.VERTICAL);
        addView(mAllLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        EditText first = createEditText("请输入内容");
        mAllLayout.addView(first);
        mLastFocusEdit = first;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 宽度不受限的测量（如 measure(0, 0)）沿用已排版的宽度，插图时按它取图片宽度
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED && getWidth() > 0) {
            // For example, measure(0, 0) after a layout 1080 px wide becomes an EXACTLY 1080
            // measure instead of an unbounded one.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setOnEditTextChangedListener(OnEditTextChangedListener listener) {
        mOnEditTextChangedListener = listener;
    }

    public void setOnRtImageDeleteListener(OnRtImageDeleteListener listener) {
        mOnRtImageDeleteListener = listener;
    }

    public void setOnRtImageClickListener(OnRtImageClickListener listener) {
        mOnRtImageClickListener = listener;
    }

    public EditText getLastFocusEdit() {
        return mLastFocusEdit;
    }

    /**
     * Uses the window token of the last focused segment. If there is no IMM or no segment, nothing
     * happens.
     */
    public void hideKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && mLastFocusEdit != null) {
            imm.hideSoftInputFromWindow(mLastFocusEdit.getWindowToken(), 0);
        }
    }

    /**
     * 在最后获得焦点的文字段的光标处插入图片
     *
     * @param imagePath 本地图片路径
     * @param width     图片显示宽度（像素），不超过编辑器内容宽度；不大于 0 时取编辑器内容宽度
     */
    public void insertImage(String imagePath, int width) {
        // Before layout, getWidth() is 0, so available is zero or negative, and a width ≤ 0 stays
        // ≤ 0. createImageView then falls back to MATCH_PARENT. For example, with a width of 1080
        // and 20 px of padding on each side, a request of 2000 (or 0) becomes 1040.
        int available = getWidth() - getPaddingLeft() - getPaddingRight();
        if (width <= 0 || (available > 0 && width > available)) {
            width = available;
        }
        EditText edit = mLastFocusEdit != null ? mLastFocusEdit : (EditText) mAllLayout.getChildAt(0);
        String text = edit.getText().toString();
        // getSelectionStart() can be -1 when there is no selection, so it is clamped into
        // 0..length. For example, "abc" with the cursor at 1 splits into "a" and "bc".
        int cursor = Math.max(0, Math.min(edit.getSelectionStart(), text.length()));
        String before = text.substring(0, cursor);
        String after = text.substring(cursor);
        // The index is read before any view is added. The image goes right after the edit and the
        // new text segment after the image, so an image always has a text segment on both sides.
        int index = mAllLayout.indexOfChild(edit);

        edit.setText(before);
        mAllLayout.addView(createImageView(imagePath, width), index + 1);
        EditText next = createEditText("");
        next.setText(after);
        mAllLayout.addView(next, index + 2);
        // The cursor moves to the start of the text after the image, so typing continues below it.
        // mLastFocusEdit is also set directly here.
        next.requestFocus();
        next.setSelection(0);
        mLastFocusEdit = next;
    }

    /**
     * 按顺序取出内容；空的文字段略去
     */
    public List<EditData> buildEditData() {
        // Empty text segments are skipped, image frames are recognised by their String tag, and
        // any other child is ignored. For example, ["ab", image, ""] gives a text item "ab" and an
        // image item.
        List<EditData> dataList = new ArrayList<>();
        for (int i = 0; i < mAllLayout.getChildCount(); i++) {
            View child = mAllLayout.getChildAt(i);
            EditData data = new EditData();
            if (child instanceof EditText) {
                String text = ((EditText) child).getText().toString();
                if (text.isEmpty()) {
                    continue;
                }
                data.text = text;
            } else if (child.getTag() instanceof String) {
                data.imagePath = (String) child.getTag();
            } else {
                continue;
            }
            dataList.add(data);
        }
        return dataList;
    }

    /**
     * Only the first segment gets a visible hint; the segments created by insertImage pass "".
     * Attaching the three shared listeners here is what makes backspace, focus tracking and change
     * callbacks work for every segment.
     */
    private EditText createEditText(String hint) {
        EditText edit = new EditText(getContext());
        edit.setHint(hint);
        edit.setBackground(null);
        edit.setGravity(Gravity.TOP | Gravity.START);
        edit.setLineSpacing(0, 1.2f);
        edit.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        edit.addTextChangedListener(mTextWatcher);
        edit.setOnKeyListener(mKeyListener);
        edit.setOnFocusChangeListener(mFocusListener);
        return edit;
    }

    /**
     * 图片段：图片加右上角的删除按钮；路径存在 tag 里
     */
    private View createImageView(final String imagePath, int width) {
        // The tag holds the path that buildEditData and removeImage read back.
        final FrameLayout frame = new FrameLayout(getContext());
        frame.setTag(imagePath);

        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Bitmap bitmap = decodeBitmap(imagePath, width);
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            if (width > 0) {
                // Keeps the bitmap's aspect ratio whatever sample size was used. For example,
                // width 1040 and a decoded bitmap of 1000×500 give 1040*500/1000 = 520. Math.max
                // avoids division by zero.
                height = width * bitmap.getHeight() / Math.max(1, bitmap.getWidth());
            }
        }
        // Reached when layout has not happened yet. The height then stays WRAP_CONTENT, and
        // adjustViewBounds lets the image keep its ratio while it fills the width.
        if (width <= 0) {
            // 还没排版、不知道宽度：铺满并按比例
            width = ViewGroup.LayoutParams.MATCH_PARENT;
            imageView.setAdjustViewBounds(true);
        }
        frame.addView(imageView, new FrameLayout.LayoutParams(width, height));
        imageView.setOnClickListener(v -> {
            if (mOnRtImageClickListener != null) {
                mOnRtImageClickListener.onRtImageClick(v, imagePath);
            }
        });

        TextView delete = new TextView(getContext());
        delete.setText("×");
        delete.setTextSize(18);
        delete.setTextColor(Color.WHITE);
        delete.setBackgroundColor(Color.argb(128, 0, 0, 0));
        delete.setGravity(Gravity.CENTER);
        // The button is 28 dp square, for example 84 px at density 3.
        int size = (int) (28 * getResources().getDisplayMetrics().density);
        FrameLayout.LayoutParams deleteParams = new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END);
        frame.addView(delete, deleteParams);
        // Deletes the whole frame, the same as a backspace after the image.
        delete.setOnClickListener(v -> removeImage(frame));

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        int margin = (int) (8 * getResources().getDisplayMetrics().density);
        params.topMargin = margin;
        params.bottomMargin = margin;
        frame.setLayoutParams(params);
        return frame;
    }

    /**
     * 在图片后的文字段开头退格：删除前面的图片
     */
    private boolean onBackspace(EditText edit) {
        // Acts only when the cursor is collapsed at position 0. Any selection or other position
        // lets the EditText handle the delete itself.
        if (edit.getSelectionStart() != 0 || edit.getSelectionEnd() != 0) {
            return false;
        }
        int index = mAllLayout.indexOfChild(edit);
        View previous = index > 0 ? mAllLayout.getChildAt(index - 1) : null;
        // Returns false for the first segment or when the segment before is text, so the key goes
        // on to the EditText.
        if (previous == null || previous instanceof EditText) {
            return false;
        }
        removeImage(previous);
        return true;
    }

    /**
     * 删除图片段，并把其后的文字段并入前一个文字段
     */
    private void removeImage(View imageView) {
        // If the view is no longer in the layout, nothing happens and the delete listener is not
        // called.
        int index = mAllLayout.indexOfChild(imageView);
        if (index < 0) {
            return;
        }
        // The path is read before the view is detached.
        String imagePath = (String) imageView.getTag();
        mAllLayout.removeView(imageView);

        // After the removal, the following segment has shifted into the image's old index. For
        // example, removing the image from [edit0, image, edit2] leaves edit0 at index - 1 and
        // edit2 at index.
        View previous = index > 0 ? mAllLayout.getChildAt(index - 1) : null;
        View next = index < mAllLayout.getChildCount() ? mAllLayout.getChildAt(index) : null;
        if (previous instanceof EditText && next instanceof EditText) {
            EditText prevEdit = (EditText) previous;
            // Joins the two texts and puts the cursor at the join. For example, "ab" + "cd" gives
            // "abcd" with the cursor at 2.
            String prevText = prevEdit.getText().toString();
            String nextText = ((EditText) next).getText().toString();
            mAllLayout.removeView(next);
            prevEdit.setText(prevText + nextText);
            prevEdit.requestFocus();
            prevEdit.setSelection(prevText.length());
            mLastFocusEdit = prevEdit;
        }
        // Called after every removal, whether or not a merge took place.
        if (mOnRtImageDeleteListener != null) {
            mOnRtImageDeleteListener.onRtImageDelete(imagePath);
        }
    }

    /**
     * A bounds-only first pass reads outWidth without allocating pixels. The sample then doubles
     * as long as halving it again still leaves the width ≥ reqWidth. For example, outWidth 4000
     * and reqWidth 1000 give a sample of 4 and a width of 1000. A reqWidth ≤ 0 decodes at full
     * size. decodeFile returns null for a file it cannot decode, and createImageView handles that.
     */
    private static Bitmap decodeBitmap(String path, int reqWidth) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (reqWidth > 0 && options.outWidth / (sample * 2) >= reqWidth) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}

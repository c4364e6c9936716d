/*
 * Draws a cinema seat map of screen strip, row labels and seat icons in content coordinates, which
 * are scaled by mScale and moved by mOffsetX/mOffsetY; tapping, drawing and the thumbnail all use
 * the same geometry helpers, so they agree on where each seat sits. Seats and the selection live
 * in mSeatManager, which is given onSeatsChanged so it can redraw this view and the linked
 * SeatThumView. Each touch event goes to the ScaleGestureDetector, and to the GestureDetector only
 * when no pinch is in progress. Every pan or zoom is followed by clampOffsets. The first draw
 * after setData or a size change fits the map to the view width.
 */
package com.cynetor.ticket.ticket.seat.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.dravenix.base.utils.MScreenUtils;
import com.dravenix.base.utils.MToastUtils;
import com.cynetor.ticket.R;
import com.cynetor.ticket.ticket.seat.bean.SeatAreaPriceBean;
import com.cynetor.ticket.ticket.seat.bean.SeatInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选座图：在 Canvas 上画银幕、排号和座位，可拖动、双指缩放，点击座位选中/取消（不超过可选数量），
 * 结果回调 SeatSelectListener；缩略图 SeatThumView 在触摸时显示整张图和当前可见区域。
 */
public class SeatSelectView extends View {

    /**
     * Upper bound for pinch zoom; the lower bound is mMinScale, which fitWidth sets.
     */
    private static final float MAX_SCALE = 2.5f;
    /**
     * Milliseconds after a finger lifts or a gesture is cancelled before mHideThumb hides the
     * thumbnail; the next ACTION_DOWN removes a pending hide.
     */
    private static final long THUMB_HIDE_DELAY = 1500;

    /**
     * 多区域时各区域依次使用的可售座位图标
     */
    private static final int[] AREA_SEAT_DRAWABLES = {
            R.drawable.seat_s_seat_area_1,
            R.drawable.seat_s_seat_area_2,
            R.drawable.seat_s_seat_area_3,
            R.drawable.seat_s_seat_area_4,
    };

    /**
     * Preferred context for loading seat drawables in getDrawable; when null the view's own
     * context is used, and release clears it.
     */
    private Activity mActivity;
    private SeatThumView mThumView;
    private SeatSelectListener mListener;
    /**
     * Holds the seats, grid size and selection; onSeatsChanged is passed in so that changes made
     * there redraw both this view and the thumbnail.
     */
    private final SeatManager mSeatManager = new SeatManager(this::onSeatsChanged);
    /**
     * Row labels by row index, drawn left of the seats; null or empty labels are skipped, and
     * labels beyond the grid's row count are not drawn.
     */
    private final List<String> mRows = new ArrayList<>();
    /**
     * Area id to available-seat icon, filled by setSeatBitmap in list order and read by
     * getSeatNorBitmap.
     */
    private final Map<String, Integer> mAreaDrawables = new HashMap<>();
    /**
     * Drawables keyed by resource id and loaded once in getDrawable; one instance serves every
     * seat with that icon because drawMap sets its bounds right before each draw.
     */
    private final SparseArray<Drawable> mDrawableCache = new SparseArray<>();
    /**
     * True when hasMultiAreaSelect is non-zero; only then do available seats get per-area icons.
     */
    private boolean mMultiArea;

    /**
     * Seat icon edge in pixels; the grid step is this plus mSeatGap (see cellSize).
     */
    private final int mSeatSize = MScreenUtils.dp2px(24);
    private final int mSeatGap = MScreenUtils.dp2px(4);
    /**
     * Width of the row-label column at the left edge of the content.
     */
    private final int mRowLabelWidth = MScreenUtils.dp2px(24);
    /**
     * Space above row 0 that holds the screen strip.
     */
    private final int mScreenHeight = MScreenUtils.dp2px(32);

    /**
     * Zoom applied to content coordinates, kept between mMinScale and MAX_SCALE.
     */
    private float mScale = 1f;
    private float mMinScale = 1f;
    /**
     * View position of the content origin; clampOffsets keeps it either centring content that is
     * narrower than the view or at 0 or below when the content overflows.
     */
    private float mOffsetX;
    private float mOffsetY;
    /**
     * When true the next onDraw refits scale and offsets; set by setData and onSizeChanged and
     * cleared by fitWidth.
     */
    private boolean mNeedFit = true;

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mScreenPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    private final GestureDetector mGestureDetector;
    private final ScaleGestureDetector mScaleDetector;
    /**
     * Posted by onTouchEvent on finger up or cancel.
     */
    private final Runnable mHideThumb = () -> {
        if (mThumView != null) {
            mThumView.setVisibility(INVISIBLE);
        }
    };

    public SeatSelectView(Context context) {
        this(context, null);
    }

    public SeatSelectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeatSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTextPaint.setColor(Color.parseColor("#999999"));
        mTextPaint.setTextSize(MScreenUtils.sp2px(11));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mScreenPaint.setColor(Color.parseColor("#E6E6E6"));
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down lets the detector go on to deliver the scroll and
                // single-tap events of this gesture.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Scroll distances are old position minus new, so subtracting them moves the
                // content with the finger.
                mOffsetX -= distanceX;
                mOffsetY -= distanceY;
                clampOffsets();
                invalidateAll();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // The tap arrives in view pixels; onTap maps it back into content coordinates.
                onTap(e.getX(), e.getY());
                return true;
            }
        });
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Example: scale 1 and factor 3 give 3, which is capped at 2.5; a result equal to
                // the current scale, as when already at a bound, changes nothing and does not call
                // the listener.
                float newScale = Math.max(mMinScale, Math.min(MAX_SCALE, mScale * detector.getScaleFactor()));
                if (newScale == mScale) {
                    return true;
                }
                // 以双指中心为基点缩放
                float focusX = detector.getFocusX();
                float focusY = detector.getFocusY();
                // Keeps the content point under the fingers in place: focus 200, offset 0, scale 1
                // to 2 puts content point 200 at 400, so the offset becomes 200 - 200 * 2 = -200.
                mOffsetX = focusX - (focusX - mOffsetX) * newScale / mScale;
                mOffsetY = focusY - (focusY - mOffsetY) * newScale / mScale;
                mScale = newScale;
                clampOffsets();
                invalidateAll();
                if (mListener != null) {
                    mListener.onScaleChanged(mScale);
                }
                return true;
            }
        });
    }

    /**
     * Optional; see mActivity.
     */
    public void setContext(Activity activity) {
        mActivity = activity;
    }

    /**
     * Linked both ways so the thumbnail can read this view's geometry; it starts hidden and
     * onTouchEvent shows it while a finger is down.
     */
    public void setThumView(SeatThumView thumView) {
        mThumView = thumView;
        if (thumView != null) {
            thumView.setSeatSelectView(this);
            thumView.setVisibility(INVISIBLE);
        }
    }

    public void setSeatInterface(SeatSelectListener listener) {
        mListener = listener;
    }

    /**
     * 为各区域分配可售座位图标（按区域顺序）
     */
    public void setSeatBitmap(List<SeatAreaPriceBean> areaPriceList) {
        // Index i gets AREA_SEAT_DRAWABLES[i % 4], so a fifth area shares the first area's icon; a
        // repeated area id keeps the later icon.
        mAreaDrawables.clear();
        if (areaPriceList != null) {
            for (int i = 0; i < areaPriceList.size(); i++) {
                mAreaDrawables.put(areaPriceList.get(i).getAreaId(), AREA_SEAT_DRAWABLES[i % AREA_SEAT_DRAWABLES.length]);
            }
        }
        invalidateAll();
    }

    /**
     * @return 区域的可售座位图标，没有该区域时为 -1
     */
    public int getSeatNorBitmap(String areaId) {
        Integer resId = mAreaDrawables.get(areaId);
        return resId == null ? -1 : resId;
    }

    /**
     * 首次设置座位数据：清空已选，重新适配宽度
     */
    public void setData(List<SeatInfo> seats, List<String> rows, int maxSelectCount, int rowCount,
                        int columnCount, int hasMultiAreaSelect) {
        // Passing false means the selection is not kept.
        applyData(seats, rows, maxSelectCount, rowCount, columnCount, hasMultiAreaSelect, false);
        // Forces the next onDraw to refit to the new grid, resetting zoom and scroll.
        mNeedFit = true;
        invalidateAll();
    }

    /**
     * 轮询刷新座位数据：保留仍可售的已选座位，被他人占用的已选座位会取消并提示
     */
    public void setLoopData(List<SeatInfo> seats, List<String> rows, int maxSelectCount, int rowCount,
                            int columnCount, int hasMultiAreaSelect) {
        // Whatever count setSeats returns is passed back here, and any positive value brings up
        // the toast; scale and offsets stay as they are because mNeedFit is left alone.
        int dropped = applyData(seats, rows, maxSelectCount, rowCount, columnCount, hasMultiAreaSelect, true);
        if (dropped > 0) {
            MToastUtils.showShortToast("您选的座位已被占用，请重新选择");
        }
    }

    /**
     * 同 setLoopData，但不提示
     */
    public void setLoopDataNoToast(List<SeatInfo> seats, List<String> rows, int maxSelectCount, int rowCount,
                                   int columnCount, int hasMultiAreaSelect) {
        applyData(seats, rows, maxSelectCount, rowCount, columnCount, hasMultiAreaSelect, true);
    }

    private int applyData(List<SeatInfo> seats, List<String> rows, int maxSelectCount, int rowCount,
                          int columnCount, int hasMultiAreaSelect, boolean keepSelection) {
        mMultiArea = hasMultiAreaSelect != 0;
        // Labels are replaced rather than merged; a null list leaves no labels.
        mRows.clear();
        if (rows != null) {
            mRows.addAll(rows);
        }
        // The count from setSeats is returned unchanged to setLoopData and setLoopDataNoToast.
        return mSeatManager.setSeats(seats, maxSelectCount, rowCount, columnCount, keepSelection);
    }

    public SeatManager getSeatManager() {
        return mSeatManager;
    }

    public List<SeatInfo> getSelectedSeatList() {
        return mSeatManager.getSelectedSeats();
    }

    /**
     * 把座位图按当前位置和缩放画到给定画布上（截图分享用）
     */
    public void capture(Canvas canvas) {
        // White is painted first because drawMap paints only the strip, labels and seats.
        canvas.drawColor(Color.WHITE);
        drawMap(canvas);
    }

    public void release() {
        // Removes a pending hide so mHideThumb does not run after release, then unlinks the
        // thumbnail both ways and drops the cached drawables and the activity.
        removeCallbacks(mHideThumb);
        mListener = null;
        if (mThumView != null) {
            mThumView.setSeatSelectView(null);
            mThumView = null;
        }
        mDrawableCache.clear();
        mActivity = null;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The fit depends on getWidth, so a new size redoes it at the next draw.
        mNeedFit = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Fitting waits until the view has a width and the grid has columns; mNeedFit stays true
        // until then.
        if (mNeedFit && getWidth() > 0 && mSeatManager.getColumnCount() > 0) {
            fitWidth();
        }
        drawMap(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no seats the view takes no touches, so there is no panning and no thumbnail.
        if (mSeatManager.getSeats().isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Removes a hide left over from the previous gesture, so the thumbnail stays up
                // during this one.
                removeCallbacks(mHideThumb);
                if (mThumView != null) {
                    mThumView.setVisibility(VISIBLE);
                    mThumView.invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                postDelayed(mHideThumb, THUMB_HIDE_DELAY);
                break;
            default:
                break;
        }
        // During a pinch the gesture detector is skipped, so two-finger movement neither pans nor
        // counts as a tap.
        mScaleDetector.onTouchEvent(event);
        if (!mScaleDetector.isInProgress()) {
            mGestureDetector.onTouchEvent(event);
        }
        return true;
    }

    private void onTap(float x, float y) {
        // Inverse of drawMap's translate then scale: content = (view - offset) / scale.
        float contentX = (x - mOffsetX) / mScale;
        float contentY = (y - mOffsetY) / mScale;
        // The gap after each seat belongs to that seat's cell. Example with seat 24, gap 4, label
        // 24, scale 1 and offset 0: x = 90 gives (90 - 28) / 28 = 2.2, so column 2. Taps left of
        // or above the grid give negative indices, which are passed to getSeat as they are.
        int column = (int) Math.floor((contentX - mRowLabelWidth - mSeatGap) / cellSize());
        int row = (int) Math.floor((contentY - mScreenHeight - mSeatGap) / cellSize());
        SeatInfo seat = mSeatManager.getSeat(column, row);
        // Only seats whose status is STATUS_AVAILABLE respond to a tap.
        if (seat == null || seat.getStatus() != SeatManager.STATUS_AVAILABLE) {
            return;
        }
        // A selected seat is deselected without any check; an unselected one must pass canSelect,
        // otherwise the limit toast shows and onSeatClick is not called.
        if (mSeatManager.isSelected(seat)) {
            mSeatManager.toggleSeat(column, row);
        } else {
            if (!mSeatManager.canSelect(seat)) {
                MToastUtils.showShortToast("最多可选" + mSeatManager.getMaxSelectCount() + "个座位");
                return;
            }
            mSeatManager.toggleSeat(column, row);
            // Gap filling is skipped for couple seats, and onSingleSeatLeft fires only when a gap
            // seat was actually selected and a listener is set.
            if (!SeatManager.isCouple(seat) && selectSingleGap(seat) && mListener != null) {
                mListener.onSingleSeatLeft();
            }
        }
        // The count is read after toggling, so it includes any gap seat just added.
        if (mListener != null) {
            mListener.onSeatClick(seat, mSeatManager.getSelectedSeats().size());
        }
    }

    /**
     * 选座后旁边若只剩一个空座，把它也选上
     */
    private boolean selectSingleGap(SeatInfo seat) {
        // Direction -1 is tried first, then 1; the first side whose gap seat passes canSelect is
        // taken, so at most one extra seat is added.
        for (int direction = -1; direction <= 1; direction += 2) {
            SeatInfo gap = mSeatManager.findSingleGap(seat, direction);
            if (gap != null && mSeatManager.canSelect(gap)) {
                mSeatManager.toggleSeat(gap.getX(), gap.getY());
                return true;
            }
        }
        return false;
    }

    private void onSeatsChanged() {
        invalidateAll();
    }

    private void invalidateAll() {
        invalidate();
        if (mThumView != null) {
            mThumView.invalidate();
        }
    }

    /**
     * 初始时整张图适配控件宽度（不放大），水平居中
     */
    private void fitWidth() {
        // Cleared first so the fit runs once per setData or size change.
        mNeedFit = false;
        // Example: a 720px view and 1000px content give 0.72, which becomes the minimum and the
        // start scale; 500px content gives 1.44, capped at 1 so the map never starts enlarged.
        float fit = getWidth() / getContentWidth();
        mMinScale = Math.min(1f, fit);
        mScale = mMinScale;
        // Starts at the top; clampOffsets then centres horizontally when the content fits.
        mOffsetY = 0;
        clampOffsets();
    }

    private void clampOffsets() {
        float width = getContentWidth() * mScale;
        float height = getContentHeight() * mScale;
        // Example: view 720 with scaled width 500 gives offset 110, centred; scaled width 1000
        // limits the offset to between -280 and 0.
        if (width <= getWidth()) {
            mOffsetX = (getWidth() - width) / 2f;
        } else {
            mOffsetX = Math.max(getWidth() - width, Math.min(0, mOffsetX));
        }
        // Content shorter than the view is pinned to the top, not centred.
        if (height <= getHeight()) {
            mOffsetY = 0;
        } else {
            mOffsetY = Math.max(getHeight() - height, Math.min(0, mOffsetY));
        }
    }

    private void drawMap(Canvas canvas) {
        int columns = mSeatManager.getColumnCount();
        int rows = mSeatManager.getRowCount();
        // Nothing is drawn until a grid exists.
        if (columns == 0 || rows == 0) {
            return;
        }
        // save and restore keep this transform from staying on the canvas, which matters for a
        // canvas passed to capture.
        canvas.save();
        canvas.translate(mOffsetX, mOffsetY);
        canvas.scale(mScale, mScale);

        // 银幕
        float screenLeft = mRowLabelWidth + mSeatGap;
        // The strip runs from the first seat's left edge to the end of the last cell; with 10
        // columns, label 24 and cell 28 that is 28 to 304.
        float screenRight = mRowLabelWidth + columns * cellSize();
        // The strip is 14dp high starting one gap from the top; the rest of mScreenHeight is
        // spacing above row 0.
        mRect.set(screenLeft, mSeatGap, screenRight, mSeatGap + MScreenUtils.dp2px(14));
        canvas.drawRoundRect(mRect, mSeatGap, mSeatGap, mScreenPaint);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Shifting the baseline by half of ascent plus descent centres the text vertically in the
        // strip.
        canvas.drawText("银幕", mRect.centerX(), mRect.centerY() - (fm.ascent + fm.descent) / 2f, mTextPaint);

        // 排号
        for (int y = 0; y < mRows.size() && y < rows; y++) {
            String label = mRows.get(y);
            if (label == null || label.isEmpty()) {
                continue;
            }
            // Each label is centred on the seats of its row.
            float centerY = seatTop(y) + mSeatSize / 2f;
            canvas.drawText(label, mRowLabelWidth / 2f, centerY - (fm.ascent + fm.descent) / 2f, mTextPaint);
        }

        // 座位
        for (SeatInfo seat : mSeatManager.getSeats()) {
            // A seat whose drawable does not load is skipped.
            Drawable drawable = getDrawable(seatDrawable(seat));
            if (drawable == null) {
                continue;
            }
            // Bounds are in unscaled content pixels; the canvas scale enlarges them.
            int left = (int) seatLeft(seat.getX());
            int top = (int) seatTop(seat.getY());
            drawable.setBounds(left, top, left + mSeatSize, top + mSeatSize);
            drawable.draw(canvas);
        }
        canvas.restore();
    }

    private int seatDrawable(SeatInfo seat) {
        // Order of precedence: selected, then sold or not for sale, then couple, then the area
        // icon, then the first area icon as default.
        if (mSeatManager.isSelected(seat)) {
            return R.drawable.seat_s_seat_selected;
        }
        switch (seat.getStatus()) {
            case SeatManager.STATUS_SOLD:
                return R.drawable.seat_s_seat_sold;
            case SeatManager.STATUS_NOT_FOR_SALE:
                return R.drawable.seat_s_seat_not_for_sale;
            default:
                break;
        }
        if (SeatManager.isCouple(seat)) {
            return R.drawable.seat_s_seat_couple;
        }
        // Per-area icons apply only in multi-area mode and only to area ids registered by
        // setSeatBitmap.
        if (mMultiArea) {
            int areaDrawable = getSeatNorBitmap(seat.getAreaId());
            if (areaDrawable != -1) {
                return areaDrawable;
            }
        }
        return AREA_SEAT_DRAWABLES[0];
    }

    private Drawable getDrawable(int resId) {
        Drawable drawable = mDrawableCache.get(resId);
        if (drawable == null) {
            Context context = mActivity != null ? mActivity : getContext();
            drawable = ContextCompat.getDrawable(context, resId);
            mDrawableCache.put(resId, drawable);
        }
        return drawable;
    }

    /* 供缩略图使用的几何信息（内容坐标，未缩放） */

    float getContentWidth() {
        // Label column, full cells, plus one trailing gap; 10 columns with label 24, seat 24 and
        // gap 4 give 24 + 280 + 4 = 308.
        return mRowLabelWidth + mSeatManager.getColumnCount() * cellSize() + mSeatGap;
    }

    float getContentHeight() {
        return mScreenHeight + mSeatManager.getRowCount() * cellSize() + mSeatGap;
    }

    /**
     * x is a column index; column 0 starts one gap after the label column.
     */
    float seatLeft(int x) {
        return mRowLabelWidth + mSeatGap + x * cellSize();
    }

    float seatTop(int y) {
        return mScreenHeight + mSeatGap + y * cellSize();
    }

    int getSeatSize() {
        return mSeatSize;
    }

    float getScale() {
        return mScale;
    }

    float getOffsetX() {
        return mOffsetX;
    }

    float getOffsetY() {
        return mOffsetY;
    }

    /**
     * 缩略图里座位的颜色
     */
    int seatColor(SeatInfo seat) {
        if (mSeatManager.isSelected(seat)) {
            return Color.parseColor("#22C38B");
        }
        return seat.getStatus() == SeatManager.STATUS_AVAILABLE ? Color.WHITE : Color.parseColor("#888888");
    }

    /**
     * One grid step: seat plus the gap after it.
     */
    private int cellSize() {
        return mSeatSize + mSeatGap;
    }
}

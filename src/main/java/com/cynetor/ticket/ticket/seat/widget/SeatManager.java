/*
 * Keeps the seat list, a grid indexed by y then x, the ordered selection and the selection limit,
 * and runs the supplied callback after each change to data or selection. setSeats must be called
 * first: before it the grid is empty, every lookup returns null and the limit is 0, so nothing can
 * be selected. toggleSeat works by coordinate, deselectSeat and selectSeatById by seat id; all of
 * them go through select and unselect, which keep couple halves together. checkSelectRule then
 * looks for a lone empty seat beside the selection.
 */
package com.cynetor.ticket.ticket.seat.widget;

import com.cynetor.ticket.ticket.seat.bean.SeatInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 座位数据与选座状态：按坐标查座位、选择/取消（情侣座两半一起）、检查选座规则。
 * 选中顺序即列表顺序（价格按顺序对应）。
 */
public class SeatManager {

    public static final int STATUS_AVAILABLE = 0;
    public static final int STATUS_SOLD = 1;
    public static final int STATUS_NOT_FOR_SALE = 2;

    public static final int TYPE_SINGLE = 0;
    public static final int TYPE_COUPLE_LEFT = 1;
    public static final int TYPE_COUPLE_RIGHT = 2;

    /**
     * 选座符合规则
     */
    public static final int RULE_OK = 1;
    /**
     * 已选座位旁留下了单个空座
     */
    public static final int RULE_SINGLE_SEAT_LEFT = 2;

    /**
     * Filled by copying the list passed to setSeats; getSeats hands out this same list rather than
     * a copy, unlike getSelectedSeats.
     */
    private final List<SeatInfo> mSeats = new ArrayList<>();
    private SeatInfo[][] mGrid = new SeatInfo[0][0];
    private final List<SeatInfo> mSelected = new ArrayList<>();
    private int mMaxSelectCount;
    private int mRowCount;
    private int mColumnCount;
    private final Runnable mOnChanged;

    SeatManager(Runnable onChanged) {
        mOnChanged = onChanged;
    }

    /**
     * 换上新的座位数据
     *
     * @param keepSelection true 时保留仍可售的已选座位（按座位 id 对应到新数据）
     * @return 因已不可售而被取消的已选座位数
     */
    int setSeats(List<SeatInfo> seats, int maxSelectCount, int rowCount, int columnCount, boolean keepSelection) {
        List<SeatInfo> oldSelected = new ArrayList<>(mSelected);
        mSeats.clear();
        mSelected.clear();
        if (seats != null) {
            mSeats.addAll(seats);
        }
        mMaxSelectCount = maxSelectCount;
        // 行列数以数据里的最大坐标为准，防止越界
        int rows = Math.max(0, rowCount);
        int cols = Math.max(0, columnCount);
        for (SeatInfo seat : mSeats) {
            // Example: rowCount 8 but a seat at y 9 gives 10 rows, so the grid still has a cell
            // for that seat.
            rows = Math.max(rows, seat.getY() + 1);
            cols = Math.max(cols, seat.getX() + 1);
        }
        mRowCount = rows;
        mColumnCount = cols;
        mGrid = new SeatInfo[rows][cols];
        for (SeatInfo seat : mSeats) {
            // A seat with a negative x or y would index out of range, so it stays in mSeats but
            // gets no grid cell and getSeat never finds it.
            if (seat.getX() >= 0 && seat.getY() >= 0) {
                mGrid[seat.getY()][seat.getX()] = seat;
            }
        }
        int dropped = 0;
        if (keepSelection) {
            // Each old entry is looked up by id in the new data and kept only if still available,
            // as the new object in the old order.
            for (SeatInfo old : oldSelected) {
                SeatInfo seat = findById(old.getSeatId());
                if (seat != null && seat.getStatus() == STATUS_AVAILABLE) {
                    mSelected.add(seat);
                } else {
                    dropped++;
                }
            }
        }
        changed();
        return dropped;
    }

    public boolean hasCoupleSeat() {
        for (SeatInfo seat : mSeats) {
            if (isCouple(seat)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 按坐标切换座位的选中状态；选中时受可选数量限制，情侣座两半一起切换
     *
     * @return 状态是否改变
     */
    public boolean toggleSeat(int x, int y) {
        SeatInfo seat = getSeat(x, y);
        if (seat == null) {
            return false;
        }
        if (isSelected(seat)) {
            unselect(seat);
            changed();
            return true;
        }
        if (!canSelect(seat)) {
            return false;
        }
        select(seat);
        changed();
        return true;
    }

    public void deselectSeat(SeatInfo seatInfo) {
        if (seatInfo == null) {
            return;
        }
        SeatInfo seat = findSelectedById(seatInfo.getSeatId());
        if (seat != null) {
            unselect(seat);
            changed();
        }
    }

    public void selectSeatById(long seatId) {
        SeatInfo seat = findById(seatId);
        if (seat == null || isSelected(seat) || !canSelect(seat)) {
            return;
        }
        select(seat);
        changed();
    }

    /**
     * @return RULE_OK 表示可以下单，否则为违反的规则（见 getRuleMessage）
     */
    public int checkSelectRule() {
        for (SeatInfo seat : mSelected) {
            // Both neighbours of every selected seat are checked. Example: a selected seat at x 3,
            // an available single seat at x 4 and a sold seat at x 5 give RULE_SINGLE_SEAT_LEFT.
            if (findSingleGap(seat, -1) != null || findSingleGap(seat, 1) != null) {
                return RULE_SINGLE_SEAT_LEFT;
            }
        }
        return RULE_OK;
    }

    public String getRuleMessage(int rule) {
        switch (rule) {
            case RULE_OK:
                return "";
            case RULE_SINGLE_SEAT_LEFT:
                return "座位旁边不要留下单个空座";
            default:
                return "请重新选择座位";
        }
    }

    /**
     * 选中 seat 后若在 direction 方向只隔一个空座就碰到已售、不可售或已选座位，返回那个空座
     */
    SeatInfo findSingleGap(SeatInfo seat, int direction) {
        SeatInfo gap = getSeat(seat.getX() + direction, seat.getY());
        // No gap is reported when the neighbour is missing, unavailable, selected or half of a
        // couple seat.
        if (gap == null || gap.getStatus() != STATUS_AVAILABLE || isSelected(gap) || isCouple(gap)) {
            return null;
        }
        SeatInfo next = getSeat(seat.getX() + 2 * direction, seat.getY());
        // With no seat two places away, whether past the grid edge or in an empty cell, the lone
        // seat is allowed.
        if (next == null) {
            return null;
        }
        boolean blocked = next.getStatus() != STATUS_AVAILABLE || isSelected(next);
        return blocked ? gap : null;
    }

    public SeatInfo getSeat(int x, int y) {
        if (y < 0 || y >= mGrid.length || x < 0 || x >= mGrid[y].length) {
            return null;
        }
        return mGrid[y][x];
    }

    public boolean isSelected(SeatInfo seat) {
        // Matches by seat id, not by object, so a seat from fresh data counts as selected when an
        // entry with its id is in the selection.
        return seat != null && findSelectedById(seat.getSeatId()) != null;
    }

    /**
     * 可售、未选，且选上后（情侣座算两个）不超过可选数量
     */
    public boolean canSelect(SeatInfo seat) {
        if (seat == null || seat.getStatus() != STATUS_AVAILABLE || isSelected(seat)) {
            return false;
        }
        SeatInfo partner = getPartner(seat);
        // Example: limit 4 with 3 selected lets a single seat in (3 + 1 = 4) but refuses a couple
        // half whose partner is unselected (3 + 2 > 4).
        int needed = partner != null && !isSelected(partner) ? 2 : 1;
        return mSelected.size() + needed <= mMaxSelectCount;
    }

    public List<SeatInfo> getSelectedSeats() {
        return new ArrayList<>(mSelected);
    }

    public List<SeatInfo> getSeats() {
        return mSeats;
    }

    public int getMaxSelectCount() {
        return mMaxSelectCount;
    }

    public int getRowCount() {
        return mRowCount;
    }

    public int getColumnCount() {
        return mColumnCount;
    }

    static boolean isCouple(SeatInfo seat) {
        return seat.getType() == TYPE_COUPLE_LEFT || seat.getType() == TYPE_COUPLE_RIGHT;
    }

    /**
     * 情侣座的另一半
     */
    SeatInfo getPartner(SeatInfo seat) {
        if (seat.getType() == TYPE_COUPLE_LEFT) {
            // Found by position, not id: the next cell for a left half, the previous cell for a
            // right half; an empty cell there gives null.
            return getSeat(seat.getX() + 1, seat.getY());
        } else if (seat.getType() == TYPE_COUPLE_RIGHT) {
            return getSeat(seat.getX() - 1, seat.getY());
        }
        return null;
    }

    private void select(SeatInfo seat) {
        mSelected.add(seat);
        SeatInfo partner = getPartner(seat);
        // The partner joins only if available and not yet selected, so choosing one half of a
        // couple whose other half is sold selects that half alone.
        if (partner != null && partner.getStatus() == STATUS_AVAILABLE && !isSelected(partner)) {
            mSelected.add(partner);
        }
    }

    private void unselect(SeatInfo seat) {
        removeSelected(seat.getSeatId());
        SeatInfo partner = getPartner(seat);
        if (partner != null) {
            removeSelected(partner.getSeatId());
        }
    }

    private void removeSelected(long seatId) {
        for (int i = 0; i < mSelected.size(); i++) {
            if (mSelected.get(i).getSeatId() == seatId) {
                mSelected.remove(i);
                return;
            }
        }
    }

    private SeatInfo findSelectedById(long seatId) {
        for (SeatInfo seat : mSelected) {
            if (seat.getSeatId() == seatId) {
                return seat;
            }
        }
        return null;
    }

    private SeatInfo findById(long seatId) {
        for (SeatInfo seat : mSeats) {
            if (seat.getSeatId() == seatId) {
                return seat;
            }
        }
        return null;
    }

    private void changed() {
        if (mOnChanged != null) {
            mOnChanged.run();
        }
    }
}

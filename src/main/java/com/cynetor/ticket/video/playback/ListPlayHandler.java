/*
 * Decides which list position's video should play and reports that through PlayCallback, leaving
 * the actual playback to the callback. After bind, every settled scroll runs checkVisibleAndPlay,
 * which keeps the current item while more than half its container shows and otherwise jumps to the
 * first completely visible item. onPlayRequest, requestCurrentUpdate and playNext post their work
 * to the RecyclerView, so holders are looked up after pending layout. currentPosition is the
 * shared state, and picking an item to play goes through setCurrentPosition, which also signals
 * the approaching end of the list.
 */
package com.cynetor.ticket.video.playback;

import android.content.Context;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravenix.base.utils.MScreenUtils;
import com.cynetor.ticket.video.adapter.binder.ListVideoItemBinder.VideoItemHolder;

import me.drakeet.multitype.Items;

/**
 * Chooses which list item should play from how much of each item's playerContainer is on screen,
 * and reports the choice through PlayCallback. Assumes a LinearLayoutManager, and that holders at the
 * queried positions are VideoItemHolder.
 */
public class ListPlayHandler {

    @NonNull private final String tag = "ListPlayHandler";

    private RecyclerView recyclerView;
    private Items items;
    private Context context;

    /**
     * -1 means nothing has been chosen yet; onPlayRequest and checkVisibleAndPlay replace it with
     * 0.
     */
    private int currentPosition = -1;

    private PlayCallback callback;

    public ListPlayHandler(@NonNull RecyclerView recyclerView, @NonNull Items items) {
        this.recyclerView = recyclerView;
        this.items = items;
        this.context = recyclerView.getContext();
    }


    /**
     * Screen y of the list's top, read once on the first layout after bind; it stays 0 until then.
     */
    private int listTop;
    private int screenHeight;

    /**
     * Must run before the other calls, or no callback fires and screenHeight stays 0. Calling it
     * twice registers a second scroll listener.
     */
    public void bind(PlayCallback callback) {
        this.callback = callback;
        screenHeight = MScreenUtils.getScreenHeight();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    checkVisibleAndPlay();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int[] position = new int[2];
                recyclerView.getLocationOnScreen(position);
                listTop = position[1];

                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * With requestImmediate true it only ensures a position is set. With false it also posts
     * playCurrent, so a fresh list plays item 0 once laid out.
     */
    public void onPlayRequest(boolean requestImmediate) {
        if (currentPosition < 0) {
            currentPosition = 0;
        }
        if (!requestImmediate) {
            recyclerView.post(() -> playCurrent());
        }
    }

    /*播放当前条目*/
    private void playCurrent() {
        playItemAt(currentPosition);
    }

    /**
     * No-op without a laid-out holder or a bound callback. Otherwise it records the position,
     * which may fire onLastItem, before calling onPlayItem.
     */
    private void playItemAt(int position) {
        VideoItemHolder holder = findHolder(position);
        if (holder != null && callback != null) {
            setCurrentPosition(position);
            callback.onPlayItem(holder, position);
        }
    }

    /**
     * ------检查当前item是否满足播放条件------
     */
    private void checkVisibleAndPlay() {
        // Example: current 2, visible range 1..4, and 400 of a 600-pixel container shown. Since
        // 400 > 300, item 2 gets onStartPlay. Had it scrolled out, the first completely visible
        // item would get onPlayItem instead.
        int first = getFirstVisible();
        int last = getLastVisible();

        if (currentPosition == -1) {
            currentPosition = 0;
        }

        if (currentPosition >= first && currentPosition <= last && isPlayable(currentPosition)) {
            VideoItemHolder holder = findHolder(currentPosition);
            if (callback != null && holder != null) {
                setCurrentPosition(currentPosition);
                callback.onStartPlay(holder, currentPosition);
            }
        } else {
            int index = getFirstCompletelyVisible();
            playItemAt(index);
        }
    }

    public void requestCurrentUpdate() {
        recyclerView.post(() -> updateCurrent());
    }

    /**
     * Resumes the current item when it is laid out and more than half shown. If it is a valid
     * index but not playable, it scrolls to it and posts the same check again through recheck,
     * repeating while it stays unplayable. Position -1 does nothing.
     */
    private void updateCurrent() {
        boolean playable = isPlayable(currentPosition);
        VideoItemHolder holder = findHolder(currentPosition);
        if (playable && holder != null) {
            if (callback != null) {
                callback.onResumeItem(holder, currentPosition);
            }
        } else if (isValidPosition(currentPosition)) {
            scrollAndCheck(currentPosition);
        }
    }

    /**
     * The scroll is applied on a later layout pass, so the re-check is posted instead of run at
     * once.
     */
    private void scrollAndCheck(int position) {
        scrollToPosition(position);
        recyclerView.post(() -> recheck());
    }

    private void recheck() {
        requestCurrentUpdate();
    }

    /**
     * With inOnComplete true it only records the next position and reports onPositionChanged.
     * Otherwise it scrolls the next item fully into view if needed and posts playItemLater so the
     * holder exists. With 5 items and current 4, position 5 is invalid, so onReachEnd fires and
     * the position stays 4.
     */
    public void playNext(boolean inOnComplete) {
        int position = currentPosition + 1;
        if (isValidPosition(position)) {
            if (inOnComplete) {
                if (callback != null) {
                    setCurrentPosition(position);
                    callback.onPositionChanged(position);
                }
            } else {
                if (!isFullyVisible(position)) {
                    scrollToPosition(position);
                }
                recyclerView.post(() -> playItemLater(position));
            }
        }else {
            if(callback != null){
                callback.onReachEnd();
            }

        }
    }

    private void playItemLater(int position) {
        playItemAt(position);
    }

    private void scrollToPosition(int position) {
        if (isValidPosition(position)) {
            com.kk.taurus.playerbase.log.PLog.d(tag, "scrollToPosition : position = " + position);
            getLayoutManager().scrollToPositionWithOffset(position, 0);

        }
    }


    /**
     * Every call landing in the last three positions fires onLastItem: with 10 items, positions 7,
     * 8 and 9 each fire it.
     */
    public void setCurrentPosition(int position) {
        currentPosition = position;
        if (position >= getItemCount() - 3) {
            if (callback != null) {
                callback.onLastItem();
            }
        }
    }


    /**
     * Requires strictly more than half: with a 600-pixel container, 301 visible pixels qualify and
     * 300 do not.
     */
    private boolean isPlayable(int position) {
        VideoItemHolder holder = findHolder(position);
        if (holder == null) {
            return false;
        }

        int height = holder.playerContainer.getHeight();
        if (getVisibleHeight(position) > height / 2) {
            return true;
        }

        return false;

    }

    private boolean isFullyVisible(int position) {
        VideoItemHolder holder = findHolder(position);
        if (holder == null) {
            return false;
        }

        int height = holder.playerContainer.getHeight();
        return getVisibleHeight(position) == height;
    }

    /**
     * Clips against listTop above and the screen bottom below. With listTop 200, height 600 and
     * top at 50, the result is 600 + (50 - 200) = 450. With screenHeight 1920 and top at 1500, it
     * is 1920 - 1500 = 420. A container wholly above listTop yields zero or less.
     */
    private int getVisibleHeight(int position) {
        VideoItemHolder holder = findHolder(position);
        if (holder == null) {
            return 0;
        }

        int height = holder.playerContainer.getHeight();
        int[] location = new int[2];
        holder.playerContainer.getLocationOnScreen(location);
        if (location[1] <= listTop) {
            return height + (location[1] - listTop);
        } else if (location[1] + height >= screenHeight) {
            return screenHeight - location[1];

        }
        return height;
    }

    /**
     * Null when nothing is laid out at that layout position; any non-null holder is cast without a
     * type check.
     */
    private VideoItemHolder findHolder(int position) {
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(position);
        if (holder != null) {
            return (VideoItemHolder) holder;
        }
        return null;
    }

    /**
     * Unlike findHolder, this uses the adapter position and checks the type.
     */
    private VideoItemHolder findCompletelyVisibleHolder() {
        int index = getFirstCompletelyVisible();
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(index);
        if (holder != null && holder instanceof VideoItemHolder) {
            return (VideoItemHolder) holder;
        }
        return null;
    }


    // ------------- RecyclerView 参数获取 --------------

    private int getFirstVisible() {
        return getLayoutManager().findFirstVisibleItemPosition();
    }

    private int getLastVisible() {
        return getLayoutManager().findLastVisibleItemPosition();
    }

    private int getFirstCompletelyVisible() {
        return getLayoutManager().findFirstCompletelyVisibleItemPosition();
    }

    private int getLastCompletelyVisible() {
        return getLayoutManager().findLastCompletelyVisibleItemPosition();
    }

    private LinearLayoutManager getLayoutManager() {
        return (LinearLayoutManager) recyclerView.getLayoutManager();
    }


    // ------------- Adapter 参数获取 --------------

    private boolean isValidPosition(int position) {
        return position >= 0 && position < getItemCount();
    }

    private int getItemCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    public void release() {

    }


    /**
     * onStartPlay comes only from the scroll-idle check keeping the current item. onResumeItem
     * comes only from requestCurrentUpdate, and onPositionChanged only from playNext during
     * completion.
     */
    public interface PlayCallback {

        void onPlayItem(VideoItemHolder holder, int position);

        void onStartPlay(VideoItemHolder holder, int position);

        void onResumeItem(VideoItemHolder holder, int position);

        void onLastItem();

        void onPositionChanged(int position);

        void onReachEnd();

    }
}

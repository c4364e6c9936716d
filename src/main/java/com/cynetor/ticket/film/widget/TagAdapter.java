/*
 * Abstract data source for a FlowLayout: it wraps a list of items, reports their count and returns
 * them, and leaves building each item's view to subclasses. notifyDataChanged reaches the one
 * package-level listener when one is registered. A deprecated set of preselected positions
 * triggers the same notification when replaced, and the selection hooks only log.
 */
package com.cynetor.ticket.film.widget;

import android.util.Log;
import android.view.View;

import com.cynetor.ticket.home.search.widget.FlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 描述：内容适配器
 */
public abstract class TagAdapter<T>
{
    private List<T> dataList;
    private OnDataChangedListener listener;
    @Deprecated
    private HashSet<Integer> selectedPositions = new HashSet<>();

    /**
     * The list is kept by reference, so later changes to it show in getCount and getItem, but the
     * layout only hears of them through notifyDataChanged.
     */
    public TagAdapter(List<T> datas)
    {
        dataList = datas;
    }

    @Deprecated
    public TagAdapter(T[] datas)
    {
        // Copies the array into a resizable list, so later writes to the array are not seen.
        dataList = new ArrayList<T>(Arrays.asList(datas));
    }

    void setOnDataChangedListener(OnDataChangedListener listener)
    {
        // Only one listener is held, and a later call replaces the earlier one.
        this.listener = listener;
    }

    @Deprecated
    public void setSelectedPositions(int... positions)
    {
        Set<Integer> set = new HashSet<Integer>();
        for (int pos : positions)
        {
            set.add(pos);
        }
        // Duplicates collapse in the set, so positions 2, 2, 5 become {2, 5}.
        setSelectedPositions(set);
    }

    @Deprecated
    public void setSelectedPositions(Set<Integer> positionSet)
    {
        // Replaces rather than merges: a null set clears every preselected position and still
        // notifies.
        selectedPositions.clear();
        if (positionSet != null)
        {
            selectedPositions.addAll(positionSet);
        }
        notifyDataChanged();
    }

    @Deprecated
    HashSet<Integer> getSelectedSet(){
        // Returns the live set, not a copy, so changes by the caller alter the adapter's state.
        return selectedPositions;
    }


    public int getCount()
    {
        // A null list counts as zero items, though getItem would then throw.
        return dataList == null ? 0 : dataList.size();
    }

    public void notifyDataChanged()
    {
        if (listener != null)
        {
            listener.onChanged();
        }
    }

    public T getItem(int position)
    {
        return dataList.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public void onSelected(int position, View view)
    {
        Log.d("TagAdapter", "onSelected " + position);
    }

    public void onUnselected(int position, View view)
    {
        Log.d("TagAdapter", "unSelected " + position);
    }

    public boolean isItemEnabled(int position, T t){
        // By default no item is enabled; subclasses override this to enable items.
        return false;
    }

    /**
     * 数据源改变时调用
     *
     */
    interface OnDataChangedListener
    {
        void onChanged();
    }
}

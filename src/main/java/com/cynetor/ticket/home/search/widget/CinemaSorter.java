/*
 * Reorders a list of cinema search results in place, using each cinema's hasFavourite flag,
 * limitPrice text and getDistance value. Followed cinemas are always distance-sorted. The
 * unfollowed ones are split by price and distance-sorted only when curLocation is non-null and not
 * isLose(). Copies of the unfollowed cinemas are also collected into price-ordered lists. Finally
 * the caller's list is cleared and refilled with the distance-ordered result.
 */
package com.cynetor.ticket.home.search.widget;

import android.text.TextUtils;

import com.dravenix.base.location.LocationInfo;
import com.dravenix.base.utils.CollectionUtils;
import com.cynetor.ticket.home.search.bean.SearchCinemaBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Function: 影院搜索排序
 * 关注的影院按距离排在最前，其后是有价格的，再是无价格的；有位置信息时各组按距离升序
 */
public class CinemaSorter {

    public static void sortCinemas(List<SearchCinemaBean> cinemas, LocationInfo curLocation) {

        if (CollectionUtils.isNotEmpty(cinemas)) {
            List<SearchCinemaBean> distanceCinemaList = new ArrayList<>();
            List<SearchCinemaBean> priceCinemaList = new ArrayList<>();
            //未关注的影院放在这里
            List<SearchCinemaBean> centenarySelectCinemas = new ArrayList<>();
            //未关注中有限价的放在这里
            List<SearchCinemaBean> centenaryCinemas_isPriceLimit = new ArrayList<>();
            //未关注中无限价的放在这里
            List<SearchCinemaBean> centenaryCinemas_noPriceLimit = new ArrayList<>();
            //关注的影院放在这里
            List<SearchCinemaBean> centenaryCinemas_isFollow = new ArrayList<>();
            //有限价 && 经过价格排序 有限价放在这里
            List<SearchCinemaBean> centenaryCinemas_priceSort_isPriceLimit = new ArrayList<>();
            //有限价 && 经过价格排序 无限价放在这里
            List<SearchCinemaBean> centenaryCinemas_priceSort_noPriceLimit = new ArrayList<>();
            // Only hasFavourite equal to 1 counts as followed; 0 or any other value lands in the
            // unfollowed list.
            int dataSize = cinemas.size();
            for (int i = 0; i < dataSize; i++) {
                SearchCinemaBean tempBean = cinemas.get(i);
                // The distance field is set to 0 only when getDistance is negative. The
                // comparators read getDistance, not this field.
                if (tempBean.getDistance() < 0) {
                    tempBean.distance = 0;
                }
                if (1 == tempBean.hasFavourite) {
                    centenaryCinemas_isFollow.add(tempBean);
                } else {
                    centenarySelectCinemas.add(tempBean);
                }
            }
            if (CollectionUtils.isNotEmpty(centenaryCinemas_isFollow)) {
                // Followed cinemas are copied into distanceCinemaList right after the distance
                // sort. The price sort on the next lines reorders this same list only after that
                // copy, so the distance order already added is kept.
                Collections.sort(centenaryCinemas_isFollow, new DistanceComparator());
                distanceCinemaList.addAll(centenaryCinemas_isFollow);
                Collections.sort(centenaryCinemas_isFollow, new PriceComparator());
                priceCinemaList.addAll(centenaryCinemas_isFollow);
            }
            if (CollectionUtils.isNotEmpty(centenarySelectCinemas)) {

                Iterator<SearchCinemaBean> it = centenarySelectCinemas.iterator();
                while (it.hasNext()) {
                    SearchCinemaBean next = it.next();
                    // A price counts only when it is non-empty and parses to more than 0, so "0"
                    // or "0.00" joins the unpriced group. Text that is not a number makes
                    // Double.parseDouble throw NumberFormatException before the input list is
                    // cleared, leaving it unchanged.
                    if (!TextUtils.isEmpty(next.limitPrice) && Double.parseDouble(next.limitPrice) > 0) {
                        centenaryCinemas_isPriceLimit.add(next);
                        // Each cinema goes into two lists, one for the distance ordering and one
                        // for the price ordering, so sorting one leaves the other's order alone.
                        centenaryCinemas_priceSort_isPriceLimit.add(next);
                    } else {
                        centenaryCinemas_noPriceLimit.add(next);
                        centenaryCinemas_priceSort_noPriceLimit.add(next);
                    }

                }
            }

            // Without a location, the priced and then the unpriced groups are appended in their
            // original input order.
            if (null == curLocation || curLocation.isLose()) {//无位置信息，则有限价的排在无限价的前面
                if (CollectionUtils.isNotEmpty(centenaryCinemas_isPriceLimit)) {
                    distanceCinemaList.addAll(centenaryCinemas_isPriceLimit);
                }
                if (CollectionUtils.isNotEmpty(centenaryCinemas_noPriceLimit)) {
                    distanceCinemaList.addAll(centenaryCinemas_noPriceLimit);
                }
            } else {//有位置信息,则分组后按距离排序

                if (CollectionUtils.isNotEmpty(centenarySelectCinemas)) {
                    if (CollectionUtils.isNotEmpty(centenaryCinemas_isPriceLimit)) {
                        Collections.sort(centenaryCinemas_isPriceLimit, new DistanceComparator());
                        distanceCinemaList.addAll(centenaryCinemas_isPriceLimit);
                    }
                    if (CollectionUtils.isNotEmpty(centenaryCinemas_noPriceLimit)) {
                        Collections.sort(centenaryCinemas_noPriceLimit, new DistanceComparator());
                        distanceCinemaList.addAll(centenaryCinemas_noPriceLimit);
                    }
                }
            }

            // Priced unfollowed cinemas are sorted by ascending price. The unpriced ones are
            // appended after them unsorted.
            if (CollectionUtils.isNotEmpty(centenaryCinemas_priceSort_isPriceLimit)) {
                Collections.sort(centenaryCinemas_priceSort_isPriceLimit, new PriceComparator());
                priceCinemaList.addAll(centenaryCinemas_priceSort_isPriceLimit);
            }
            if (CollectionUtils.isNotEmpty(centenaryCinemas_priceSort_noPriceLimit)) {//无限价数据放在最后
                priceCinemaList.addAll(centenaryCinemas_priceSort_noPriceLimit);
            }
            // Clearing and re-adding rewrites the caller's own list, which must therefore be
            // modifiable. Callers see the new order through the same reference.
            cinemas.clear();
            cinemas.addAll(distanceCinemaList);
        }
    }

    /**
     * Compares limitPrice numerically, treating empty text as "0". For example, "25.5" against
     * "30" gives -1, so the cheaper cinema comes first. It is a raw Comparator, so any element
     * that is not a SearchCinemaBean throws ClassCastException.
     */
    public static class PriceComparator implements Comparator {

        @Override
        public int compare(Object lhs, Object rhs) {
            SearchCinemaBean start = (SearchCinemaBean) lhs;
            SearchCinemaBean end = (SearchCinemaBean) rhs;
            String a = start.limitPrice;
            String b = end.limitPrice;
            if (TextUtils.isEmpty(a)) {
                a = "0";
            }
            if (TextUtils.isEmpty(b)) {
                b = "0";
            }
            if (a.equals(b)) {
                return 0;
            }
            if (Double.parseDouble(a) > Double.parseDouble(b)) {
                return 1;
            } else {//小于
                return -1;
            }
        }

    }

    /**
     * Orders by getDistance ascending and recomputes the distance on every call. Cinemas without a
     * server location all return Integer.MAX_VALUE and compare equal. Because Collections.sort is
     * stable, they keep their input order at the end.
     */
    public static class DistanceComparator implements Comparator {//升序的

        @Override
        public int compare(Object lhs, Object rhs) {
            SearchCinemaBean start = (SearchCinemaBean) lhs;
            SearchCinemaBean end = (SearchCinemaBean) rhs;
            if (start.getDistance() == end.getDistance()) {
                return 0;
            }
            if (start.getDistance() > end.getDistance()) {
                return 1;
            } else {
                return -1;
            }
        }

    }
}

/*
 * Static helpers for the cinema list: formatting prices and show dates or times, and ordering
 * cinemas by distance and by price with visited cinemas first. They also narrow cached lists by
 * feature, district, business area, subway line or station, run keyword search, and keep a short
 * keyword history as JSON in shared preferences. fillFilterOptions puts an entry with id 0 at the
 * head of each option list, and filterCinemas applies an area filter only for ids above 0, so
 * picking that entry leaves the list unfiltered. The private filter helpers return null when their
 * inputs or the chosen id list are empty.
 */
package com.cynetor.ticket.cinema.helper;

import android.content.res.Resources;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dravenix.base.location.LocationInfo;
import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.base.utils.MTimeUtils;
import com.cynetor.common.date.DateUtil;
import com.cynetor.ticket.App;
import com.cynetor.ticket.R;
import com.cynetor.ticket.cinema.bean.BusinessAreaNewBean;
import com.cynetor.ticket.cinema.bean.CinemaBaseInfoBean;
import com.cynetor.ticket.cinema.bean.DistrictBean;
import com.cynetor.ticket.cinema.bean.StationBean;
import com.cynetor.ticket.cinema.bean.SubwayBean;
import com.cynetor.ticket.cinema.widget.CinemaFilter;
import com.cynetor.ticket.common.utils.SharePreferenceHelper;
import com.cynetor.ticket.domain.CinemaScreeningBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 影院界面的辅助类
 */

public class CinemaUtils {

    /**
     * Upper bound on stored search keywords. addSearchHistory trims down to it.
     */
    private static final int MAX_HISTORY_SIZE = 3;
    public static final String SEARCH_HISTORY_KEY = "cinema_search_history";
    /**
     * sortCinemas puts cinemas whose getHaveBeen equals this value ahead of all others in both
     * orders.
     */
    public static final int HAVE_BEEN_VISITED = 1;  //该字段为1表示去过

    /**
     * 格式化影院在售列表次级行里的电影价格
     */
    public static String formatPrice(int fen) {
        // Divides fen by 100 in floating point and drops a trailing ".0": 3500 gives "35.0" then
        // "35", 3550 gives "35.5", and 1999 gives "19.99". Going through float keeps whole fen
        // exact only up to 2^24.
        float yuanFloat = fen;
        String yuanStr = String.valueOf((double) yuanFloat / 100);
        if (!TextUtils.isEmpty(yuanStr)) {
            if (yuanStr.endsWith(".0")) return yuanStr.substring(0, yuanStr.length() - 2);
            if (yuanStr.endsWith(".00")) return yuanStr.substring(0, yuanStr.length() - 3);
        }

        return yuanStr;
    }

    /**
     * 格式化电影放映日期
     */
    public static String formatShowDate(String show_date) {
        /* 构建字符串要显示的日期格式 */
        long utcDate = new DateUtil("yyyyMMdd", "GMT+8").parseTime(show_date);
        // A zero from parseTime is taken as an unparseable date and gives an empty label.
        if (utcDate == 0)
            return "";
        /* 计算传过来的日期与当前系统日期相差多少天 */
        DateUtil mDateUtil = new DateUtil("yyyy-MM-dd", "GMT+8");
        String strUtcDate = mDateUtil.formatMillis(utcDate);
        // Both dates are formatted as yyyy-MM-dd in GMT+8 before counting, so only calendar days
        // matter. The current day comes from MTimeUtils.getLastDiffServerDate, not the device
        // clock directly.
        int dayDif = mDateUtil.daysBetween(mDateUtil.format(MTimeUtils.getLastDiffServerDate()), strUtcDate);

        /* 根据相差的天数构建字符串日期格式 */
        DateUtil mDateUtilMonth = new DateUtil("MM-dd", "GMT+8");
        // Differences of 0, 1 and 2 get a relative word before MM-dd. For example, a show date two
        // days ahead reads 后天 followed by its month and day.
        if (dayDif == 0) {
            return String.format("今天 %s", mDateUtilMonth.formatMillis(utcDate));
        } else if (dayDif == 1) {
            return String.format("明天 %s", mDateUtilMonth.formatMillis(utcDate));
        } else if (dayDif == 2) {
            return String.format("后天 %s", mDateUtilMonth.formatMillis(utcDate));
        } else if (dayDif >= 3) {
            return new DateUtil("E MM-dd", "GMT+8").formatMillis(utcDate);
        }
        return new DateUtil("E MM-dd", "GMT+8").formatMillis(utcDate);
    }

    /**
     * 格式化电影上映时间
     */
    public static String formatShowTime(String showDate, long showTime) {
        // A zero showTime means no time is known, so nothing is shown.
        if (showTime == 0) {
            return "";
        }
        long utcDate = new DateUtil("yyyyMMdd", "GMT+8").parseTime(showDate);
        if (utcDate == 0)
            return "";
        DateUtil mDateUtil = new DateUtil("yyyy-MM-dd", "GMT+8");
        String strUtcDate = mDateUtil.formatMillis(utcDate);
        String strUnitDate = mDateUtil.formatMillis(showTime);
        // Counts calendar days from the show date to the day showTime falls on. A screening listed
        // under one date but starting at 00:30 the next day gives 1 and reads "00:30 次日".
        int nextDays = mDateUtil.daysBetween(strUtcDate, strUnitDate);
        DateUtil mDateUtilMonth = new DateUtil("HH:mm", "GMT+8");
        if (nextDays >= 1) {
            return String.format("%s 次日", mDateUtilMonth.formatMillis(showTime));
        } else {
            return mDateUtilMonth.formatMillis(showTime);
        }
    }

    /**
     * 排序所有影院列表
     */
    public static void sortCinemas(LocationInfo locationInfo, List<CinemaBaseInfoBean> cinemas, List<CinemaBaseInfoBean> sortDistanceList, List<CinemaBaseInfoBean> sortPriceList) {
        // Null or empty input returns early without clearing the output lists, so they keep
        // whatever they held before.
        if (cinemas == null || cinemas.size() == 0) {
            return;
        }
        // Results go into the two caller-supplied lists, which are emptied here and refilled.
        // Later steps add to both lists, so both are expected to be non-null.
        if (sortDistanceList != null) {
            sortDistanceList.clear();
        }
        if (sortPriceList != null) {
            sortPriceList.clear();
        }
        List<CinemaBaseInfoBean> hasBeenList = new ArrayList<>();
        List<CinemaBaseInfoBean> notHasBeenList = new ArrayList<>();

        for (int i = 0, len = cinemas.size(); i < len; i++) {
            CinemaBaseInfoBean cinemaBaseInfoBean = cinemas.get(i);
            // Negative distances are clamped to 0 on the bean itself. They then sort as nearest,
            // and the change stays in the caller's data.
            if (cinemaBaseInfoBean.getDistance() < 0.0) {
                cinemaBaseInfoBean.setDistance(0.0);
            }

            if (cinemaBaseInfoBean.getHaveBeen() == HAVE_BEEN_VISITED) {
                hasBeenList.add(cinemaBaseInfoBean);
            } else {
                notHasBeenList.add(cinemaBaseInfoBean);
            }
        }

        // Visited cinemas lead both orders. The same list is sorted by distance and copied before
        // it is re-sorted by price. Swapping these steps would put price order into the distance
        // list.
        if (CollectionUtils.isNotEmpty(hasBeenList)) {
            Collections.sort(hasBeenList, new DistanceComparator());
            sortDistanceList.addAll(hasBeenList);

            Collections.sort(hasBeenList, new PriceComparator());
            sortPriceList.addAll(hasBeenList);
        }

        List<CinemaBaseInfoBean> notHasBeenAllList = new ArrayList<>();
        List<CinemaBaseInfoBean> notHasBeenHasPriceDistinceList = new ArrayList<>();
        List<CinemaBaseInfoBean> notHasBeenNoPriceDistinceList = new ArrayList<>();

        List<CinemaBaseInfoBean> notHasBeenHasPricePriceList = new ArrayList<>();
        List<CinemaBaseInfoBean> notHasBeenNoPricePriceList = new ArrayList<>();
        // Unvisited cinemas are split by whether minPrice is above 0. Each goes into two separate
        // lists so the distance and price sorts do not disturb one another.
        if (CollectionUtils.isNotEmpty(notHasBeenList)) {
            for (int i = 0, len = notHasBeenList.size(); i < len; i++) {
                CinemaBaseInfoBean cinemaBaseInfoBean = notHasBeenList.get(i);
                notHasBeenAllList.add(cinemaBaseInfoBean);
                if (cinemaBaseInfoBean.getMinPrice() > 0) {
                    notHasBeenHasPriceDistinceList.add(cinemaBaseInfoBean);
                    notHasBeenHasPricePriceList.add(cinemaBaseInfoBean);
                } else {
                    notHasBeenNoPriceDistinceList.add(cinemaBaseInfoBean);
                    notHasBeenNoPricePriceList.add(cinemaBaseInfoBean);
                }
            }
        }
        // Without a usable location, distances are not sorted: priced cinemas come first, then
        // unpriced ones, each in input order.
        if (locationInfo == null || locationInfo.isLose()) {
            if (CollectionUtils.isNotEmpty(notHasBeenHasPriceDistinceList)) {
                sortDistanceList.addAll(notHasBeenHasPriceDistinceList);
            }

            if (CollectionUtils.isNotEmpty(notHasBeenNoPriceDistinceList)) {
                sortDistanceList.addAll(notHasBeenNoPriceDistinceList);
            }
        } else {
            // With a location, the priced and unpriced groups are each sorted by distance, and
            // priced ones come first. Example: visited A at 2 km, unvisited priced B at 1 km and
            // unvisited unpriced C at 0.5 km give A, B, C, even though C is nearest.
            if (CollectionUtils.isNotEmpty(notHasBeenAllList)) {
                if (CollectionUtils.isNotEmpty(notHasBeenHasPriceDistinceList)) {
                    Collections.sort(notHasBeenHasPriceDistinceList, new DistanceComparator());
                    sortDistanceList.addAll(notHasBeenHasPriceDistinceList);
                }

                if (CollectionUtils.isNotEmpty(notHasBeenNoPriceDistinceList)) {
                    Collections.sort(notHasBeenNoPriceDistinceList, new DistanceComparator());
                    sortDistanceList.addAll(notHasBeenNoPriceDistinceList);
                }
            }
        }
        // Price order does not depend on location. Priced unvisited cinemas ascend by minPrice,
        // and Collections.sort is stable, so ties keep input order.
        if (CollectionUtils.isNotEmpty(notHasBeenHasPricePriceList)) {
            Collections.sort(notHasBeenHasPricePriceList, new PriceComparator());
            sortPriceList.addAll(notHasBeenHasPricePriceList);
        }
        // Unpriced cinemas close the price list unsorted, in input order.
        if (CollectionUtils.isNotEmpty(notHasBeenNoPricePriceList)) {
            sortPriceList.addAll(notHasBeenNoPricePriceList);
        }
    }

    /**
     * Starts from the distance-sorted cache for a distance-sort event and from the time-sorted
     * cache for any other event. It applies the feature filter, then at most one area filter.
     * District wins over subway when both ids are set, and within each, a positive business area
     * or station id narrows further. The result may be a cached list itself, a new list, or null.
     */
    public static List<CinemaBaseInfoBean> filterCinemas(CinemaFilter.FilterEventType eventType, String filterType,
                                                         int districtId, int businessAreaId, int subwayId, int stationId,
                                                         List<CinemaBaseInfoBean> cachedDistanceSortCinemaList,
                                                         List<CinemaBaseInfoBean> cachedTimeSortCinemaList,
                                                         List<DistrictBean> districtList, List<SubwayBean> subwayList) {
        List<CinemaBaseInfoBean> filterList = null;
        if (eventType == CinemaFilter.FilterEventType.TYPE_SORT_DISTANCE) {
            filterList = cachedDistanceSortCinemaList;
        } else {
            filterList = cachedTimeSortCinemaList;
        }

        // 影院功能特色筛选
        if (!TextUtils.isEmpty(filterType)) {
            // Can return null, and every later filter also turns a null input into null.
            filterList = filterByFeature(filterType, filterList);
        }

        //影院区域 筛选
        if (districtId > 0) {
            if (businessAreaId > 0) {
                filterList = filterByBusinessArea(businessAreaId, districtId, filterList, districtList);
            } else {
                filterList = filterByDistrict(districtId, filterList, districtList);
            }
        } else if (subwayId > 0) {
            if (stationId > 0) {
                filterList = filterByStation(stationId, subwayId, filterList, subwayList);
            } else {
                filterList = filterBySubway(subwayId, filterList, subwayList);
            }
        }
        return filterList;
    }

    /**
     * Rebuilds the district and subway option lists from the screening data, each starting with an
     * all entry of id 0. It also changes the beans in cinemaList by inserting an all entry at
     * index 0 of every district's business areas and every line's stations. Calling it twice on
     * the same data inserts those entries twice.
     */
    public static void fillFilterOptions(CinemaScreeningBean cinemaList, List<DistrictBean> mDistrictList, List<SubwayBean> mSubwayList) {
        if (mDistrictList == null) {
            mDistrictList = new ArrayList<>();
        } else {
            mDistrictList.clear();
        }

        Resources resources = App.getInstance().getResources();
        String allCity = resources.getString(R.string.cinema_filter_all);
        DistrictBean all = new DistrictBean();
        all.setName(allCity);
        all.setDistrictId(0);
        mDistrictList.add(all);
        if (CollectionUtils.isNotEmpty(cinemaList.getDistricts())) {
            for (int i = 0, len = cinemaList.getDistricts().size(); i < len; i++) {
                DistrictBean districtBean = cinemaList.getDistricts().get(i);
                BusinessAreaNewBean allArea = new BusinessAreaNewBean();
                allArea.setName(allCity);
                allArea.setBusinessId(0);
                // A district's all entry carries the district's own cinema count, so that option
                // shows the district total.
                allArea.setCinemaCount(districtBean.getCinemaCount());
                districtBean.getBusinessAreas().add(0, allArea);
                mDistrictList.add(districtBean);
            }
        }

        // mSubwayList must be non-null, since it is cleared directly.
        mSubwayList.clear();
        SubwayBean allSubway = new SubwayBean();
        allSubway.setName(allCity);
        allSubway.setSubwayId(0);
        mSubwayList.add(allSubway);
        if (CollectionUtils.isNotEmpty(cinemaList.getSubways())) {
            for (int i = 0, len = cinemaList.getSubways().size(); i < len; i++) {
                SubwayBean subwayBean = cinemaList.getSubways().get(i);
                StationBean allStation = new StationBean();
                allStation.setStName(allCity);
                allStation.setStId(0);
                allStation.setCinemaCount(subwayBean.getCinemaCount());
                subwayBean.getStations().add(0, allStation);
                mSubwayList.add(subwayBean);
            }
        }
    }

    /**
     * 搜索匹配的影院
     */
    public static List<CinemaBaseInfoBean> searchCinemas(String keyword, List<CinemaBaseInfoBean> cinemas, List<DistrictBean> districtList) {
        List<CinemaBaseInfoBean> result = new ArrayList<>();
        keyword = keyword.toLowerCase();
        // Ids collect in this order: name matches, then ids of matching business areas, then
        // address matches, with mergeIds skipping ids already present. Example: keyword "mall"
        // with cinema 5 matching by name, cinema 9 by address, and a matching area listing 9 and
        // 12 gives ids 5, 9, 12.
        List<Integer> cinemaIds = new ArrayList<>();
        List<Integer> addressCinemaIds = new ArrayList<>();

        for (int i = 0; i < cinemas.size(); i++) {
            CinemaBaseInfoBean cinema = cinemas.get(i);
            if (cinema.getCinemaName().toLowerCase().contains(keyword)) {
                cinemaIds.add(cinema.getStoreId());
            }

            if (cinema.getAddress().toLowerCase().contains(keyword)) {
                addressCinemaIds.add(cinema.getStoreId());
            }
        }

        if (CollectionUtils.isNotEmpty(districtList)) {
            for (int i = 0; i < districtList.size(); i++) {
                DistrictBean districtBean = districtList.get(i);
                List<BusinessAreaNewBean> businessAreaNewBeans = districtBean.getBusinessAreas();
                if (businessAreaNewBeans != null && businessAreaNewBeans.size() > 0) {
                    for (int j = 0; j < businessAreaNewBeans.size(); j++) {
                        BusinessAreaNewBean businessAreaNewBean = businessAreaNewBeans.get(j);
                        String businessName = businessAreaNewBean.getName();
                        if (!TextUtils.isEmpty(businessName)) {
                            if (businessName.toLowerCase().contains(keyword)) {
                                mergeIds(businessAreaNewBean.getCinemaIds(), cinemaIds);
                            }
                        }
                    }
                }
            }
        }
        if (CollectionUtils.isNotEmpty(addressCinemaIds)) {
            mergeIds(addressCinemaIds, cinemaIds);
        }

        if (CollectionUtils.isEmpty(cinemaIds)) {
            return result;
        }
        // Results follow the id order built above, not the order of cinemas. Each cinema whose
        // store id equals an id is added.
        for (int i = 0; i < cinemaIds.size(); i++) {
            for (int j = 0; j < cinemas.size(); j++) {
                CinemaBaseInfoBean cinema = cinemas.get(j);
                if (cinemaIds.get(i) == cinema.getStoreId()) {
                    result.add(cinema);
                }
            }
        }
        return result;
    }

    // 影院功能特色筛选
    private static List<CinemaBaseInfoBean> filterByFeature(String keyword, List<CinemaBaseInfoBean> cachedTimeSortCinemaList) {
        if (CollectionUtils.isEmpty(cachedTimeSortCinemaList)) {
            return null;
        }
        List<CinemaBaseInfoBean> filterList = new ArrayList<>();
        for (int i = 0; i < cachedTimeSortCinemaList.size(); i++) {
            CinemaBaseInfoBean cinema = cachedTimeSortCinemaList.get(i);
            if (!CollectionUtils.isEmpty(cinema.getFeatureFacNames())) {
                if (cinema.getFeatureFacNames().contains(keyword)) {
                    filterList.add(cinema);
                }
            }
        }
        return filterList;
    }

    // 按行政区域筛选
    private static List<CinemaBaseInfoBean> filterByDistrict(int districtId, List<CinemaBaseInfoBean> cachedTimeSortCinemaList, List<DistrictBean> districtList) {
        if (cachedTimeSortCinemaList == null || cachedTimeSortCinemaList.size() == 0) {
            return null;
        }
        if (districtList == null || districtList.size() == 0) {
            return null;
        }

        // Uses the cinema ids of the first district with the given id. If there is no such
        // district, the list stays empty and the method returns null.
        List<Integer> cinemaIds = new ArrayList<>();
        for (int i = 0; i < districtList.size(); i++) {
            DistrictBean districtBean = districtList.get(i);
            if (districtBean.getDistrictId() == districtId) {
                cinemaIds = districtBean.getCinemaIds();
                break;
            }
        }

        if (cinemaIds == null || cinemaIds.size() == 0) {
            return null;
        }

        return filterByCinemaIds(cinemaIds, cachedTimeSortCinemaList);
    }

    // 商圈筛选
    private static List<CinemaBaseInfoBean> filterByBusinessArea(int businessAreaId, int districtId,
                                                                 List<CinemaBaseInfoBean> cachedTimeSortCinemaList, List<DistrictBean> districtList) {

        if (cachedTimeSortCinemaList == null || cachedTimeSortCinemaList.size() == 0) {
            return null;
        }

        if (districtList == null || districtList.size() == 0) {
            return null;
        }

        DistrictBean currentDistrict = null;

        for (int i = 0; i < districtList.size(); i++) {
            currentDistrict = districtList.get(i);
            if (currentDistrict.getDistrictId() == districtId) {
                break;
            }
        }

        if (currentDistrict == null || currentDistrict.getBusinessAreas() == null || currentDistrict.getBusinessAreas().size() == 0) {
            return null;
        }

        List<BusinessAreaNewBean> businessAreaNewBeanList = currentDistrict.getBusinessAreas();
        List<Integer> cinemaIds = new ArrayList<>();

        // Takes the ids of the first business area with the given id. If none matches, the empty
        // list makes filterByCinemaIds return null.
        for (int i = 0; i < businessAreaNewBeanList.size(); i++) {
            BusinessAreaNewBean businessAreaNewBean = businessAreaNewBeanList.get(i);
            if (businessAreaNewBean.getBusinessId() == businessAreaId) {
                cinemaIds = businessAreaNewBean.getCinemaIds();
                break;
            }
        }

        return filterByCinemaIds(cinemaIds, cachedTimeSortCinemaList);
    }


    // 地铁线路筛选
    private static List<CinemaBaseInfoBean> filterBySubway(int subwayId,
                                                           List<CinemaBaseInfoBean> cachedTimeSortCinemaList, List<SubwayBean> subwayList) {
        if (cachedTimeSortCinemaList == null || cachedTimeSortCinemaList.size() == 0) {
            return null;
        }
        if (subwayList == null || subwayList.size() == 0) {
            return null;
        }

        List<Integer> cinemaIds = new ArrayList<>();
        for (int i = 0; i < subwayList.size(); i++) {
            SubwayBean subwayBean = subwayList.get(i);
            if (subwayBean.getSubwayId() == subwayId) {
                cinemaIds = subwayBean.getCinemaIds();
                break;
            }
        }

        if (cinemaIds == null || cinemaIds.size() == 0) {
            return null;
        }

        return filterByCinemaIds(cinemaIds, cachedTimeSortCinemaList);
    }

    // 地铁站筛选
    private static List<CinemaBaseInfoBean> filterByStation(int stationId, int subwayId,
                                                            List<CinemaBaseInfoBean> cachedTimeSortCinemaList, List<SubwayBean> subwayList) {

        if (cachedTimeSortCinemaList == null || cachedTimeSortCinemaList.size() == 0) {
            return null;
        }

        if (subwayList == null || subwayList.size() == 0) {
            return null;
        }

        SubwayBean currentSubway = null;

        for (int i = 0; i < subwayList.size(); i++) {
            currentSubway = subwayList.get(i);
            if (currentSubway.getSubwayId() == subwayId) {
                break;
            }
        }

        if (currentSubway == null || currentSubway.getStations() == null || currentSubway.getStations().size() == 0) {
            return null;
        }

        List<StationBean> stationBeanList = currentSubway.getStations();
        List<Integer> cinemaIds = new ArrayList<>();

        // Takes the ids of the first station on the chosen line with the given id. An empty result
        // makes filterByCinemaIds return null.
        for (int i = 0; i < stationBeanList.size(); i++) {
            StationBean stationBean = stationBeanList.get(i);
            if (stationBean.getStId() == stationId) {
                cinemaIds = stationBean.getCinemaIds();
                break;
            }
        }

        return filterByCinemaIds(cinemaIds, cachedTimeSortCinemaList);
    }

    /**
     * Keeps cinemas whose store id appears in cinemaIds, in the cached list's order and each at
     * most once. Example: cached store ids 7, 3, 5 with ids 5, 7 give 7, 5. Null or empty inputs
     * give null.
     */
    private static List<CinemaBaseInfoBean> filterByCinemaIds(List<Integer> cinemaIds, List<CinemaBaseInfoBean> cachedTimeSortCinemaList) {
        if (cinemaIds == null || cinemaIds.size() == 0) {
            return null;
        }
        if (cachedTimeSortCinemaList == null || cachedTimeSortCinemaList.size() == 0) {
            return null;
        }
        List<CinemaBaseInfoBean> filterList = new ArrayList<>();
        for (int i = 0, size = cachedTimeSortCinemaList.size(); i < size; i++) {
            CinemaBaseInfoBean cinemaBaseInfoBean = cachedTimeSortCinemaList.get(i);
            for (int j = 0, len = cinemaIds.size(); j < len; j++) {
                if (cinemaBaseInfoBean.getStoreId() == cinemaIds.get(j)) {
                    filterList.add(cinemaBaseInfoBean);
                    break;
                }
            }
        }
        return filterList;
    }

    /**
     * Appends each id from tokenIds that is not yet in cinemaIds, so order of first appearance is
     * kept and no id repeats.
     */
    private static void mergeIds(List<Integer> tokenIds, List<Integer> cinemaIds) {
        if (tokenIds == null || tokenIds.size() == 0) {
            return;
        }

        for (int i = 0; i < tokenIds.size(); i++) {
            Integer id = tokenIds.get(i);
            if (!cinemaIds.contains(id)) {
                cinemaIds.add(id);
            }
        }
    }

    /**
     * Moves or puts keyword at the front and trims the history to MAX_HISTORY_SIZE. Example:
     * history a, b, c plus b gives b, a, c; adding d then gives d, b, a, c, trimmed to d, b, a.
     * Each call adds one item, so a single removal keeps the bound.
     */
    public static void addSearchHistory(String keyword, String key) {
        List<String> result = getSearchHistory(key);
        if (CollectionUtils.isEmpty(result)) {
            result = new ArrayList<>();
            result.add(keyword);
        } else {
            if (result.contains(keyword)) {
                result.remove(keyword);
            }
            result.add(0, keyword);
            if (result.size() > MAX_HISTORY_SIZE) {
                result.remove(result.size() - 1);
            }
        }
        saveSearchHistory(result, key);
    }

    /**
     * A null or empty list is stored as an empty value, which getSearchHistory reads back as no
     * history.
     */
    public static void saveSearchHistory(List<String> result, String key) {
        String json = "";
        if (CollectionUtils.isNotEmpty(result)) {
            json = new Gson().toJson(result);
        }
        SharePreferenceHelper.get().putString(key, json);
    }

    /**
     * Returns null, not an empty list, when nothing is stored or the stored JSON holds no items,
     * so callers must check for null.
     */
    public static List<String> getSearchHistory(String key) {
        String json = SharePreferenceHelper.get().getStringValue(key, "");
        if (!TextUtils.isEmpty(json)) {
            List<String> result = new Gson().fromJson(json, new TypeToken<List<String>>() {
            }.getType());
            if (CollectionUtils.isNotEmpty(result)) {
                return result;
            }
        }
        return null;
    }

    /**
     * Orders cinemas by minPrice, ascending. The raw Comparator casts both arguments, so only
     * CinemaBaseInfoBean elements may be sorted with it.
     */
    private static class PriceComparator implements Comparator {

        @Override
        public int compare(Object o1, Object o2) {
            if ((((CinemaBaseInfoBean) o1).getMinPrice()) == ((CinemaBaseInfoBean) o2).getMinPrice()) {
                return 0;
            } else if ((((CinemaBaseInfoBean) o1).getMinPrice()) > ((CinemaBaseInfoBean) o2).getMinPrice()) {
                return 1;
            } else {
                return -1;
            }
        }
    }

    /**
     * Orders cinemas by distance, ascending, with the same casting rule as PriceComparator.
     */
    private static class DistanceComparator implements Comparator {

        @Override
        public int compare(Object o1, Object o2) {
            if ((((CinemaBaseInfoBean) o1).getDistance()) == ((CinemaBaseInfoBean) o2).getDistance()) {
                return 0;
            } else if ((((CinemaBaseInfoBean) o1).getDistance()) > ((CinemaBaseInfoBean) o2).getDistance()) {
                return 1;
            } else {
                return -1;
            }
        }
    }
}

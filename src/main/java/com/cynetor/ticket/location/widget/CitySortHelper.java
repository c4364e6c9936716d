/*
 * Builds the section list for the city picker. History cities (when present) and hot cities are
 * copied into new lists and kept in the order given. All cities are bucketed by the first letter
 * of their pinyin in a TreeMap whose comparator sorts A–Z and puts "#" last, and each bucket is
 * then sorted by lowercase pinyin. The Context is used only to read the two section titles.
 */
package com.cynetor.ticket.location.widget;

import android.content.Context;
import android.text.TextUtils;

import com.cynetor.ticket.R;
import com.cynetor.ticket.location.bean.ChangeCitySortBean;
import com.cynetor.ticket.location.bean.CityBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * 城市拼音排序：把城市分成 [最近访问]、热门、再按拼音首字母 A-Z（非字母归入 "#"，排最后）的分组
 */
public class CitySortHelper {

    private static final String OTHER_LETTER = "#";

    private final Context mContext;

    public CitySortHelper(Context context) {
        mContext = context;
    }

    /**
     * @param cities        全部城市
     * @param hotCities     热门城市
     * @param historyCities 最近访问的城市；为空时不生成该分组
     * @return 分组列表：有历史时依次为 历史、热门、字母分组，否则为 热门、字母分组
     */
    public List<ChangeCitySortBean> sortCityList(List<CityBean> cities, List<CityBean> hotCities,
                                                 List<CityBean> historyCities) {
        List<ChangeCitySortBean> result = new ArrayList<>();
        if (historyCities != null && !historyCities.isEmpty()) {
            result.add(section(mContext.getString(R.string.city_change_history_title), new ArrayList<>(historyCities)));
        }
        // The hot section is always added, and it is empty when hotCities is null or empty.
        result.add(section(mContext.getString(R.string.city_change_hot_title),
                hotCities == null ? new ArrayList<>() : new ArrayList<>(hotCities)));

        // For example, the keys "B", "#" and "A" iterate as "A", "B", "#".
        Map<String, List<CityBean>> groups = new TreeMap<>((a, b) -> {
            // "#" 排在字母之后
            if (a.equals(b)) {
                return 0;
            }
            if (OTHER_LETTER.equals(a)) {
                return 1;
            }
            if (OTHER_LETTER.equals(b)) {
                return -1;
            }
            return a.compareTo(b);
        });
        // A null cities list yields no letter sections at all, only history and hot.
        if (cities != null) {
            for (CityBean city : cities) {
                String letter = firstLetter(city);
                List<CityBean> group = groups.get(letter);
                if (group == null) {
                    group = new ArrayList<>();
                    groups.put(letter, group);
                }
                group.add(city);
            }
        }
        for (Map.Entry<String, List<CityBean>> entry : groups.entrySet()) {
            List<CityBean> group = entry.getValue();
            // Sorts each bucket in place by lowercase pinyin, so "baoding" comes before "beijing".
            // The sort is stable, so cities with equal pinyin keep their input order.
            Collections.sort(group, (a, b) -> pinyin(a).compareTo(pinyin(b)));
            result.add(section(entry.getKey(), group));
        }
        return result;
    }

    private static ChangeCitySortBean section(String title, List<CityBean> cities) {
        ChangeCitySortBean bean = new ChangeCitySortBean();
        bean.setPinYinTitle(title);
        bean.setCityBeans(cities);
        return bean;
    }

    private static String pinyin(CityBean city) {
        String pinyin = !TextUtils.isEmpty(city.getPinyinFull()) ? city.getPinyinFull() : city.getPinyinShort();
        // Locale.ROOT keeps the lowercasing the same under every device locale. A null pinyin
        // becomes "", which firstLetter puts in "#".
        return pinyin == null ? "" : pinyin.toLowerCase(Locale.ROOT);
    }

    private static String firstLetter(CityBean city) {
        String pinyin = pinyin(city);
        if (pinyin.isEmpty()) {
            return OTHER_LETTER;
        }
        char c = Character.toUpperCase(pinyin.charAt(0));
        // Only ASCII A–Z letters form letter groups; for example, "beijing" gives "B", while a
        // digit or non-Latin first character gives "#".
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : OTHER_LETTER;
    }
}

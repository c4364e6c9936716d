/*
 * Lays out a hall name followed by the seat list in a TextView, inserting one line break before
 * the first seat that would push the text past the view's width. refresh shows the hall name at
 * once, then posts layoutSeats, which measures the text with the view's paint and sets the final
 * string through showText.
 */
package com.cynetor.ticket.ticket.order;

import android.text.TextPaint;
import android.text.TextUtils;
import android.widget.TextView;

import com.cynetor.ticket.ticket.order.bean.OrderDetailBean;

import java.util.List;

public class HallSeatTextFormatter {
    private TextView textView;
    private final String separator = " ";
    private OrderDetailBean orderDetail;

    public HallSeatTextFormatter(TextView textView, OrderDetailBean orderDetail) {
        this.textView = textView;
        this.orderDetail = orderDetail;
    }

    public void refresh() {
        if (orderDetail == null) {
            return;
        }
        String hallName = orderDetail.hallName;
        List<String> seats = orderDetail.seats;
        showText(hallName + "");
        if (seats == null || seats.size() <= 0) {
            return;
        }
        final TextPaint paint = textView.getPaint();
        final int seatsNum = seats.size();
        final List<String> finalSeats = seats;
        // Runs later on the view's message queue, so the width is read then rather than at this
        // call.
        textView.post(() -> layoutSeats(paint, seatsNum, finalSeats));
    }

    //核心算法
    private void layoutSeats(TextPaint paint, int seatsNum, List<String> seats) {
        StringBuilder contentSB = new StringBuilder(orderDetail.hallName + "");
        float hallMeasureTextSize = paint.measureText(contentSB.toString());//影厅名的长度
        float width = textView.getWidth();//textview分配的空间
        boolean needSplit = false;//是否需要拆分
        int splitIndex = 0;//拆分的位置
        // When the hall name alone is at least as wide as the view, all seats follow on the same
        // line with no break.
        if (hallMeasureTextSize >= width) {//影厅名的长度超过 textview 宽度
            showText(contentSB.append(separator).append(formatSeats(seatsNum)).toString());
            return;
        } else { //影厅名的长度没有超过 textview 宽度
            contentSB.append(separator);
        }
        //找到第一行放得下 影厅+多个座位的位置
        for (int i = 0; i < seatsNum; i++) {
            contentSB.append(seats.get(i));
            contentSB.append(separator);
            // The measured text ends with a space. Example: width 200 and totals of 90, 130 and
            // 210 after the first three seats give splitIndex 2.
            float measureTextSize = paint.measureText(contentSB.toString());
            if (measureTextSize > width) {//若超了就拆分。
                needSplit = true;
                splitIndex = i;
                break;
            }
        }
        if (!needSplit)//没拆分就是 影厅+多个座位放得下。
            splitIndex = seatsNum;
        //将分后的结果设置给 textview
        contentSB = new StringBuilder(orderDetail.hallName + "");
        contentSB.append(separator);
        for (int i = 0; i < seatsNum; i++) {
            // For that example the text becomes the hall name, "A1 A2 ", a newline, then "A3". Any
            // further wrapping is left to the TextView, and a splitIndex equal to seatsNum matches
            // no index, so no break is added.
            if (i == splitIndex)
                contentSB.append("\n");
            contentSB.append(seats.get(i));
            contentSB.append(i == seatsNum - 1 ? "" : separator);
        }
        showText(contentSB.toString());
    }

    private String formatSeats(int seatCnt){
        if (orderDetail == null)
            return "";
        if (orderDetail.seats == null)
            return "";
        List<String> seats = orderDetail.seats;
        int seatNumber = seats.size();
        // A negative count, or a count above the current list size, returns an empty string.
        if(seatCnt < 0 || seatCnt > seatNumber){
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for(int i = 0; i < seatCnt; i++){
            sb.append(seats.get(i));
            sb.append(i == seatCnt - 1 ? "" : separator);
        }
        return sb.toString();
    }

    private void showText(String content) {
        // Empty content is skipped, so the view keeps its previous text.
        if(!TextUtils.isEmpty(content))
            textView.setText(content);
    }
}

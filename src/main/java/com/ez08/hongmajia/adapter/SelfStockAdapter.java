/*
 * Turns a list of WebPageEntity quotes into draggable rows showing name, code, price and change
 * percent, each with a close button. The caller drives dragging by setting the drag position,
 * direction, distance and dragging flag; getView then hides the dragged row and slides its
 * neighbours. Reordering works on a copy: refreshVisibleItems copies stocks into visibleItems,
 * moveItem shifts an entry there, and refreshStocks copies the order back, so they must run in
 * that order. Every view getView builds is also kept by position for getItem and getItemView.
 */
package com.ez08.hongmajia.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ez08.hongmajia.R;
import com.ez08.hongmajia.entity.WebPageEntity;
import com.ez08.hongmajia.util.TradingHours;
import com.ez08.hongmajia.view.MyLinerLay;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("UseSparseArrays")
public class SelfStockAdapter extends BaseAdapter {

    /**
     * Held by reference from the caller. ItemCloseListener reads it directly, and removeItem and
     * refreshStocks change it in place.
     */
    public List<WebPageEntity> stocks;
    /**
     * 包含自选股item样式View的Map
     */

    private Map<Integer, MyLinerLay> itemViews = new HashMap<>();
    private Context context;
    /**
     * The working copy used during a drag. Only moveItem changes its order.
     */
    private List<WebPageEntity> visibleItems = new ArrayList<>();

    /**
     * 拖拽的Item位置
     */
    private int dragPosition = -1;

    /**
     * 动画标记
     */
    private boolean animEnabled = true;
    /**
     * 是否被拖拽标记
     */
    private boolean dragging = false;

    /**
     * 拖拽的方向
     */
    private int dragDirection = -1;

    private int pendingIndex = -1;

    private boolean dragEnabled = true;

    /**
     * 移动item的distance
     */
    private int slideDistance;

    /**
     * Called only from notifyItemMoved.
     */
    private OnItemMoveListener moveListener;
    /**
     * Package-private so ItemCloseListener can call it.
     */
    OnItemCloseListener closeListener;



    /**
     * 绑定关闭按钮
     *
     * @param item 位置
     * @param v    视图
     */
    private void bindCloseButton(final int item, View v) {
        // A new ItemCloseListener is bound on every getView call, capturing that row's position.
        if (v != null) {
            v.findViewById(R.id.drag_item_close_layout).setOnClickListener(
                    new ItemCloseListener(this, item));
        }
    }

    /**
     * 获得项目视图
     */
    public MyLinerLay getItemView(int position) {
        // Returns null for any position getView has not built yet.
        return itemViews.get(position);
    }

    /**
     * 重置可见Item集合
     */
    public void refreshVisibleItems() {
        // Must run before moveItem. Until it does, visibleItems is empty and getVisibleItem
        // throws.
        visibleItems.clear();
        for (WebPageEntity stock : stocks) {
            visibleItems.add(stock);
        }
    }

    /**
     * 移动项目的时候通知
     *
     * @param scrPosition  开始时候的位置
     * @param destPosition 结束位置
     */
    public void notifyItemMoved(int scrPosition, int destPosition) {
        if (moveListener != null) {
            moveListener.onItemMove(scrPosition, destPosition);
            Log.e("hhh", scrPosition+";;;;+"+ destPosition);
        }
    }

    /**
     * 移动项目到指定位置
     *
     * @param scrPosition  开始时候的位置
     * @param destPosition 结束位置
     */
    public void moveItem(int position, int scrPosition, int destPosition,
                         boolean b) {

        // Adds the entry at the target before removing the original, which shifts the index to
        // remove. Moving down inserts at dest+1 and removes at src; moving up inserts at dest and
        // removes at src+1. For A B C D, moving 0 to 2 gives A B C A D, then B C A D. Moving 3 to
        // 1 gives A D B C D, then A D B C. Equal positions leave the order unchanged.
        Object obj = getVisibleItem(scrPosition);

        if (scrPosition < destPosition) {
            visibleItems.add(destPosition + 1, (WebPageEntity) obj);
            visibleItems.remove(scrPosition);
        } else {
            visibleItems.add(destPosition, (WebPageEntity) obj);
            visibleItems.remove(scrPosition + 1);
        }

        // Re-enables the drag animations for the next round of getView calls.
        animEnabled = true;
        if (moveListener!=null){

        }
    }

    /**
     * 设置关闭监听
     */
    public void setCloseListener(OnItemCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    /**
     * 设置移动监听
     */
    public void setMoveListener(OnItemMoveListener moveListener) {
        this.moveListener = moveListener;
    }

    /**
     * 标记正在被拖拽
     */
    public void setDragging(boolean dragging) {
        this.dragging = dragging;
    }

    /**
     * 重置数据集
     */
    public void refreshStocks() {
        // Copies the order in visibleItems back into stocks. Call it after moveItem and before
        // notifyDataSetChanged.
        stocks.clear();
        for (WebPageEntity s : visibleItems) {
            stocks.add(s);
        }
    }

    /**
     * 设置拖拽Item的位置
     *
     * @param dragPosition 位置
     */
    public void setDragPosition(int dragPosition) {
        this.dragPosition = dragPosition;
    }

    public void setDragEnabled(boolean enabled) {
        this.dragEnabled = enabled;
    }

    /**
     * 构造函数
     *
     * @param context    上下文
     * @param stocks 自选股集合
     */
    public SelfStockAdapter(Context context, List<WebPageEntity> stocks) {
        this.context = context;
        this.stocks = stocks;
    }

    /**
     * 移除项目
     *
     * @param position 要移除项目的位置
     */
    public void removeItem(int position) {
        // Positions past the end are ignored. The other itemViews keys are not shifted; those
        // entries stay under their old positions until getView rebuilds them.
        if (stocks != null && stocks.size() > position) {
            stocks.remove(position);
            itemViews.remove(position);
            notifyDataSetChanged();
        }
    }

    /**
     * 获得指定可选项
     *
     * @param position 位置
     */
    public Object getVisibleItem(int position) {
        return visibleItems.get(position);
    }

    /**
     * 移动动画
     *
     * @param fromX X方向的移动距离
     * @param toX   Y方向的移动距离
     * @return 动画
     */
    private Animation createSlideAnimation(int fromX, int toX) {
        // Moves only vertically, by absolute pixels from fromX to toX, and fillAfter keeps the row
        // at its end position. The second setInterpolator replaces the first, so the one-second
        // motion accelerates throughout.
        TranslateAnimation ta = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.ABSOLUTE, fromX,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.ABSOLUTE, toX);
        ta.setInterpolator(new AccelerateDecelerateInterpolator());
        ta.setFillAfter(true);
        ta.setDuration(1000);
        ta.setInterpolator(new AccelerateInterpolator());
        return ta;
    }

    /**
     * 设置拖拽方向
     *
     * @param dragDirection 方向值
     */
    public void setDragDirection(int dragDirection) {
        this.dragDirection = dragDirection;
    }

    public void setSlideDistance(int distance) {
        this.slideDistance = distance;
    }

    @Override
    public int getCount() {
        // Counts stocks, not visibleItems, so the row count follows the committed data.
        return stocks.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the row view stored by getView, not the entity.
        return getItemView(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new view is inflated on every call and convertView is not used, so each row starts
        // with fresh visibility and animation state.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_self_stock_item_view, null);
        bindCloseButton(position, view);
        WebPageEntity stock = stocks.get(position);

        TextView txt_name = (TextView) view.findViewById(R.id.txt_name);

        TextView txt_code = (TextView) view.findViewById(R.id.txt_code);

        TextView txt_value = (TextView) view.findViewById(R.id.txt_value);

        TextView txt_increase = (TextView) view.findViewById(R.id.txt_increase);

        // Codes longer than two characters drop their first two; for example, an 8-character code
        // shows its last 6.
        if (!TextUtils.isEmpty(stock.getCode())) {
            if (stock.getCode().length() > 2) {
                txt_code.setText(stock.getCode().substring(2));
            } else {
                txt_code.setText(stock.getCode());
            }
        }
        txt_increase.setText(stock.getIncrease());
        txt_name.setText(stock.getName());

        // An empty or zero price shows dashes for both price and change, on a neutral background.
        if (TextUtils.isEmpty(stock.getPrice())
                || stock.getPrice().equals("0.00") || stock.getPrice().equals("0.0")) {
            txt_value.setText("— —");
            txt_increase.setBackgroundResource(R.color.shadow0);
            txt_increase.setText("— —");
        } else {
            String value = stock.getPrice();
            // A price with one decimal digit gets a trailing zero, so 12.5 becomes 12.50. A price
            // with no decimal point, such as 12, is left unchanged.
            String[] laji = value.split("\\.");
            if (laji.length > 1 && laji[1].length() < 2) {
                value += "0";
            }
            txt_value.setText(value);

            // An empty change is written back to the entity as 0.0000, so later binds also find it
            // filled.
            if (TextUtils.isEmpty(stock.getIncrease())) {
                stock.setIncrease("0.0000");
            }
            // The change is a fraction turned into a percent, then rounded to 2 decimals when
            // getDecimalType is 0 and to 3 otherwise. For example, 0.01234 becomes 1.234, and
            // round(123.4)/100 gives 1.23. A single decimal digit is then padded: 1.2 becomes
            // 1.20, or 1.200 with three decimals.
            float kc = Float.parseFloat(stock.getIncrease()) * 100;
            int n = stock.getDecimalType() == 0 ? 100 : 1000;

            float jj;
            jj = (float) Math.round(kc * n) / n;
            String jjss = jj + "";
            String[] js = jjss.split("\\.");
            if (js != null && js.length > 1) {
                String jj1 = js[1];
                if (jj1.length() < 2) {
                    if (n == 100) {
                        jj1 += "0";
                    } else {
                        jj1 += "00";
                    }

                    jjss = js[0] + "." + jj1;

                }
            }
            // Positive values get a plus sign and red, zero gets neutral, and negative gets green.
            // For example, 1.23 becomes +1.23%.
            if (jj > 0) {
                txt_increase.setBackgroundResource(R.color.lable_stock_red);
                jjss = "+" + jjss + "%";
            } else if (jj == 0) {
                jjss += "%";
                txt_increase.setBackgroundResource(R.color.shadow0);
            } else {
                jjss += "%";
                txt_increase.setBackgroundResource(R.color.zi_green);
            }

            // Left-pads with spaces to at least 7 characters, so +1.23% (6 characters) becomes "
            // +1.23%".
            while (jjss.length() < 7) {
                jjss = " " + jjss;
            }
            txt_increase.setText(jjss);
        }
        // During trading hours a zero current price blanks the row; outside them a zero closing
        // price does. This can overwrite the values set above.
        if (TradingHours.isTradingTime()) {
            if ("0".equalsIgnoreCase(stock.getPrice())
                    || "0.0".equalsIgnoreCase(stock.getPrice())
                    || "0.00".equalsIgnoreCase(stock.getPrice())) {
                txt_increase.setText("— —");
                txt_value.setText("— —");
                txt_increase.setBackgroundResource(R.color.shadow0);
            }
        } else if ("0".equalsIgnoreCase(stock.getClosingPrice())
                || "0.0".equalsIgnoreCase(stock.getClosingPrice())
                || "0.00".equalsIgnoreCase(stock.getClosingPrice())) {
            txt_increase.setText("— —");
            txt_value.setText("— —");
            txt_increase.setBackgroundResource(R.color.shadow0);
        }
        // Stores the view under its position, replacing any earlier view for that position.
        itemViews.put(position, (MyLinerLay) view);

        if (animEnabled) {
            // draging
            if (position == dragPosition && !dragging) {
                // While the dragging flag is false, the view at dragPosition and its parts are
                // made invisible, leaving an empty slot.
                view.findViewById(R.id.drag_item_layout).setBackgroundColor(
                        Color.TRANSPARENT);
                view.findViewById(R.id.drag_item_image).setVisibility(View.INVISIBLE);
                view.findViewById(R.id.drag_item_close_layout).setVisibility(View.INVISIBLE);
                txt_name.setVisibility(View.INVISIBLE);
                view.setVisibility(View.INVISIBLE);
            }

            // do animations
            if (dragDirection != -1) {
                // Direction 1 slides rows after the drag position up by slideDistance, and
                // direction 0 slides rows before it down. Any other value leaves the rows still.
                if (dragDirection == 1) {
                    if (position > dragPosition) {
                        view.startAnimation(createSlideAnimation(0, -slideDistance));
                    }
                } else if (dragDirection == 0) {
                    if (position < dragPosition) {
                        view.startAnimation(createSlideAnimation(0, slideDistance));
                    }
                }
            }
        }
        return view;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}

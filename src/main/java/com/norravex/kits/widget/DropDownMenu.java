/*
 * Builds a tab bar over a content area: tapping a tab drops that tab's popup view down over a
 * dimming mask, and tapping the same tab again or tapping the mask closes it. The constructor
 * reads styled attributes and adds three children in order: the horizontal tab row, a 1dp
 * underline, and a frame that later holds content, mask and popup frame at indices 0, 1 and 2.
 * setDropDownMenu has to run before any tab click or closeMenu, because it creates the tabs, the
 * mask and the popup frame those methods use. In the tab row, tab frames sit at even child indices
 * with dividers between them, so the loops step by two and map child index i to popup child i / 2.
 * current_tab_position holds that child index, and -1 means no popup is open.
 */
package com.norravex.kits.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norravex.kits.utils.DimenUtil;
import com.norravex.kits.utils.ScreenUtils;
import com.norravex.utils.R;

import java.util.List;

/**
 * 顶部 多个下拉式标签列表。
 */

public class DropDownMenu extends LinearLayout {
    /**
     * 分割线颜色
     */
    private int dividerColor = 0xFFCCCCCC;
    /**
     * tab选中图标
     */
    private int menuSelectedIcon;
    /**
     * tab未选中图标
     */
    private int menuUnselectedIcon;
    /**
     * tab文本选中颜色
     */
    private int textSelectedColor = 0xff890c85;
    /**
     * tab文字颜色
     */
    private int textUnselectedColor = 0xff111111;
    /**
     * tab 文本尺寸
     */
    private int menuTextSize = 14;
    /**
     * 蒙版蒙层颜色
     */
    private int maskColor = 0x88888888;
    /**
     * tab列表高度
     */
    private float menuHeightPercent = 0.5f;

    /**
     * 当前tab位置,默认是不显示下拉列表的
     */
    private int current_tab_position = -1;
    /**
     * DropDownMenu的tabMenuView，包含了tab显示的主内容区。
     */
    private LinearLayout tabMenuView;
    /**
     * 蒙板view
     */
    private View maskView;
    /**
     * 整个弹出菜单的popupMenuViews
     */
    private FrameLayout popupMenuViews;
    /**
     * DropDownMenu的containerView,包含了蒙版和弹窗,列表菜单。
     */
    private FrameLayout containerView;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressWarnings("deprecation")
    public DropDownMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);

        // Each attribute falls back to the field's initial value; the underline and tab-row
        // background colors are kept local because they are used only here.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DropDownMenu);
        int underlineColor = typedArray.getColor(R.styleable.DropDownMenu_ddunderlineColor, 0xFFCCCCCC);
        dividerColor = typedArray.getColor(R.styleable.DropDownMenu_dddividerColor, dividerColor);
        textSelectedColor = typedArray.getColor(R.styleable.DropDownMenu_ddtextSelectedColor, textSelectedColor);
        textUnselectedColor = typedArray.getColor(R.styleable.DropDownMenu_ddtextUnselectedColor, textUnselectedColor);
        int menuBackgroundColor = typedArray.getColor(R.styleable.DropDownMenu_ddmenuBackgroundColor, 0xffffffff);
        maskColor = typedArray.getColor(R.styleable.DropDownMenu_ddmaskColor, maskColor);
        // When the attribute is absent, the default 14 passes through unchanged and is later
        // applied in px, not sp.
        menuTextSize = typedArray.getDimensionPixelSize(R.styleable.DropDownMenu_ddmenuTextSize, menuTextSize);
        // Both icon ids stay 0 unless supplied through attributes, and addTab and switchMenu load
        // them with getDrawable, so both attributes have to be set.
        menuSelectedIcon = typedArray.getResourceId(R.styleable.DropDownMenu_ddmenuSelectedIcon, menuSelectedIcon);
        menuUnselectedIcon = typedArray.getResourceId(R.styleable.DropDownMenu_ddmenuUnselectedIcon, menuUnselectedIcon);
        // Fraction of screen height given to the popup frame; for example, 0.5 on a 1920px-tall
        // screen gives 960px.
        menuHeightPercent = typedArray.getFloat(R.styleable.DropDownMenu_ddmenuMenuHeightPercent, menuHeightPercent);

        typedArray.recycle();
        //tab
        tabMenuView = new LinearLayout(context);
        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        tabMenuView.setOrientation(HORIZONTAL);
        tabMenuView.setBackgroundColor(menuBackgroundColor);
        tabMenuView.setLayoutParams(params);
        // Fixed insert indices keep the tab row above the underline, and the underline above the
        // content container.
        addView(tabMenuView, 0);

        //底线
        View underLineView = new View(getContext());
        LayoutParams viewParams = new LayoutParams(LayoutParams.MATCH_PARENT, dpTpPx(1.0f));
        underLineView.setLayoutParams(viewParams);
        underLineView.setBackgroundColor(underlineColor);
        addView(underLineView, 1);

        //内容容器
        containerView = new FrameLayout(context);
        containerView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        addView(containerView, 2);
    }

    /**
     * 初始化tabMenuView(头部盛放一个个按钮的，没有菜单的布局）
     */
    private void addTab(List<String> tabTexts, int i) {
        // Builds one tab as a centered, single-line, end-ellipsized label inside a weight-1 frame,
        // and appends a divider after every tab but the last.
        final TextView tab = new TextView(getContext());
        tab.setSingleLine();
        // This id is how getTextView and getLastTextView find the label inside its frame.
        tab.setId(R.id.tv_text);
        tab.setEllipsize(TextUtils.TruncateAt.END);
        tab.setGravity(Gravity.CENTER);
        // The px unit matches menuTextSize, which holds a pixel value.
        tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, menuTextSize);
        FrameLayout.LayoutParams textViewParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        tab.setLayoutParams(textViewParams);
        tab.setTextColor(textUnselectedColor);
        Drawable inActive = getResources().getDrawable(menuUnselectedIcon);

        tab.setCompoundDrawablesWithIntrinsicBounds(null, null, inActive, null);
        tab.setCompoundDrawablePadding(DimenUtil.dip2px(10.0));
        tab.setText(tabTexts.get(i));

        tab.setPadding(dpTpPx(5f), dpTpPx(12), dpTpPx(5f), dpTpPx(12));

        final FrameLayout tabContainerFrameLayout = new FrameLayout(getContext());
        // Width 0 with weight 1 splits the row equally among the tab frames after the fixed-width
        // dividers are placed.
        LayoutParams containerParams = new LayoutParams(0,
                LayoutParams.WRAP_CONTENT, 1.0f);
        tabContainerFrameLayout.setLayoutParams(containerParams);
        tabContainerFrameLayout.addView(tab);

        // The frame itself is passed on, and switchMenu finds the tab by comparing references.
        tabContainerFrameLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                switchMenu(tabContainerFrameLayout);
            }
        });
        tabMenuView.addView(tabContainerFrameLayout);

        // The divider goes only between tabs; for example, 3 tabs give children tab, divider, tab,
        // divider, tab, placing the tabs at indices 0, 2 and 4.
        if (i < tabTexts.size() - 1) {
            View view = new View(getContext());
            // The divider is 0.5dp wide, full height, with 5dp top and bottom margins.
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(dpTpPx(0.5f),
                    ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.topMargin = DimenUtil.dip2px(5.0);
            layoutParams.bottomMargin = DimenUtil.dip2px(5.0);
            view.setLayoutParams(layoutParams);
            view.setBackgroundColor(dividerColor);
            tabMenuView.addView(view);
        }
    }

    /**
     * 切换菜单
     */
    private void switchMenu(FrameLayout tab) {
        System.out.println(current_tab_position);
        // Visits only tab frames. The tapped tab opens or closes, and every other tab is reset and
        // has its popup hidden; for example, tapping index 2 shows popup child 1 and hides
        // children 0 and 2.
        for (int i = 0; i < tabMenuView.getChildCount(); i = i + 2) {
            if (tab == tabMenuView.getChildAt(i)) {
                // Tapping the tab that is already open closes the menu.
                if (current_tab_position == i) {
                    closeMenu();
                } else {
                    // The frame and mask are animated in only when nothing was open; switching
                    // from one tab to another keeps the frame shown and just swaps the visible
                    // child.
                    if (current_tab_position == -1) {
                        popupMenuViews.setVisibility(VISIBLE);
                        popupMenuViews.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dd_menu_in));
                        maskView.setVisibility(VISIBLE);
                        maskView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dd_mask_in));
                    }
                    // Dividing by two turns a child index into a popup index.
                    popupMenuViews.getChildAt(i / 2).setVisibility(View.VISIBLE);
                    current_tab_position = i;
                    getTextView(i).setTextColor(textSelectedColor);
                    getTextView(i)
                            .setCompoundDrawablesWithIntrinsicBounds(null, null,
                                    getResources().getDrawable(menuSelectedIcon), null);
                }
            } else {
                getTextView(i).setTextColor(textUnselectedColor);
                getTextView(i)
                        .setCompoundDrawablesWithIntrinsicBounds(null, null,
                                getResources().getDrawable(menuUnselectedIcon), null);
                // Hiding every other popup leaves only the selected child visible in the frame.
                popupMenuViews.getChildAt(i / 2).setVisibility(View.GONE);
            }
        }
    }

    /**
     * 关闭菜单
     */
    public void closeMenu() {
        // Does nothing when no popup is open. Otherwise it restores the open tab's style, hides
        // the frame and mask with exit animations and resets the position to -1. The tab's popup
        // child stays VISIBLE inside the hidden frame until the next switchMenu sets the children
        // again.
        if (current_tab_position != -1) {
            getTextView(current_tab_position).setTextColor(textUnselectedColor);
            getTextView(current_tab_position)
                    .setCompoundDrawablesWithIntrinsicBounds(null, null,
                            getResources().getDrawable(menuUnselectedIcon), null);

            popupMenuViews.setVisibility(View.GONE);
            popupMenuViews.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dd_menu_out));
            maskView.setVisibility(View.GONE);
            maskView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dd_mask_out));
            current_tab_position = -1;
        }
    }

    /**
     * 提供一个方法用来设置下拉列表
     *
     * @param tabTexts      头部文本内容
     * @param popupViews    头部对应的下拉列表
     * @param contentView   视图内容
     */
    public void setDropDownMenu(List<String> tabTexts,
                                List<View> popupViews,
                                View contentView) {
        // Tab i is paired with popup i, so the two lists must be the same size.
        if (tabTexts.size() != popupViews.size()) {
            throw new IllegalArgumentException("params not match, tabTexts.size() should be equal popupViews.size()");
        }

        //中间显示
        for (int i = 0; i < tabTexts.size(); i++) {
            // Tabs are appended to whatever the tab row already holds.
            addTab(tabTexts, i);
        }

        //内容添加
        containerView.addView(contentView, 0);

        //蒙层，位于contentView之上popupMenuViews之下
        maskView = new View(getContext());
        maskView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        // The mask sits above the content at container index 1 and stays hidden until a tab opens.
        maskView.setBackgroundColor(maskColor);
        // Tapping the dimmed area closes the open popup.
        maskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });
        containerView.addView(maskView, 1);
        maskView.setVisibility(GONE);

        //菜单内容下拉显示
        if (containerView.getChildAt(2) != null) {
            // Removes any view already at index 2 so that the new popup frame takes that slot.
            containerView.removeViewAt(2);
        }
        popupMenuViews = new FrameLayout(getContext());
        // Height is the screen height times menuHeightPercent, truncated to int.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                (int) (ScreenUtils.getScreenHeight(getContext()) * menuHeightPercent));
        popupMenuViews.setLayoutParams(params);
        // The frame starts hidden; switchMenu reveals it on the first open.
        popupMenuViews.setVisibility(GONE);
        containerView.addView(popupMenuViews, 2);
        // Popup i becomes child i of the frame, which matches the i / 2 mapping. Each popup starts
        // visible inside the hidden frame, and the first switchMenu hides the ones not selected.
        for (int i = 0; i < popupViews.size(); i++) {
            popupViews.get(i).setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            popupMenuViews.addView(popupViews.get(i), i);
        }
    }

    /**
     * 设置tab可以点击
     */
    public void setTabClickable(boolean clickable) {
        // Toggles only the tab frames and skips the dividers at odd indices.
        for (int i = 0; i < tabMenuView.getChildCount(); i = i + 2) {
            View view = tabMenuView.getChildAt(i);
            view.setClickable(clickable);
        }
    }

    /**
     * 修改tab文字
     */
    public void setTabText(String text) {
        // Renames only the currently open tab; nothing changes while the menu is closed.
        if (current_tab_position != -1) {
            TextView tv = getTextView(current_tab_position);
            tv.setText(text);
        }
    }

    /**
     * 是否在显示
     */
    public boolean isShowing() {
        return current_tab_position != -1;
    }


    /**
     * 获取TextView()
     */
    public TextView getLastTextView() {
        // The last child is always a tab frame because no divider follows the last tab; this needs
        // at least one tab.
        return ((TextView) tabMenuView.getChildAt(tabMenuView.getChildCount() - 1).findViewById(R.id.tv_text));
    }

    /**
     * 获取TextView()
     */
    public TextView getTextView(int position) {
        // position is a child index, not a tab ordinal; the second tab is 2.
        return ((TextView) tabMenuView.getChildAt(position).findViewById(R.id.tv_text));
    }


    /**
     * dp转px
     */
    public int dpTpPx(float dp) {
        // Adding 0.5 before truncating rounds to nearest; for example, 0.5dp at density 3 gives
        // 1.5 + 0.5 = 2px.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()) + 0.5);
    }
}

/*
 * Builds the bar in code: a left text button, a single-line centred title, and a right container
 * holding a text view and an icon view. The container stays hidden until setRightText or
 * setRightIcon shows it. onMeasure replaces the height spec with an exact value. Listeners attach
 * through setters, and the right listener sits on the container, so it fires whether text or icon
 * is showing.
 */
package com.norravex.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.norravex.R;
import com.norravex.kits.utils.DimenUtil;

/**
 * 标题栏：左边返回按钮，中间标题，右边文字或图标按钮。
 * Built in code by BaseTitlebarActivity, so no layout is needed. The bar is always 48dp tall,
 * the offset BaseTitlebarActivity gives the content below it.
 */
public class NavigationBar extends FrameLayout {
    /**
     * onMeasure converts this to pixels with DimenUtil.dip2px on every pass.
     */
    private static final int BAR_HEIGHT_DP = 48;

    private TextView mLeftButton;
    private TextView mTitle;
    private FrameLayout mRightButton;
    private TextView mRightText;
    private ImageView mRightIcon;

    /**
     * There is only a Context constructor, so the bar cannot be inflated from XML, which needs an
     * AttributeSet constructor.
     */
    public NavigationBar(Context context) {
        super(context);
        setBackgroundResource(R.color.white);
        initWidget(context);
    }

    private void initWidget(Context context) {
        int padding = DimenUtil.dip2px(15);
        // Shared by the back button and the title; the right text uses colorPrimary instead.
        int textColor = Color.parseColor("#333333");

        // 返回
        mLeftButton = new TextView(context);
        mLeftButton.setText("返回");
        mLeftButton.setTextColor(textColor);
        mLeftButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mLeftButton.setGravity(Gravity.CENTER_VERTICAL);
        mLeftButton.setPadding(padding, 0, padding, 0);
        // Full bar height with vertical centring makes the whole height at the left a touch
        // target.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        addView(mLeftButton, params);

        // 标题
        mTitle = new TextView(context);
        mTitle.setTextColor(textColor);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTitle.setSingleLine(true);
        mTitle.setEllipsize(TextUtils.TruncateAt.END);
        mTitle.setGravity(Gravity.CENTER);
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        // Equal margins keep a long title centred and clear of both buttons.
        params.leftMargin = DimenUtil.dip2px(80);
        params.rightMargin = DimenUtil.dip2px(80);
        // Example: on a 360dp-wide bar the title gets at most 200dp, and longer text is cut with
        // an ellipsis at the end.
        addView(mTitle, params);

        // 右边按钮，文字或图标，设置后才显示
        mRightButton = new FrameLayout(context);
        mRightButton.setPadding(padding, 0, padding, 0);
        // Once shown, the container stays visible; none of the methods here hide it again.
        mRightButton.setVisibility(View.GONE);

        mRightText = new TextView(context);
        mRightText.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        mRightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mRightText.setSingleLine(true);
        // Text and icon start hidden separately, so setting one shows only that one. Setting both
        // shows both, centred on top of each other in the same FrameLayout.
        mRightText.setVisibility(View.GONE);
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        mRightButton.addView(mRightText, params);

        mRightIcon = new ImageView(context);
        mRightIcon.setVisibility(View.GONE);
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        mRightButton.addView(mRightIcon, params);

        // MATCH_PARENT height makes the full bar height at the right edge tappable.
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        addView(mRightButton, params);
    }

    /**
     * The width spec passes through unchanged; only the height spec is replaced.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent adds the bar with WRAP_CONTENT height; the height is fixed at 48dp whatever
        // the children need.
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(DimenUtil.dip2px(BAR_HEIGHT_DP), MeasureSpec.EXACTLY));
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setTitle(int resId) {
        mTitle.setText(resId);
    }

    public void setLeftButtonOnClickListener(OnClickListener listener) {
        mLeftButton.setOnClickListener(listener);
    }

    public void setRightText(String text) {
        mRightText.setText(text);
        mRightText.setVisibility(View.VISIBLE);
        mRightButton.setVisibility(View.VISIBLE);
    }

    public void setRightText(int resId) {
        // Resolves the string first, so both overloads share the same visibility steps.
        setRightText(getResources().getString(resId));
    }

    public void setRightIcon(int resId) {
        mRightIcon.setImageResource(resId);
        mRightIcon.setVisibility(View.VISIBLE);
        mRightButton.setVisibility(View.VISIBLE);
    }

    /**
     * The icon view itself, so callers can keep a selected state on it.
     */
    public ImageView getRightIcon() {
        return mRightIcon;
    }

    public void setRightButtonOnClickListener(OnClickListener listener) {
        // Set on the container rather than the text or icon, so the padding around them also
        // responds to taps.
        mRightButton.setOnClickListener(listener);
    }
}

/*
 * Shows a titled card whose body text starts clipped to two lines and expands or collapses with a
 * height animation when the title is tapped. The constructor reads the styled attributes, inflates
 * the card layout and calls init. init fills the views and queues update with post, so both
 * heights are measured after the text is laid out. A title tap goes through collapse to
 * expandWithAnimate or collapseWithAnimate, which animate tvContent between mStartHeight and
 * mEndHeight. setContent queues update again, so the heights and arrow visibility follow new text.
 */
package com.norravex.business.studio.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norravex.R;
import com.norravex.kits.utils.DimenUtil;
import com.norravex.kits.utils.animate.AnimateUtils;

public class StudioCollapseTextCard extends LinearLayout {
    TextView tvTitle;
    TextView tvContent;
    ImageView ivArrow;
    ImageView ivTitleIcon;

    private String title;
    private String content;
    private Drawable titleIcon;
    private float mTitleSize;
    /**
     * Full height of the content text, from getTextViewHeight; the expand animation ends at this
     * height.
     */
    private int mEndHeight;
    private int mMaxShowLines = 2;
    private boolean mIsCollapsed = true;
    /**
     * Height of the content while it is clipped, read from the measured height in update; the
     * collapse animation ends at this height.
     */
    private int mStartHeight = 0;
    private LayoutInflater mInflater;
    /**
     * Set by the title click listener and cleared in each animator's onAnimationEnd, so taps that
     * arrive during an animation are ignored.
     */
    private boolean isAnimating;

    public StudioCollapseTextCard(Context context) {
        this(context, null);
    }

    public StudioCollapseTextCard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StudioCollapseTextCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.StudioCollapseTextCard);
        title = array.getString(R.styleable.StudioCollapseTextCard_textCardTitle);
        titleIcon = array.getDrawable(R.styleable.StudioCollapseTextCard_titleIcon);
        content = array.getString(R.styleable.StudioCollapseTextCard_content);
        // The title size falls back to 14sp converted to pixels; init applies it in pixel units,
        // so the value is not scaled a second time.
        mTitleSize = array.getDimensionPixelSize(R.styleable.StudioCollapseTextCard_titleSize, DimenUtil.sp2px(14));
        array.recycle();

        mInflater = LayoutInflater.from(context);
        View view = mInflater.inflate(R.layout.layout_studio_collapse_text_card, null);

        init(view);
        addView(view);
    }

    /**
     * The argument is the state to move to, and mIsCollapsed is flipped afterwards rather than
     * assigned. It stays right because the only caller, the title click listener, always passes
     * the opposite of the current state. Example: starting collapsed, a tap calls collapse(false),
     * which expands the text and leaves mIsCollapsed false.
     */
    private void collapse(boolean isCollapse) {
        if (isCollapse) {
            collapseWithAnimate();
        } else {
            expandWithAnimate();
        }

        mIsCollapsed = !mIsCollapsed;
    }

    private void collapseWithAnimate() {
        // Restores the two-line limit first, then animates from the full height back down to the
        // clipped height.
        tvContent.setMaxLines(mMaxShowLines);
        ValueAnimator animator = AnimateUtils.createAnimator(tvContent, mEndHeight, mStartHeight);
        animator.addUpdateListener(animation -> {
            // This runs on animation frames and points the arrow down. The tap guard set in the
            // title click listener is cleared when the animation ends.
            ivArrow.setImageResource(R.mipmap.icon_arrow_down);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimating = false;
            }
        });
        animator.start();
    }

    private void expandWithAnimate() {
        // Raises the line limit to 10 before animating up, so the text is no longer held at two
        // lines while the height grows toward mEndHeight.
        tvContent.setMaxLines(10);
        ValueAnimator animator = AnimateUtils.createAnimator(tvContent, mStartHeight, mEndHeight);
        animator.addUpdateListener(animation -> {
            ivArrow.setImageResource(R.mipmap.icon_arrow_up);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimating = false;
            }
        });
        animator.start();
    }

    /**
     * Adds the top of the line after the last laid-out line, which is the total text height, to
     * the compound top and bottom padding. It needs the TextView's layout to exist, which is why
     * update is queued with post rather than run directly.
     */
    private int getTextViewHeight(TextView textView) {
        Layout layout = textView.getLayout();
        int desired = layout.getLineTop(textView.getLineCount());
        int padding = textView.getCompoundPaddingTop() + textView.getCompoundPaddingBottom();

        return desired + padding;
    }

    private void init(View view) {
        ivTitleIcon = view.findViewById(R.id.studio_collapse_text_card_icon);
        tvTitle = view.findViewById(R.id.studio_collapse_text_card_title);
        tvContent = view.findViewById(R.id.studio_collapse_text_card_content);
        ivArrow = view.findViewById(R.id.studio_collapse_text_card_arrow);

        ivTitleIcon.setVisibility(titleIcon == null ? View.GONE : View.VISIBLE);
        ivTitleIcon.setImageDrawable(titleIcon);
        tvTitle.setText(title);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTitleSize);
        tvContent.setText(content);
        tvContent.setMaxLines(mMaxShowLines);
        // Deferred with post so the measurements in update are taken after the view has been
        // measured, not during construction.
        tvContent.post(this::update);
        tvTitle.setOnClickListener(v -> {
            if (isAnimating) return;
            isAnimating = true;
            collapse(!mIsCollapsed);
        });
    }

    private void update() {
        // While the card is collapsed, this is the height clipped to mMaxShowLines.
        mStartHeight = tvContent.getMeasuredHeight();
        mEndHeight = getTextViewHeight(tvContent);

        // The arrow shows only when the full text is taller than the clipped view; text that fits
        // in two lines hides it, though a title tap still toggles the state.
        if (mStartHeight < mEndHeight) {
            ivArrow.setVisibility(View.VISIBLE);
        } else {
            ivArrow.setVisibility(View.GONE);
        }
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public Drawable getTitleIcon() {
        return titleIcon;
    }

    /**
     * Re-queues update so both animation heights and the arrow match the new text.
     */
    public void setContent(String content) {
        this.content = content;
        tvContent.setText(content);
        tvContent.post(this::update);
    }

    public void setTitle(String title) {
        this.title = title;
        tvTitle.setText(title);
    }

    public void setTitleIcon(Drawable titleIcon) {
        this.titleIcon = titleIcon;
        ivTitleIcon.setVisibility(titleIcon == null ? View.GONE : View.VISIBLE);
        ivTitleIcon.setImageDrawable(titleIcon);
    }
}

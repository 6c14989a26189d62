/*
 * Custom title bar with left, title and right slots, inflated from widget_actionbar into itself
 * and bound by ButterKnife when constructed. Setters return the same instance so calls can be
 * chained, and every setter that fills a slot also makes that slot's container visible. Click
 * listeners go on the whole left or right container, not on the single image or text inside it.
 * Most color setters take color resource ids and resolve them through ContextCompat, but
 * setRightTextColor applies its argument directly as a color value.
 */
package com.belsara.dianda.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsara.dianda.R;

public class ActionBar extends RelativeLayout {

    @BindView(R.id.layout_actionbar)
    RelativeLayout mBarView;

    @BindView(R.id.textTitle)
    TextView mTitle;

    @BindView(R.id.commonui_actionbar_left_image)
    ImageView mLeftImage;

    @BindView(R.id.commonui_actionbar_right_image)
    ImageView mRightImage;

    @BindView(R.id.commonui_actionbar_right_image2)
    ImageView mRightImage2;

    @BindView(R.id.commonui_actionbar_left_text)
    public TextView mLeftText;

    @BindView(R.id.commonui_actionbar_right_text)
    TextView mRightText;

    @BindView(R.id.leftContainer)
    public LinearLayout mLeftContainer;

    @BindView(R.id.commonui_actionbar_title_container)
    RelativeLayout mTitleContainer;

    @BindView(R.id.commonui_actionbar_right_container)
    LinearLayout mRightContainer;

    private boolean isShowStatusBar = true;

    private Context mContext;

    /**
     * Only the XML constructor is declared; the context is kept because the color and drawable
     * setters resolve resources through it.
     */
    public ActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.mContext = context;

        init();
    }

    private void init() {
        // Inflating with this as root attaches the layout's views as children, which has to happen
        // before ButterKnife.bind, because binding looks up each required id and throws if a view
        // isn't there yet.
        inflate(mContext, R.layout.widget_actionbar, this);
        ButterKnife.bind(this);
    }

    /**
     * The argument is a color resource id, not an ARGB value; ContextCompat.getColor throws
     * Resources.NotFoundException for an id that isn't a color resource.
     */
    public ActionBar setTiltColor(int color){
        mTitle.setTextColor(ContextCompat.getColor(mContext, color));
        return this;
    }

    public ActionBar setLeftColor(int color){
        mLeftText.setTextColor(ContextCompat.getColor(mContext, color));
        return this;
    }

    public ImageView getLeftImage() {
        return mLeftImage;
    }

    /**
     * Gives the same resolved color to both the left and the right text views; the image views are
     * not changed.
     */
    public ActionBar setArrowColor(int color){
        int arrowcolor = ContextCompat.getColor(mContext, color);
        mLeftText.setTextColor(arrowcolor);
        mRightText.setTextColor(arrowcolor);
        return this;
    }

    /**
     * Chooses what the left slot shows: a string resource id wins over lefttext, an image alone
     * goes into the image view, and an image with text becomes a drawable to the left of that
     * text. Examples: (0, null, R.drawable.x) hides the text and shows only the image; (0, "Back",
     * R.drawable.x) hides the image view and draws x beside "Back"; (0, "", 0) hides the whole
     * container.
     */
    public ActionBar setLeftContainer(String lefttext, int restext, int resimage){
        if (restext == 0 && TextUtils.isEmpty(lefttext)){
            mLeftText.setVisibility(GONE);

            if (resimage == 0){
                mLeftContainer.setVisibility(GONE);
            } else {
                mLeftContainer.setVisibility(VISIBLE);

                mLeftImage.setVisibility(View.VISIBLE);
                mLeftImage.setImageResource(resimage);
            }

        } else {
            mLeftContainer.setVisibility(VISIBLE);
            mLeftImage.setVisibility(GONE);

            if (restext != 0){
                mLeftText.setText(restext);
            } else if (!TextUtils.isEmpty(lefttext)){
                mLeftText.setText(lefttext);
            }
            mLeftText.setVisibility(VISIBLE);

            // The drawable is only set when an image is given, so a drawable set by an earlier
            // call stays on the text when resimage is 0.
            if (resimage != 0){
                Drawable drawable= ContextCompat.getDrawable(mContext, resimage);
                mLeftText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            }

        }
        return this;
    }

    public void cancelStatusBar() {
        this.isShowStatusBar = false;
    }

    /**
     * The image replaces the text: the text view is hidden and the image goes into the image view,
     * not into a compound drawable.
     */
    public ActionBar setLeftImage(int res) {
        mLeftContainer.setVisibility(View.VISIBLE);
        mLeftImage.setVisibility(View.VISIBLE);
        mLeftImage.setImageResource(res);
        mLeftText.setVisibility(View.GONE);
        return this;
    }

    public ActionBar hideLeftContainer(){
        mLeftContainer.setVisibility(View.GONE);
        return this;
    }

    public ActionBar showLeftContainer(){
        mLeftContainer.setVisibility(View.VISIBLE);
        return this;
    }

    public ActionBar hideRightContainer(){
        mRightContainer.setVisibility(View.GONE);
        return this;
    }

    public ActionBar showRightContainer(){
        mRightContainer.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * The right slot has no either-or rule, so this leaves the right text and the second image as
     * they are, and all three can show together.
     */
    public ActionBar setRightImage(int res) {
        mRightContainer.setVisibility(View.VISIBLE);
        mRightImage.setVisibility(View.VISIBLE);
        mRightImage.setImageResource(res);
        return this;
    }

    public ActionBar setRightImage2(int res) {
        mRightContainer.setVisibility(View.VISIBLE);
        mRightImage2.setVisibility(View.VISIBLE);
        mRightImage2.setImageResource(res);
        return this;
    }

    public ActionBar setRightText(String text){
        mRightContainer.setVisibility(View.VISIBLE);
        mRightText.setVisibility(View.VISIBLE);
        mRightText.setText(text);
        return this;
    }

    /**
     * Unlike the resource-id overload below, this leaves the left image visibility unchanged, so
     * image and text can show side by side.
     */
    public ActionBar setLeftText(String res) {
        mLeftContainer.setVisibility(View.VISIBLE);
        mLeftText.setVisibility(View.VISIBLE);
        mLeftText.setText(res);
        return this;
    }

    public ActionBar setLeftText(int res) {
        mLeftContainer.setVisibility(View.VISIBLE);
        mLeftText.setVisibility(View.VISIBLE);
        mLeftImage.setVisibility(View.GONE);
        mLeftText.setText(res);
        return this;
    }

    public ActionBar setRightText(int res) {
        mRightContainer.setVisibility(View.VISIBLE);
        mRightText.setVisibility(View.VISIBLE);
        mRightText.setText(res);
        return this;
    }

    /**
     * Also makes the right text visible, even if no text has been set on it.
     */
    public ActionBar setRightTextEnable(boolean flag){
        mRightContainer.setVisibility(View.VISIBLE);
        mRightText.setVisibility(View.VISIBLE);
        mRightText.setEnabled(flag);
        return this;
    }

    /**
     * The argument is used as a color value as it stands, unlike the resource ids taken by
     * setTiltColor and setArrowColor.
     */
    public ActionBar setRightTextColor(int res) {
        mRightText.setTextColor(res);
        return this;
    }

    /**
     * The size is read in raw pixels, not sp, so the caller has to scale it for screen density.
     */
    public ActionBar setRightTextSize(float res) {
        mRightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, res);
        return this;
    }

    /**
     * The fixed 40 px horizontal and 10 px vertical padding replaces any padding from the layout
     * or from the background drawable.
     */
    public ActionBar setRightTextBg(int res) {
        mRightText.setBackgroundResource(res);
        mRightText.setPadding(40, 10, 40, 10);
        return this;
    }

    public ActionBar setTitle(CharSequence title) {
        mTitleContainer.setVisibility(View.VISIBLE);
        mTitle.setText(title);
        mTitle.setVisibility(View.VISIBLE);
        return this;
    }

    public ActionBar setTitle(int resid) {
        mTitleContainer.setVisibility(View.VISIBLE);
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setText(resid);
        return this;
    }

    /**
     * A null listener leaves any listener set earlier in place instead of clearing it.
     */
    public ActionBar setOnLeftClickListener(OnClickListener listener) {
        if (listener == null) {
            return this;
        }
        mLeftContainer.setOnClickListener(listener);
        return this;
    }

    public ActionBar setOnRightClickListener(OnClickListener listener) {
        if (listener == null) {
            return this;
        }
        mRightContainer.setOnClickListener(listener);
        return this;
    }

    /**
     * Exposes the right container so callers can add their own views to it or read its state.
     */
    public LinearLayout getRightView(){
        return mRightContainer;
    }
}

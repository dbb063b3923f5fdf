/*
 * A custom title bar that inflates its own layout and shows a title, a left button, two right
 * buttons, a badge and a search field that can replace the main row. The icons and title come from
 * XML attributes at construction and can be changed later through the setters, where a resource id
 * of 0 hides a button. Clicks go through ButterKnife to the OnHeaderBarListener. While search mode
 * is on, each text edit is passed as the whole query to the OnHeaderSearchChange listener.
 */
package com.pribetix.applock.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pribetix.applock.R;

public class HeaderBar extends RelativeLayout implements TextWatcher {

    @BindView(R.id.tv_title)
    AppCompatTextView mTvTitle;
    @BindView(R.id.img_btn_left)
    AppCompatImageButton mImgBtnLeft;
    @BindView(R.id.img_btn_right1)
    AppCompatImageButton mImgBtnRight1;
    @BindView(R.id.img_btn_right2)
    AppCompatImageButton mImgBtnRight2;
    @BindView(R.id.container_main)
    View mContainerMain;
    @BindView(R.id.container_search)
    View mContainerSearch;
    @BindView(R.id.edt_search)
    AppCompatEditText mEdtSearch;
    @BindView(R.id.badge)
    View mBadge;

    /**
     * Both listeners may be null; each callback checks for null before calling.
     */
    private OnHeaderBarListener listener;
    private OnHeaderSearchChange searchChangeListener;
    public void setListener(OnHeaderBarListener listener) {
        this.listener = listener;
    }

    public void setKeyChangeLisenter(OnHeaderSearchChange searchChangeListener) {
        this.searchChangeListener = searchChangeListener;
    }

    public HeaderBar(Context context) {
        super(context);
    }

    public HeaderBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Passing true attaches the inflated views to this header, so root is the header itself
        // and ButterKnife binds its fields and click handlers against it.
        View root = LayoutInflater.from(context).inflate(R.layout.view_header_bar, this, true);
        ButterKnife.bind(root);

        // Styleable indices: 0 left icon, 1 right1 icon, 2 right2 icon, 3 title
        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.HeaderBar);
        final String title = a.getString(R.styleable.HeaderBar_headerTitle);
        final int leftResId = a.getResourceId(R.styleable.HeaderBar_headerLeftIcon, 0);
        final int right1ResId = a.getResourceId(R.styleable.HeaderBar_headerRight1Icon, 0);
        final int right2ResId = a.getResourceId(R.styleable.HeaderBar_headerRight2Icon, 0);
        // The array must be recycled after reading, so every value is copied out first.
        a.recycle();

        // Without a headerTitle attribute, the layout's own title text is kept.
        if (title != null) {
            setHeaderTitle(title);
        }
        // An absent icon attribute gives 0, which hides that button.
        setLeftIcon(leftResId);
        setRight1Icon(right1ResId);
        setRight2Icon(right2ResId);
    }

    public void setBadgeVisible(boolean visible) {
        mBadge.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setSelectedRight1(boolean selected) {
        mImgBtnRight1.setSelected(selected);
    }

    /**
     * Disabling also drops the search listener, so it must be set again with setKeyChangeLisenter
     * before search mode is next turned on.
     */
    public void setSearchMode(boolean enabled) {
        if (enabled) {
            mEdtSearch.addTextChangedListener(this);
            mEdtSearch.requestFocus();
        } else {
            searchChangeListener = null;
            mEdtSearch.removeTextChangedListener(this);
        }

        // INVISIBLE rather than GONE keeps the hidden row's space reserved while the other row is
        // shown.
        mContainerSearch.setVisibility(enabled ? View.VISIBLE : View.INVISIBLE);
        mContainerMain.setVisibility(enabled ? View.INVISIBLE : View.VISIBLE);
    }

    public void setLeftIcon(int leftResId) {
        // For example, setLeftIcon(0) hides the left button, while any other id shows the button
        // with that image.
        if (leftResId == 0) {
            mImgBtnLeft.setVisibility(View.GONE);
        } else {
            mImgBtnLeft.setImageResource(leftResId);
            mImgBtnLeft.setVisibility(View.VISIBLE);
        }
    }

    public void setRight1Icon(int right1ResId) {
        if (right1ResId == 0) {
            mImgBtnRight1.setVisibility(View.GONE);
        } else {
            mImgBtnRight1.setImageResource(right1ResId);
            mImgBtnRight1.setVisibility(View.VISIBLE);
        }
    }

    public void setRight2Icon(int right2ResId) {
        if (right2ResId == 0) {
            mImgBtnRight2.setVisibility(View.GONE);
        } else {
            mImgBtnRight2.setImageResource(right2ResId);
            mImgBtnRight2.setVisibility(View.VISIBLE);
        }
    }

    public void setHeaderTitle(String title) {
        mTvTitle.setText(title);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Sends the full current text rather than the changed range, so the listener always
        // receives the whole keyword.
        if (searchChangeListener != null) {
            searchChangeListener.onSearchTextChanged(mEdtSearch.getText().toString());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @OnClick(R.id.img_btn_disable_search)
    void onDisableSearchClick() {
        // Search mode is turned off first, so the watcher and search listener are already gone and
        // clearing the text sends no empty keyword.
        setSearchMode(false);
        mEdtSearch.setText("");

        if (listener != null) {
            listener.onSearchDisabled();
        }
    }

    @OnClick(R.id.img_btn_left)
    void onMenuClick() {
        if (listener != null) {
            listener.onLeftButtonClick();
        }
    }

    @OnClick(R.id.img_btn_right2)
    void onRight2Click() {
        if (listener != null) {
            listener.onRight2Click();
        }
    }

    @OnClick(R.id.img_btn_right1)
    void onRight1Click(View v) {
        if (listener != null) {
            listener.onHeaderRight1(v);
        }
    }

    public interface OnHeaderBarListener {
        void onLeftButtonClick();

        void onRight2Click();

        void onSearchDisabled();

        void onHeaderRight1(View anchor);
    }

    /**
     * Empty implementations let a caller override only the callbacks it needs, as
     * UpgradeToVipActivity does with the left button alone.
     */
    public abstract static class SimpleHeaderBarListener implements OnHeaderBarListener {

        @Override
        public void onLeftButtonClick() {

        }

        @Override
        public void onRight2Click() {

        }

        @Override
        public void onSearchDisabled() {

        }

        @Override
        public void onHeaderRight1(View anchor) {

        }
    }

    public interface OnHeaderSearchChange {
        void onSearchTextChanged(String keyword);
    }
}

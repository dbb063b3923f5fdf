/*
 * Drawer menu that turns item clicks into numeric menu types for its host activity, keeps one item
 * highlighted, and shows a badge while there is new selfie news. The host is expected to implement
 * DrawerMenuListener, which is picked up in onCreate and receives the badge state and each chosen
 * type. The app-list item starts highlighted, and clicks move the highlight. When the PREMIUM
 * preference is set, four items are hidden.
 */
package com.pribetix.applock.ui.menu;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pribetix.applock.MoreAppActivity;
import com.pribetix.applock.R;
import com.pribetix.applock.SessionManager;
import com.pribetix.applock.ui.baseui.BaseFragment;
import com.pribetix.applock.util.PrefUtil;

public class MenuFragment extends BaseFragment {

    /**
     * Null when the host does not implement DrawerMenuListener. Clicks are then ignored and the
     * badge state is not forwarded.
     */
    private DrawerMenuListener drawerListener;
    /**
     * The one menu item currently drawn as selected. setSelectedMenuItem dereferences it, so it
     * must be set here in onFragmentViewCreated before any click or selectDefaultItem.
     */
    private View selectedItemView;


    @BindView(R.id.tv_menu_item2)
    AppCompatTextView mTvAppList;
    @BindView(R.id.tv_menu_item3)
    AppCompatTextView mTvSelfie;

    @BindView(R.id.img_badge)
    ImageView mImgBadge;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_menu;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() instanceof DrawerMenuListener) {
            drawerListener = (DrawerMenuListener) getActivity();
        } else {
            Log.e(logTag, "please implement DrawerMenuListener");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The more-app entry is wired here by hand. It opens MoreAppActivity directly instead of
        // going through the listener.
        view.findViewById(R.id.tv_more_app).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MoreAppActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onFragmentViewCreated(View view, Bundle arguments, Bundle savedInstanceState) {
        selectedItemView = mTvAppList;
        selectedItemView.setSelected(true);

        // Hides items 7, 8, 9 and 10 when the PREMIUM flag is stored as true; the flag defaults to
        // false.
        if (PrefUtil.getBooleanPref(getContext(), "PREMIUM", false)) {
            getView().findViewById(R.id.tv_menu_item7).setVisibility(View.GONE);
            getView().findViewById(R.id.tv_menu_item9).setVisibility(View.GONE);
            getView().findViewById(R.id.tv_menu_item8).setVisibility(View.GONE);
            getView().findViewById(R.id.tv_menu_item10).setVisibility(View.GONE);
        }
    }

    /**
     * Hides the same four items as at startup. It calls getView, so it works only while the
     * fragment's view exists.
     */
    public void hidePremiumItems() {
        getView().findViewById(R.id.tv_menu_item7).setVisibility(View.GONE);
        getView().findViewById(R.id.tv_menu_item9).setVisibility(View.GONE);
        getView().findViewById(R.id.tv_menu_item8).setVisibility(View.GONE);
        getView().findViewById(R.id.tv_menu_item10).setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshed on each resume so the badge in the menu and in the host match the current news
        // state.
        boolean hasNew = SessionManager.getInstance().hasNewSelfieNews();
        mImgBadge.setVisibility(hasNew ? View.VISIBLE : View.GONE);
        if(drawerListener != null){
            drawerListener.setBadgeVisible(hasNew);
        }
    }

    @OnClick({
            R.id.tv_menu_arrangement,
            R.id.tv_menu_item2,
            R.id.tv_menu_item4,
            R.id.tv_menu_item3,
            R.id.tv_menu_item5,
            R.id.tv_menu_item6,
            R.id.tv_menu_item1,
            R.id.tv_menu_item7,
            R.id.tv_menu_item12,
            R.id.tv_menu_item9,
            R.id.tv_menu_item8,
            R.id.tv_menu_item10})
    void onMenuItemClick(View view) {
        if (drawerListener == null) {
            return;
        }
        // 8 is kept only for tv_menu_item1, whose case changes nothing.
        int menuType = 8;

        switch (view.getId()) {
            // Items 7, 8, 9, 10 and 12 and the arrangement entry only pick a type; the highlight
            // stays where it was.
            case R.id.tv_menu_item7:
                menuType = 6;
                break;
            case R.id.tv_menu_item8:
                menuType = 11;
                break;
            case R.id.tv_menu_item9:
                menuType = 10;
                break;
            case R.id.tv_menu_item10:
                menuType = 12;
                break;
            // Item 5 notifies the host but leaves the highlight unchanged.
            case R.id.tv_menu_item5:
                menuType = 4;
                notifyHostActivity();
                break;
            case R.id.tv_menu_item2:
                menuType = 1;
                setSelectedMenuItem(view);
                notifyHostActivity();
                break;
            case R.id.tv_menu_item1:
                break;
            case R.id.tv_menu_item4:
                menuType = 2;
                setSelectedMenuItem(view);
                notifyHostActivity();
                break;
            case R.id.tv_menu_item12:
                menuType = 9;
                break;
            // Opening item 3 clears the selfie badge both here and in the host before moving the
            // highlight.
            case R.id.tv_menu_item3:
                mImgBadge.setVisibility(View.GONE);
                if (drawerListener != null) {
                    drawerListener.setBadgeVisible(false);
                }
                setSelectedMenuItem(view);
                notifyHostActivity();
                menuType = 3;
                break;
            case R.id.tv_menu_arrangement:
                menuType = 7;
                break;
            // Among the bound ids, only tv_menu_item6 reaches this branch. It yields 5 and is
            // highlighted without notifyHostActivity.
            default:
                menuType = 5;
                setSelectedMenuItem(view);
                break;
        }
        drawerListener.onMenuItemSelected(menuType);
    }

    private void setSelectedMenuItem(View view) {
        selectedItemView.setSelected(false);
        selectedItemView = view;
        selectedItemView.setSelected(true);
    }

    /**
     * Resets the highlight to the app-list item. It calls getView, so the fragment's view must
     * exist.
     */
    public void selectDefaultItem() {
        View defaultItem;
        // The selector is fixed, so the default entry is always taken
        switch (0) {
            case 1:
                defaultItem = getView().findViewById(R.id.tv_menu_item2);
                break;
            case 2:
                defaultItem = getView().findViewById(R.id.tv_menu_item4);
                break;
            case 3:
                defaultItem = getView().findViewById(R.id.tv_menu_item3);
                break;
            case 4:
                defaultItem = getView().findViewById(R.id.tv_menu_item5);
                break;
            case 5:
                defaultItem = getView().findViewById(R.id.tv_menu_item6);
                break;
            default:
                defaultItem = getView().findViewById(R.id.tv_menu_item2);
                break;
        }
        setSelectedMenuItem(defaultItem);
    }

    /**
     * Implemented by the host activity to show the badge and react to a chosen menu type.
     */
    public interface DrawerMenuListener {
        void setBadgeVisible(boolean visible);

        void onMenuItemSelected(int menuType);
    }
}

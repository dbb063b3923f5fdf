/*
 * Shows five choices for the incorrect-attempt limit, highlights the one passed in the
 * "arg_incorrect_limit" argument, and reports a tapped choice as a number from 1 to 5 to the
 * hosting activity. The activity is taken as the listener in onCreate only if it implements
 * ChooseLimitListener, so it is in place before any click can arrive. The item fields are filled
 * by ChooseLimitDialog_ViewBinding. Tapping cancel dismisses the dialog.
 */
package com.pribetix.applock.ui.selfie_setting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.pribetix.applock.R;
import com.pribetix.applock.ui.dialog.BaseDialogFragment;

public class ChooseLimitDialog extends BaseDialogFragment
{
    @BindView(R.id.item_1)
    AppCompatTextView mItem1;

    @BindView(R.id.item_2)
    AppCompatTextView mItem2;

    @BindView(R.id.item_3)
    AppCompatTextView mItem3;

    @BindView(R.id.item_4)
    AppCompatTextView mItem4;

    @BindView(R.id.item_5)
    AppCompatTextView mItem5;

    private ChooseLimitListener listener;

    /**
     * A null bundle sets no arguments. The dialog then opens with no item highlighted.
     */
    public static ChooseLimitDialog newInstance(Bundle args)
    {
        ChooseLimitDialog dialog = new ChooseLimitDialog();
        if(args!=null)
        {
            dialog.setArguments(args);
        }
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // If the activity does not implement the listener, it stays null. In that case onItemClick
        // returns before dismiss, so an item tap leaves the dialog open.
        if(getActivity() instanceof ChooseLimitListener)
        {
            listener = (ChooseLimitListener) getActivity();
        }
    }

    @Override
    public void onDialogViewCreated(View rootView, @Nullable Bundle arguments, @Nullable Bundle savedInstanceState)
    {
        setCancelable(true);

        // The limit starts at 0 when there are no arguments or no key. A value outside 1 to 5,
        // such as 0 or 7, matches no case, and no item is highlighted.
        int incorrectLimit = 0;
        if(arguments!=null)
        {
            incorrectLimit = arguments.getInt("arg_incorrect_limit",0);
        }
        switch (incorrectLimit)
        {
            case 1:
            {
                mItem1.setSelected(true);
                break;
            }
            case 2:
            {
                mItem2.setSelected(true);
                break;
            }
            case 3:
            {
                mItem3.setSelected(true);
                break;
            }
            case 4:
            {
                mItem4.setSelected(true);
                break;
            }
            case 5:
            {
                mItem5.setSelected(true);
                break;
            }
        }
    }

    @OnClick(R.id.btn_cancel)
    void onCancelClick()
    {
        dismiss();
    }

    @OnClick({R.id.item_1,R.id.item_2,R.id.item_3,R.id.item_4,R.id.item_5})
    void onItemClick(View item)
    {
        // This return also skips the dismiss at the end of the method.
        if(listener==null)return;
        // Maps the tapped view's id to its position. For example, tapping item_3 reports 3.
        switch (item.getId())
        {
            case R.id.item_1:
            {
                listener.onLimitChosen(1);
                break;
            }
            case R.id.item_2:
            {
                listener.onLimitChosen(2);
                break;
            }
            case R.id.item_3:
            {
                listener.onLimitChosen(3);
                break;
            }
            case R.id.item_4:
            {
                listener.onLimitChosen(4);
                break;
            }
            case R.id.item_5:
            {
                listener.onLimitChosen(5);
                break;
            }
        }
        // Runs after the listener call, so the activity has already saved the new limit when the
        // dialog closes.
        dismiss();
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.dialog_choose_incorrect_limit;
    }

    /**
     * Implemented by the hosting activity. The count is always 1 to 5, matching the tapped item.
     */
    public interface ChooseLimitListener
    {
        void onLimitChosen(int count);
    }
}

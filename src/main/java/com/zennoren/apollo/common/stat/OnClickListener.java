/*
 * Maps the id of a clicked view to a click-event name from StatConstants and reports it through
 * StatCustomEventReporter.track. Several ids can share one name, so the photo and camera views
 * both report the chat image event. Any id not listed leaves the name empty, and nothing is
 * reported. The listener only reports; it triggers no other behaviour for the view.
 */
package com.zennoren.apollo.common.stat;

import android.text.TextUtils;
import android.view.View;

import com.zennoren.apollo.R;

/**
 * 自定义点击监听器，按控件id上报点击事件
 */
public class OnClickListener implements View.OnClickListener
{
    @Override
    public void onClick(View view)
    {
        // The empty string means "no event"; the isEmpty check after the switch relies on it.
        String clickName = "";
        // Case labels on R.id values need them to be constant expressions, as they are in the
        // app's own R class.
        switch (view.getId())
        {
            case R.id.quest_button_container:
            {
                clickName = StatConstants.CLICK_REWARDS;
            }
            break;

            case R.id.friend_button_container:
            {
                clickName = StatConstants.CLICK_FRIENDS;
            }
            break;

            case R.id.setting_button:
            {
                clickName = StatConstants.CLICK_SETTING;
            }
            break;

            case R.id.main_diamond_button:
            {
                clickName = StatConstants.CLICK_BUY_DIAMOND;
            }
            break;

            case R.id.main_gold_button:
            {
                clickName = StatConstants.CLICK_BUY_COIN;
            }
            break;

            // Both ids fall through to one block, so either view counts as the same chat image
            // event.
            case R.id.photo:
            case R.id.camera:
            {
                clickName = StatConstants.CLICK_CHAT_IMAGE;
            }
            break;

            case R.id.input_edittext:
            {
                clickName = StatConstants.CLICK_CHAT_INPUT_CLICK;
            }
            break;

            case R.id.user_avatar:
            {
                clickName = StatConstants.CLICK_MAIN_PAGE_AVATAR;
            }
            break;

            case R.id.join_game_view:
            {
                clickName = StatConstants.CLICK_PKFIELD;
            }
            break;

            case R.id.terms_text:
            {
                clickName = StatConstants.CLICK_PRIVACY;
            }
            break;

            case R.id.logout_btn:
            {
                clickName = StatConstants.CLICK_SETTING_EXIT;
            }
            break;

            case R.id.about_btn:
            {
                clickName = StatConstants.CLICK_SETTING_ABOUT;
            }
            break;

            case R.id.suggestion_btn:
            {
                clickName = StatConstants.CLICK_SETTING_TUCAO;
            }
            break;

            case R.id.message_button_container:
            {
                clickName = StatConstants.CLICK_MESSAGE;
            }
            break;

            // Unlisted views leave clickName empty, so nothing is tracked for them.
            default:
            {
            }
            break;
        }

        // Skips reporting for unmapped views rather than sending an empty event id.
        if (!TextUtils.isEmpty(clickName))
        {
            StatCustomEventReporter.track(clickName);
        }
    }
}

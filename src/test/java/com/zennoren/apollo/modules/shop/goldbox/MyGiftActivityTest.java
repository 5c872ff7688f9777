package com.zennoren.apollo.modules.shop.goldbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.GridView;

import com.zennoren.apollo.R;
import com.zennoren.apollo.SignIn;
import com.zennoren.apollo.TestBaseApp;
import com.zennoren.apollo.business.shop.ShopDataManager;
import com.zennoren.apollo.modules.pay.Ui;
import com.zennoren.apollo.protocol.protobuf.shop.GetPersonalGiftListReq;
import com.zennoren.apollo.protocol.protobuf.shop.GetPersonalGiftListRsp;
import com.zennoren.apollo.protocol.protobuf.shop.GiftInfo;
import com.zennoren.apollo.protocol.protobuf.shop.GiftStatus;
import com.zennoren.apollo.protocol.request.IResultListener;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okio.ByteString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * My gifts: the prizes won, page by page, each with the code to redeem it once it is sent; opening
 * the list clears the new-gift mark.
 */
@RunWith(RobolectricTestRunner.class)
public class MyGiftActivityTest {

    private static GiftInfo gift(long id, String name, GiftStatus status, String code) {
        return new GiftInfo.Builder().id(id).name(ByteString.encodeUtf8(name)).picture(ByteString.encodeUtf8("/gift/" + id + ".png"))
                .status(status.getValue()).content(code == null ? null : ByteString.encodeUtf8(code)).build();
    }

    private static String detailCode(View item) {
        Ui.withText(item, "详情").performClick();
        Dialog detail = ShadowDialog.getLatestDialog();
        assertTrue(detail instanceof GiftDetailDialog);
        String code = Ui.text(detail, R.id.dialog_giftdetail_psd_txt);
        detail.dismiss();
        return code;
    }

    @Test
    public void wonGiftsShowTheirCodePageByPage() throws Exception {
        SignIn.newUser("我的礼品");
        ShopDataManager.setIsNewGiftExchange(true);
        TestBaseApp.server().answer(1504, new GetPersonalGiftListRsp.Builder().begin_idx(2).total_cnt(3).gift_list(Arrays.asList(
                gift(1, "Q币卡", GiftStatus.kGiftSendNotify, "ABCD-1234"), gift(2, "公仔", GiftStatus.kGiftNotSend, null))).build());

        MyGiftActivity gifts = Robolectric.buildActivity(MyGiftActivity.class).setup().get();
        final GridView grid = (GridView) gifts.findViewById(R.id.mygift_gridview);
        Ui.until(() -> grid.getChildCount() == 2);
        assertFalse(ShopDataManager.getIsNewGiftExchange());
        assertNull(Ui.withText(gifts.getWindow().getDecorView(), "还没有礼品"));
        assertNotNull(Ui.withText(grid.getChildAt(0), "已发放"));
        assertNotNull(Ui.withText(grid.getChildAt(1), "发放中"));
        assertEquals("ABCD-1234", detailCode(grid.getChildAt(0)));
        assertEquals("礼品正在发放中，请稍后查看", detailCode(grid.getChildAt(1)));

        assertTrue(ShopDataManager.getInstance().isPersonalGiftNeedMore());
        TestBaseApp.server().answer(1504, new GetPersonalGiftListRsp.Builder().begin_idx(3).total_cnt(3)
                .gift_list(Collections.singletonList(gift(3, "耳机", GiftStatus.kGiftSend, null))).build());
        final List<?>[] all = new List<?>[1];
        ShopDataManager.getInstance().getPersonalGiftList(new IResultListener<List<GiftInfo>>() {
            @Override
            public void onSuccess(List<GiftInfo> result) {
                all[0] = result;
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
            }
        }, false);
        Ui.until(() -> all[0] != null);
        assertEquals(2, TestBaseApp.server().lastRequest(1504, GetPersonalGiftListReq.class).begin_idx);
        assertEquals(3, all[0].size());
        assertFalse(ShopDataManager.getInstance().isPersonalGiftNeedMore());
    }
}

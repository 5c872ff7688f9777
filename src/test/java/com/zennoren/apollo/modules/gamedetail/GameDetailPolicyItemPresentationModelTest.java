package com.zennoren.apollo.modules.gamedetail;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zennoren.apollo.protocol.protobuf.game.PlayerRank;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GameEntryCommonInfo;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GameEntryRestrictType;
import com.zennoren.apollo.protocol.protobuf.gameinfo.PolicyDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The game detail page only offers the policies whose rank restriction the player meets.
 */
@RunWith(RobolectricTestRunner.class)
public class GameDetailPolicyItemPresentationModelTest {

    private static PolicyDetail policy(int restrictType, int minRank) {
        return new PolicyDetail.Builder().policy_id(1).game_entry_common_info(new GameEntryCommonInfo.Builder()
                .restrict_type(restrictType).min_player_rank(minRank).build()).build();
    }

    private static PlayerRank rank(int rank) {
        return new PlayerRank.Builder().new_rank(rank).build();
    }

    @Test
    public void aRankRestrictedPolicyUnlocksAtItsMinimumRank() {
        int rankRestrict = GameEntryRestrictType.kGameEntryRankRestrict.getValue();
        assertTrue(GameDetailPolicyItemPresentationModel.isPolicyLocked(policy(rankRestrict, 4), rank(3)));
        assertFalse(GameDetailPolicyItemPresentationModel.isPolicyLocked(policy(rankRestrict, 4), rank(4)));
        assertTrue(GameDetailPolicyItemPresentationModel.isPolicyLocked(policy(rankRestrict, 1), null));

        assertFalse(GameDetailPolicyItemPresentationModel.isPolicyLocked(
                policy(GameEntryRestrictType.kGameEntryUserCoinRestrict.getValue(), 4), rank(1)));
        assertFalse(GameDetailPolicyItemPresentationModel.isPolicyLocked(new PolicyDetail.Builder().build(), null));
        assertTrue(GameDetailPolicyItemPresentationModel.isPolicyLocked(null, rank(10)));
    }
}

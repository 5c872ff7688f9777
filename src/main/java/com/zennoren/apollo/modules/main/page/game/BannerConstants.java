/*
 * Holds the sizing ratios, scale bounds, animation times and operation-type codes that
 * BannerController reads when laying out, scaling, auto-advancing and routing banners.
 */
package com.zennoren.apollo.modules.main.page.game;

import com.zennoren.apollo.protocol.protobuf.gameinfo.OperationType;

public class BannerConstants {
    public static final float MAX_SCALE = 1.0f;
    public static final float MIN_SCALE = 0.8f;
    /**
     * Item width is this share of the screen width, and the height divides that width by
     * mLengthHeightRatio, giving 720 by 564 pixels on a 1080-pixel screen.
     */
    public static float mItemWidthPercents = 2f / 3f;
    public static float mMarginPercents = 4f / 3000f;
    public static float mLengthHeightRatio = 325f / 255f;
    // scroll for loop timer animation duration
    public static final int SelectAnimationDuration = 500;
    public static final int ChallengeButtonAnimationDuration = 400;

    public static final int LoopTimes = 3;
    /**
     * Milliseconds before the first auto-advance and between later ones.
     */
    public static final int loopGap = 5000;

    /**
     * Wire values of OperationType, compared with OperationInfo.operation_type to route clicks.
     */
    public static final int TYPE_ARENA = OperationType.kOperationTypeHit.getValue();
    public static final int TYPE_LIMITED_ARENA = OperationType.kOperationTypeArena.getValue();
    public static final int TYPE_GAME_RECOMMEND = OperationType.kOperationTypeRecommend.getValue();
    public static final int TYPE_GIFT_NOTICE = OperationType.kOperationTypeGift.getValue();
    public static final int TYPE_OPERATION = OperationType.kOperationTypeOperation.getValue();
    public static final int TYPE_BIG_WIN = OperationType.kOperationTypeBigWin.getValue();
    public static final int TYPE_SPECIAL = OperationType.kOperationTypeSpecial.getValue();
    public static final int TYPE_CRAFT = OperationType.kOperationTypeCraft.getValue();
    

}

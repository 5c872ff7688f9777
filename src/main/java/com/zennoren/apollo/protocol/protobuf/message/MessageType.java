/*
 * Enumerates the kinds of chat message, binding each to a fixed protobuf number that Wire reads
 * through getValue when encoding and decoding. The numbers run from 1 to 19, then jump to 100 for
 * the last constant.
 */
package com.zennoren.apollo.protocol.protobuf.message;

import com.squareup.wire.ProtoEnum;

public enum MessageType implements ProtoEnum {
  kMessageUser(1),
  kMessageSystem(2),
  kMessageImage(3),
  kMessageVoice(4),
  kMessageMedia(5),
  kMessageFlower(6),
  kMessageTmpImage(7),
  kMessageTruthOrBrave(8),
  kMessageGameReport(9),
  kMessageHitReport(10),
  kMessageUserGame21(11),
  kMessageGameWeekStat(12),
  kMessageGiftExchange(13),
  kMessageGamePvPReport(14),
  kMessageInvitePlayer(15),
  kMessageArenaResult(16),
  kMessageHitLottery(17),
  kMessageBigWinResult(18),
  kMessageFriendDonate(19),
  kMessageCraftResult(100);

  private final int value;

  private MessageType(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }
}

/*
 * Decodes the ticket-exchange reply with Wire and copies its tick_info bytes into the public
 * ticketInfo field.
 */
package com.zennoren.apollo.protocol.request.login;

import com.squareup.wire.Wire;
import com.zennoren.apollo.common.socket.model.BaseResponseInfo;
import com.zennoren.apollo.protocol.protobuf.login.ExchangeTicketRsp;

import java.io.IOException;

public class ExchangeTicketResponseInfo extends BaseResponseInfo {
	public byte[] ticketInfo;

	@Override
	public void convert() {
		try {
			Wire wire = new Wire();
			ExchangeTicketRsp rsp = wire.parseFrom(data, ExchangeTicketRsp.class);
			ticketInfo = rsp.tick_info.toByteArray();
		} catch (IOException e) {
			// parseFrom throws before the assignment, so on failure only a stack trace is printed
			// and ticketInfo keeps its earlier value, null if never set.
			e.printStackTrace();
		}
	}
}

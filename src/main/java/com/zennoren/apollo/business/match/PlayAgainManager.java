/*
 * Parses JSON text into a MatchAgainReq wire message. Any failure, from malformed JSON or from the
 * conversion, is swallowed silently and yields null.
 */
package com.zennoren.apollo.business.match;

import com.fenbedex.json2wire.Json2Wire;
import com.zennoren.apollo.protocol.protobuf.match.MatchAgainReq;

import org.json.JSONObject;

public class PlayAgainManager {
    public static MatchAgainReq convertJsonToWire(String contentString) {
        MatchAgainReq matchAgainReq = null;
        try {
            matchAgainReq = Json2Wire.json2wire(MatchAgainReq.class, new JSONObject(contentString));
        } catch (Exception e) {
        }
        return matchAgainReq;
    }
}

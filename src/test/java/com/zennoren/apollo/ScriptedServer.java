package com.zennoren.apollo;

import com.squareup.wire.Message;
import com.squareup.wire.Wire;
import com.tencent.tdr.cupid.ReqPackage;
import com.zennoren.apollo.standin.GameServerStandIn;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The stand-in game server with the answers a test gives it (they go before the stand-in's own),
 * and the last request of each command, as the server received it.
 */
public class ScriptedServer extends GameServerStandIn {

    private final Map<Integer, Reply> replies = new ConcurrentHashMap<>();
    private final Map<Integer, byte[]> requests = new ConcurrentHashMap<>();

    public ScriptedServer() throws Exception {
    }

    /** From now on the server answers cmd with this body. */
    public void answer(int cmd, Message body) {
        replies.put(cmd, ok(body));
    }

    /** From now on the server answers cmd with this error code. */
    public void fail(int cmd, int code) {
        replies.put(cmd, new Reply(code, null));
    }

    /** From now on the server closes the connection when cmd comes, with no answer. */
    public void hangUp(int cmd) {
        // the stand-in closes a connection whose answer it cannot frame
        replies.put(cmd, new Reply(0, new Message() {
            @Override
            public byte[] toByteArray() {
                throw new IllegalStateException("hung up");
            }
        }));
    }

    /** The body of the last request of cmd, or null when none came. */
    public <M extends Message> M lastRequest(int cmd, Class<M> type) throws Exception {
        byte[] body = requests.get(cmd);
        return body == null ? null : new Wire().parseFrom(body, type);
    }

    /** Forgets the answers and requests of the test before. */
    public void reset() {
        replies.clear();
        requests.clear();
    }

    @Override
    protected Reply answer(ReqPackage request) throws Exception {
        int cmd = request.base_header.cmd;
        requests.put(cmd, Arrays.copyOf(request.body.buffer, request.body.buffer_len));
        Reply reply = replies.get(cmd);
        return reply != null ? reply : super.answer(request);
    }
}

package com.zennoren.apollo.common.outbox;

import static org.junit.Assert.assertEquals;

import com.zennoren.apollo.SignIn;
import com.zennoren.apollo.TestBaseApp;
import com.zennoren.apollo.Wait;
import com.zennoren.apollo.business.event.outbox.OutboxRequestSuccessEvent;
import com.zennoren.apollo.common.socket.model.RequestTask;
import com.zennoren.apollo.io.database.access.OutboxTaskDao;
import com.zennoren.apollo.io.database.model.OutboxTaskModel;
import com.zennoren.apollo.protocol.protobuf.usertask.TakeTaskGoldReq;
import com.zennoren.apollo.protocol.protobuf.usertask.TakeTaskGoldRsp;
import com.zennoren.apollo.protocol.request.usertask.TakeTaskGoldRequestInfo;
import com.zennoren.apollo.protocol.request.usertask.TakeTaskGoldResponseInfo;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A request the outbox kept in the database, unanswered when the app last stopped, is rebuilt from
 * its bytes and sent when the outbox starts again, and removed once the server answers.
 */
@RunWith(RobolectricTestRunner.class)
public class OutboxHandlerTest {

    public static class Answers {
        volatile int count;

        public void onEvent(OutboxRequestSuccessEvent event) {
            count++;
        }
    }

    @Test
    public void requestLeftInTheOutboxIsSentAtTheNextStart() throws Exception {
        SignIn.newUser("发件箱");
        TestBaseApp.server().answer(TakeTaskGoldRequestInfo.CMD, new TakeTaskGoldRsp.Builder().incr_game_coin_num(50).build());
        OutboxTaskModel left = new OutboxTaskModel(new RequestTask<TakeTaskGoldRequestInfo, TakeTaskGoldResponseInfo>(
                TakeTaskGoldResponseInfo.class.getName(), new TakeTaskGoldRequestInfo(7), null), 5);
        left.taskId = 1;
        left.attemptTime = 1;
        new OutboxTaskDao().insertOrUpdate(left);

        Answers answers = new Answers();
        EventBus.getDefault().register(answers);
        Outbox.getInstance().start();
        Wait.until("the claim answered and its row removed", () -> answers.count == 1 && new OutboxTaskDao().queryAll().isEmpty());
        assertEquals(7, TestBaseApp.server().lastRequest(TakeTaskGoldRequestInfo.CMD, TakeTaskGoldReq.class).task_id);
    }
}

package com.syrenor.common.game.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.IBinder;

import com.syrenor.common.game.IMiniGameCallback;
import com.syrenor.common.game.IMiniGameService;
import com.syrenor.common.game.Player;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The native game (plugin process) and MiniGameServiceHandler talk through MiniGameService. */
@RunWith(RobolectricTestRunner.class)
public class MiniGameServiceTest {

    private final List<String> events = new ArrayList<String>();

    private final IMiniGameCallback.Stub callback = new IMiniGameCallback.Stub() {
        @Override
        public void onPlayerUpdate(Player[] players, byte[] routeData) {
            events.add("update " + players.length + " " + players[1].innerId + ":" + players[1].score + " " + players[1].name + " " + routeData.length);
        }

        @Override
        public void onSubmitGameScore(Player player, byte[] routeData) {
            events.add("submit " + player.innerId + ":" + player.score + " " + player.group_id);
        }

        @Override
        public void onGameOver() {
            events.add("over");
        }

        @Override
        public void onUserIconClick(long innerId, byte[] routeData) {
            events.add("icon " + innerId);
            assertArrayEquals(new byte[] {7, 8}, routeData);
        }
    };

    /** The service as another process sees it: calls go through the Stub's Proxy and Parcels. */
    private IMiniGameService bindFromOtherProcess() {
        final IBinder binder = Robolectric.setupService(MiniGameService.class).onBind(new Intent());
        IBinder remote = (IBinder) Proxy.newProxyInstance(IBinder.class.getClassLoader(), new Class<?>[] {IBinder.class},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        return "queryLocalInterface".equals(method.getName()) ? null : method.invoke(binder, args);
                    }
                });
        IMiniGameService service = IMiniGameService.Stub.asInterface(remote);
        assertTrue(!(service instanceof IMiniGameService.Stub));
        return service;
    }

    @Test
    public void relaysEachCallToTheRegisteredCallbacks() throws Exception {
        IMiniGameService service = bindFromOtherProcess();
        service.registerCallback(callback);

        Player other = new Player(2002L, "b", "http://127.0.0.1/b.png", 2, "CN", "GD", "SZ", 350, 3, 1, 9, 10, 1);
        service.updatePlayer(new Player[] {new Player(1001L), other}, new byte[] {1, 2, 3});
        service.submitGameScore(new Player(1001L, "a", null, 1, null, null, null, 420, 4, 2, 9, 10, 2), new byte[] {4});
        service.userIconClick(2002L, new byte[] {7, 8});
        service.gameOver();

        assertEquals("[update 2 2002:350 b 3, submit 1001:420 2, icon 2002, over]", events.toString());
    }

    @Test
    public void anUnregisteredCallbackHearsNothing() throws Exception {
        IMiniGameService service = bindFromOtherProcess();
        service.registerCallback(callback);
        service.unRegisterCallback(callback);
        service.gameOver();
        assertTrue(events.isEmpty());
    }
}

// Stand-in for the game server (not rebuilt): listens on a loopback port and answers, in cupid TDR packets around Wire bodies, the requests of the app's start and home tab, from the users it keeps in memory and the game data it holds. A QQ access token cannot be checked here, so any non-empty one is taken.
package com.zennoren.apollo.standin;

import com.squareup.wire.Message;
import com.squareup.wire.Wire;
import com.tencent.tdr.cupid.CupidConstants;
import com.tencent.tdr.cupid.ReqPackage;
import com.tencent.tdr.cupid.RspPackage;
import com.zennoren.apollo.protocol.protobuf.gameinfo.ArenaInfo;
import com.zennoren.apollo.protocol.protobuf.gameinfo.ArenaPrize;
import com.zennoren.apollo.protocol.protobuf.gameinfo.BigWinEntrance;
import com.zennoren.apollo.protocol.protobuf.gameinfo.BigWinInfo;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GameInfo;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GetArenaGameInfoRsp;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GetBigWinGameInfoRsp;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GetHitGameInfoRsp;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GetNewRecommendGameRsp;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GetOperationListReq;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GetOperationListRsp;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GetRecommendGameListReq;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GetRecommendGameListRsp;
import com.zennoren.apollo.protocol.protobuf.gameinfo.OperationInfo;
import com.zennoren.apollo.protocol.protobuf.gameinfo.OperationType;
import com.zennoren.apollo.protocol.protobuf.gameinfo.PolicyDetail;
import com.zennoren.apollo.protocol.protobuf.gameinfo.PolicyInfo;
import com.zennoren.apollo.protocol.protobuf.gameinfo.PolicyType;
import com.zennoren.apollo.protocol.protobuf.gameinfo.RecommendGameInfo;
import com.zennoren.apollo.protocol.protobuf.login.CommonLoginReq;
import com.zennoren.apollo.protocol.protobuf.login.CommonLoginRsp;
import com.zennoren.apollo.protocol.protobuf.login.CommonRegisterReq;
import com.zennoren.apollo.protocol.protobuf.login.CommonRegisterRsp;
import com.zennoren.apollo.protocol.protobuf.login.ExchangeTicketMsg;
import com.zennoren.apollo.protocol.protobuf.login.ExchangeTicketReq;
import com.zennoren.apollo.protocol.protobuf.login.ExchangeTicketRsp;
import com.zennoren.apollo.protocol.protobuf.login.GetRSARsp;
import com.zennoren.apollo.protocol.protobuf.login.LoginEncryptedMsg;
import com.zennoren.apollo.protocol.protobuf.login.RegisterEncryptedMsg;
import com.zennoren.apollo.protocol.protobuf.login.TicketMsg;
import com.zennoren.apollo.protocol.protobuf.misc.BatchGetConfigsReq;
import com.zennoren.apollo.protocol.protobuf.misc.BatchGetConfigsRsp;
import com.zennoren.apollo.protocol.protobuf.misc.ConfigInfo;
import com.zennoren.apollo.protocol.protobuf.pay.GetBalanceRsp;
import com.zennoren.apollo.protocol.protobuf.profile.AllUserInfo;
import com.zennoren.apollo.protocol.protobuf.profile.BaseUserInfo;
import com.zennoren.apollo.protocol.protobuf.profile.GetUserInfoReq;
import com.zennoren.apollo.protocol.protobuf.profile.GetUserInfoRsp;
import com.zennoren.apollo.protocol.protobuf.profile.HeadUrlInfo;
import com.zennoren.apollo.protocol.protobuf.profile.LoginRsp;
import com.zennoren.apollo.protocol.protobuf.profile.RegisterModifyUserInfoReq;
import com.zennoren.apollo.protocol.protobuf.profile.RegisterModifyUserInfoRsp;
import com.zennoren.apollo.protocol.protobuf.profile.RegisterType;
import com.zennoren.apollo.protocol.protobuf.push.HeartbeatRsp;
import com.zennoren.apollo.protocol.protobuf.push.PushLoginReq;
import com.zennoren.apollo.protocol.protobuf.push.PushLoginRsp;
import com.zennoren.apollo.protocol.request.competition.GetBigWinRequestInfo;
import com.zennoren.apollo.protocol.request.gameinfo.GetNewRecommendGameListRequestInfo;
import com.zennoren.apollo.protocol.request.gameinfo.GetOperationGameListRequestInfo;
import com.zennoren.apollo.protocol.request.limitedarena.GetArenaGameInfoRequest;
import com.zennoren.apollo.protocol.request.pay.GetBalanceRequestInfo;
import com.zennoren.apollo.protocol.request.rank.GetArenaInfoRequestInfo;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import okio.ByteString;

public class GameServerStandIn {

    /** A game of the catalogue: id, name, type (1 match, 2 single), recommend flag (1 hot, 2 new, 3 recommended), abstract, guide pages. */
    private static final Object[][] GAMES = {
            {1001, "果冻点点消", 1, 1, "消掉相连的同色果冻", 3},
            {1002, "五子棋", 1, 3, "先连成五子者胜", 1},
            {1003, "飞刀达人", 2, 2, "把飞刀插上转动的木桩", 2},
            {1004, "2048", 2, 0, "合并数字，拼出2048", 1},
            {1005, "斗地主", 1, 1, "三人对局，先出完牌者胜", 2},
            {1006, "台球大师", 1, 0, "一杆清台", 0},
            {1007, "疯狂打砖块", 2, 0, "用弹球打碎所有砖块", 1},
    };
    /** The tables of each game: policy type, entrance fee, prize, players. */
    private static final int[][] TABLES = {
            {PolicyType.k1V1Type.getValue(), 100, 180, 2},
            {PolicyType.kPkType.getValue(), 500, 1800, 4},
            {PolicyType.k1V1CodeType.getValue(), 100, 180, 2},
    };
    /** Games shown as banners on the home tab, with their words. */
    private static final Object[][] BANNERS = {
            {1001, "每日挑战 果冻点点消"},
            {1003, "新游戏 飞刀达人"},
    };
    /** The daily limited arena: game, entrance fee, begin and end hour. */
    private static final int[] DAILY_ARENA = {1002, 100, 20, 21};
    /** The daily big-win: game, entrance fee in coupons and in coins, begin and end hour, prize pool. */
    private static final int[] DAILY_BIGWIN = {1005, 10, 1000, 12, 23, 500000};
    /** Configs by key: version and value. */
    private static final Object[][] CONFIGS = {
            {"versioninfo", 1, "{\"versioncode\":1,\"versionname\":\"1.0.0\",\"updatetype\":3}"},
    };
    /** What a user gets for completing the profile: diamonds, game coins. */
    private static final int[] WELCOME_GIFT = {10, 2000};
    private static final long TICKET_LIFETIME_MS = 7L * 24 * 3600 * 1000;
    private static final int FLAG_NEW_UPDATE = 1, FLAG_NO_UPDATE = 2, FLAG_NOT_EXIST = 3;

    private static class User {
        long innerId;
        String openId;
        String accessToken;
        int state = RegisterType.kRegisterPart.getValue();
        BaseUserInfo profile;
        List<HeadUrlInfo> heads = Collections.emptyList();
        int diamonds, gameCoins, coupons;
        String deviceToken = "";
        LocalDate lastLaunch;
        int continueDays, cumulativeDays;
    }

    private static class Ticket {
        final User user;
        final long expiresAt;

        Ticket(User user, long expiresAt) {
            this.user = user;
            this.expiresAt = expiresAt;
        }
    }

    /** A reply: error code (0 ok) and body. */
    protected static class Reply {
        final int code;
        final Message body;

        public Reply(int code, Message body) {
            this.code = code;
            this.body = body;
        }
    }

    private final KeyPair rsa;
    private final Map<String, User> usersByOpenId = new HashMap<>();
    private final Map<Long, User> usersByInnerId = new HashMap<>();
    private final Map<String, Ticket> tickets = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long nextInnerId = 10001;
    private ServerSocket serverSocket;

    public GameServerStandIn() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        rsa = generator.generateKeyPair();
    }

    /** Listens on 127.0.0.1 at a free port, which it returns. */
    public int start() throws IOException {
        serverSocket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!serverSocket.isClosed()) {
                    try {
                        final Socket socket = serverSocket.accept();
                        Thread connection = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                serve(socket);
                            }
                        }, "game-server-connection");
                        connection.setDaemon(true);
                        connection.start();
                    } catch (IOException e) {
                        return;
                    }
                }
            }
        }, "game-server");
        acceptor.setDaemon(true);
        acceptor.start();
        return serverSocket.getLocalPort();
    }

    public void stop() throws IOException {
        serverSocket.close();
    }

    /**
     * Each packet starts with its whole length in 4 bytes, which stand where the TDR package has
     * base_header.len; replies are framed the same way.
     */
    private void serve(Socket socket) {
        try (Socket s = socket) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            while (true) {
                int length = in.readInt();
                byte[] packet = new byte[length];
                ByteBuffer.wrap(packet).putInt(length);
                in.readFully(packet, 4, length - 4);
                ReqPackage request = new ReqPackage();
                request.unpack(packet, packet.length, 1);
                Reply reply;
                try {
                    reply = answer(request);
                } catch (Exception e) {
                    reply = new Reply(CupidConstants.ERROR_CODE_SERVER_ERROR, null);
                }
                out.write(frame(request, reply));
                out.flush();
            }
        } catch (Exception e) {
            // the client closed the connection
        }
    }

    private static byte[] frame(ReqPackage request, Reply reply) throws Exception {
        RspPackage response = new RspPackage();
        response.base_header.cmd = request.base_header.cmd;
        response.base_header.sequence = request.base_header.sequence;
        response.base_header.encrypt_type = request.base_header.encrypt_type;
        response.rsp_header.error_code = reply.code;
        byte[] body = reply.body != null ? reply.body.toByteArray() : new byte[0];
        response.body.buffer = body;
        response.body.buffer_len = body.length;
        byte[] packed = new byte[105472];
        int length = response.pack(packed, packed.length, 1);
        ByteBuffer.wrap(packed).putInt(length);
        return Arrays.copyOf(packed, length);
    }

    protected synchronized Reply answer(ReqPackage request) throws Exception {
        byte[] body = Arrays.copyOf(request.body.buffer, request.body.buffer_len);
        switch (request.base_header.cmd) {
            case CupidConstants.HEART_BEAT:
                return ok(new HeartbeatRsp.Builder().server_time_ms(System.currentTimeMillis()).build());
            case CupidConstants.GET_RSA:
                return ok(new GetRSARsp.Builder().pub_key(ByteString.encodeUtf8(publicKeyPem())).build());
            case CupidConstants.COMMON_REGISTER:
                return register(parse(body, CommonRegisterReq.class));
            case CupidConstants.COMMON_LOGIN:
                return login(parse(body, CommonLoginReq.class));
            case CupidConstants.EXCHANGE_TICKET:
                return exchangeTicket(parse(body, ExchangeTicketReq.class));
            case CupidConstants.BATCH_GET_CONFIG:
                return configs(parse(body, BatchGetConfigsReq.class));
        }
        User user = sessionUser(request);
        if (user == null) {
            return new Reply(CupidConstants.ERROR_CODE_VALIDATE_FAIL, null);
        }
        switch (request.base_header.cmd) {
            case CupidConstants.REGISTER_MODIFY_USER_INFO:
                return registerModifyUser(user, parse(body, RegisterModifyUserInfoReq.class));
            case CupidConstants.LOGIN: // LaunchLogin
                return launchLogin(user);
            case CupidConstants.GET_USER_INFO:
                User visited = usersByInnerId.get(parse(body, GetUserInfoReq.class).visit_inner_id);
                return visited == null ? new Reply(CupidConstants.ERROR_CODE_REQ_PARAM_ERROR, null)
                        : ok(new GetUserInfoRsp.Builder().user_info(allUserInfo(visited)).build());
            case GetBalanceRequestInfo.CMD_ID: // GetBalance
                return ok(new GetBalanceRsp.Builder().diamond_num(user.diamonds).game_coin_num(user.gameCoins)
                        .coupon_num(user.coupons).build());
            case CupidConstants.PUSH_LOGIN:
                user.deviceToken = parse(body, PushLoginReq.class).device_token.utf8();
                return ok(new PushLoginRsp.Builder().build());
            case CupidConstants.GET_RECOMMEND_GAME_LIST: // GetRecommendGames
                return recommendGames(parse(body, GetRecommendGameListReq.class));
            case GetArenaInfoRequestInfo.CMD: // GetArenaInfo (hit arena): none is held
                return ok(new GetHitGameInfoRsp.Builder().build());
            case GetOperationGameListRequestInfo.CMD: // GetOperationGameList
                return operations(parse(body, GetOperationListReq.class));
            case GetNewRecommendGameListRequestInfo.CMD: // GetNewRecommendGameList
                List<RecommendGameInfo> games = recommendGameList(0);
                return ok(new GetNewRecommendGameRsp.Builder().recommend_game_list(games).total_num(games.size()).build());
            case GetArenaGameInfoRequest.RequestInfo.CMD: // GetArenaGameInfo (limited arena)
                return ok(new GetArenaGameInfoRsp.Builder().arena_info(todaysArena())
                        .server_timestamp((int) (System.currentTimeMillis() / 1000)).build());
            case GetBigWinRequestInfo.CMD: // GetBigWin
                return ok(new GetBigWinGameInfoRsp.Builder().bigwin_info(todaysBigWin())
                        .server_timestamp((int) (System.currentTimeMillis() / 1000)).build());
        }
        return new Reply(CupidConstants.ERROR_CODE_UNSUPPORTED_CMD, null);
    }

    private Reply register(CommonRegisterReq req) throws Exception {
        byte[] aesKey = rsaDecrypt(req.secret_key);
        if (aesKey == null) {
            return new Reply(CupidConstants.ERROR_CODE_DECRYPT_FAIL, null);
        }
        RegisterEncryptedMsg msg = parse(aes(Cipher.DECRYPT_MODE, aesKey, req.register_msg.toByteArray()), RegisterEncryptedMsg.class);
        if (isEmpty(msg.login_id) || isEmpty(msg.access_token)) {
            return new Reply(CupidConstants.ERROR_CODE_REQ_PARAM_ERROR, null);
        }
        if (usersByOpenId.containsKey(msg.login_id)) {
            return new Reply(CupidConstants.ERROR_CODE_ALREADY_REGISTERED, null);
        }
        User user = new User();
        user.innerId = nextInnerId++;
        user.openId = msg.login_id;
        user.accessToken = msg.access_token;
        usersByOpenId.put(user.openId, user);
        usersByInnerId.put(user.innerId, user);
        return ok(new CommonRegisterRsp.Builder().build());
    }

    private Reply login(CommonLoginReq req) throws Exception {
        byte[] aesKey = rsaDecrypt(req.secret_key);
        if (aesKey == null) {
            return new Reply(CupidConstants.ERROR_CODE_DECRYPT_FAIL, null);
        }
        LoginEncryptedMsg msg = parse(aes(Cipher.DECRYPT_MODE, aesKey, req.login_msg.toByteArray()), LoginEncryptedMsg.class);
        User user = usersByOpenId.get(msg.login_id);
        if (user == null) {
            return new Reply(CupidConstants.ERROR_CODE_USER_NOT_REGISTERED, null);
        }
        // a QQ or a WeChat access token alike: neither sign-in service is asked here
        if (msg.access_token == null || msg.access_token.size() == 0) {
            return new Reply(CupidConstants.ERROR_CODE_VALIDATE_FAIL, null);
        }
        user.accessToken = msg.access_token.utf8();
        return ok(new CommonLoginRsp.Builder().tick_info(ByteString.of(newTicket(user, aesKey)))
                .inner_id(user.innerId).user_status(user.state).build());
    }

    private Reply exchangeTicket(ExchangeTicketReq req) throws Exception {
        byte[] aesKey = rsaDecrypt(req.secret_key);
        if (aesKey == null) {
            return new Reply(CupidConstants.ERROR_CODE_DECRYPT_FAIL, null);
        }
        ExchangeTicketMsg msg = parse(aes(Cipher.DECRYPT_MODE, aesKey, req.login_msg.toByteArray()), ExchangeTicketMsg.class);
        Ticket ticket = msg.ticket == null ? null : tickets.get(msg.ticket.utf8());
        if (ticket == null || !ticket.user.openId.equals(msg.login_id) || ticket.expiresAt < System.currentTimeMillis()) {
            return new Reply(CupidConstants.ERROR_CODE_TICKET_OUT_OF_DATE, null);
        }
        return ok(new ExchangeTicketRsp.Builder().tick_info(ByteString.of(newTicket(ticket.user, aesKey))).build());
    }

    /** Entries in the order of the keys asked for, as the client reads them back by index. */
    private Reply configs(BatchGetConfigsReq req) {
        List<ConfigInfo> infos = new ArrayList<>();
        for (int i = 0; i < req.key_list.size(); i++) {
            Object[] config = config(req.key_list.get(i));
            int clientVersion = i < req.version_list.size() ? req.version_list.get(i) : 0;
            if (config == null) {
                infos.add(new ConfigInfo.Builder().valid_flag(FLAG_NOT_EXIST).build());
            } else if ((Integer) config[1] == clientVersion) {
                infos.add(new ConfigInfo.Builder().version(clientVersion).valid_flag(FLAG_NO_UPDATE).build());
            } else {
                infos.add(new ConfigInfo.Builder().value(ByteString.encodeUtf8((String) config[2])).type(1)
                        .version((Integer) config[1]).valid_flag(FLAG_NEW_UPDATE).build());
            }
        }
        return ok(new BatchGetConfigsRsp.Builder().config_infos(infos).build());
    }

    private Reply registerModifyUser(User user, RegisterModifyUserInfoReq req) {
        if (req.user_info == null || req.user_info.base_user_info == null || isEmpty(req.user_info.base_user_info.nick)) {
            return new Reply(CupidConstants.ERROR_CODE_REQ_PARAM_ERROR, null);
        }
        user.profile = new BaseUserInfo.Builder(req.user_info.base_user_info)
                .user_id(ByteString.encodeUtf8(String.valueOf(user.innerId))).build();
        if (req.user_info.head_urlinfo != null) {
            user.heads = new ArrayList<>(req.user_info.head_urlinfo);
        }
        int diamonds = 0, gameCoins = 0;
        if (user.state != RegisterType.kRegisterAll.getValue()) {
            user.state = RegisterType.kRegisterAll.getValue();
            diamonds = WELCOME_GIFT[0];
            gameCoins = WELCOME_GIFT[1];
            user.diamonds += diamonds;
            user.gameCoins += gameCoins;
        }
        return ok(new RegisterModifyUserInfoRsp.Builder().recieve_diamond_num(diamonds).recieve_game_coin_num(gameCoins).build());
    }

    /** Counts the days the user launched the app, and how many of them in a row up to today. */
    private Reply launchLogin(User user) {
        LocalDate today = LocalDate.now(ZoneId.systemDefault());
        if (!today.equals(user.lastLaunch)) {
            user.continueDays = today.minusDays(1).equals(user.lastLaunch) ? user.continueDays + 1 : 1;
            user.cumulativeDays++;
            user.lastLaunch = today;
        }
        return ok(new LoginRsp.Builder().continue_days(user.continueDays).cumulative_days(user.cumulativeDays).build());
    }

    private Reply recommendGames(GetRecommendGameListReq req) {
        List<RecommendGameInfo> games = recommendGameList(req.need_filter);
        int from = Math.min(Math.max(req.begin_idx - 1, 0), games.size());
        int to = Math.min(from + Math.max(req.num, 0), games.size());
        return ok(new GetRecommendGameListRsp.Builder().recommend_game_list(new ArrayList<>(games.subList(from, to)))
                .total_num(games.size()).build());
    }

    private Reply operations(GetOperationListReq req) {
        List<OperationInfo> operations = new ArrayList<>();
        for (Object[] banner : BANNERS) {
            operations.add(new OperationInfo.Builder().game_id((Integer) banner[0])
                    .operation_type(OperationType.kOperationTypeRecommend.getValue())
                    .pic_url(ByteString.encodeUtf8("/operation/banner_" + banner[0] + ".png"))
                    .words(ByteString.encodeUtf8((String) banner[1])).android_support(1).build());
        }
        int from = Math.min(Math.max(req.begin_idx - 1, 0), operations.size());
        int to = Math.min(from + Math.max(req.num, 0), operations.size());
        GetOperationListRsp.Builder rsp = new GetOperationListRsp.Builder()
                .operation_info(new ArrayList<>(operations.subList(from, to))).total_num(operations.size())
                .server_timestamp((int) (System.currentTimeMillis() / 1000));
        if (req.need_arena == 1) {
            rsp.arena_info(todaysArena());
        }
        if (req.need_bigwin == 1) {
            rsp.bigwin_info(todaysBigWin());
        }
        return ok(rsp.build());
    }

    /** Filter 0 is every game, 1 the match games, 2 the single ones. */
    private static List<RecommendGameInfo> recommendGameList(int filter) {
        List<RecommendGameInfo> list = new ArrayList<>();
        for (Object[] game : GAMES) {
            int type = (Integer) game[2];
            if (filter == 0 || filter == type) {
                list.add(new RecommendGameInfo.Builder().game_id((Integer) game[0]).game_info(gameInfo((Integer) game[0])).build());
            }
        }
        return list;
    }

    private static GameInfo gameInfo(int gameId) {
        for (Object[] game : GAMES) {
            if ((Integer) game[0] == gameId) {
                int type = (Integer) game[2];
                return new GameInfo.Builder().game_id(gameId).game_name(ByteString.encodeUtf8((String) game[1]))
                        .game_abstract(ByteString.encodeUtf8((String) game[4]))
                        .game_type(type).pk_flag(type == 1 ? 1 : 0).recommend_flag((Integer) game[3])
                        .pic_prefix(ByteString.encodeUtf8("game_" + gameId))
                        .game_icon_url(ByteString.encodeUtf8("game_" + gameId + "_icon.png"))
                        .game_jump_url(ByteString.encodeUtf8("minigame://game?gameid=" + gameId + "&pkgname=game" + gameId + "&resourcedir=3"))
                        .game_client_info(ByteString.encodeUtf8("{\"guide_count\":" + game[5] + "}"))
                        .policy_info(new PolicyInfo.Builder().policy_info(tables(gameId)).build())
                        .android_app_version(ByteString.encodeUtf8("1.0.0")).build();
            }
        }
        return null;
    }

    /** The game's tables, numbered after the game. */
    private static List<PolicyDetail> tables(int gameId) {
        List<PolicyDetail> tables = new ArrayList<>();
        for (int i = 0; i < TABLES.length; i++) {
            tables.add(new PolicyDetail.Builder().policy_id(gameId * 10 + i + 1).policy_type(TABLES[i][0])
                    .policy_coin_num(TABLES[i][1]).prize_coin_num(TABLES[i][2]).matching_need_player(TABLES[i][3]).build());
        }
        return tables;
    }

    private static ArenaInfo todaysArena() {
        LocalDate today = LocalDate.now(ZoneId.systemDefault());
        long begin = today.atTime(DAILY_ARENA[2], 0).atZone(ZoneId.systemDefault()).toEpochSecond();
        long end = today.atTime(DAILY_ARENA[3], 0).atZone(ZoneId.systemDefault()).toEpochSecond();
        int date = today.getYear() * 10000 + today.getMonthValue() * 100 + today.getDayOfMonth();
        return new ArenaInfo.Builder().id(date).date(date).game_id(DAILY_ARENA[0]).entrance_fee(DAILY_ARENA[1])
                .arena_begin_time((int) begin).arena_end_time((int) end)
                .prize_info(new ArenaPrize.Builder().rank_prize(new ArrayList<>()).build())
                .game_info(gameInfo(DAILY_ARENA[0])).valid(1).build();
    }

    private static BigWinInfo todaysBigWin() {
        LocalDate today = LocalDate.now(ZoneId.systemDefault());
        long begin = today.atTime(DAILY_BIGWIN[3], 0).atZone(ZoneId.systemDefault()).toEpochSecond();
        long end = today.atTime(DAILY_BIGWIN[4], 0).atZone(ZoneId.systemDefault()).toEpochSecond();
        int date = today.getYear() * 10000 + today.getMonthValue() * 100 + today.getDayOfMonth();
        return new BigWinInfo.Builder().id(date).date(date).game_id(DAILY_BIGWIN[0])
                .entrance_fee(new BigWinEntrance.Builder().coupon_num(DAILY_BIGWIN[1]).coin_num(DAILY_BIGWIN[2]).build())
                .bigwin_begin_time((int) begin).bigwin_end_time((int) end).prize_pool(DAILY_BIGWIN[5])
                .game_info(gameInfo(DAILY_BIGWIN[0])).valid(1).build();
    }

    private AllUserInfo allUserInfo(User user) {
        return new AllUserInfo.Builder().inner_id(user.innerId).base_user_info(user.profile).head_urlinfo(user.heads)
                .game_coin_num(user.gameCoins).diamond_num(user.diamonds).build();
    }

    /** The session of a request: the ticket of its header, issued to the user of its login id and not expired. */
    private User sessionUser(ReqPackage request) {
        Ticket ticket = tickets.get(cString(request.req_header.st_ticket));
        if (ticket == null || ticket.expiresAt < System.currentTimeMillis()
                || !ticket.user.openId.equals(cString(request.req_header.login_id))) {
            return null;
        }
        return ticket.user;
    }

    /** A new ticket for the user, as the AES-encrypted TicketMsg the client decrypts with its key. */
    private byte[] newTicket(User user, byte[] aesKey) throws Exception {
        byte[] raw = new byte[24];
        random.nextBytes(raw);
        String ticket = Base64.getUrlEncoder().withoutPadding().encodeToString(raw);
        long expiresAt = System.currentTimeMillis() + TICKET_LIFETIME_MS;
        tickets.put(ticket, new Ticket(user, expiresAt));
        byte[] sessionKey = new byte[16];
        random.nextBytes(sessionKey);
        TicketMsg msg = new TicketMsg.Builder().ticket(ByteString.encodeUtf8(ticket))
                .expired_time((int) (expiresAt / 1000)).session_key(ByteString.of(sessionKey)).build();
        return aes(Cipher.ENCRYPT_MODE, aesKey, msg.toByteArray());
    }

    private String publicKeyPem() {
        return "-----BEGIN PUBLIC KEY-----\n"
                + Base64.getMimeEncoder(64, new byte[]{'\n'}).encodeToString(rsa.getPublic().getEncoded())
                + "\n-----END PUBLIC KEY-----\n";
    }

    /** The client's AES key, or null when it was not sealed with this server's public key. */
    private byte[] rsaDecrypt(ByteString secretKey) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, rsa.getPrivate());
            return cipher.doFinal(secretKey.toByteArray());
        } catch (Exception e) {
            return null;
        }
    }

    private static byte[] aes(int mode, byte[] key, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"));
        return cipher.doFinal(data);
    }

    private static <M extends Message> M parse(byte[] data, Class<M> type) throws IOException {
        return new Wire().parseFrom(data, type);
    }

    protected static Reply ok(Message body) {
        return new Reply(CupidConstants.ERROR_CODE_SUCC, body);
    }

    private static Object[] config(String key) {
        for (Object[] config : CONFIGS) {
            if (config[0].equals(key)) {
                return config;
            }
        }
        return null;
    }

    /** A fixed-width header field: its bytes up to the first zero. */
    private static String cString(byte[] field) {
        int end = 0;
        while (end < field.length && field[end] != 0) {
            end++;
        }
        return new String(field, 0, end, StandardCharsets.UTF_8);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}

// Stand-in for the WeChat and QQ sign-in services (not rebuilt): an HTTP server on a loopback port that answers the app's requests to api.weixin.qq.com (/sns: code to tokens, refresh, user info, token check) and openmobile.qq.com (/oauth2.0/me) from the accounts, codes and tokens it makes and keeps. The host's part, the WeChat app's code and the QQ sign-in page's access token for a user who agrees, comes from code() and accessToken().
package com.zennoren.apollo.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SignInStandIn {
    private static final long EXPIRES_IN_SECONDS = 7200;

    private static class Account {
        final String nickName;
        final String openId;

        Account(String nickName, String openId) {
            this.nickName = nickName;
            this.openId = openId;
        }
    }

    private final Map<String, Account> accountsByUser = new HashMap<>();
    private final Map<String, Account> codes = new HashMap<>();
    private final Map<String, Account> accessTokens = new HashMap<>();
    private final Map<String, Account> refreshTokens = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private HttpServer server;

    /** Listens on 127.0.0.1 at a free port, which it returns. */
    public int start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::serve);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** What the WeChat app is given when its user agrees to sign in to the app: a code, good once. */
    public synchronized String code(String user) {
        String code = newKey();
        codes.put(code, account(user));
        return code;
    }

    /** What QQ's sign-in page hands on when its user agrees: an access token. */
    public synchronized String accessToken(String user) {
        String token = newKey();
        accessTokens.put(token, account(user));
        return token;
    }

    /** The open id of the user's account, made when the user first signed in. */
    public synchronized String openId(String user) {
        return account(user).openId;
    }

    private Account account(String user) {
        Account account = accountsByUser.get(user);
        if (account == null) {
            account = new Account(user, newKey());
            accountsByUser.put(user, account);
        }
        return account;
    }

    private synchronized void serve(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        String body;
        try {
            body = answer(exchange.getRequestURI().getPath(), query);
        } catch (JSONException e) {
            body = null;
        }
        byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String answer(String path, Map<String, String> query) throws JSONException {
        Account account;
        switch (path) {
            case "/sns/oauth2/access_token":
                // WeChat also checks appid, secret and grant_type; this stub ignores them and
                // takes any unused code from code().
                account = codes.remove(query.get("code"));
                return account == null ? error(40029, "invalid code") : tokens(account, newKey());
            case "/sns/oauth2/refresh_token":
                account = refreshTokens.get(query.get("refresh_token"));
                return account == null ? error(40030, "invalid refresh_token") : tokens(account, query.get("refresh_token"));
            case "/sns/userinfo":
                account = tokenAccount(query);
                return account == null ? error(40001, "invalid credential")
                        : new JSONObject().put("openId", account.openId).put("nickname", account.nickName).toString();
            case "/sns/auth":
                return tokenAccount(query) == null ? error(40001, "invalid credential") : error(0, "ok");
            case "/oauth2.0/me":
                account = accessTokens.get(query.get("access_token"));
                // QQ's answer also carries client_id; this stub gives only openid.
                return "callback( " + (account == null ? new JSONObject().put("error", 100016)
                        : new JSONObject().put("openid", account.openId)) + " );";
        }
        return null;
    }

    /** A new access token for the account, with its refresh token, as WeChat gives them for a code or a refresh. */
    private String tokens(Account account, String refreshToken) throws JSONException {
        String accessToken = newKey();
        // Tokens here never lapse, unlike WeChat's, which expire after expires_in seconds.
        accessTokens.put(accessToken, account);
        refreshTokens.put(refreshToken, account);
        return new JSONObject().put("access_token", accessToken).put("expires_in", EXPIRES_IN_SECONDS)
                .put("refresh_token", refreshToken).put("openid", account.openId).put("scope", "snsapi_userinfo").toString();
    }

    /** The account of the request's access token, when the request names that account's open id. */
    private Account tokenAccount(Map<String, String> query) {
        Account account = accessTokens.get(query.get("access_token"));
        return account != null && account.openId.equals(query.get("openid")) ? account : null;
    }

    private static String error(int code, String message) throws JSONException {
        return new JSONObject().put("errcode", code).put("errmsg", message).toString();
    }

    private String newKey() {
        byte[] raw = new byte[18];
        random.nextBytes(raw);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(raw);
    }
}

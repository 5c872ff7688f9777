package com.zennoren.apollo.common.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;
import com.zennoren.apollo.R;
import com.zennoren.apollo.SignIn;
import com.zennoren.apollo.Wait;
import com.zennoren.apollo.business.login.common.LoginManager;
import com.zennoren.apollo.business.login.common.LoginType;
import com.zennoren.apollo.business.user.UserManager;
import com.zennoren.apollo.modules.other.OtherPersonActivity;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The feedback button of the settings uploads the app's log files, zipped, to the log server,
 * which is a server on this machine here.
 */
@RunWith(RobolectricTestRunner.class)
public class LogUploaderTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final Map<String, String> form = new ConcurrentHashMap<>();
    private HttpServer logServer;

    @After
    public void stop() {
        logServer.stop(0);
        System.clearProperty("apollo.log_upload_url");
    }

    @Test
    public void feedbackUploadsTheZippedLogFiles() throws Exception {
        startLogServer(200);
        long me = SignIn.newUser("反馈玩家");
        // as after the registration: the app reloads the own profile, and has written its log
        UserManager.getInstance().refreshCurrentUserInfo();
        Wait.until("the own profile and the log file", () -> "反馈玩家".equals(UserManager.getInstance().getNickName())
                && !Logger.getAllLogFile().isEmpty());
        LoginManager.getInstance().setLoginType(LoginType.QQLogin);
        Robolectric.buildActivity(OtherPersonActivity.class,
                new Intent(app, OtherPersonActivity.class).putExtra("default_extra", me)).setup()
                .get().findViewById(R.id.custom_btn_right).performClick();

        ShadowDialog.getLatestDialog().findViewById(R.id.suggestion_btn).performClick();
        Wait.until("the log upload", () -> form.containsKey("data"));

        assertEquals(String.valueOf(me), form.get("uin"));
        Map<String, String> zipped = new TreeMap<>();
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(form.get("data").getBytes(StandardCharsets.ISO_8859_1)))) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                zipped.put(entry.getName(), new String(zip.readAllBytes(), StandardCharsets.ISO_8859_1));
            }
        }
        Map<String, String> logs = new TreeMap<>();
        for (File log : Logger.getAllLogFile()) {
            logs.put(me + "_反馈玩家_" + log.getName(), new String(Files.readAllBytes(log.toPath()), StandardCharsets.ISO_8859_1));
        }
        assertEquals(logs.keySet(), zipped.keySet());
        for (Map.Entry<String, String> entry : zipped.entrySet()) {
            assertFalse(entry.getValue().isEmpty());
            assertTrue(logs.get(entry.getKey()).startsWith(entry.getValue()));
        }
    }

    @Test
    public void noLogFilesOrAFailedUploadReachOnFail() throws Exception {
        startLogServer(500);
        final List<Integer> fails = new CopyOnWriteArrayList<>();
        LogUploader.UploadListener listener = new LogUploader.UploadListener() {
            @Override
            public void onProgress(float progress) {
            }

            @Override
            public void onFail(int code) {
                fails.add(code);
            }

            @Override
            public void onSuccess(String tempLogFilePath) {
                fails.add(0);
            }

            @Override
            public void onZipSuccess(String zipFilePath) {
            }
        };
        LogUploader.uploadLog(7L, "玩家", new ArrayList<File>(), listener);
        assertEquals(List.of(LogUploader.UPLOAD_CODE_LOG_FILE_NOT_EXISTS), fails);

        File log = new File(app.getCacheDir(), "2016-05-20_10.log");
        Files.write(log.toPath(), "login success\n".getBytes(StandardCharsets.UTF_8));
        LogUploader.uploadLog(7L, "玩家", new ArrayList<>(List.of(log)), listener);
        Wait.until("the upload's answer", () -> fails.size() == 2);
        assertEquals(List.of(LogUploader.UPLOAD_CODE_LOG_FILE_NOT_EXISTS, 500), fails);
    }

    private void startLogServer(final int status) throws Exception {
        logServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        logServer.createContext("/fcgi-bin/xvenus_upload_log.fcg", exchange -> {
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
            if ("POST".equals(exchange.getRequestMethod()) && type.startsWith("multipart/form-data")) {
                for (String part : body.split("--" + type.split("boundary=")[1])) {
                    int head = part.indexOf("\r\n\r\n");
                    if (head > 0) {
                        form.put(part.replaceAll("(?s).*? name=\"([^\"]*)\".*", "$1"), part.substring(head + 4, part.length() - 2));
                    }
                }
            }
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        logServer.start();
        System.setProperty("apollo.log_upload_url",
                "http://127.0.0.1:" + logServer.getAddress().getPort() + "/fcgi-bin/xvenus_upload_log.fcg");
    }
}

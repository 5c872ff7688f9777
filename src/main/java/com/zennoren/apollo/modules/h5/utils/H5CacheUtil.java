/*
 * Maintains a local cache of H5 game resources: a bundled copy is copied out of the app assets,
 * and per-game zip archives are fetched from the CDN through the system DownloadManager and then
 * extracted in place. Versions live in plugin_config.cfg, read once from the assets and once from
 * the cache folder, and held in static JSON fields. checkVersion needs the cache folder to exist;
 * otherwise it stores its input until unzipAssetsResource has copied the assets and then replays
 * it. A downloaded game's new version is written to the config only after unzipAllZipFile has
 * extracted its archive, and the two are linked through pendingGame by the archive's absolute
 * path.
 */
package com.zennoren.apollo.modules.h5.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.syrenor.common.fileconfig.FileConfigUtil;
import com.syrenor.common.utils.EnvironmentUtil;
import com.garratra.reporter.common.ReporterUtil;
import com.zennoren.apollo.BaseApp;
import com.zennoren.apollo.common.log.Logger;
import com.zennoren.apollo.common.thread.HandlerFactory;
import com.zennoren.apollo.modules.configs.ConfigsSharedPreferenceManager;
import com.zennoren.apollo.protocol.request.IResultListener;
import com.zennoren.apolloplugin.lib.tool.FileUtils;
import com.zennoren.apolloplugin.lib.tool.NativeLibraryHelper;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class H5CacheUtil {
    /**
     * Root of the cache: bundled assets are copied here, downloads land here, and every archive
     * found anywhere beneath it is extracted next to itself.
     */
    public static String CACHE_FOLDER = EnvironmentUtil.getApolloParentPath()
            + File.separator
            + "h5cache";
    /**
     * Base URL that each game entry's path is appended to when its archive is downloaded.
     */
    public static String CDN_PATH = FileConfigUtil.CDN_URL + "/WebGameResource";

    /**
     * Receives each regular file found by traversalFile.
     */
    private interface IFileCallback {
        void fileCallback(File file);
    }

    /**
     * Maps each DownloadManager id enqueued by checkVersion to a path string built from the
     * entry's path and key.
     */
    public static HashMap<Long, String> downloadRef = new HashMap<>();

    // Game entries waiting for their downloaded archive to be extracted, keyed by archive path.
    private static ConcurrentHashMap<String, JSONObject> pendingGame = new ConcurrentHashMap<>();

    /**
     * Parsed assets copy of plugin_config.cfg, loaded on first use by getAssetVer and never
     * cleared afterwards.
     */
    private static JSONObject assetConfigJson;
    /**
     * Parsed cache-folder copy of plugin_config.cfg; getCurrentVer loads it lazily and only
     * saveConfig clears it, so until then lookups reflect the file as it was first read.
     */
    private static JSONObject configJson;
    /**
     * checkVersion input held back while the cache folder did not exist, replayed by
     * unzipAssetsResource after the asset copy.
     */
    private static String cacheCheckVersion;

    /**
     * Defaults to enabled; checkVersion switches it off when its input cannot be processed.
     */
    public static boolean getEnable() {
        return ConfigsSharedPreferenceManager.getInstance().getBoolean("h5cacheEnable", true);
    }

    public static void setEnable(boolean enable) {
        ConfigsSharedPreferenceManager.getInstance().setBoolean("h5cacheEnable", enable);
    }

    /**
     * Copies and extracts the bundled resources when the recorded unzip version is older than the
     * assets' version or the cache folder is missing; otherwise it reports true at once on the
     * calling thread. In the copy case the callback gets the copy result on the UI handler,
     * whatever extraction later does.
     */
    public static void unzipAssetsResource(IResultListener<Boolean> callback) {
        int lastVer = ConfigsSharedPreferenceManager.getInstance().getInt("key_assets_h5resource_unzip_version");
        int assetVer = getAssetVer("");
        Log.e("Danny", "unzipAssetsResource lastVer " + lastVer + " assetVer " + assetVer);
        // For example, a stored version of 4 against an asset version of 5 triggers the copy, and
        // so does a deleted cache folder even when both versions are 5.
        if (lastVer < assetVer || !FileUtils.isFileExist(CACHE_FOLDER)) {
            final IResultListener<Boolean> finalCallback = callback;
            final long curTime = System.currentTimeMillis();
            // Copy, extraction and version bookkeeping run on the background handler, off the
            // calling thread.
            HandlerFactory.getHandler("thread_normal").post(new Runnable() {
                @Override
                public void run() {
                    final boolean isSuccess = FileUtils.copyAssets(
                            BaseApp.getContext(),
                            "h5cache",
                            CACHE_FOLDER);
                    // unzipAllZipFile only posts its work to the handler, so extraction is not
                    // awaited before the version below is recorded.
                    H5CacheUtil.unzipAllZipFile();
                    // Records the version read from the copied cache config, so the next call
                    // skips the copy unless the assets carry a newer version.
                    ConfigsSharedPreferenceManager.getInstance().setInt("key_assets_h5resource_unzip_version", getCurrentVer(""));
                    // Replays a request that arrived before the cache folder existed; once the
                    // folder exists, a null value does nothing.
                    checkVersion(cacheCheckVersion);
                    final long duration = System.currentTimeMillis() - curTime;
                    Log.e("Danny", "copy h5cache cost  " + duration);
                    ReporterUtil.reportH5CacheUnzip("", 0, duration);
                    if (finalCallback != null) {
                        HandlerFactory.getHandler("thread_ui").post(new Runnable() {
                            @Override
                            public void run() {
                                finalCallback.onSuccess(isSuccess);
                            }
                        });
                    }
                }
            });
        }
        else
        {
            if (callback != null)
            {
                callback.onSuccess(true);
            }
        }
    }

    /**
     * Takes a JSON object mapping each game key to {path, version} and downloads each game whose
     * version is newer than its cache config entry or whose extracted folder is missing. A game
     * absent from the cache config counts as version 0, so it is downloaded whenever its requested
     * version is above 0. Any parse or enqueue error disables the cache.
     */
    public static void checkVersion(String jsonStr) {
        // The download destination lies under the cache folder, so the request is deferred until
        // the bundled copy exists.
        if (!FileUtils.isFileExist(CACHE_FOLDER)) {
            cacheCheckVersion = jsonStr;
        } else if (!TextUtils.isEmpty(jsonStr)) {
            try {
                JSONObject json = new JSONObject(jsonStr);
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    JSONObject value = json.getJSONObject(key);
                    String path = value.getString("path");
                    int version = Integer.valueOf(value.getInt("version"));
                    int currentVer = getCurrentVer(key);

                    Log.e("Danny", "checkVersion version " + version + " currentVer " + currentVer);

                    // Example: {"g1":{"path":"g1.zip","version":3}} with a current version of 2,
                    // or with no folder CACHE_FOLDER/g1, downloads CDN_PATH/g1.zip to
                    // CACHE_FOLDER/g1.zip.
                    if (currentVer < version
                            || !FileUtils.isFileExist(CACHE_FOLDER + File.separator + path.replace(".zip", ""))){
                        DownloadManager.Request r = new DownloadManager.Request(Uri.parse(CDN_PATH  + File.separator + path));
                        r.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                        r.setAllowedOverRoaming(false);
                        // The download runs silently, hidden from the downloads UI and with no
                        // notification.
                        r.setVisibleInDownloadsUi(false);
                        r.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
                        r.setDestinationUri(Uri.parse("file://" + CACHE_FOLDER + File.separator    +  path));
                        r.setTitle(key + ".zip");
                        r.setDescription("下载完后请点击打开");
                        r.setMimeType("application/octet-stream");

                        DownloadManager dm = (DownloadManager) (BaseApp.getContext().getSystemService(Context.DOWNLOAD_SERVICE));
                        long downloadId = dm.enqueue(r);
                        Log.e("Danny", "checkVersion "+ key + " download " + downloadId);
                        downloadRef.put(downloadId, CACHE_FOLDER + File.separator + path + File.separator + key + ".zip");

                        // The new entry is written to the config once its archive has been
                        // extracted, not when the download is enqueued.
                        JSONObject pending = new JSONObject();
                        pending.put(key, value);
                        // Keyed by the destination's absolute path, which matches what
                        // traversalFile's File.getAbsolutePath yields for the downloaded archive,
                        // so unzipAllZipFile can find this entry.
                        pendingGame.put(new File(CACHE_FOLDER + File.separator + path).getAbsolutePath(), pending);
                    }

                    // Queued once per key inside the loop; each pass extracts whatever archives
                    // are present at the moment it runs.
                    unzipAllZipFile();
                }
            } catch (Exception e) {
                // Turns the cache off for later getEnable checks; downloads already enqueued for
                // earlier keys stay enqueued.
                setEnable(false);
                Logger.e("H5CacheUtil", e.toString(), e);
            }
        }
    }

    /**
     * Reads the top-level version from the bundled assets config and returns 0 if the file cannot
     * be read or parsed or the field is missing.
     */
    private static int getAssetVer(String key)
    {
        InputStream inputFile = null;
        try {
            // A failed read leaves the field null, so the file is retried on the next call.
            if (assetConfigJson == null)
            {
                inputFile =  BaseApp.getContext().getAssets().open("h5cache" + File.separator + "plugin_config.cfg");
                InputStreamReader inputStreamReader = new InputStreamReader(inputFile);
                BufferedReader bufReader = new BufferedReader(inputStreamReader);
                String line = "";
                StringBuilder sb = new StringBuilder();
                line = bufReader.readLine();
                sb.append(line);
                while ((line = bufReader.readLine()) != null) {
                    if (line != null)
                    {
                        sb.append(line);
                    }

                }
                // Lines are joined without separators, which JSON parsing tolerates as long as no
                // string value spans a line break.
                assetConfigJson = new JSONObject(sb.toString());
            }
        }  catch(Exception e){
            e.printStackTrace();
        } finally {
            if (inputFile != null)
            {
                try {
                    inputFile.close();
                }catch (IOException e){
                    e.printStackTrace();
                }
            }
        }

        int result = 0;
        if (assetConfigJson != null)
        {
            try {
                if (TextUtils.isEmpty(key))
                {
                    result = assetConfigJson.getInt("version");
                }
                else
                {
                    result = assetConfigJson.getJSONObject("game").getJSONObject("key").getInt("version");
                }
            }catch (JSONException e){
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Returns the cache config's top-level version for an empty key, or game.<key>.version
     * otherwise, and 0 when the file is missing or unparsable or lacks the entry. Both
     * checkVersion's download decision and the version unzipAssetsResource records depend on this
     * 0 fallback.
     */
    public static int getCurrentVer(String key)
    {
        try {
            // Loaded once; saveConfig clears it to force a re-read after writing.
            if (configJson  == null)
            {
                String fileName = CACHE_FOLDER + File.separator + "plugin_config.cfg";
                File filename = new File(fileName);
                InputStreamReader reader = new InputStreamReader(new FileInputStream(filename));
                BufferedReader bufReader = new BufferedReader(reader);
                String line = "";
                StringBuilder sb = new StringBuilder();
                line = bufReader.readLine();
                sb.append(line);
                while ((line = bufReader.readLine()) != null) {
                    if (line != null)
                    {
                        sb.append(line);
                    }
                }
                configJson = new JSONObject(sb.toString());
                reader.close();
            }
        }  catch(Exception e){
            e.printStackTrace();
        }

        int result = 0;
        if (configJson != null)
        {
            try {
                if (TextUtils.isEmpty(key))
                {
                    result = configJson.getInt("version");
                }
                else
                {
                    result = configJson.getJSONObject("game").getJSONObject(key).getInt("version");
                }
            }catch (JSONException e){
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Overwrites the cache config with the given JSON text, then drops and reloads the parsed copy
     * so later version lookups see the new content. On a write error the old parsed copy stays in
     * use.
     */
    private static void saveConfig(String writeValue)
    {
        try
        {
            String file = CACHE_FOLDER + File.separator + "plugin_config.cfg";
            File writename = new File(file);
            if(!writename.exists()) {
                writename.createNewFile();
            }
            BufferedWriter out = new BufferedWriter(new FileWriter(writename));
            out.write(writeValue);
            out.flush();
            out.close();
            Log.e("Danny", "saveConfig");
            configJson = null;
            getCurrentVer("");
        }catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Queues a background pass over the whole cache folder that extracts every .zip into the
     * folder containing it and deletes the archive once extraction succeeds. An archive that fails
     * is kept and retried by the next pass. Called after the asset copy, after each checkVersion
     * entry and from DownloadManagerReceiver.
     */
    public static void unzipAllZipFile()
    {
        HandlerFactory.getHandler("thread_normal").post(new Runnable() {
            @Override
            public void run() {
                traversalFile(CACHE_FOLDER, new IFileCallback() {
                    @Override
                    public void fileCallback(File file) {
                        if (file.getName().endsWith(".zip"))
                        {
                            boolean result = unzipFile(file.getAbsolutePath(), file.getParent());
                            if (result)
                            {
                                file.delete();
                                // The game's new version is committed only after a successful
                                // extraction, so a broken download leaves the old version in the
                                // config and checkVersion will request the game again.
                                JSONObject pending = pendingGame.remove(file.getAbsolutePath());
                                if (pending != null)
                                {
                                    try {
                                        saveGameVersion(pending);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Merges each pending game entry into the cache config's game object and writes the file. If
     * the config cannot be loaded, the entry is lost because the caller has already removed it
     * from pendingGame; a config without a game object makes this throw JSONException.
     */
    private static void saveGameVersion(JSONObject pending) throws JSONException
    {
        if (configJson == null) {
            getCurrentVer("");
        }
        if (configJson != null)
        {
            Iterator<String> keys = pending.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                configJson.getJSONObject("game").put(key, pending.getJSONObject(key));
            }
            saveConfig(configJson.toString());
        }
    }

    //递归遍历
    private static void traversalFile(String strPath, IFileCallback callback) {
        // Depth-first walk that passes every regular file at any depth to the callback; listFiles
        // returns null for a missing or unreadable directory, which ends that branch.
        File dir = new File(strPath);
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (int i = 0; i < files.length; i++) {
            if (files[i].isDirectory()) {
                traversalFile(files[i].getAbsolutePath(), callback);
            } else {
                callback.fileCallback(files[i]);
            }
        }
    }

    /**
     * Extracts every entry of the archive under dstDir and returns true only if the whole archive
     * was read without an exception. Entries that resolve outside dstDir are skipped rather than
     * treated as errors, and existing files are overwritten.
     */
    public static boolean unzipFile(String srcZipFilePath, String dstDir){
        boolean result = false;
        // create base dest dir
        File dDir = new File(dstDir);
        NativeLibraryHelper.ensureDirectory(dDir);
        String szName = "";

        try{
            // The trailing separator stops a sibling such as /cache/g10 from passing the prefix
            // check for /cache/g1/.
            String dstCanonical = dDir.getCanonicalPath() + File.separator;
            ZipInputStream inZip = new ZipInputStream(new FileInputStream(srcZipFilePath));
            while (true) {
                ZipEntry zipEntry = inZip.getNextEntry();
                if (zipEntry == null)
                {
                    break;
                }
                szName = zipEntry.getName();
                // Directory
                if (zipEntry.isDirectory()) {
                    // strip the trailing separator
                    szName = szName.substring(0, szName.length() - 1);
                    // An entry such as "../x/" canonicalises to a folder beside dstDir and so
                    // fails the prefix check below.
                    File folder = new File(dstDir  + File.separator + szName);
                    // skip entries that would land outside the target directory
                    if (!(folder.getCanonicalPath() + File.separator).startsWith(dstCanonical)) {
                        continue;
                    }
                    folder.mkdirs();
                } else {
                    File file = new File(dstDir + File.separator + szName);
                    // skip entries that would land outside the target directory
                    if (!file.getCanonicalPath().startsWith(dstCanonical)) {
                        continue;
                    }
                    // create parent dir
                    if(file.getParentFile() !=null && !file.getParentFile().exists()){
                        NativeLibraryHelper.ensureDirectory(file.getParentFile());
                    }
                    file.createNewFile();

                    // get the output stream of the file
                    FileOutputStream out = new FileOutputStream(file);
                    int len;
                    // Copies in 1 KB chunks until read returns -1, which ZipInputStream returns at
                    // the end of the current entry rather than of the whole archive.
                    byte[] buffer = new byte[1024];
                    // read (len) bytes into buffer
                    while ((len = inZip.read(buffer)) != -1) {
                        // write (len) byte from buffer at the position 0
                        out.write(buffer, 0, len);
                        out.flush();
                    }
                    out.close();
                }
            }
            inZip.close();
            result = true;
        } catch (Exception ex) {
            ex.printStackTrace();
            // Reports the name of the entry being processed when the failure happened, or an empty
            // name if it came before the first entry.
            ReporterUtil.reportH5CacheUnzip(szName, -1, 0L);
        }
        return result;
    }
}

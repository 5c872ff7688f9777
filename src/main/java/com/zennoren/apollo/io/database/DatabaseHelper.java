/*
 * Opens an SQLite database through ORMLite and hands out one lazily fetched DAO per model table.
 * The database is either a file per server type and user or a shared one. On first open, onCreate
 * makes the tables. On a version increase, onUpgrade drops each table whose threshold the stored
 * version falls under, clears related unread state through static managers, and reruns onCreate.
 * That way dropped and newly added tables come back empty while the others keep their rows. Each
 * getter caches its DAO in a field, and close sets the fields it lists back to null so the next
 * getter call fetches again.
 */
package com.zennoren.apollo.io.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.zennoren.apollo.business.game.PKGameRecordManager;
import com.zennoren.apollo.business.user.UserManager;
import com.zennoren.apollo.io.database.model.ArenaLotteryMessageModel;
import com.zennoren.apollo.io.database.model.ArenaPKGameRecordModel;
import com.zennoren.apollo.io.database.model.BigWinResultModel;
import com.zennoren.apollo.io.database.model.BlackJackReportModel;
import com.zennoren.apollo.io.database.model.BlackListModel;
import com.zennoren.apollo.io.database.model.ChatModel;
import com.zennoren.apollo.io.database.model.CraftResultModel;
import com.zennoren.apollo.io.database.model.ExchangeCoinInfoModel;
import com.zennoren.apollo.io.database.model.FriendGiftModel;
import com.zennoren.apollo.io.database.model.FriendListModel;
import com.zennoren.apollo.io.database.model.GameDownloadInfoModel;
import com.zennoren.apollo.io.database.model.GameInfoModel;
import com.zennoren.apollo.io.database.model.GameListRecommendGameInfoModel;
import com.zennoren.apollo.io.database.model.GameNearbyUserModel;
import com.zennoren.apollo.io.database.model.GameRankRecordModel;
import com.zennoren.apollo.io.database.model.GameResourceInfoModel;
import com.zennoren.apollo.io.database.model.GameUserLinkModel;
import com.zennoren.apollo.io.database.model.GameWeekReportModel;
import com.zennoren.apollo.io.database.model.GiftReportModel;
import com.zennoren.apollo.io.database.model.LimitedArenaPKGameRecordModel;
import com.zennoren.apollo.io.database.model.LoginStatusModel;
import com.zennoren.apollo.io.database.model.MeetingModel;
import com.zennoren.apollo.io.database.model.OnlineUserModel;
import com.zennoren.apollo.io.database.model.OperationGameInfoModel;
import com.zennoren.apollo.io.database.model.OutboxTaskModel;
import com.zennoren.apollo.io.database.model.PKGameRecordModel;
import com.zennoren.apollo.io.database.model.PersonalMoneyModel;
import com.zennoren.apollo.io.database.model.PluginDownloadItemModel;
import com.zennoren.apollo.io.database.model.ReactMessageModel;
import com.zennoren.apollo.io.database.model.ReceivedGreetModel;
import com.zennoren.apollo.io.database.model.RecentPlayedGamesModel;
import com.zennoren.apollo.io.database.model.RecentVisitorModel;
import com.zennoren.apollo.io.database.model.RecommendGameInfoModel;
import com.zennoren.apollo.io.database.model.ShopGiftModel;
import com.zennoren.apollo.io.database.model.UnreadMessageNumModel;
import com.zennoren.apollo.io.database.model.UserInfoModel;
import com.zennoren.apollo.io.database.model.UserTaskModel;
import com.zennoren.apollo.modules.arena.ArenaLotteryMessageManager;
import com.zennoren.apollo.modules.arena.ArenaPKGameRecordManager;
import com.zennoren.apollo.modules.battlereport.BlackJackReportManager;
import com.zennoren.apollo.modules.battlereport.GameWeekReportManager;
import com.zennoren.apollo.modules.configs.ConfigsSharedPreferenceManager;
import com.zennoren.apollo.modules.limitedarena.message.LimitedArenaPKGameRecordManager;

import java.sql.SQLException;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    /**
     * Log tag, the simple class name, used by every log call in this class.
     */
    private static final String TAG = DatabaseHelper.class.getSimpleName();

    /**
     * Shared file-name suffix; the constructor always puts a prefix and an underscore in front of
     * it.
     */
    private static final String DatabaseName = "venus.db";

    /**
     * Schema version handed to the Android open helper. When a file on disk stores a lower
     * version, opening it calls onUpgrade with the stored value as oldVersion and this one as
     * newVersion, so raising it is what lets a new drop rule in onUpgrade run.
     */
    private static final int DatabaseVersion = 48;

    /**
     * Each field caches the DAO its getter returns: it starts null, is filled on the first
     * successful getDao call, and is reset to null by close when close lists it.
     */
    private Dao<MeetingModel, Long> meetingModelDao;
    private Dao<ChatModel, Long> chatModelDao;
    private Dao<RecommendGameInfoModel, Long> recommendGameDao;
    private Dao<GameListRecommendGameInfoModel, Long> gameListRecommendGameDao;
    private Dao<OperationGameInfoModel, Long> operationGameModelDao;
    private Dao<GameNearbyUserModel, Long> gameNearbyUserDao;
    private Dao<RecentPlayedGamesModel, Long> recentPlayedGamesDao;
    private Dao<GameUserLinkModel, Long> gameUserLinkDao;
    private Dao<UserInfoModel, Long> userInfoDao;
    private Dao<UnreadMessageNumModel, Long> unreadMessageNumModelDao;
    private Dao<ReceivedGreetModel, Long> receivedGreetDao;
    private Dao<RecentVisitorModel, Long> recentVisitorDao;
    private Dao<FriendListModel, Long> friendListDao;
    private Dao<BlackListModel, Long> blackListModelDao;
    private Dao<OutboxTaskModel, Long> outboxTaskModelDao;
    private Dao<PKGameRecordModel, Long> pkGameRecordModelDao;
    private Dao<PersonalMoneyModel, Long> personalMoneyDao;
    private Dao<PluginDownloadItemModel, Long> pluginDownloadDao;
    private Dao<UserTaskModel, Long> userTaskDao;
    private Dao<LoginStatusModel, Long> loginStatusDao;
    private Dao<ShopGiftModel, Long> shopGiftDao;
    private Dao<ArenaPKGameRecordModel, Long> arenaPKGameRecordDao;
    private Dao<ArenaLotteryMessageModel, Long> arenaLotteryMessageDao;
    private Dao<LimitedArenaPKGameRecordModel, Long> limitedArenaPKGameRecordDao;
    private Dao<BlackJackReportModel, Long> blackJackReportDao;
    private Dao<GameWeekReportModel, Long> gameWeekReportDao;
    private Dao<GiftReportModel, Long> giftReportDao;
    private Dao<GameInfoModel, Long> gameInfoDao;
    private Dao<ExchangeCoinInfoModel, Long> exchangeCoinInfoDao;
    private Dao<OnlineUserModel, Long> onlineUserDao;
    private Dao<GameDownloadInfoModel, Long> gameDownloadInfoDao;
    private Dao<GameResourceInfoModel, Long> gameResourceInfoDao;
    private Dao<BigWinResultModel, Long> bigWinResultDao;
    private Dao<CraftResultModel, Long> craftResultDao;
    private Dao<ReactMessageModel, Long> reactMessageDao;
    private Dao<GameRankRecordModel, Long> gameRankRecordDao;
    private Dao<FriendGiftModel, Long> friendGiftRecordDao;

    /**
     * With needID true the name is the "key_server_type" preference ("dev" when unset), an
     * underscore, the user's inner id, then "_venus.db"; an unset type and inner id 1001 give
     * "dev_1001_venus.db". With needID false it is "common_venus.db". Both singletons are read
     * once here, so the name is fixed for this instance, and reaching another user's or server's
     * file takes a new helper. The null argument selects the default cursor factory.
     */
    public DatabaseHelper(Context context, boolean needID) {
        super(context, (needID ? (ConfigsSharedPreferenceManager.getInstance().getString("key_server_type",
                "dev") + '_' + UserManager.getInstance().getInnerId()) : ("common")) + "_" + DatabaseName, null,
                DatabaseVersion);
    }

    /**
     * Called by the Android helper when the file has no schema yet, and again at the end of
     * onUpgrade. createTableIfNotExists leaves an existing table and its rows as they are, so
     * rerunning this only adds missing tables and never changes the columns of one that already
     * exists.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        // One try covers the whole list, so an SQLException from any create skips every create
        // after it, while tables already made stay.
        try {
            TableUtils.createTableIfNotExists(connectionSource, MeetingModel.class);
            TableUtils.createTableIfNotExists(connectionSource, ChatModel.class);
            TableUtils.createTableIfNotExists(connectionSource, RecommendGameInfoModel.class);
            TableUtils.createTableIfNotExists(connectionSource, OperationGameInfoModel.class);
            TableUtils.createTableIfNotExists(connectionSource, RecentPlayedGamesModel.class);
            TableUtils.createTableIfNotExists(connectionSource, GameNearbyUserModel.class);
            TableUtils.createTableIfNotExists(connectionSource, GameUserLinkModel.class);
            TableUtils.createTableIfNotExists(connectionSource, UnreadMessageNumModel.class);
            TableUtils.createTableIfNotExists(connectionSource, UserInfoModel.class);
            TableUtils.createTableIfNotExists(connectionSource, ReceivedGreetModel.class);
            TableUtils.createTableIfNotExists(connectionSource, RecentVisitorModel.class);
            TableUtils.createTableIfNotExists(connectionSource, FriendListModel.class);
            TableUtils.createTableIfNotExists(connectionSource, BlackListModel.class);
            TableUtils.createTableIfNotExists(connectionSource, OutboxTaskModel.class);
            TableUtils.createTableIfNotExists(connectionSource, PKGameRecordModel.class);
            TableUtils.createTableIfNotExists(connectionSource, PersonalMoneyModel.class);
            TableUtils.createTableIfNotExists(connectionSource, PluginDownloadItemModel.class);
            TableUtils.createTableIfNotExists(connectionSource, UserTaskModel.class);
            TableUtils.createTableIfNotExists(connectionSource, LoginStatusModel.class);
            TableUtils.createTableIfNotExists(connectionSource, ShopGiftModel.class);
            TableUtils.createTableIfNotExists(connectionSource, ArenaPKGameRecordModel.class);
            TableUtils.createTableIfNotExists(connectionSource, ArenaLotteryMessageModel.class);
            TableUtils.createTableIfNotExists(connectionSource, LimitedArenaPKGameRecordModel.class);
            TableUtils.createTableIfNotExists(connectionSource, BlackJackReportModel.class);
            TableUtils.createTableIfNotExists(connectionSource, GameWeekReportModel.class);
            TableUtils.createTableIfNotExists(connectionSource, GiftReportModel.class);
            TableUtils.createTableIfNotExists(connectionSource, GameInfoModel.class);
            TableUtils.createTableIfNotExists(connectionSource, GameListRecommendGameInfoModel.class);
            TableUtils.createTableIfNotExists(connectionSource, ExchangeCoinInfoModel.class);
            TableUtils.createTableIfNotExists(connectionSource, OnlineUserModel.class);
            TableUtils.createTableIfNotExists(connectionSource, GameDownloadInfoModel.class);
            TableUtils.createTableIfNotExists(connectionSource, GameResourceInfoModel.class);
            TableUtils.createTableIfNotExists(connectionSource, BigWinResultModel.class);
            TableUtils.createTableIfNotExists(connectionSource, CraftResultModel.class);
            TableUtils.createTableIfNotExists(connectionSource, ReactMessageModel.class);
            TableUtils.createTableIfNotExists(connectionSource, GameRankRecordModel.class);
            TableUtils.createTableIfNotExists(connectionSource, FriendGiftModel.class);
            Log.e(TAG, "create database success");
        } catch (SQLException e) {
            // The exception is swallowed, so onCreate returns normally and the open continues. A
            // table whose create was skipped stays absent until onCreate runs again from a later
            // onUpgrade.
            e.printStackTrace();
            Log.e(TAG, "create database fail,message is " + e.getMessage());
        }
    }

    /**
     * Each step drops one table when oldVersion is below that table's threshold (32, 37, 43 or
     * 45), and onCreate then rebuilds whatever is missing, empty. Trace for oldVersion 30 and
     * newVersion 48: every step that tests oldVersion runs, dropping seventeen tables. For
     * oldVersion 44 only FriendListModel and OnlineUserModel go. For 46 nothing is dropped, and
     * onCreate just adds tables the old file lacked.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion,
            int newVersion) {
        // Matches only when DatabaseVersion is 2. At the current 48, newVersion is 48 here, so
        // this drop does not run and UserInfoModel's table keeps its rows.
        if (newVersion == 2) {
            try {
                // The true flag tells ORMLite to ignore errors from the DROP statement itself,
                // such as a table that is already gone, so a missing table does not stop this
                // step.
                TableUtils.dropTable(connectionSource, UserInfoModel.class, true);
            } catch (SQLException e) {
                Log.e(TAG, "drop UserInfoModel table fail,message is" + e.getMessage());
            }
        }
        // Android calls onUpgrade only when the two versions differ, so the newVersion !=
        // oldVersion half holds whenever this runs. Each step has its own try, so a failed drop is
        // logged and the later steps still run.
        if (newVersion != oldVersion && oldVersion < 32) {//删除ChatModel
            try {
                TableUtils.dropTable(connectionSource, ChatModel.class, true);
            } catch (SQLException e) {
                Log.e(TAG, "drop ChatModel table fail,message is" + e.getMessage());
            }
        }
        // The newVersion == 35 alternative can only be true when DatabaseVersion is 35; at 48 this
        // drop depends on oldVersion alone.
        if ((newVersion != oldVersion && oldVersion < 32) || (newVersion == 35)) {//删除UnreadMessageNumModel
            try {
                TableUtils.dropTable(connectionSource, UnreadMessageNumModel.class, true);
            } catch (SQLException e) {
                Log.e(TAG, "drop UnreadMessageNumModel table fail,message is" + e.getMessage());
            }
        }
        if ((newVersion != oldVersion && oldVersion < 32)) {//删除OutboxTaskModel
            try {
                TableUtils.dropTable(connectionSource, OutboxTaskModel.class, true);
            } catch (SQLException e) {
                Log.e(TAG, "drop OutboxTaskModel table fail,message is" + e.getMessage());
            }
        }
        if ((newVersion != oldVersion && oldVersion < 32)) {//删除PKGameRecordModel
            try {
                TableUtils.dropTable(connectionSource, PKGameRecordModel.class, true);
                // This clear runs only after dropTable returns, so a drop that throws leaves that
                // state untouched. The other steps below that call a manager keep the same
                // drop-then-clear order.
                PKGameRecordManager.clearPKRecordUnread();
            } catch (SQLException e) {
                Log.e(TAG, "drop PKGameRecordModel table fail,message is" + e.getMessage());
            }
        }
        if ((newVersion != oldVersion && oldVersion < 32)) {//删除ReceivedGreetModel
            try {
                TableUtils.dropTable(connectionSource, ReceivedGreetModel.class, true);
            } catch (SQLException e) {
                Log.e(TAG, "drop ReceivedGreetModel table fail,message is" + e.getMessage());
            }
        }
        if ((newVersion != oldVersion && oldVersion < 32)) {//删除RecentPlayedGamesModel
            try {
                TableUtils.dropTable(connectionSource, RecentPlayedGamesModel.class, true);
            } catch (SQLException e) {
                Log.e(TAG, "drop RecentPlayedGamesModel table fail,message is" + e.getMessage());
            }
        }
        if (newVersion != oldVersion && oldVersion < 32) {//删除ArenaPKGameRecordModel
            try {
                TableUtils.dropTable(connectionSource, ArenaPKGameRecordModel.class, true);
                ArenaPKGameRecordManager.clearPKRecordUnread();
            } catch (SQLException e) {
                Log.e(TAG, "drop ArenaPKGameRecordModel table fail,message is" + e.getMessage());
            }
        }
        if (newVersion != oldVersion && oldVersion < 32) {//删除ArenaLotteryMessageModel
            try {
                TableUtils.dropTable(connectionSource, ArenaLotteryMessageModel.class, true);
                ArenaLotteryMessageManager.clearUnread();
            } catch (SQLException e) {
                Log.e(TAG, "drop ArenaPKGameRecordModel table fail,message is" + e.getMessage());
            }
        }
        if (newVersion != oldVersion && oldVersion < 32) {//删除LimitedArenaPKGameRecordModel
            try {
                TableUtils.dropTable(connectionSource, LimitedArenaPKGameRecordModel.class, true);
                LimitedArenaPKGameRecordManager.clearPKRecordUnread();
            } catch (SQLException e) {
                Log.e(TAG, "drop LimitedArenaPKGameRecordModel table fail,message is" + e.getMessage());
            }
        }
        if (newVersion != oldVersion && oldVersion < 32) {//删除BlackJackReportModel
            try {
                TableUtils.dropTable(connectionSource, BlackJackReportModel.class, true);
                BlackJackReportManager.clearUnread();
            } catch (SQLException e) {
                Log.e(TAG, "drop BlackJackReportModel table fail,message is" + e.getMessage());
            }
        }
        if (newVersion != oldVersion && oldVersion < 32) {//删除GameWeekReportModel
            try {
                TableUtils.dropTable(connectionSource, GameWeekReportModel.class, true);
                GameWeekReportManager.clearUnread();
            } catch (SQLException e) {
                Log.e(TAG, "drop GameWeekReportModel table fail,message is" + e.getMessage());
            }
        }
        if (newVersion != oldVersion && oldVersion < 32) {//删除GiftReportModel
            try {
                TableUtils.dropTable(connectionSource, GiftReportModel.class, true);
                GameWeekReportManager.clearUnread();
            } catch (SQLException e) {
                Log.e(TAG, "drop GiftReportModel table fail,message is" + e.getMessage());
            }
        }
        // Threshold 37 is independent of the 32 block: an upgrade from 35 or 36 drops only these
        // two recommend-game tables, plus the 45 and 43 steps below, while an upgrade from 20
        // drops them together with all the 32 tables.
        if ((newVersion != oldVersion && oldVersion < 37)) {//删除GameListRecommendGameInfoModel表
            try {
                TableUtils.dropTable(connectionSource, GameListRecommendGameInfoModel.class, true);
            } catch (SQLException e) {
                Log.e(TAG, "drop GameListRecommendGameInfoModel table fail,message is" + e.getMessage());
            }
        }
        if ((newVersion != oldVersion && oldVersion < 37)) {//删除RecommendGameInfoModel表
            try {
                TableUtils.dropTable(connectionSource, RecommendGameInfoModel.class, true);
            } catch (SQLException e) {
                Log.e(TAG, "drop RecommendGameInfoModel table fail,message is" + e.getMessage());
            }
        }
        // The steps do not depend on each other, so their order does not matter: the 43 rule after
        // the two 45 rules drops the same tables it would if placed first.
        if ((newVersion != oldVersion && oldVersion < 45)) {//删除FriendListModel表
            try {
                TableUtils.dropTable(connectionSource, FriendListModel.class, true);
            } catch (SQLException e) {
                Log.e(TAG, "drop FriendListModel table fail,message is" + e.getMessage());
            }
        }
        if ((newVersion != oldVersion && oldVersion < 45)) {//删除OnlineUserModel表
            try {
                TableUtils.dropTable(connectionSource, OnlineUserModel.class, true);
            } catch (SQLException e) {
                Log.e(TAG, "drop OnlineUserModel table fail,message is" + e.getMessage());
            }
        }
        // Threshold 43 drops GameRankRecordModel for oldVersion 42 or lower, so upgrades from 43
        // or 44 keep its rows.
        if ((newVersion != oldVersion && oldVersion < 43)) {//删除GameRankRecordModel表
            try {
                TableUtils.dropTable(connectionSource, GameRankRecordModel.class, true);
            } catch (SQLException e) {
                Log.e(TAG, "drop GameRankRecordModel table fail,message is" + e.getMessage());
            }
        }
        
        // Written once the drop steps finish, whether or not any of them was caught and logged
        // above.
        Log.d(TAG, "update database success");
        // Recreates every dropped table empty and adds any table new since oldVersion. Tables that
        // were not dropped are skipped and keep their data and their old columns.
        onCreate(sqLiteDatabase, connectionSource);
    }

    /**
     * Overrides the helper's close and sets each DAO field named below to null, so the next getter
     * call goes back to getDao for a fresh DAO.
     */
    @Override
    public void close()
    {
        if (meetingModelDao != null) {
            meetingModelDao = null;
        }
        if (recommendGameDao != null) {
            recommendGameDao = null;
        }
        if (operationGameModelDao != null) {
            operationGameModelDao = null;
        }
        if (gameNearbyUserDao != null) {
            gameNearbyUserDao = null;
        }
        if (recentPlayedGamesDao != null) {
            recentPlayedGamesDao = null;
        }
        if (gameUserLinkDao != null) {
            gameUserLinkDao = null;
        }
        if (userInfoDao != null) {
            userInfoDao = null;
        }
        if (chatModelDao != null) {
            chatModelDao = null;
        }
        if (unreadMessageNumModelDao != null) {
            unreadMessageNumModelDao = null;
        }
        if (recentVisitorDao != null) {
            recentVisitorDao = null;
        }
        if (receivedGreetDao != null) {
            receivedGreetDao = null;
        }
        if(friendListDao != null) {
            friendListDao = null;
        }
        if(blackListModelDao != null) {
            blackListModelDao = null;
        }
        if(outboxTaskModelDao != null) {
            outboxTaskModelDao = null;
        }
        if(pkGameRecordModelDao != null) {
            pkGameRecordModelDao = null;
        }
        if(personalMoneyDao != null) {
            personalMoneyDao = null;
        }
        if(pluginDownloadDao != null) {
            pluginDownloadDao = null;
        }
        if (userTaskDao != null) {
            userTaskDao = null;
        }
        if (loginStatusDao != null) {
            loginStatusDao = null;
        }
        if(shopGiftDao != null) {
            shopGiftDao = null;
        }
        if(arenaPKGameRecordDao != null) {
            arenaPKGameRecordDao = null;
        }
        if(limitedArenaPKGameRecordDao != null){
            limitedArenaPKGameRecordDao = null;
        }
        if(blackJackReportDao != null){
            blackJackReportDao = null;
        }
        if(gameWeekReportDao != null){
            gameWeekReportDao = null;
        }
        if(giftReportDao != null){
            giftReportDao = null;
        }
        if(gameInfoDao != null){
            gameInfoDao = null;
        }
        if(gameListRecommendGameDao != null){
            gameListRecommendGameDao = null;
        }
        if(exchangeCoinInfoDao != null) {
            exchangeCoinInfoDao = null;
        }
        if(onlineUserDao != null){
            onlineUserDao = null;
        }
        if(gameDownloadInfoDao != null){
            gameDownloadInfoDao = null;
        }
        if(gameResourceInfoDao != null){
            gameResourceInfoDao = null;
        }
        if(bigWinResultDao != null){
            bigWinResultDao = null;
        }
        if(craftResultDao != null){
            craftResultDao = null;
        }
        
        if(reactMessageDao != null){
            reactMessageDao = null;
        }
        
        if(gameRankRecordDao != null){
            gameRankRecordDao = null;
        }
        if(friendGiftRecordDao!=null){
            friendGiftRecordDao = null;
        }
    }

    /**
     * Lazily fetches and caches the MeetingModel DAO. Every getter below follows the same pattern:
     * a null field triggers getDao, a success is stored, and later calls return the stored DAO
     * without another lookup. No upgrade step drops this table.
     */
    public Dao<MeetingModel, Long> getMeetingItemDao() {
        if (meetingModelDao == null) {
            try {
                meetingModelDao = getDao(MeetingModel.class);
            } catch (SQLException e) {
                // After a failed getDao the field stays null and null is returned, so callers must
                // check the result; the next call tries getDao again.
                e.printStackTrace();
            }
        }

        return meetingModelDao;
    }

    /**
     * ChatModel's table is dropped on upgrades from below 32 and recreated empty by onCreate, so
     * rows written through this DAO do not survive such an upgrade.
     */
    public Dao<ChatModel, Long> getChatDao() {
        if (chatModelDao == null) {
            try {
                chatModelDao = getDao(ChatModel.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        return chatModelDao;
    }

    /**
     * Returns the RecommendGameInfoModel DAO. This table is dropped on upgrades from below 37.
     */
    public Dao<RecommendGameInfoModel, Long> getRecommendGameDao() {
        // Once close has cleared recommendGameDao, the next call here looks the DAO up again.
        if (recommendGameDao == null) {
            try {
                recommendGameDao = getDao(RecommendGameInfoModel.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        return recommendGameDao;
    }

    /**
     * Despite the getter name, this serves GameListRecommendGameInfoModel, whose table is dropped
     * on upgrades from below 37 together with RecommendGameInfoModel's.
     */
    public Dao<GameListRecommendGameInfoModel, Long> getGameListGameInfoDao() {
        if (gameListRecommendGameDao == null) {
            try {
                gameListRecommendGameDao = getDao(GameListRecommendGameInfoModel.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        return gameListRecommendGameDao;
    }

    /**
     * No upgrade step drops OperationGameInfoModel, so its rows carry across version changes. A
     * field added to the model later gets no column in an existing table, because onCreate only
     * creates missing tables.
     */
    public Dao<OperationGameInfoModel, Long> getOperationGameDao() {
        if (operationGameModelDao == null) {
            try {
                operationGameModelDao = getDao(OperationGameInfoModel.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        return operationGameModelDao;
    }

    /**
     * RecentPlayedGamesModel's table is emptied by an upgrade from any version below 32.
     */
    public Dao<RecentPlayedGamesModel, Long> getRecentPlayedGamesDao(){
        if (recentPlayedGamesDao == null){
            try{
                recentPlayedGamesDao = getDao(RecentPlayedGamesModel.class);
            }catch (SQLException e){
                e.printStackTrace();
            }
        }

        return recentPlayedGamesDao;
    }

    /**
     * UnreadMessageNumModel is dropped on upgrades from below 32, and also whenever newVersion is
     * 35.
     */
    public Dao<UnreadMessageNumModel,Long> getUnreadMessageNumDao(){
        if (unreadMessageNumModelDao == null){
            try {
                unreadMessageNumModelDao = getDao(UnreadMessageNumModel.class);
            }catch (SQLException e){
                e.printStackTrace();
            }
        }

        return unreadMessageNumModelDao;
    }

    /**
     * GameNearbyUserModel is never dropped by onUpgrade, so its rows persist across version bumps.
     */
    public Dao<GameNearbyUserModel, Long> getGameNearbyUserDao(){
        if (gameNearbyUserDao == null){
            try {
                gameNearbyUserDao = getDao(GameNearbyUserModel.class);
            }catch (SQLException e){
                e.printStackTrace();
            }
        }
        return gameNearbyUserDao;
    }

    /**
     * Returns the DAO for GameUserLinkModel, which is cached in gameUserLinkDao.
     */
    public Dao<GameUserLinkModel, Long> getGameUserLinkDao(){
        // onUpgrade has no step for GameUserLinkModel, so an existing table keeps both its rows
        // and its original columns.
        if (gameUserLinkDao == null){
            try {
                gameUserLinkDao = getDao(GameUserLinkModel.class);
            }catch (SQLException e){
                e.printStackTrace();
            }
        }
        return gameUserLinkDao;
    }

    /**
     * UserInfoModel is dropped in onUpgrade only when newVersion is 2, so at version 48 its table
     * and rows are kept.
     */
    public Dao<UserInfoModel, Long> getUserInfoDao(){
        if (userInfoDao == null){
            try {
                userInfoDao = getDao(UserInfoModel.class);
            }catch (SQLException e){
                e.printStackTrace();
            }
        }
        return userInfoDao;
    }

    /**
     * ReceivedGreetModel rows are lost on an upgrade from below 32, when the table is dropped and
     * recreated.
     */
    public Dao<ReceivedGreetModel, Long> getReceivedGreetDao(){
        if (receivedGreetDao == null){
            try {
                receivedGreetDao = getDao(ReceivedGreetModel.class);
            }catch (SQLException e){
                e.printStackTrace();
            }
        }
        return receivedGreetDao;
    }

    /**
     * RecentVisitorModel has no drop rule, so its table is created once and then only skipped by
     * later onCreate runs.
     */
    public Dao<RecentVisitorModel, Long> getRecentVisitorDao(){
        if (recentVisitorDao == null){
            try {
                recentVisitorDao = getDao(RecentVisitorModel.class);
            }catch (SQLException e){
                e.printStackTrace();
            }
        }
        return recentVisitorDao;
    }

    /**
     * FriendListModel is dropped on upgrades from below 45, one of the two tables with the highest
     * threshold.
     */
    public Dao<FriendListModel, Long> getFriendListDao(){
        if (friendListDao == null){
            try {
                friendListDao = getDao(FriendListModel.class);
            }catch (SQLException e){
                e.printStackTrace();
            }
        }
        return friendListDao;
    }

    /**
     * Serves BlackListModel through blackListModelDao; that table is never dropped by onUpgrade.
     */
    public Dao<BlackListModel, Long> getBlackListDao() {
        if (blackListModelDao == null){
            try {
                blackListModelDao = getDao(BlackListModel.class);
            }catch (SQLException e){
                e.printStackTrace();
            }
        }
        return blackListModelDao;
    }

    /**
     * OutboxTaskModel's table is dropped on upgrades from below 32, so tasks stored before such an
     * upgrade are gone afterwards.
     */
    public Dao<OutboxTaskModel, Long> getOutboxTaskDao() {
        if (outboxTaskModelDao == null){
            try {
                outboxTaskModelDao = getDao(OutboxTaskModel.class);
            }catch (SQLException e){
                e.printStackTrace();
            }
        }
        return outboxTaskModelDao;
    }

    /**
     * PKGameRecordModel is dropped on upgrades from below 32, and that step also calls
     * PKGameRecordManager.clearPKRecordUnread after the drop.
     */
    public Dao<PKGameRecordModel, Long> getPkGameRecordModelDao() {
        if (pkGameRecordModelDao == null){
            try {
                pkGameRecordModelDao = getDao(PKGameRecordModel.class);
            }catch (SQLException e){
                e.printStackTrace();
            }
        }
        return pkGameRecordModelDao;
    }

    /**
     * PersonalMoneyModel is never dropped, so its rows survive every version change handled here.
     */
    public Dao<PersonalMoneyModel, Long> getPersonalMoneyModelDao() {
        if (personalMoneyDao == null){
            try {
                personalMoneyDao = getDao(PersonalMoneyModel.class);
            }catch (SQLException e){
                e.printStackTrace();
            }
        }
        return personalMoneyDao;
    }

    /**
     * PluginDownloadItemModel has no drop rule in onUpgrade; its table persists.
     */
    public Dao<PluginDownloadItemModel, Long> getPluginDownloadModelDao() {
        if (pluginDownloadDao == null){
            try {
                pluginDownloadDao = getDao(PluginDownloadItemModel.class);
            }catch (SQLException e){
                e.printStackTrace();
            }
        }
        return pluginDownloadDao;
    }

    /**
     * UserTaskModel's table is created once and kept across upgrades.
     */
    public Dao<UserTaskModel, Long> getUserTaskModelDao() {
        if (userTaskDao == null) {
            try {
                userTaskDao = getDao(UserTaskModel.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        return userTaskDao;
    }

    /**
     * LoginStatusModel has no upgrade step, so its rows persist across version bumps.
     */
    public Dao<LoginStatusModel, Long> getLoginStatusModelDao() {
        if (loginStatusDao == null) {
            try {
                loginStatusDao = getDao(LoginStatusModel.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        return loginStatusDao;
    }

    /**
     * ShopGiftModel is never dropped by onUpgrade.
     */
    public Dao<ShopGiftModel, Long> getShopGiftModelDao() {
        if (shopGiftDao == null) {
            try {
                shopGiftDao = getDao(ShopGiftModel.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        return shopGiftDao;
    }

    /**
     * ArenaPKGameRecordModel is dropped on upgrades from below 32, followed by
     * ArenaPKGameRecordManager.clearPKRecordUnread.
     */
    public Dao<ArenaPKGameRecordModel, Long> getArenaPKGameRecordDao(){
        if (arenaPKGameRecordDao == null){
            try {
                arenaPKGameRecordDao = getDao(ArenaPKGameRecordModel.class);
            }catch (SQLException e){
                e.printStackTrace();
            }
        }
        return arenaPKGameRecordDao;
    }

    /**
     * ArenaLotteryMessageModel is dropped on upgrades from below 32, followed by
     * ArenaLotteryMessageManager.clearUnread.
     */
    public Dao<ArenaLotteryMessageModel, Long> getArenaLotteryMessageDao(){
        if (arenaLotteryMessageDao == null){
            try {
                arenaLotteryMessageDao = getDao(ArenaLotteryMessageModel.class);
            }catch (SQLException e){
                e.printStackTrace();
            }
        }
        return arenaLotteryMessageDao;
    }

    /**
     * LimitedArenaPKGameRecordModel is dropped on upgrades from below 32, followed by
     * LimitedArenaPKGameRecordManager.clearPKRecordUnread.
     */
    public Dao<LimitedArenaPKGameRecordModel, Long> getLimitedArenaPKGameRecordDao(){
        if (limitedArenaPKGameRecordDao == null){
            try {
                limitedArenaPKGameRecordDao = getDao(LimitedArenaPKGameRecordModel.class);
            }catch (SQLException e){
                e.printStackTrace();
            }
        }
        return limitedArenaPKGameRecordDao;
    }

    /**
     * BlackJackReportModel is dropped on upgrades from below 32, followed by
     * BlackJackReportManager.clearUnread.
     */
    public Dao<BlackJackReportModel, Long> getBlackJackReportDao() {
        if (blackJackReportDao == null){
            try {
                blackJackReportDao = getDao(BlackJackReportModel.class);
            }catch (SQLException e){
                e.printStackTrace();
            }
        }
        return blackJackReportDao;
    }

    /**
     * GameWeekReportModel is dropped on upgrades from below 32, followed by
     * GameWeekReportManager.clearUnread.
     */
    public Dao<GameWeekReportModel, Long> getGameWeekReportDao() {
        if (gameWeekReportDao == null){
            try {
                gameWeekReportDao = getDao(GameWeekReportModel.class);
            }catch (SQLException e){
                e.printStackTrace();
            }
        }
        return gameWeekReportDao;
    }

    /**
     * GiftReportModel is dropped on upgrades from below 32; that step also calls
     * GameWeekReportManager.clearUnread after the drop.
     */
    public Dao<GiftReportModel, Long> getGiftReportDao() {
        if (giftReportDao == null){
            try {
                giftReportDao = getDao(GiftReportModel.class);
            }catch (SQLException e){
                e.printStackTrace();
            }
        }
        return giftReportDao;
    }

    /**
     * GameInfoModel has no drop rule, so its table and rows persist across upgrades.
     */
    public Dao<GameInfoModel, Long> getGameInfoDao(){
        if (gameInfoDao == null){
            try {
                gameInfoDao = getDao(GameInfoModel.class);
            }catch (SQLException e){
                e.printStackTrace();
            }
        }
        return gameInfoDao;
    }

    /**
     * Serves ExchangeCoinInfoModel through exchangeCoinInfoDao; that table is never dropped.
     */
    public Dao<ExchangeCoinInfoModel, Long> getExchangeCoinModelDao(){
        if (exchangeCoinInfoDao == null){
            try {
                exchangeCoinInfoDao = getDao(ExchangeCoinInfoModel.class);
            }catch (SQLException e){
                e.printStackTrace();
            }
        }
        return exchangeCoinInfoDao;
    }



    /**
     * OnlineUserModel is dropped on upgrades from below 45, alongside FriendListModel.
     */
    public Dao<OnlineUserModel, Long> getOnlineUserModelDao() {
        if (onlineUserDao == null){
            try {
                onlineUserDao = getDao(OnlineUserModel.class);
            }catch (SQLException e){
                e.printStackTrace();
            }
        }
        return onlineUserDao;
    }
    
    /**
     * GameDownloadInfoModel is never dropped by onUpgrade, so its rows survive version bumps.
     */
    public Dao<GameDownloadInfoModel, Long> getGameDownloadInfoModelDao() {
        if (gameDownloadInfoDao == null){
            try {
                gameDownloadInfoDao = getDao(GameDownloadInfoModel.class);
            }catch (SQLException e){
                e.printStackTrace();
            }
        }
        return gameDownloadInfoDao;
    }
    
    /**
     * GameResourceInfoModel has no upgrade step and keeps its table across versions.
     */
    public Dao<GameResourceInfoModel, Long> getGameResourceInfoModelDao() {
        if (gameResourceInfoDao == null){
            try {
                gameResourceInfoDao = getDao(GameResourceInfoModel.class);
            }catch (SQLException e){
                e.printStackTrace();
            }
        }
        return gameResourceInfoDao;
    }
    
    /**
     * Returns this.bigWinResultDao, the same field the null check reads; BigWinResultModel is
     * never dropped.
     */
    public Dao<BigWinResultModel, Long> getBigWinResultModelDao() {
        if (bigWinResultDao == null) {
            try {
                bigWinResultDao = getDao(BigWinResultModel.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return this.bigWinResultDao;
    }
    
    /**
     * CraftResultModel has no drop rule, so its rows persist across upgrades.
     */
    public Dao<CraftResultModel, Long> getCraftResultModelDao() {
        if (craftResultDao == null) {
            try {
                craftResultDao = getDao(CraftResultModel.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return this.craftResultDao;
    }
    
    
    
    /**
     * GameRankRecordModel is dropped on upgrades from below 43, so files from 43 upward keep their
     * rows.
     */
    public Dao<GameRankRecordModel, Long> getGameRankRecordModelDao() {
        if (gameRankRecordDao == null) {
            try {
                gameRankRecordDao = getDao(GameRankRecordModel.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return this.gameRankRecordDao;
    }
    
    
    /**
     * ReactMessageModel is never dropped by onUpgrade; its table is created once by onCreate.
     */
    public Dao<ReactMessageModel, Long> getReactMessageDao() {
        if (this.reactMessageDao == null) {
            try {
                this.reactMessageDao = getDao(ReactMessageModel.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return this.reactMessageDao;
    }
    
    
    /**
     * Serves FriendGiftModel through friendGiftRecordDao; no upgrade step drops this table.
     */
    public Dao<FriendGiftModel, Long> getFriendGiftModelDao() {
        if (this.friendGiftRecordDao == null) {
            try {
                this.friendGiftRecordDao = getDao(FriendGiftModel.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return this.friendGiftRecordDao;
    }
}

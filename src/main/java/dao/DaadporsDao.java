/*
 * Declares the Room queries for every locally cached table, grouped by table; most groups pair a
 * bulk insert and a delete-all with a LiveData read ordered by id descending. Room re-runs the
 * LiveData reads whenever their table changes and delivers results on the main thread. Plain List
 * or single-object returns run synchronously on the caller's thread. Inserts without an onConflict
 * setting use Room's ABORT default, so a duplicate primary key throws and the whole list insert is
 * rolled back.
 */
package dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.RawQuery;
import androidx.room.Update;
import androidx.sqlite.db.SupportSQLiteQuery;

import dao.entity.modelAddress;
import dao.entity.modelAddressType;
import dao.entity.modelBook;
import dao.entity.modelCMP;
import dao.entity.modelCNT;
import dao.entity.modelCST;
import dao.entity.modelChat;
import dao.entity.modelCity;
import dao.entity.modelDFC;
import dao.entity.modelDeletedData;
import dao.entity.modelEdu;
import dao.entity.modelJob;
import dao.entity.modelNews;
import dao.entity.modelNokte;
import dao.entity.modelNotification;
import dao.entity.modelOFC;
import dao.entity.modelONC;
import dao.entity.modelPRC;
import dao.entity.modelPTT;
import dao.entity.modelRules;
import dao.entity.modelSetting;
import dao.entity.modelVakil;
import dao.entity.modelVideo;
import dao.entity.modelVideoCategory;
import dao.entity.modelWebSiteAddress;
import dao.entity.modelWebinar;

import java.util.ArrayList;
import java.util.List;

@Dao
public interface DaadporsDao
{

    //NEWS
    @Insert
    void bulkInsertNews(ArrayList<modelNews> allNews);

    /**
     * Deletes every news row; together with bulkInsertNews this lets the table be replaced
     * wholesale.
     */
    @Query("DELETE FROM news")
    void deleteAllNews();

    @Query("Select * from news ORDER BY id DESC")
    LiveData<List<modelNews>> getAllLiveNews();
    //END NEWS


    //منشی
    @Insert
    void bulkInsertVakil(ArrayList<modelVakil> allVakil);

    @Query("DELETE FROM vakils")
    void deleteAllVakil();

    @Query("Select * from vakils ORDER BY id DESC")
    LiveData<List<modelVakil>> getAllLiveVakil();
    //END منشی

    //چت
    @Insert
    void bulkInsertChat(ArrayList<modelChat> allChats);

    /**
     * Returns only the messages of one conversation, oldest first by ascending id, unlike the
     * descending lists elsewhere; an unknown chatCode yields an empty list.
     */
    @Query("Select * from chat WHERE chatCode=:currentChatId ORDER BY id ASC")
    LiveData<List<modelChat>> getAllLiveChats(String currentChatId);
    //END چت

    //نگارشها
    @Insert
    void bulkInsertBook(ArrayList<modelBook> book);

    @Query("DELETE FROM book")
    void deleteAllBook();

    @Query("Select * from book ORDER BY id DESC")
    LiveData<List<modelBook>> getAllLiveBook();
    //END نگارشها


    //اعلان
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertNotification(modelNotification modelNotification);

    /**
     * Unlike insertNotification above, which replaces a row with the same primary key, this bulk
     * insert aborts on a duplicate.
     */
    @Insert
    void bulkInsertNotification(ArrayList<modelNotification> allNotifications);

    @Query("DELETE FROM notification")
    void deleteAllNotification();

    /**
     * Matches on actionId, not the primary key, so every row sharing that actionId is removed.
     */
    @Query("DELETE FROM notification WHERE actionId=:notificationId")
    void deleteNotification(String notificationId);

    @Query("Select * from notification ORDER BY id DESC")
    LiveData<List<modelNotification>> getAllLiveNotification();

   /**
    * Same filter as the LiveData version below, where isRead = 0 selects unread rows; this one
    * returns a snapshot on the calling thread.
    */
   @Query("Select * from notification WHERE isRead = 0 ORDER BY id DESC")
    List<modelNotification> getAllNotSeenNotification();

   @Query("Select * from notification WHERE isRead = 0 ORDER BY id DESC")
    LiveData<List<modelNotification>> getAllNotSeenNotificationLive();



    /**
     * Room finds the row to update by the entity's primary key; a notification whose key is absent
     * changes nothing.
     */
    @Update
    void update(modelNotification notification);

    /**
     * Marks rows read by actionId, so all rows with that actionId flip to isRead = 1; an unknown
     * id changes nothing.
     */
    @Query("UPDATE notification SET isRead=1 WHERE actionId=:notificationId")
    void updateNotification(String notificationId);

    //END اعلان



    //نکته
    @Insert
    void bulkInsertNokte(ArrayList<modelNokte> allNokte);

    @Query("DELETE FROM nokte")
    void deleteAllNokte();

    @Query("Select * from nokte ORDER BY id DESC")
    LiveData<List<modelNokte>> getAllLiveNokte();
    //END نکته


    //Setting
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void bulkInsertSetting(ArrayList<modelSetting> allSetting);

    /**
     * key and value are backquoted so SQLite reads them as column names; LIMIT 1 returns one row,
     * or null when none matches.
     */
    @Query("Select * from settings WHERE `key` =:key LIMIT 1")
    modelSetting getSetting(String key);

    /**
     * Identical query to getSetting under another name.
     */
    @Query("Select * from settings WHERE `key` =:key LIMIT 1")
    modelSetting getSettingBannerLink(String key);

    /**
     * Both arguments are LIKE patterns, so the caller adds any % wildcards; for example, key 'b%'
     * matches every key starting with b. ORDER BY RANDOM() gives a fresh shuffle on each call.
     */
    @Query("Select * from settings WHERE `key` like :key AND `value` like :type ORDER BY RANDOM() ")
    List<modelSetting> getSettingBanner(String key, String type);

    @Query("DELETE FROM settings")
    void deleteAllSettings();
    //END Setting

    //قوانین
    @Insert
    void bulkInsertRules(ArrayList<modelRules> allRules);

    /**
     * Single-row address insert declared within the rules group; with the default ABORT strategy a
     * duplicate key throws.
     */
    @Insert
    void insertAddress(modelAddress newAddress);

    @Query("DELETE FROM rules")
    void deleteAllRules();

    /**
     * term is a LIKE pattern, so pass %word% to match inside rulesText; SQLite LIKE ignores case
     * only for ASCII letters.
     */
    @Query("Select * from rules WHERE rulesText LIKE :term ")
    List<modelRules> getRulesByTerm(String term);

    /**
     * catId is compared with LIKE against an int argument, so both sides are matched as text; 3
     * matches catId 3 but not 13.
     */
    @Query("Select * from rules WHERE catId LIKE :catId")
    List<modelRules> getRulesCategory(int catId);

    @Query("Select * from rules WHERE catId = :catId ORDER BY id DESC")
    LiveData<List<modelRules>> getAllRules(int catId);
    //END قوانین

    //ادرس
    @RawQuery(observedEntities = modelAddress.class)
    List<modelAddress> getAddressBySearch(SupportSQLiteQuery supportSQLiteQuery);

    @Query("DELETE FROM address")
    void deleteAllAddress();

    @Query("Select * from address WHERE  address LIKE :term")
    List<modelAddress> getAddressByTerm(String term);

    @Query("Select * from address ORDER BY id DESC")
    LiveData<List<modelAddress>> getAllLiveAddress();

    @Insert
    void bulkInsertAddress(ArrayList<modelAddress> allAddress);
    //END ادرس

    //سایت های قانونی
    @Insert
    void bulkInsertWebSiteAddress(ArrayList<modelWebSiteAddress> all);

    @Query("DELETE FROM webSiteAddress")
    void deleteAllWeb();

    @Query("Select * from webSiteAddress ORDER BY id DESC")
    LiveData<List<modelWebSiteAddress>> getWebSiteAdress();
    //END سایت های قانونی


    //City
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void bulkInsertCity(ArrayList<modelCity> allCity);

    /**
     * parent is matched with LIKE, so an exact parent value works as is and % widens the match.
     */
    @Query("Select * from city WHERE  parent LIKE :term")
    List<modelCity> getCity(String term);

    @Query("DELETE FROM city")
    void deleteAllCity();

    @Query("Select * from city ORDER BY id DESC")
    LiveData<List<modelCity>> getAllLiveCity();
    //END City

    //CMP
    @Insert
    void bulkInsertCMP(ArrayList<modelCMP> allCMPs);

    @Query("DELETE FROM cmp")
    void deleteAllCMP();

    @Query("Select * from cmp ORDER BY id DESC")
    LiveData<List<modelCMP>> getAllLiveCMPs();
    //END CMP

    //ONC
    @Insert
    void bulkInsertONC(ArrayList<modelONC> allONCs);

    @Query("DELETE FROM onc")
    void deleteAllONC();

    @Query("Select * from onc ORDER BY id DESC")
    LiveData<List<modelONC>> getAllLiveONCs();
    //END ONC

    //DFC
    @Insert
    void bulkInsertDFC(ArrayList<modelDFC> allDFCs);

    @Query("DELETE FROM dfc")
    void deleteAllDFC();

    @Query("Select * from dfc ORDER BY id DESC")
    LiveData<List<modelDFC>> getAllLiveDFCs();
    //END DFC

    //CST
    @Insert
    void bulkInsertCST(ArrayList<modelCST> allCSTs);

    @Query("DELETE FROM cst")
    void deleteAllCST();

    @Query("Select * from cst ORDER BY id DESC")
    LiveData<List<modelCST>> getAllLiveCSTs();
    //END CST

    //CNT
    @Insert
    void bulkInsertCNT(ArrayList<modelCNT> allCNTs);

    @Query("DELETE FROM cnt")
    void deleteAllCNT();

    @Query("Select * from cnt ORDER BY id DESC")
    LiveData<List<modelCNT>> getAllLiveCNTs();
    //END CNT

    //PTT
    @Insert
    void bulkInsertPTT(ArrayList<modelPTT> allPTT);

    @Query("DELETE FROM ptt")
    void deleteAllPTT();

    @Query("Select * from ptt ORDER BY id DESC")
    LiveData<List<modelPTT>> getAllLivePTTs();
    //END PTT

    //PRC
    @Insert
    void bulkInsertPRC(ArrayList<modelPRC> allPRCs);

    @Query("DELETE FROM prc")
    void deleteAllPRC();

    @Query("Select * from prc ORDER BY id DESC")
    LiveData<List<modelPRC>> getAllLivePRCs();
    //END PRC

    //OFC
    @Insert
    void bulkInsertOFC(ArrayList<modelOFC> allOFCs);

    @Query("DELETE FROM ofc")
    void deleteAllOFC();

    @Query("Select * from ofc ORDER BY id DESC")
    LiveData<List<modelOFC>> getAllLiveOFCs();
    //END OFC


    //Address Type
    @Insert
    void bulkInsertAddressType(ArrayList<modelAddressType> modelAddressTypes);

    @Query("DELETE FROM address_type")
    void deleteAllAddressType();

    @Query("Select * from address_type ORDER BY id DESC")
    LiveData<List<modelAddressType>> getAllLiveAddressType();

    /**
     * Same rows as the LiveData version above, read synchronously.
     */
    @Query("Select * from address_type ORDER BY id DESC")
    List<modelAddressType> getAddressType();
    //END Address Type


    //Deleted Data
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertDeletedData(modelDeletedData modelDeletedData);

    /**
     * Looks up one deletion record by table name and code and returns null when none exists;
     * inserts into this table replace rows that share a primary key.
     */
    @Query("Select * from deleted_data WHERE tableName = :tableName AND deletedCode = :deletedCode")
    modelDeletedData getDeletedData(String tableName, String deletedCode);
    //END Deleted Data

    //Video Category
    @Insert
    void bulkInsertVideoCategory(ArrayList<modelVideoCategory> modelVideoCategories);

    @Query("DELETE FROM videoCategory")
    void deleteAllVideoCategory();

    /**
     * Sorted alphabetically by title rather than by id, and limited to one category.
     */
    @Query("Select * from videoCategory WHERE category = :parentId ORDER BY title ASC")
    LiveData<List<modelVideoCategory>> getAllLiveVideoCategory(int parentId);

    @Query("Select * from videoCategory WHERE category = :catId")
    List<modelVideoCategory> getVideoCategory(int catId);
    //END Video Category

    //Video
    @Insert
    void bulkInsertVideo(ArrayList<modelVideo> modelVideos);

    @Query("DELETE FROM videos")
    void deleteAllVideo();

    /**
     * categoryId is a LIKE pattern against catId; code is backquoted, and rows come highest code
     * first.
     */
    @Query("Select * from videos WHERE  catId LIKE :categoryId ORDER BY `code` DESC")
    LiveData<List<modelVideo>> getAllLiveVideo(String categoryId);
    //END Video

    //Job
    @Insert
    void bulkInsertJob(ArrayList<modelJob> modelJobs);

    @Query("DELETE FROM job")
    void deleteAllJob();

    @Query("Select * from job WHERE catId = :catId ORDER BY `code` DESC")
    LiveData<List<modelJob>> getAllLiveJobs(int catId);

    /**
     * Filters on catId using the value bound as postId; there is no ORDER BY, so row order is not
     * fixed.
     */
    @Query("Select * from job WHERE catId = :postId")
    List<modelJob> getJob(int postId);
    //END Job

    //Edu
    @Insert
    void bulkInsertEdu(ArrayList<modelEdu> modelEdus);

    @Query("DELETE FROM edu")
    void deleteAllEdu();

    @Query("Select * from edu WHERE catId = :catId ORDER BY `code` DESC")
    LiveData<List<modelEdu>> getAllLiveEdus(int catId);

    @Query("Select * from edu WHERE catId = :postId")
    List<modelEdu> getEdu(int postId);
    //END Edu

    //Webinar
    @Insert
    void bulkInsertWebinar(ArrayList<modelWebinar> modelWebinars);

    @Query("DELETE FROM webinar")
    void deleteAllWebinar();

    /**
     * Re-emits after every change to the webinar table, including deleteAllWebinar, which emits an
     * empty list.
     */
    @Query("Select * from webinar ORDER BY id DESC")
    LiveData<List<modelWebinar>> getAllLiveWebinar();
    //END Webinar

}

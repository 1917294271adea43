/*
 * Exposes one Room database to the UI through a ViewModel, passing most calls straight to the DAO
 * that db.daadporsDao() returns. Reads come in two kinds: LiveData getters that observers can
 * watch, and synchronous getters that return lists or single rows on the calling thread. Most
 * setAll methods replace a whole table by deleting it and then bulk inserting the new list, while
 * settings, cities and notifications are inserted without clearing first. The address search
 * builds its SQL at runtime from optional filters and then narrows the rows by address type in
 * memory.
 */
package dao;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.sqlite.db.SimpleSQLiteQuery;

import dao.entity.modelAddress;
import dao.entity.modelAddressType;
import dao.entity.modelBook;
import dao.entity.modelCMP;
import dao.entity.modelCNT;
import dao.entity.modelCST;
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

public class daadporsModelView extends AndroidViewModel {

    /**
     * Set once in the constructor; every method reaches the tables only through db.daadporsDao().
     */
    private RoomDB db;


    public daadporsModelView(Application application) {
        super(application);
        db = RoomDB.getDatabase(application);

    }

    /**
     * Returns the DAO's LiveData unchanged, so observers receive the query result and later
     * changes without calling again.
     */
    public LiveData<List<modelOFC>> getAllLiveOFCs() {
        return db.daadporsDao().getAllLiveOFCs();
    }

    public LiveData<List<modelONC>> getAllLiveONCs() {
        return db.daadporsDao().getAllLiveONCs();
    }



    public LiveData<List<modelWebinar>> getAllLiveWebinar() {
        return db.daadporsDao().getAllLiveWebinar();
    }




    public LiveData<List<modelWebSiteAddress>> getAllWebsites() {

        return db.daadporsDao().getWebSiteAdress();
    }

    public LiveData<List<modelVideo>> getAllLiveVideo(String cat_id) {

        return db.daadporsDao().getAllLiveVideo(cat_id);
    }


    public LiveData<List<modelVideoCategory>> getAllLiveVideoCategory(int parent_id) {
        return db.daadporsDao().getAllLiveVideoCategory(parent_id);
    }

    public LiveData<List<modelRules>> getAllLiveRules(int parent_id) {
        return db.daadporsDao().getAllRules(parent_id);
    }


    public LiveData<List<modelNews>> getAllNews() {
        return db.daadporsDao().getAllLiveNews();
    }

    public LiveData<List<modelNokte>> getAllNokte() {
        return db.daadporsDao().getAllLiveNokte();
    }


    /**
     * getVersionName treats a null result from this lookup as a missing key, so callers should be
     * ready for null too.
     */
    public modelSetting getSetting(String key) {
        return db.daadporsDao().getSetting(key);
    }


    /**
     * Falls back to the fixed string "2.5.5" when no row has the key "version"; otherwise it
     * returns that row's stored value.
     */
    public String getVersionName() {
        modelSetting setting = db.daadporsDao().getSetting("version");
        if (setting == null) {
            return "2.5.5";
        } else {
            return setting.getValue();
        }
    }

    /**
     * Passes two % wildcard patterns to the DAO: one for the start of the name and one for the
     * ending.
     */
    public List<modelSetting> getBanner() {
        return db.daadporsDao().getSettingBanner("banner%", "%.gif");
    }

    /**
     * Builds the key of the banner's companion row by appending "-link"; for example, name
     * "banner1" looks up "banner1-link".
     */
    public modelSetting getBannerLink(String name) {
        return db.daadporsDao().getSettingBannerLink(name+"-link");
    }

    /**
     * Returns true only when the DAO returns at least one child row; a null list and an empty list
     * both give false. The isHaveChild methods below use the same rule.
     */
    public boolean isHaveChildVideoCategory(int parent_id) {

        List<modelVideoCategory> results = db.daadporsDao().getVideoCategory(parent_id);

        if (results==null){

            return false;
        }else if (results.size()>0){
            return true;
        }
        return false;
    }

    public boolean isHaveChildRules(int parent_id) {

        List<modelRules> results = db.daadporsDao().getRulesCategory(parent_id);

        if (results==null){

            return false;
        }else if (results.size()>0){
            return true;
        }
        return false;
    }

    public boolean isHaveChildEdu(int parent_id) {

        List<modelEdu> results = db.daadporsDao().getEdu(parent_id);

        if (results==null){

            return false;
        }else if (results.size()>0){
            return true;
        }
        return false;
    }

    /**
     * Wraps the term in % on both sides so it can match anywhere in the text; for example, "abc"
     * becomes "%abc%". A null term becomes the text "%null%" through string concatenation.
     */
    public List<modelAddress> getAddress(String term) {
      return   db.daadporsDao().getAddressByTerm("%"+term+"%");
    }

    /**
     * The cast requires the DAO to return an ArrayList; any other List implementation fails here
     * with ClassCastException.
     */
    public ArrayList<modelRules> getRulesByTerm(String term) {
        return (ArrayList<modelRules>) db.daadporsDao().getRulesByTerm("%"+term+"%");
    }

    /**
     * Each id equal to "-1", compared ignoring case, means "no filter" for that field. Every
     * argument must be non-null, because equalsIgnoreCase is called on each one. Province, county,
     * city and village narrow the SQL query, while the address type is checked afterwards in Java.
     */
    public List<modelAddress> getAddress(String province_id, String county_id, String city_id, String village_id, String address_type_id) {


        List<modelAddress> filtered=new ArrayList<>();

        // filter values are passed as bind arguments
        List<Object> args=new ArrayList<>();

        // An always-true seed lets every optional filter start with AND; when all ids are "-1",
        // the query returns every address.
        String where=" 1==1 ";

        // For example, province "5" with the other ids "-1" gives where " 1==1  AND province = ?"
        // and args ["5"]. The number of ? marks always equals args.size().
        if (!province_id.equalsIgnoreCase("-1")){
            where=where+" AND province = ?";
            args.add(province_id);

        }

        if (!county_id.equalsIgnoreCase("-1")){
            where=where+" AND  county = ?";
            args.add(county_id);

        }

        if (!city_id.equalsIgnoreCase("-1")){
            where=where+" AND  city= ?";
            args.add(city_id);
        }

        if (!village_id.equalsIgnoreCase("-1")){
            where=where+" AND  village= ?";
            args.add(village_id);
        }

        // Rows come newest id first, and the in-memory type filter below keeps that order.
        String query="SELECT * " +
                "from address " +
                "WHERE  "+where+" " +
                " ORDER BY id DESC";

        // The DAO receives a raw SimpleSQLiteQuery, so the SQL text and the bind arguments must
        // match in count and order.
        List<modelAddress> results =db.daadporsDao().getAddressBySearch(new SimpleSQLiteQuery(query, args.toArray()));

        // Keeps an address only when its type's id equals address_type_id, ignoring case. The
        // method always returns a new list and never null; it is empty when the DAO returns null.
        if (results!=null && !address_type_id.equalsIgnoreCase("-1")){

            for (modelAddress m:results) {

                if (m.getAddress_type().getId().equalsIgnoreCase(address_type_id)){
                    filtered.add(m);
                }


            }
        }else if (results!=null){

            filtered.addAll(results);
        }


        return filtered;
    }

    public List<modelCity> getCity(String parentId) {

        return db.daadporsDao().getCity(parentId);
    }



    public List<modelAddressType> getAddressType() {
        return db.daadporsDao().getAddressType();
    }



    public boolean isHaveChildJob(int parent_id) {
        List<modelJob> results = db.daadporsDao().getJob(parent_id);

        if (results==null){

            return false;
        }else if (results.size()>0){
            return true;
        }
        return false;

    }

    /**
     * Returns true only when a record exists for this exact table_name and external_id pair.
     */
    public boolean isDeletedData(String table_name, String external_id) {

        modelDeletedData data=db.daadporsDao().getDeletedData(table_name,external_id);
        if (data==null){

            return false;
        }else {

            return true;
        }
    }

    public void insertDeletedData(String table_name, String external_id) {

        modelDeletedData data=new modelDeletedData();

        // Builds a combined id, so table "news" with external id "42" becomes "news_42"; the same
        // pair always produces the same id.
        data.setId(table_name+"_"+external_id);
        data.setTable_name(table_name);
        data.setExternal_id(external_id);

        db.daadporsDao().insertDeletedData(data);

    }

    public LiveData<List<modelEdu>> getAllLiveEdus(int parent_id) {


        return db.daadporsDao().getAllLiveEdus(parent_id);
    }

    public LiveData<List<modelJob>> getAllLiveJobs(int parent_id) {


        return db.daadporsDao().getAllLiveJobs(parent_id);
    }

    public LiveData<List<modelNotification>> getAllLiveNotification() {

        return db.daadporsDao().getAllLiveNotification();
    }

    /**
     * Copies the DAO result into a new ArrayList, so the caller gets its own modifiable list.
     */
    public List<modelNotification> getAllNotSeenNotification() {

        return new ArrayList<>(db.daadporsDao().getAllNotSeenNotification());
    }

    public LiveData<List<modelNotification>> getAllNotSeenNotificationLive() {

        return db.daadporsDao().getAllNotSeenNotificationLive();
    }

    public LiveData<List<modelBook>> getAllLiveBook() {

        return db.daadporsDao().getAllLiveBook();
    }

    public LiveData<List<modelCMP>> getAllLiveCMPs() {
        return db.daadporsDao().getAllLiveCMPs();
    }
    public LiveData<List<modelCNT>> getAllLiveCNTs() {
        return db.daadporsDao().getAllLiveCNTs();
    }
    public LiveData<List<modelCST>> getAllLiveCSTs() {
        return db.daadporsDao().getAllLiveCSTs();
    }

    public LiveData<List<modelDFC>> getAllLiveDFCs() {
        return db.daadporsDao().getAllLiveDFCs();
    }

    public LiveData<List<modelPRC>> getAllLivePRCs() {
        return db.daadporsDao().getAllLivePRCs();
    }

    public LiveData<List<modelPTT>> getAllLivePTTs() {
        return db.daadporsDao().getAllLivePTTs();
    }


    public LiveData<List<modelVakil>> getAllLiveVakil() {
     return   db.daadporsDao().getAllLiveVakil();
    }


    /**
     * Deletes before inserting, so afterwards the table holds only the given list; an empty list
     * leaves the table empty. The setAll methods below follow the same order unless noted.
     */
    public void setAllOFCs(ArrayList<modelOFC> ofcs) {

        db.daadporsDao().deleteAllOFC();
        db.daadporsDao().bulkInsertOFC(ofcs);

    }

    public void setAllONCs(ArrayList<modelONC> oncs) {
        db.daadporsDao().deleteAllONC();
        db.daadporsDao().bulkInsertONC(oncs);
    }


    public void setAllCMPs(ArrayList<modelCMP> cmps) {
        db.daadporsDao().deleteAllCMP();
        db.daadporsDao().bulkInsertCMP(cmps);
    }

    public void setAllCNTs(ArrayList<modelCNT> cnts) {
        db.daadporsDao().deleteAllCNT();
        db.daadporsDao().bulkInsertCNT(cnts);
    }

    public void setAllCSTs(ArrayList<modelCST> csts) {
        db.daadporsDao().deleteAllCST();
        db.daadporsDao().bulkInsertCST(csts);
    }

    public void setAllDFCs(ArrayList<modelDFC> dfcs) {
        db.daadporsDao().deleteAllDFC();
        db.daadporsDao().bulkInsertDFC(dfcs);
    }
    public void setAllPRCs(ArrayList<modelPRC> prcs) {
        db.daadporsDao().deleteAllPRC();
        db.daadporsDao().bulkInsertPRC(prcs);
    }

    public void setAllPTTs(ArrayList<modelPTT> ptts) {
        db.daadporsDao().deleteAllPTT();
        db.daadporsDao().bulkInsertPTT(ptts);
    }

    public void setAllWebinar(ArrayList<modelWebinar> array) {

        db.daadporsDao().deleteAllWebinar();
        db.daadporsDao().bulkInsertWebinar(array);
    }

    public void setAllVideo(ArrayList<modelVideo> videos) {

        db.daadporsDao().deleteAllVideo();
        db.daadporsDao().bulkInsertVideo(videos);
    }

    /**
     * Deletes by the notification's id only; m must be non-null.
     */
    public void deleteNotification(modelNotification m) {
        db.daadporsDao().deleteNotification(m.getId());
    }

    public void deletAllNotification() {
        db.daadporsDao().deleteAllNotification();
    }

    public void setAllVideoCategory(ArrayList<modelVideoCategory> categories) {

        db.daadporsDao().deleteAllVideoCategory();
        db.daadporsDao().bulkInsertVideoCategory(categories);
    }

    /**
     * Does not clear the table first, unlike most setAll methods, so rows already stored whose
     * keys are not in settings stay in place.
     */
    public void setAllSetting(ArrayList<modelSetting> settings) {
        db.daadporsDao().bulkInsertSetting(settings);
    }

    public void setAllRules(ArrayList<modelRules> jsonRules) {
        db.daadporsDao().deleteAllRules();
        db.daadporsDao().bulkInsertRules(jsonRules);
    }

    public void setAllBook(ArrayList<modelBook> jsonBooks) {
        db.daadporsDao().deleteAllBook();
        db.daadporsDao().bulkInsertBook(jsonBooks);
    }

    public void setAllEdu(ArrayList<modelEdu> edus) {

        db.daadporsDao().deleteAllEdu();
        db.daadporsDao().bulkInsertEdu(edus);
    }

    public void setAllJobs(ArrayList<modelJob> jobs) {

        db.daadporsDao().deleteAllJob();
        db.daadporsDao().bulkInsertJob(jobs);

    }

    public void setAllWebSite(ArrayList<modelWebSiteAddress> array) {

        db.daadporsDao().deleteAllWeb();
        db.daadporsDao().bulkInsertWebSiteAddress(array);
    }

    /**
     * Inserts without deleting first, so cities already stored and missing from the list stay in
     * the table.
     */
    public void setAllCity(ArrayList<modelCity> cities) {

        db.daadporsDao().bulkInsertCity(cities);
    }

    public void setAllAddress(ArrayList<modelAddress> addresses) {

        db.daadporsDao().deleteAllAddress();
        db.daadporsDao().bulkInsertAddress(addresses);
    }

    public void setAllAddressType(ArrayList<modelAddressType> addressTypes) {

        db.daadporsDao().deleteAllAddressType();
        db.daadporsDao().bulkInsertAddressType(addressTypes);
    }

    public void setAllNews(ArrayList<modelNews> array) {

        db.daadporsDao().deleteAllNews();
        db.daadporsDao().bulkInsertNews(array);
    }

    public void setAllNokte(ArrayList<modelNokte> array) {
        db.daadporsDao().deleteAllNokte();
        db.daadporsDao().bulkInsertNokte(array);
    }

    public void setAllVakil(ArrayList<modelVakil> array) {

        db.daadporsDao().deleteAllVakil();
        db.daadporsDao().bulkInsertVakil(array);
    }

    /**
     * Adds to the stored notifications without clearing them; deleteNotification and
     * deletAllNotification are the only ways this class removes them.
     */
    public void setAllNotification(ArrayList<modelNotification> list) {
        db.daadporsDao().bulkInsertNotification(list);
    }

    public void setNotification(modelNotification notif) {
        db.daadporsDao().insertNotification(notif);
    }
}

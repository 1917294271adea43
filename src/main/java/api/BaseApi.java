/*
 * Declares the client side of the server's HTTP interface as a Retrofit service. Each method maps
 * to one POST path, resolved against the base URL of the Retrofit instance that creates the proxy,
 * and returns an unexecuted Call whose body is converted into a nested HelperAuth response type.
 * FormUrlEncoded methods send their String arguments as form fields. Multipart methods send each
 * RequestBody under its part name, plus any file parts the caller built. Every method sends a
 * token field as its first argument, and per-user calls add the account as id or, on chat and
 * payment paths, user_id. Nothing goes out until the caller enqueues or executes the Call, and a
 * Call runs only once.
 */
package api;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Retrofit reads these annotation strings at runtime, so they are the exact wire names: renaming a
 * Java parameter changes nothing on the wire, while editing an annotation value changes the
 * request. On form methods a null argument drops that field from the body instead of sending it
 * empty.
 */
public interface BaseApi {

    //auth api
    @FormUrlEncoded
    @POST("register")
    Call<HelperAuth.authMainResponse> register(
            @Field("token") String token,
            @Field("firstname") String firstName,
            @Field("lastname") String lastName,
            @Field("phone") String phone,
            @Field("password") String password,
            @Field("nationalCode") String nationalCode,
            @Field("email") String mail,
            @Field("appType") String appType,
            @Field("refreshToken") String refreshToken
    );

    /**
     * Sends the code the user typed as randCode with the account id, alongside the same appType
     * and refreshToken fields that register and login send.
     */
    @FormUrlEncoded
    @POST("verify_user")
    Call<HelperAuth.authMainResponse> verifyUser(
            @Field("token") String token,
            @Field("appType") String appType,
            @Field("refreshToken") String refreshToken,
            @Field("id") String id,
            @Field("randCode") String randCode
    );

    /**
     * Multipart because it uploads files; phone, specialty, position and address travel as
     * job_phone, job_specialty, job_position and job_address. The two lists have no part name
     * here, so each MultipartBody.Part must carry its own form-data name, and a null list adds no
     * parts.
     */
    @Multipart
    @POST("registerLawyer")
    Call<HelperAuth.authMainResponse> registerLawyer(
            @Part("token") RequestBody token,
            @Part("id") RequestBody id,
            @Part("job_phone") RequestBody phone,
            @Part("job_specialty") RequestBody specialty,
            @Part("job_position") RequestBody position,
            @Part("job_address") RequestBody address,
            @Part("firstname") RequestBody firstName,
            @Part("lastname") RequestBody lastName,
            @Part("description") RequestBody description,
            @Part List<MultipartBody.Part> introduceFile,
            @Part List<MultipartBody.Part> attachFile
    );

    /**
     * Posts to resend_randcode with only token and phone, returning the same authMainResponse
     * shape as registration.
     */
    @FormUrlEncoded
    @POST("resend_randcode")
    Call<HelperAuth.authMainResponse> resetRandCode(
            @Field("token") String token,
            @Field("phone") String phone
    );

    /**
     * Sends only token and phone to forgotPasswordSendRandCode; updatePassword posts the same
     * phone field together with secCode and the new password.
     */
    @FormUrlEncoded
    @POST("forgotPasswordSendRandCode")
    Call<HelperAuth.authMainResponse> forgetPassword(
            @Field("token") String token,
            @Field("phone") String phone
    );

    /**
     * The code argument goes out under the field name secCode, next to phone and the new password.
     */
    @FormUrlEncoded
    @POST("passwordUpdate")
    Call<HelperAuth.authMainResponse> updatePassword(
            @Field("token") String token,
            @Field("phone") String phone,
            @Field("secCode") String code,
            @Field("password") String password
    );

    /**
     * Sends phone and password plus appType and refreshToken, the same client fields register and
     * verifyUser send.
     */
    @FormUrlEncoded
    @POST("login")
    Call<HelperAuth.authMainResponse> login(
            @Field("token") String token,
            @Field("appType") String appType,
            @Field("refreshToken") String refreshToken,
            @Field("phone") String phone,
            @Field("password") String passWord
    );


    //Setting Api
    @FormUrlEncoded
    @POST("about")
    Call<HelperAuth.settingMainResponse> getAbout(
            @Field("token") String token,
            @Field("id") String id,
            @Field("refreshToken") String refreshToken
    );

    /**
     * Reads the onc_time path with the token alone and returns settingMainResponse, the shape
     * shared with about, the banner, smartPhone and freePhone.
     */
    @FormUrlEncoded
    @POST("onc_time")
    Call<HelperAuth.settingMainResponse> getSettingAdvice(
            @Field("token") String token
    );

    /**
     * isNotifEnable is "1" while the user keeps notifications on, and "0" otherwise.
     */
    @FormUrlEncoded
    @POST("application_footer_banner")
    Call<HelperAuth.settingMainResponse> getBanner(
            @Field("token") String token,
            @Field("id") String id,
            @Field("refreshToken") String refreshToken,
            @Field("isNotifEnable") String isNotifEnable
    );

    /**
     * smartPhone and freePhone differ only in path; both take the token alone.
     */
    @FormUrlEncoded
    @POST("smartPhone")
    Call<HelperAuth.settingMainResponse> getSettingSmartPhone(
            @Field("token") String token
    );

    @FormUrlEncoded
    @POST("freePhone")
    Call<HelperAuth.settingMainResponse> getSettingFreePhone(
            @Field("token") String token
    );

    /**
     * Returns addressMainResponse, a type distinct from the setting responses.
     */
    @FormUrlEncoded
    @POST("address")
    Call<HelperAuth.addressMainResponse> getAddress(
            @Field("token") String token
    );

    /**
     * Posts to lgw with only the token and returns lgwMainResponse.
     */
    @FormUrlEncoded
    @POST("lgw")
    Call<HelperAuth.lgwMainResponse> getWebSiteAddress(
            @Field("token") String token
    );


    //user Api
    @Multipart
    @POST("editProfile")
    Call<HelperAuth.authMainResponse> editProfile(
            @Part("token") RequestBody token,
            @Part("id") RequestBody id,
            @Part("email") RequestBody mail,
            @Part("firstname") RequestBody firstName,
            @Part("lastname") RequestBody lastName,
            @Part("password") RequestBody password,
            @Part("nationalCode") RequestBody nationlId,
            @Part("refreshToken") RequestBody refreshToken,
            @Part MultipartBody.Part file
    );

    //complaint api
    @FormUrlEncoded
    @POST("cmp_list")
    Call<HelperAuth.cmpMainResponse> getComplaintList(
            @Field("token") String token,
            @Field("id") String id
    );

    /**
     * The cmp, cnt, dfc and ptt submissions send the same five text parts and a file list,
     * differing only in path; files holds caller-built parts, and a null list uploads none.
     */
    @Multipart
    @POST("cmp")
    Call<HelperAuth.authMainResponse> complaint(
            @Part("token") RequestBody token,
            @Part("id") RequestBody id,
            @Part("acc_firstname") RequestBody accFirstName,
            @Part("acc_lastname") RequestBody accLastName,
            @Part("description") RequestBody description,
            @Part List<MultipartBody.Part> files
    );


    //conteact api
    @FormUrlEncoded
    @POST("cnt_list")
    Call<HelperAuth.cntMainResponse> getContractList(
            @Field("token") String token,
            @Field("id") String id
    );

    /**
     * Mirrors complaint part for part but posts to cnt; getContractList reads cnt_list with token
     * and id.
     */
    @Multipart
    @POST("cnt")
    Call<HelperAuth.authMainResponse> contract(
            @Part("token") RequestBody token,
            @Part("id") RequestBody id,
            @Part("acc_firstname") RequestBody accFirstName,
            @Part("acc_lastname") RequestBody accLastName,
            @Part("description") RequestBody description,
            @Part List<MultipartBody.Part> files
    );

    //city api
    @FormUrlEncoded
    @POST("all_cities")
    Call<HelperAuth.cityMainResponse> getCities(
            @Field("token") String token
    );


    //consultaion api
    @FormUrlEncoded
    @POST("cst_list")
    Call<HelperAuth.cstMainResponse> getConsulationList(
            @Field("token") String token,
            @Field("id") String id
    );

    /**
     * The cst and prc submissions send a subject part in place of acc_firstname, acc_lastname and
     * description, plus the file list.
     */
    @Multipart
    @POST("cst")
    Call<HelperAuth.authMainResponse> consulation_time(
            @Part("token") RequestBody token,
            @Part("id") RequestBody id,
            @Part("subject") RequestBody subject,
            @Part List<MultipartBody.Part> files
    );

    //defence api
    @FormUrlEncoded
    @POST("dfc_list")
    Call<HelperAuth.dfcMainResponse> getDefenceList(
            @Field("token") String token,
            @Field("id") String id
    );

    /**
     * Posts to dfc with the same parts as complaint and returns authMainResponse, not the
     * dfcMainResponse that dfc_list returns.
     */
    @Multipart
    @POST("dfc")
    Call<HelperAuth.authMainResponse> defence(
            @Part("token") RequestBody token,
            @Part("id") RequestBody id,
            @Part("acc_firstname") RequestBody accFirstName,
            @Part("acc_lastname") RequestBody accLastName,
            @Part("description") RequestBody description,
            @Part List<MultipartBody.Part> files
    );

    //practice time Api
    @FormUrlEncoded
    @POST("prc_list")
    Call<HelperAuth.prcMainResponse> getPracticeTimeList(
            @Field("token") String token,
            @Field("id") String id
    );

    /**
     * Posts to prc with the same subject and file parts as consulation_time.
     */
    @Multipart
    @POST("prc")
    Call<HelperAuth.authMainResponse> practice_time(
            @Part("token") RequestBody token,
            @Part("id") RequestBody id,
            @Part("subject") RequestBody subject,
            @Part List<MultipartBody.Part> files
    );

    //petition Api
    @FormUrlEncoded
    @POST("ptt_list")
    Call<HelperAuth.pttMainResponse> getPetitionList(
            @Field("token") String token,
            @Field("id") String id
    );

    /**
     * Posts to ptt with the complaint-style parts; getPetitionList reads ptt_list with token and
     * id.
     */
    @Multipart
    @POST("ptt")
    Call<HelperAuth.authMainResponse> petition(
            @Part("token") RequestBody token,
            @Part("id") RequestBody id,
            @Part("acc_firstname") RequestBody accFirstName,
            @Part("acc_lastname") RequestBody accLastName,
            @Part("description") RequestBody description,
            @Part List<MultipartBody.Part> files
    );

    /**
     * getFollowFile and followFile send identical fields (token, follow_code, id, type) but use
     * different paths and return different types: followFileMainResponse here, authMainResponse
     * below.
     */
    @FormUrlEncoded
    @POST("get_follow_file")
    Call<HelperAuth.followFileMainResponse> getFollowFile(
            @Field("token") String token,
            @Field("follow_code") String code,
            @Field("id") String id,
            @Field("type") String type
    );

    @FormUrlEncoded
    @POST("follow_file")
    Call<HelperAuth.authMainResponse> followFile(
            @Field("token") String token,
            @Field("follow_code") String code,
            @Field("id") String id,
            @Field("type") String type
    );

    /**
     * Lists by id alone via ff_list and reuses followFileMainResponse, the type get_follow_file
     * returns.
     */
    @FormUrlEncoded
    @POST("ff_list")
    Call<HelperAuth.followFileMainResponse> getFollowList(
            @Field("token") String token,
            @Field("id") String id
    );

    //offline adviser api
    @Multipart
    @POST("ofc")
    Call<HelperAuth.authMainResponseOFC> offlineAdvise(
            @Part("token") RequestBody token,
            @Part("id") RequestBody id,
            @Part("phone") RequestBody phone,
            @Part("subject") RequestBody subject,
            @Part("question") RequestBody description,
            @Part List<MultipartBody.Part> files
    );

    /**
     * ofc_list takes token and id only; the ofc submission above sends its description argument as
     * the question part and returns authMainResponseOFC rather than authMainResponse.
     */
    @FormUrlEncoded
    @POST("ofc_list")
    Call<HelperAuth.ofcMainResponse> getOfflineAdviseList(
            @Field("token") String token,
            @Field("id") String id
    );

    //online adviser api
    @Multipart
    @POST("onc")
    Call<HelperAuth.authMainResponseOFC> onlineAdvise(
            @Part("token") RequestBody token,
            @Part("id") RequestBody id,
            @Part("phone") RequestBody phone,
            @Part("subject") RequestBody subject,
            @Part("question") RequestBody description,
            @Part List<MultipartBody.Part> files
    );

    /**
     * onc mirrors ofc part for part, with description going out as question, and onc_list mirrors
     * ofc_list.
     */
    @FormUrlEncoded
    @POST("onc_list")
    Call<HelperAuth.oncMainResponse> getOnlineAdviseList(
            @Field("token") String token,
            @Field("id") String id
    );

    /**
     * Chat endpoints use user_id rather than id. The chat's id is sent under ofc_id here and
     * under ff_id in the ff_chat variants.
     */
    @FormUrlEncoded
    @POST("ofc_chat_show")
    Call<HelperAuth.chatMainResponse> getChatList(
            @Field("token") String token,
            @Field("user_id") String user_id,
            @Field("ofc_id") String ofc_id
    );

    /**
     * Sends text and an optional file in one multipart request; the file part is unnamed here, so
     * it must carry its own form-data name, and a null file is left out.
     */
    @Multipart
    @POST("ofc_chat_start")
    Call<HelperAuth.chatMainResponse> setChat(
            @Part("token") RequestBody token,
            @Part("user_id") RequestBody user_id,
            @Part("ofc_id") RequestBody ofc_id,
            @Part("text") RequestBody message,
            @Part MultipartBody.Part file
    );

    /**
     * ofc_pay, onc_pay, package_list and book_pay all return oncCheckMainResponse. They differ in
     * path and in which id accompanies user_id: ofc_id, onc_id, none, or book_id.
     */
    @FormUrlEncoded
    @POST("ofc_pay")
    Call<HelperAuth.oncCheckMainResponse> getOfcSituation(
            @Field("token") String token,
            @Field("user_id") String user_id,
            @Field("ofc_id") String ofc_id
    );

    @FormUrlEncoded
    @POST("onc_pay")
    Call<HelperAuth.oncCheckMainResponse> getOncSituation(
            @Field("token") String token,
            @Field("user_id") String user_id,
            @Field("onc_id") String onc_id
    );

    @FormUrlEncoded
    @POST("package_list")
    Call<HelperAuth.oncCheckMainResponse> getPackageList(
            @Field("token") String token,
            @Field("user_id") String user_id
    );

    /**
     * The tracked file's id is sent as ff_id.
     */
    @FormUrlEncoded
    @POST("ff_chat_show")
    Call<HelperAuth.chatMainResponse> getChatListFF(
            @Field("token") String token,
            @Field("user_id") String user_id,
            @Field("ff_id") String ff_id
    );

    /**
     * Same shape as setChat, with ff_id in place of ofc_id, posting to ff_chat_start.
     */
    @Multipart
    @POST("ff_chat_start")
    Call<HelperAuth.chatMainResponse> setChatFF(
            @Part("token") RequestBody token,
            @Part("user_id") RequestBody user_id,
            @Part("ff_id") RequestBody ff_id,
            @Part("text") RequestBody message,
            @Part MultipartBody.Part file
    );

    /**
     * Takes only the token and returns signUpRulesMainResponse.
     */
    @FormUrlEncoded
    @POST("daadpors_rules")
    Call<HelperAuth.signUpRulesMainResponse> getSignUpRules(
            @Field("token") String token
    );

    @FormUrlEncoded
    @POST("book_pay")
    Call<HelperAuth.oncCheckMainResponse> getBookPayment(
            @Field("token") String token,
            @Field("user_id") String user_id,
            @Field("book_id") String book_id
    );

    /**
     * Returns videoCheckMainResponse, separate from the oncCheckMainResponse used by the pay
     * paths.
     */
    @FormUrlEncoded
    @POST("video_details")
    Call<HelperAuth.videoCheckMainResponse> getVideoSituation(
            @Field("token") String token,
            @Field("user_id") String user_id,
            @Field("video_id") String video_id
    );

    /**
     * isFree is sent as a String; HelperGuide passes App.IS_FREE_BOOK here.
     */
    @FormUrlEncoded
    @POST("book")
    Call<HelperAuth.bookMainResponse> getBooks(
            @Field("token") String token,
            @Field("isFree") String isFree
    );

    /**
     * Posts to lawyers with token and refreshToken, returning vakilMainResponse.
     */
    @FormUrlEncoded
    @POST("lawyers")
    Call<HelperAuth.vakilMainResponse> getVakilData(
            @Field("token") String token,
            @Field("refreshToken") String refreshToken
    );

    @FormUrlEncoded
    @POST("edu_guide")
    Call<HelperAuth.eduMainResponse> getEdus(
            @Field("token") String token
    );

    @FormUrlEncoded
    @POST("job_guide")
    Call<HelperAuth.jobMainResponse> getJobs(
            @Field("token") String token
    );

    /**
     * getNokte and getNews post to the same blog path with the same fields. The type value is the
     * only difference in the request, and each method converts the reply into its own response
     * type.
     */
    @FormUrlEncoded
    @POST("blog")
    Call<HelperAuth.nokteMainResponse> getNokte(
            @Field("token") String token,
            @Field("type") String type
    );

    @FormUrlEncoded
    @POST("blog")
    Call<HelperAuth.newsMainResponse> getNews(
            @Field("token") String token,
            @Field("type") String type
    );

    /**
     * Sends rule_id; search_rules below sends free text under text instead and returns
     * rulesSearchMainResponse.
     */
    @FormUrlEncoded
    @POST("rules")
    Call<HelperAuth.rulesMainResponse> getRules(
            @Field("token") String token,
            @Field("rule_id") String rule_id
    );

    @FormUrlEncoded
    @POST("search_rules")
    Call<HelperAuth.rulesSearchMainResponse> getSearchRules(
            @Field("token") String token,
            @Field("text") String text
    );

    /**
     * Takes only the token; the video and webinar paths below each add an id.
     */
    @FormUrlEncoded
    @POST("cat_video")
    Call<HelperAuth.videoCategoryMainResponse> getVideoCategoryList(
            @Field("token") String token
    );

    @FormUrlEncoded
    @POST("video")
    Call<HelperAuth.videoMainResponse> getVideoList(
            @Field("token") String token,
            @Field("id") String id
    );

    @FormUrlEncoded
    @POST("webinar")
    Call<HelperAuth.webinarMainResponse> getWebinarList(
            @Field("token") String token,
            @Field("id") String id
    );


}

/*
 * Sends account and content calls to the server and holds the Gson answer classes that BaseApi is
 * declared with. Each public method wraps its arguments and enqueues one call on the BaseApi proxy
 * built in the constructor; every call sends Utiles.getToken() and some also send the refresh
 * token or the app type. All callbacks follow one path. An HTTP success whose body has status "1"
 * goes to onSuccess, and any other status goes to onFailed with the text HelperApi builds from
 * msg; a non-2xx code gives SERVER_PARSE_DATA_ERROR, and a transport or parse failure gives
 * CONNECTION_RECEIVE_DATA_ERROR. State shared through App links the methods: Verify stores the
 * accepted code, getAllCities stores the fetch time, and EditProfile reads its avatar from
 * App.selectedFiles.
 */
package api;

import android.webkit.MimeTypeMap;

import com.ixdenix.App;

import dao.entity.ModelFile;
import dao.entity.modelAddress;
import dao.entity.modelAddressType;
import dao.entity.modelBook;
import dao.entity.modelCMP;
import dao.entity.modelCNT;
import dao.entity.modelCST;
import dao.entity.modelChat;
import dao.entity.modelCity;
import dao.entity.modelDFC;
import dao.entity.modelEdu;
import dao.entity.modelFollowFile;
import dao.entity.modelJob;
import dao.entity.modelNews;
import dao.entity.modelNokte;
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

import helper.HelperSharedPrefrences;
import helper.Utiles;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Account, profile, settings, addresses, cities, websites, lawyers, follow files and chat lists.
 * It also holds the response classes that every BaseApi call is declared with. Gson fills their
 * fields by name, so each field name is the JSON key the server sends: status ("1" is success),
 * msg (a list of texts) and data.
 */
public class HelperAuth {

    /**
     * Retrofit proxy for BaseApi, made once per HelperAuth and reused by every method below. Calls
     * are asynchronous, so no method returns a result; results reach the caller only through the
     * delegate passed in.
     */
    private BaseApi apiBase;

    public HelperAuth() {
        // App.getRetrofit() supplies the configured Retrofit instance, and create builds a proxy
        // whose behaviour comes from BaseApi's method declarations.
        apiBase = App.getRetrofit().create(BaseApi.class);
    }

    /**
     * Answer of register, verify_user, login, forgotPasswordSendRandCode, editProfile and the other
     * calls that only report a message. data holds the user's row where there is one.
     */
    public static class authMainResponse {
        /**
         * Compared case-insensitively with "1" by every method here. Any other value, for example
         * "0", counts as a refusal and sends msg on to onFailed. Gson leaves the field null when
         * the key is absent.
         */
        private String status;
        /**
         * Handed whole to HelperApi.getStringErrorFromMessage, which turns the list into the
         * single text that onFailed receives.
         */
        private ArrayList<String> msg;
        /**
         * A list even where the answer describes one user, so callers read its first row. Gson
         * leaves it null rather than empty when the server omits the key.
         */
        private ArrayList<authDataMainResponse> data;

        public String getStatus() {
            return status;
        }

        public ArrayList<String> getMsg() {
            return msg;
        }

        public ArrayList<authDataMainResponse> getData() {
            return data;
        }
    }

    /**
     * One user's row in authMainResponse. image is the avatar's file name under "user/".
     */
    public static class authDataMainResponse {
        private String id;
        private String phone;
        private String image;
        private String email;
        private String firstname;
        private String lastname;
        /**
         * Holds the value that SignUp and EditProfile send as nationalCode.
         */
        private String nationalCode;

        public String getId() {
            return id;
        }

        public String getPhone() {
            return phone;
        }

        public String getImage() {
            return image;
        }

        public String getEmail() {
            return email;
        }

        public String getFirstname() {
            return firstname;
        }

        public String getLastname() {
            return lastname;
        }

        public String getNationalCode() {
            return nationalCode;
        }
    }

    /**
     * Answer of ofc and onc. data is the new request's id, which HelperAdvise parses as a number.
     */
    public static class authMainResponseOFC {
        private String status;
        private ArrayList<String> msg;
        /**
         * Kept as text here; any conversion to a number happens in the caller, not during Gson
         * parsing.
         */
        private String data;

        public String getStatus() {
            return status;
        }

        public ArrayList<String> getMsg() {
            return msg;
        }

        public String getData() {
            return data;
        }
    }

    /**
     * Answer of address. data is one object holding both lists.
     */
    public static class addressMainResponse {
        private String status;
        private ArrayList<String> msg;
        /**
         * A single object rather than a list, which is why this answer needs its own wrapper
         * instead of the list-shaped classes below.
         */
        private addressDataMainResponse data;

        public String getStatus() {
            return status;
        }

        public ArrayList<String> getMsg() {
            return msg;
        }

        public addressDataMainResponse getData() {
            return data;
        }
    }

    /**
     * Content of the address answer's data object: the addresses under the key address and their
     * types under addressType. onAddress receives this object without the status and msg around
     * it.
     */
    public static class addressDataMainResponse {
        private ArrayList<modelAddress> address;
        private ArrayList<modelAddressType> addressType;

        public ArrayList<modelAddress> getAddress() {
            return address;
        }

        public ArrayList<modelAddressType> getAddressType() {
            return addressType;
        }
    }

    /**
     * Answer of ofc_pay, onc_pay, package_list and book_pay. data is a link (the payment page, or
     * for onc_pay the consultation's page).
     */
    public static class oncCheckMainResponse {
        private String status;
        private ArrayList<String> msg;
        /**
         * The link is passed on exactly as the server sent it; nothing here changes it.
         */
        private String data;

        public String getStatus() {
            return status;
        }

        public ArrayList<String> getMsg() {
            return msg;
        }

        public String getData() {
            return data;
        }
    }

    /**
     * Answer of video_details. data is the payment page's link when the video is not bought.
     */
    public static class videoCheckMainResponse {
        private String status;
        private ArrayList<String> msg;
        /**
         * Left as the server sends it. For a video that is already bought this value is not relied
         * on here.
         */
        private String data;

        public String getStatus() {
            return status;
        }

        public ArrayList<String> getMsg() {
            return msg;
        }

        public String getData() {
            return data;
        }
    }

    /**
     * Answer of search_rules. Unlike the other answers its msg is one text, which
     * HelperWebinarVideoRules hands to onFailed as it is.
     */
    public static class rulesSearchMainResponse {
        private String status;
        /**
         * Declared as a String, so a msg sent as a JSON array would not parse into this field.
         * That is why this answer cannot reuse the shape of the other classes.
         */
        private String msg;
        private ArrayList<modelRules> data;

        public String getStatus() {
            return status;
        }

        public String getMsg() {
            return msg;
        }

        public ArrayList<modelRules> getData() {
            return data;
        }
    }

    /**
     * Answer of about, onc_time, application_footer_banner, smartPhone and freePhone.
     */
    public static class settingMainResponse {
        private String status;
        private ArrayList<String> msg;
        /**
         * Rows of setting values. Which row and field carries which value is read by the callers,
         * not here.
         */
        private ArrayList<modelSetting> data;

        public String getStatus() {
            return status;
        }

        public ArrayList<String> getMsg() {
            return msg;
        }

        public ArrayList<modelSetting> getData() {
            return data;
        }
    }

    /**
     * Answer of daadpors_rules.
     */
    public static class signUpRulesMainResponse {
        private String status;
        private ArrayList<String> msg;
        /**
         * Same field shapes as settingMainResponse, but a separate type so this endpoint can be
         * declared with its own answer class.
         */
        private ArrayList<modelSetting> data;

        public String getStatus() {
            return status;
        }

        public ArrayList<String> getMsg() {
            return msg;
        }

        public ArrayList<modelSetting> getData() {
            return data;
        }
    }

    /**
     * Answer of lgw.
     */
    public static class lgwMainResponse {
        private String status;
        private ArrayList<String> msg;
        /**
         * One row per website, in the order the server lists them.
         */
        private ArrayList<modelWebSiteAddress> data;

        public String getStatus() {
            return status;
        }

        public ArrayList<String> getMsg() {
            return msg;
        }

        public ArrayList<modelWebSiteAddress> getData() {
            return data;
        }
    }

    /**
     * Answer of all_cities.
     */
    public static class cityMainResponse {
        private String status;
        private ArrayList<String> msg;
        /**
         * The cities list as Gson builds it; getAllCities passes the whole answer on, not only
         * this list.
         */
        private ArrayList<modelCity> data;

        public String getStatus() {
            return status;
        }

        public ArrayList<String> getMsg() {
            return msg;
        }

        public ArrayList<modelCity> getData() {
            return data;
        }
    }

    /**
     * Answer of cmp_list.
     */
    public static class cmpMainResponse {
        private String status;
        private ArrayList<String> msg;
        private ArrayList<modelCMP> data;

        public String getStatus() {
            return status;
        }

        public ArrayList<String> getMsg() {
            return msg;
        }

        public ArrayList<modelCMP> getData() {
            return data;
        }
    }

    /**
     * Answer of cnt_list.
     */
    public static class cntMainResponse {
        private String status;
        private ArrayList<String> msg;
        private ArrayList<modelCNT> data;

        public String getStatus() {
            return status;
        }

        public ArrayList<String> getMsg() {
            return msg;
        }

        public ArrayList<modelCNT> getData() {
            return data;
        }
    }

    /**
     * Answer of cst_list.
     */
    public static class cstMainResponse {
        private String status;
        private ArrayList<String> msg;
        private ArrayList<modelCST> data;

        public String getStatus() {
            return status;
        }

        public ArrayList<String> getMsg() {
            return msg;
        }

        public ArrayList<modelCST> getData() {
            return data;
        }
    }

    /**
     * Answer of dfc_list.
     */
    public static class dfcMainResponse {
        private String status;
        private ArrayList<String> msg;
        private ArrayList<modelDFC> data;

        public String getStatus() {
            return status;
        }

        public ArrayList<String> getMsg() {
            return msg;
        }

        public ArrayList<modelDFC> getData() {
            return data;
        }
    }

    /**
     * Answer of prc_list.
     */
    public static class prcMainResponse {
        private String status;
        private ArrayList<String> msg;
        private ArrayList<modelPRC> data;

        public String getStatus() {
            return status;
        }

        public ArrayList<String> getMsg() {
            return msg;
        }

        public ArrayList<modelPRC> getData() {
            return data;
        }
    }

    /**
     * Answer of ptt_list.
     */
    public static class pttMainResponse {
        private String status;
        private ArrayList<String> msg;
        private ArrayList<modelPTT> data;

        public String getStatus() {
            return status;
        }

        public ArrayList<String> getMsg() {
            return msg;
        }

        public ArrayList<modelPTT> getData() {
            return data;
        }
    }

    /**
     * Answer of ofc_list.
     */
    public static class ofcMainResponse {
        private String status;
        private ArrayList<String> msg;
        private ArrayList<modelOFC> data;

        public String getStatus() {
            return status;
        }

        public ArrayList<String> getMsg() {
            return msg;
        }

        public ArrayList<modelOFC> getData() {
            return data;
        }
    }

    /**
     * Answer of onc_list.
     */
    public static class oncMainResponse {
        private String status;
        private ArrayList<String> msg;
        private ArrayList<modelONC> data;

        public String getStatus() {
            return status;
        }

        public ArrayList<String> getMsg() {
            return msg;
        }

        public ArrayList<modelONC> getData() {
            return data;
        }
    }

    /**
     * Answer of get_follow_file and ff_list.
     */
    public static class followFileMainResponse {
        private String status;
        private ArrayList<String> msg;
        private ArrayList<modelFollowFile> data;

        public String getStatus() {
            return status;
        }

        public ArrayList<String> getMsg() {
            return msg;
        }

        public ArrayList<modelFollowFile> getData() {
            return data;
        }
    }

    /**
     * Answer of ofc_chat_show, ofc_chat_start, ff_chat_show and ff_chat_start.
     */
    public static class chatMainResponse {
        private String status;
        private ArrayList<String> msg;
        /**
         * One row per chat message, kept in the server's order.
         */
        private ArrayList<modelChat> data;

        public String getStatus() {
            return status;
        }

        public ArrayList<String> getMsg() {
            return msg;
        }

        public ArrayList<modelChat> getData() {
            return data;
        }
    }

    /**
     * Answer of book.
     */
    public static class bookMainResponse {
        private String status;
        private ArrayList<String> msg;
        private ArrayList<modelBook> data;

        public String getStatus() {
            return status;
        }

        public ArrayList<String> getMsg() {
            return msg;
        }

        public ArrayList<modelBook> getData() {
            return data;
        }
    }

    /**
     * Answer of lawyers.
     */
    public static class vakilMainResponse {
        private String status;
        private ArrayList<String> msg;
        private ArrayList<modelVakil> data;

        public String getStatus() {
            return status;
        }

        public ArrayList<String> getMsg() {
            return msg;
        }

        public ArrayList<modelVakil> getData() {
            return data;
        }
    }

    /**
     * Answer of edu_guide.
     */
    public static class eduMainResponse {
        private String status;
        private ArrayList<String> msg;
        private ArrayList<modelEdu> data;

        public String getStatus() {
            return status;
        }

        public ArrayList<String> getMsg() {
            return msg;
        }

        public ArrayList<modelEdu> getData() {
            return data;
        }
    }

    /**
     * Answer of job_guide.
     */
    public static class jobMainResponse {
        private String status;
        private ArrayList<String> msg;
        private ArrayList<modelJob> data;

        public String getStatus() {
            return status;
        }

        public ArrayList<String> getMsg() {
            return msg;
        }

        public ArrayList<modelJob> getData() {
            return data;
        }
    }

    /**
     * Answer of blog (type 3).
     */
    public static class nokteMainResponse {
        private String status;
        private ArrayList<String> msg;
        private ArrayList<modelNokte> data;

        public String getStatus() {
            return status;
        }

        public ArrayList<String> getMsg() {
            return msg;
        }

        public ArrayList<modelNokte> getData() {
            return data;
        }
    }

    /**
     * Answer of blog (type 2).
     */
    public static class newsMainResponse {
        private String status;
        private ArrayList<String> msg;
        private ArrayList<modelNews> data;

        public String getStatus() {
            return status;
        }

        public ArrayList<String> getMsg() {
            return msg;
        }

        public ArrayList<modelNews> getData() {
            return data;
        }
    }

    /**
     * Answer of rules.
     */
    public static class rulesMainResponse {
        private String status;
        private ArrayList<String> msg;
        private ArrayList<modelRules> data;

        public String getStatus() {
            return status;
        }

        public ArrayList<String> getMsg() {
            return msg;
        }

        public ArrayList<modelRules> getData() {
            return data;
        }
    }

    /**
     * Answer of cat_video.
     */
    public static class videoCategoryMainResponse {
        private String status;
        private ArrayList<String> msg;
        private ArrayList<modelVideoCategory> data;

        public String getStatus() {
            return status;
        }

        public ArrayList<String> getMsg() {
            return msg;
        }

        public ArrayList<modelVideoCategory> getData() {
            return data;
        }
    }

    /**
     * Answer of video.
     */
    public static class videoMainResponse {
        private String status;
        private ArrayList<String> msg;
        private ArrayList<modelVideo> data;

        public String getStatus() {
            return status;
        }

        public ArrayList<String> getMsg() {
            return msg;
        }

        public ArrayList<modelVideo> getData() {
            return data;
        }
    }

    /**
     * Answer of webinar.
     */
    public static class webinarMainResponse {
        private String status;
        private ArrayList<String> msg;
        private ArrayList<modelWebinar> data;

        public String getStatus() {
            return status;
        }

        public ArrayList<String> getMsg() {
            return msg;
        }

        public ArrayList<modelWebinar> getData() {
            return data;
        }
    }

    /**
     * Used by SignUp and also by followFile. Both only need status and msg, so onSuccess receives
     * the whole answer.
     */
    public interface onSignUp {
        void onSuccess(authMainResponse response);

        /**
         * errorMessage is either one of HelperApi's constants or the text built from the answer's
         * msg list.
         */
        void onFailed(String errorMessage);
    }

    /**
     * Login's listener. It has the same shape as onSignUp but is a separate type, so one screen
     * can implement both.
     */
    public interface onLogin {
        void onSuccess(authMainResponse response);

        void onFailed(String errorMessage);
    }

    /**
     * onSuccess also gets the refresh token that was sent with the code.
     */
    public interface onVerify {
        /**
         * strToken is the refresh token value that Verify read before sending the request, not a
         * value taken from the answer.
         */
        void onSuccess(authMainResponse response, String strToken);

        void onFailed(String errorMessage);
    }

    /**
     * Shared by resetRandCode and updatePassword, which both only report success or a message.
     */
    public interface onResetRandCode {
        void onSuccess(authMainResponse response);

        void onFailed(String errorMessage);
    }

    /**
     * Forgot's listener; onSuccess gets the whole answer, including the user's row.
     */
    public interface onForgot {
        void onSuccess(authMainResponse response);

        void onFailed(String errorMessage);
    }

    /**
     * onProgress gets the percent of the file being sent, the number of files, the file's
     * 1-based index, and true once the last file is sent and only the form is being saved.
     */
    public interface onEditProfile {
        void onSuccess(authMainResponse response);

        /**
         * While files are sending, fileIndex runs from 1 to totalFiles. The closing call passes
         * zeros with finish true, so listeners should check finish before using the numbers.
         */
        void onProgress(int percent, int totalFiles, int fileIndex, boolean finish);

        void onFailed(String errorMessage);
    }

    /**
     * Same progress arguments as onEditProfile, with the files of both lists counted together.
     */
    public interface onSignUpLaywer {
        void onSuccess(authMainResponse response);

        /**
         * For a lawyer form with 2 images and 3 licences, totalFiles is 5 and fileIndex runs 1 to
         * 5.
         */
        void onProgress(int percent, int totalFiles, int fileIndex, boolean finish);

        void onFailed(String errorMessage);
    }

    public interface onFollowFile {
        /**
         * Receives one row only: getFollowFile passes the first element of data, not the answer.
         */
        void onSuccess(modelFollowFile followFile);

        void onFailed(String errorMessage);
    }

    public interface onFollowFileList {
        /**
         * Receives the data list itself. Gson leaves it null when the key is missing.
         */
        void onSuccess(ArrayList<modelFollowFile> list);

        void onFailed(String errorMessage);
    }

    public interface onVakil {
        /**
         * Receives the whole answer; the attorney rows are read from its data.
         */
        void onSuccess(vakilMainResponse response);

        void onFailed(String errorMessage);
    }

    /**
     * Shared by every settings call: about, banner, free phone, smart phone and advice.
     */
    public interface onGetSettingPhone {
        /**
         * One listener type for five settings calls, so a screen that makes several of these calls
         * must tell the answers apart itself.
         */
        void onSuccess(settingMainResponse response);

        void onFailed(String errorMessage);
    }

    public interface onGetSignupRules {
        /**
         * Listener for getSignUpRules only.
         */
        void onSuccess(signUpRulesMainResponse response);

        void onFailed(String errorMessage);
    }

    public interface onAddress {
        /**
         * Receives only the data object, so the caller never sees status or msg.
         */
        void onSuccess(addressDataMainResponse response);

        void onFailed(String errorMessage);
    }

    public interface onCity {
        /**
         * Receives the whole cities answer. The refresh time is already stored by the time this
         * runs.
         */
        void onSuccess(cityMainResponse response);

        void onFailed(String errorMessage);
    }

    public interface onChat {
        /**
         * Shared by getAllChat and getAllFFChat; the caller knows which chat it asked for.
         */
        void onSuccess(chatMainResponse response);

        void onFailed(String errorMessage);
    }

    public interface onWebSiteAddress {
        /**
         * Listener for getWebSiteAddress; the rows are read from the answer's data.
         */
        void onSuccess(lgwMainResponse response);

        void onFailed(String errorMessage);
    }

    /**
     * Sends the sign-up form to register. The caller's order puts email fourth, while the endpoint
     * takes it after password and national code. On success the caller reads the new user's id.
     */
    public void SignUp(String firstName, String lastName, String phone, String email, String password, String nationalCode, final onSignUp delegate) {
        // Arguments go in BaseApi's order: token, first and last name, phone, password, national
        // code, email, app type, then refresh token.
        apiBase.register(Utiles.getToken(), firstName, lastName, phone, password, nationalCode, email, App.APP_TYPE, Utiles.getRefreshToken()).enqueue(new Callback<authMainResponse>() {
            @Override
            public void onResponse(Call<authMainResponse> call, Response<authMainResponse> response) {
                // isSuccessful is true only for HTTP 2xx codes. Any other code skips the body and
                // reports SERVER_PARSE_DATA_ERROR.
                if (response.isSuccessful()) {
                    authMainResponse response1 = response.body();
                    // A 2xx answer with a null body ends here, and neither callback runs.
                    if (response1 != null) {
                        // The status is text, so "1" is checked as a string. A refusal carries its
                        // reason in msg.
                        if (response1.getStatus().equalsIgnoreCase("1")) {
                            delegate.onSuccess(response1);
                        } else {
                            delegate.onFailed(HelperApi.getStringErrorFromMessage(response1.getMsg()));
                        }
                    }
                } else delegate.onFailed(HelperApi.SERVER_PARSE_DATA_ERROR);
            }

            // Retrofit calls onFailure when no answer arrives (no connection, timeout) or when the
            // body cannot be parsed. Both cases map to the same constant.
            @Override
            public void onFailure(Call<authMainResponse> call, Throwable t) {
                delegate.onFailed(HelperApi.CONNECTION_RECEIVE_DATA_ERROR);
            }
        });
    }

    /**
     * Checks phone and password. The caller stores the user from the first data row.
     */
    public void Login(String phone, String password, final onLogin delegate) {
        // The app type and refresh token go before the credentials, following BaseApi's parameter
        // order.
        apiBase.login(Utiles.getToken(), App.APP_TYPE, Utiles.getRefreshToken(), phone, password).enqueue(new Callback<authMainResponse>() {
            @Override
            public void onResponse(Call<authMainResponse> call, Response<authMainResponse> response) {
                if (response.isSuccessful()) {
                    authMainResponse response1 = response.body();
                    if (response1 != null) {
                        if (response1.getStatus().equalsIgnoreCase("1")) {
                            // The whole answer is passed on. Reading the first data row and
                            // storing the user is done by the caller.
                            delegate.onSuccess(response1);
                        } else {
                            delegate.onFailed(HelperApi.getStringErrorFromMessage(response1.getMsg()));
                        }
                    }
                } else delegate.onFailed(HelperApi.SERVER_PARSE_DATA_ERROR);
            }

            @Override
            public void onFailure(Call<authMainResponse> call, Throwable t) {
                delegate.onFailed(HelperApi.CONNECTION_RECEIVE_DATA_ERROR);
            }
        });
    }

    /**
     * Asks the server to send a new activation code to the phone (path resend_randcode).
     */
    public void resetRandCode(String phone, final onResetRandCode delegate) {
        // Only the token and the phone are sent. No refresh token or app type goes with this call.
        apiBase.resetRandCode(Utiles.getToken(), phone).enqueue(new Callback<authMainResponse>() {
            @Override
            public void onResponse(Call<authMainResponse> call, Response<authMainResponse> response) {
                if (response.isSuccessful()) {
                    authMainResponse response1 = response.body();
                    if (response1 != null) {
                        if (response1.getStatus().equalsIgnoreCase("1")) {
                            // Success only means the server accepted the request; the new code
                            // itself is not in the answer handled here.
                            delegate.onSuccess(response1);
                        } else {
                            delegate.onFailed(HelperApi.getStringErrorFromMessage(response1.getMsg()));
                        }
                    }
                } else delegate.onFailed(HelperApi.SERVER_PARSE_DATA_ERROR);
            }

            @Override
            public void onFailure(Call<authMainResponse> call, Throwable t) {
                delegate.onFailed(HelperApi.CONNECTION_RECEIVE_DATA_ERROR);
            }
        });
    }

    /**
     * Starts the forgotten-password flow: the server sends a code to the phone and answers with the
     * user's row.
     */
    public void Forgot(String phone, final onForgot delegate) {
        // The row in a successful answer gives the id that Verify is later called with for this
        // user.
        apiBase.forgetPassword(Utiles.getToken(), phone).enqueue(new Callback<authMainResponse>() {
            @Override
            public void onResponse(Call<authMainResponse> call, Response<authMainResponse> response) {
                if (response.isSuccessful()) {
                    authMainResponse response1 = response.body();
                    if (response1 != null) {
                        if (response1.getStatus().equalsIgnoreCase("1")) {
                            delegate.onSuccess(response1);
                        } else {
                            delegate.onFailed(HelperApi.getStringErrorFromMessage(response1.getMsg()));
                        }
                    }
                } else delegate.onFailed(HelperApi.SERVER_PARSE_DATA_ERROR);
            }

            @Override
            public void onFailure(Call<authMainResponse> call, Throwable t) {
                delegate.onFailed(HelperApi.CONNECTION_RECEIVE_DATA_ERROR);
            }
        });
    }

    /**
     * Sets a new password, proven by the code the user entered on the code screen (secCode).
     */
    public void updatePassword(String phone, String secCode, String password, final onResetRandCode delegate) {
        // secCode is expected to be the code that Verify accepted and stored. The server checks it
        // together with the phone before saving the new password.
        apiBase.updatePassword(Utiles.getToken(), phone, secCode, password).enqueue(new Callback<authMainResponse>() {
            @Override
            public void onResponse(Call<authMainResponse> call, Response<authMainResponse> response) {
                if (response.isSuccessful()) {
                    authMainResponse response1 = response.body();
                    if (response1 != null) {
                        if (response1.getStatus().equalsIgnoreCase("1")) {
                            delegate.onSuccess(response1);
                        } else {
                            delegate.onFailed(HelperApi.getStringErrorFromMessage(response1.getMsg()));
                        }
                    }
                } else delegate.onFailed(HelperApi.SERVER_PARSE_DATA_ERROR);
            }

            @Override
            public void onFailure(Call<authMainResponse> call, Throwable t) {
                delegate.onFailed(HelperApi.CONNECTION_RECEIVE_DATA_ERROR);
            }
        });
    }

    /**
     * Checks the activation code for the user id (a new sign-up's, or the forgotten-password
     * user's). An accepted code is kept as the user's secCode, which the new-password screen sends
     * to passwordUpdate.
     */
    public void Verify(String id, final String randCode, final onVerify delegate) {
        // Read once into a final local, so the token sent with the request and the one handed to
        // onSuccess are the same value, even if Utiles would return another one later.
        final String refreshToken = Utiles.getRefreshToken();
        apiBase.verifyUser(Utiles.getToken(), App.APP_TYPE, refreshToken, id, randCode).enqueue(new Callback<authMainResponse>() {
            @Override
            public void onResponse(Call<authMainResponse> call, Response<authMainResponse> response) {
                if (response.isSuccessful()) {
                    authMainResponse response1 = response.body();
                    if (response1 != null) {
                        if (response1.getStatus().equalsIgnoreCase("1")) {
                            // Stored before onSuccess runs, so the callback can already read it. A
                            // rejected code or a failed call leaves the stored value unchanged.
                            App.sharedPrefs.setUserSecCode(randCode);
                            delegate.onSuccess(response1, refreshToken);
                        } else {
                            // A wrong or expired code comes back as a non-"1" status, and its
                            // reason comes from msg.
                            delegate.onFailed(HelperApi.getStringErrorFromMessage(response1.getMsg()));
                        }
                    }
                } else delegate.onFailed(HelperApi.SERVER_PARSE_DATA_ERROR);
            }

            @Override
            public void onFailure(Call<authMainResponse> call, Throwable t) {
                delegate.onFailed(HelperApi.CONNECTION_RECEIVE_DATA_ERROR);
            }
        });
    }

    /**
     * Sends the profile form. The avatar is the first file in App.selectedFiles (the picker is
     * limited to one there); with none selected the file part is left out.
     */
    public void EditProfile(String id,
                            String email,
                            String firstName,
                            String lastName,
                            String password,
                            String nationalCode,
                            final onEditProfile delegate) {

        // Each text value becomes its own form part. The names they are sent under come from
        // BaseApi's editProfile declaration.
        RequestBody token = RequestBody.create(MultipartBody.FORM, Utiles.getToken());
        RequestBody idBody = RequestBody.create(MultipartBody.FORM, id);
        RequestBody emailBody = RequestBody.create(MultipartBody.FORM, email);
        RequestBody firstNameBody = RequestBody.create(MultipartBody.FORM, firstName);
        RequestBody lastNameBody = RequestBody.create(MultipartBody.FORM, lastName);
        RequestBody passwordBody = RequestBody.create(MultipartBody.FORM, password);
        RequestBody nationalCodeBody = RequestBody.create(MultipartBody.FORM, nationalCode);
        // The refresh token goes as a form part too, unlike the plain field calls above.
        RequestBody refreshToken = RequestBody.create(MultipartBody.FORM, Utiles.getRefreshToken());
        // Stays null when nothing is picked, and that null is what editProfile receives for the
        // file.
        MultipartBody.Part part = null;
        // Only index 0 is read, so any further selected files would not be sent.
        if (App.selectedFiles.size() > 0) {
            File file = new File(App.selectedFiles.get(0).getPath());
            // getFileExtensionFromUrl reads the extension from the path text; for a path ending in
            // photo.jpg it gives "jpg".
            String extension = MimeTypeMap.getFileExtensionFromUrl(file.getAbsolutePath());
            // Stays null when there is no extension. getMimeTypeFromExtension also returns null
            // for an extension it does not know, and ProgressRequestBody receives that null as it
            // is.
            String mimetype = null;
            if (extension != null) {
                mimetype = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            }
            // A total of 1 and an index of 1, because the avatar is the only file; every progress
            // report reads as file 1 of 1.
            ProgressRequestBody progressRequestBody = new ProgressRequestBody(1, 1, file, mimetype, new ProgressRequestBody.UploadCallbacks() {
                @Override
                public void onProgressUpdate(int percentage, int totalFile, int currentFile) {
                    // Forwarded with finish false while the file's bytes are being written.
                    delegate.onProgress(percentage, totalFile, currentFile, false);
                }

                @Override
                public void onFinish(boolean finish) {
                    // Only a true finish is forwarded, as one call with zero counts. After it, the
                    // screen can show that the file is sent and only the server's answer is
                    // pending.
                    if (finish) {
                        delegate.onProgress(0, 0, 0, true);
                    }
                }
            });
            // Sent under the form name "file" with the file's own name, so the server receives the
            // original file name.
            part = MultipartBody.Part.createFormData("file", file.getName(), progressRequestBody);
        }
        // All text parts are always sent; part is passed even when it is null.
        apiBase.editProfile(token
                , idBody
                , emailBody
                , firstNameBody
                , lastNameBody
                , passwordBody
                , nationalCodeBody
                , refreshToken
                , part
        ).enqueue(new Callback<authMainResponse>() {
            @Override
            public void onResponse(Call<authMainResponse> call, Response<authMainResponse> response) {
                if (response.isSuccessful()) {
                    authMainResponse response1 = response.body();
                    if (response1 != null) {
                        if (response1.getStatus().equalsIgnoreCase("1")) {
                            // The answer is passed on whole; updating any stored user data from it
                            // is left to the caller.
                            delegate.onSuccess(response1);
                        } else {
                            delegate.onFailed(HelperApi.getStringErrorFromMessage(response1.getMsg()));
                        }
                    }
                } else delegate.onFailed(HelperApi.SERVER_PARSE_DATA_ERROR);
            }

            @Override
            public void onFailure(Call<authMainResponse> call, Throwable t) {
                delegate.onFailed(HelperApi.CONNECTION_RECEIVE_DATA_ERROR);
            }
        });
    }

    /**
     * Sends the attorney registration form with its two file lists. The personal images go as
     * introduceFile[] (they introduce the attorney) and the licence files as attachFile[]. The
     * files are numbered across both lists in the order they are sent: images first, then
     * licences.
     */
    public void SignUpLawyer(String id,
                             String jobPhone,
                             String specialty,
                             String position,
                             String address,
                             String firstName,
                             String lastName,
                             String description,
                             ArrayList<ModelFile> licenceFiles,
                             ArrayList<ModelFile> personalImageFiles,
                             final onSignUpLaywer delegate) {

        // Every text field is wrapped the same way as in EditProfile. No refresh token part is
        // built for this form.
        RequestBody token = RequestBody.create(MultipartBody.FORM, Utiles.getToken());
        RequestBody idBody = RequestBody.create(MultipartBody.FORM, id);
        RequestBody jobPhoneBody = RequestBody.create(MultipartBody.FORM, jobPhone);
        RequestBody specialtyBody = RequestBody.create(MultipartBody.FORM, specialty);
        RequestBody positionBody = RequestBody.create(MultipartBody.FORM, position);
        RequestBody addressBody = RequestBody.create(MultipartBody.FORM, address);
        RequestBody firstNameBody = RequestBody.create(MultipartBody.FORM, firstName);
        RequestBody lastNameBody = RequestBody.create(MultipartBody.FORM, lastName);
        RequestBody descriptionBody = RequestBody.create(MultipartBody.FORM, description);
        // Counted before any part is built, so each file's body knows the total. For example, 2
        // images and 3 licences give 5.
        int total = personalImageFiles.size() + licenceFiles.size();
        // A 1-based index across both lists; it is not reset between them.
        int count = 1;
        // Each list stays null when its file list is empty, and that null is what registerLawyer
        // receives for it.
        List<MultipartBody.Part> introduceFile = null;
        List<MultipartBody.Part> attachFile = null;
        // Pass 0 handles the personal images and pass 1 the licences, so the images get the lower
        // numbers.
        for (int list = 0; list < 2; list++) {
            ArrayList<ModelFile> selected = list == 0 ? personalImageFiles : licenceFiles;
            // An empty list adds no parts and uses up no numbers. With no images, the first
            // licence gets index 1.
            if (selected.size() == 0) continue;
            List<MultipartBody.Part> parts = new ArrayList<>();
            for (ModelFile selectedPath : selected) {
                File file = new File(selectedPath.getPath());
                // The extension is taken from the path text, as in EditProfile.
                String extension = MimeTypeMap.getFileExtensionFromUrl(file.getAbsolutePath());
                // Stays null when no type is found for the extension.
                String mimetype = null;
                if (extension != null) {
                    mimetype = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                }
                // Using the example above, the two images get indexes 1 and 2 and the licences 3,
                // 4 and 5; each reports a total of 5.
                ProgressRequestBody progressRequestBody = new ProgressRequestBody(total, count, file, mimetype, new ProgressRequestBody.UploadCallbacks() {
                    @Override
                    public void onProgressUpdate(int percentage, int totalFile, int currentFile) {
                        // Passes the body's own numbers through unchanged, with finish false.
                        delegate.onProgress(percentage, totalFile, currentFile, false);
                    }

                    @Override
                    public void onFinish(boolean finish) {
                        if (finish) {
                            // Each file's body has its own callback object that forwards finish in
                            // the same way.
                            delegate.onProgress(0, 0, 0, true);
                        }
                    }
                });
                // Incremented only after the body is built, so each body keeps the number it was
                // given.
                count++;
                // Every file in one list shares the form name introduceFile[] or attachFile[], and
                // each part keeps its file's name.
                parts.add(MultipartBody.Part.createFormData(list == 0 ? "introduceFile[]" : "attachFile[]", file.getName(), progressRequestBody));
            }
            // Pass 0 fills introduceFile and pass 1 fills attachFile, matching the form name
            // chosen above.
            if (list == 0) introduceFile = parts;
            else attachFile = parts;
        }
        // The text parts come first, then the image list and the licence list, in BaseApi's order.
        apiBase.registerLawyer(token
                , idBody
                , jobPhoneBody
                , specialtyBody
                , positionBody
                , addressBody
                , firstNameBody
                , lastNameBody
                , descriptionBody
                , introduceFile
                , attachFile
        ).enqueue(new Callback<authMainResponse>() {
            @Override
            public void onResponse(Call<authMainResponse> call, Response<authMainResponse> response) {
                if (response.isSuccessful()) {
                    authMainResponse response1 = response.body();
                    if (response1 != null) {
                        if (response1.getStatus().equalsIgnoreCase("1")) {
                            // The whole answer is passed on, as in the other form calls.
                            delegate.onSuccess(response1);
                        } else {
                            delegate.onFailed(HelperApi.getStringErrorFromMessage(response1.getMsg()));
                        }
                    }
                } else delegate.onFailed(HelperApi.SERVER_PARSE_DATA_ERROR);
            }

            @Override
            public void onFailure(Call<authMainResponse> call, Throwable t) {
                delegate.onFailed(HelperApi.CONNECTION_RECEIVE_DATA_ERROR);
            }
        });
    }

    /**
     * Fetches a tracked file by its follow code. Only the first data row is handed on.
     */
    public void getFollowFile(String followCode, String userId, String type, final onFollowFile delegate) {
        // type is passed through unchanged; its values are set by the caller and read by the
        // server.
        apiBase.getFollowFile(Utiles.getToken(), followCode, userId, type).enqueue(new Callback<followFileMainResponse>() {
            @Override
            public void onResponse(Call<followFileMainResponse> call, Response<followFileMainResponse> response) {
                if (response.isSuccessful()) {
                    followFileMainResponse response1 = response.body();
                    if (response1 != null) {
                        if (response1.getStatus().equalsIgnoreCase("1")) {
                            // Only the first row is handed on, and any further rows are dropped.
                            delegate.onSuccess(response1.getData().get(0));
                        } else {
                            // An unknown follow code comes back as a non-"1" status, and its
                            // reason is taken from msg.
                            delegate.onFailed(HelperApi.getStringErrorFromMessage(response1.getMsg()));
                        }
                    }
                } else delegate.onFailed(HelperApi.SERVER_PARSE_DATA_ERROR);
            }

            @Override
            public void onFailure(Call<followFileMainResponse> call, Throwable t) {
                delegate.onFailed(HelperApi.CONNECTION_RECEIVE_DATA_ERROR);
            }
        });
    }

    /**
     * Registers a follow code for the user (follow_file). The caller fetches the file afterwards.
     */
    public void followFile(String followCode, String userId, String type, final onSignUp delegate) {
        // The answer is an authMainResponse that only carries status and msg, so the onSignUp
        // listener shape fits.
        apiBase.followFile(Utiles.getToken(), followCode, userId, type).enqueue(new Callback<authMainResponse>() {
            @Override
            public void onResponse(Call<authMainResponse> call, Response<authMainResponse> response) {
                if (response.isSuccessful()) {
                    authMainResponse response1 = response.body();
                    if (response1 != null) {
                        if (response1.getStatus().equalsIgnoreCase("1")) {
                            delegate.onSuccess(response1);
                        } else {
                            delegate.onFailed(HelperApi.getStringErrorFromMessage(response1.getMsg()));
                        }
                    }
                } else delegate.onFailed(HelperApi.SERVER_PARSE_DATA_ERROR);
            }

            @Override
            public void onFailure(Call<authMainResponse> call, Throwable t) {
                delegate.onFailed(HelperApi.CONNECTION_RECEIVE_DATA_ERROR);
            }
        });
    }

    /**
     * Fetches the user's tracked files and hands on the list itself.
     */
    public void getFollowFileList(String userId, final onFollowFileList delegate) {
        // Sends only the token and the user id; the server decides which files belong to that
        // user.
        apiBase.getFollowList(Utiles.getToken(), userId).enqueue(new Callback<followFileMainResponse>() {
            @Override
            public void onResponse(Call<followFileMainResponse> call, Response<followFileMainResponse> response) {
                if (response.isSuccessful()) {
                    followFileMainResponse response1 = response.body();
                    if (response1 != null) {
                        if (response1.getStatus().equalsIgnoreCase("1")) {
                            // The list is passed on as Gson built it, in the server's order.
                            delegate.onSuccess(response1.getData());
                        } else {
                            delegate.onFailed(HelperApi.getStringErrorFromMessage(response1.getMsg()));
                        }
                    }
                } else delegate.onFailed(HelperApi.SERVER_PARSE_DATA_ERROR);
            }

            @Override
            public void onFailure(Call<followFileMainResponse> call, Throwable t) {
                delegate.onFailed(HelperApi.CONNECTION_RECEIVE_DATA_ERROR);
            }
        });
    }

    /**
     * Fetches the attorneys' list shown on the about screen.
     */
    public void getVakilData(final onVakil delegate) {
        // Sends the token and refresh token but no user id.
        apiBase.getVakilData(Utiles.getToken(), Utiles.getRefreshToken()).enqueue(new Callback<vakilMainResponse>() {
            @Override
            public void onResponse(Call<vakilMainResponse> call, Response<vakilMainResponse> response) {
                if (response.isSuccessful()) {
                    vakilMainResponse response1 = response.body();
                    if (response1 != null) {
                        if (response1.getStatus().equalsIgnoreCase("1")) {
                            delegate.onSuccess(response1);
                        } else {
                            delegate.onFailed(HelperApi.getStringErrorFromMessage(response1.getMsg()));
                        }
                    }
                } else delegate.onFailed(HelperApi.SERVER_PARSE_DATA_ERROR);
            }

            @Override
            public void onFailure(Call<vakilMainResponse> call, Throwable t) {
                delegate.onFailed(HelperApi.CONNECTION_RECEIVE_DATA_ERROR);
            }
        });
    }

    /**
     * Fetches the about-us settings (title, text, image).
     */
    public void getSettingAbout(final onGetSettingPhone delegate) {
        // getUserCode supplies the stored user code, which is sent together with both tokens.
        apiBase.getAbout(Utiles.getToken(), App.sharedPrefs.getUserCode(), Utiles.getRefreshToken()).enqueue(new Callback<settingMainResponse>() {
            @Override
            public void onResponse(Call<settingMainResponse> call, Response<settingMainResponse> response) {
                if (response.isSuccessful()) {
                    settingMainResponse response1 = response.body();
                    if (response1 != null) {
                        if (response1.getStatus().equalsIgnoreCase("1")) {
                            delegate.onSuccess(response1);
                        } else {
                            delegate.onFailed(HelperApi.getStringErrorFromMessage(response1.getMsg()));
                        }
                    }
                } else delegate.onFailed(HelperApi.SERVER_PARSE_DATA_ERROR);
            }

            @Override
            public void onFailure(Call<settingMainResponse> call, Throwable t) {
                delegate.onFailed(HelperApi.CONNECTION_RECEIVE_DATA_ERROR);
            }
        });
    }

    /**
     * Fetches the home screen's settings (banners, their links, version). The isNotifEnable field
     * tells the server whether the user keeps notifications on ("1") or off ("0").
     */
    public void getSettingBanner(final onGetSettingPhone delegate) {
        // LoadBoolean defaults to true, so a user who never changed the setting is reported as
        // "1".
        apiBase.getBanner(Utiles.getToken(), App.sharedPrefs.getUserCode(), Utiles.getRefreshToken(), HelperSharedPrefrences.LoadBoolean("notif", true) ? "1" : "0").enqueue(new Callback<settingMainResponse>() {
            @Override
            public void onResponse(Call<settingMainResponse> call, Response<settingMainResponse> response) {
                if (response.isSuccessful()) {
                    settingMainResponse response1 = response.body();
                    if (response1 != null) {
                        if (response1.getStatus().equalsIgnoreCase("1")) {
                            // The answer carries the settings rows; the home screen reads the
                            // banners and version from them.
                            delegate.onSuccess(response1);
                        } else {
                            delegate.onFailed(HelperApi.getStringErrorFromMessage(response1.getMsg()));
                        }
                    }
                } else delegate.onFailed(HelperApi.SERVER_PARSE_DATA_ERROR);
            }

            @Override
            public void onFailure(Call<settingMainResponse> call, Throwable t) {
                delegate.onFailed(HelperApi.CONNECTION_RECEIVE_DATA_ERROR);
            }
        });
    }

    /**
     * Fetches the free phone advice settings (freePhone).
     */
    public void getSettingfreePhone(final onGetSettingPhone delegate) {
        // Only the token is sent. The answer arrives through the listener type shared by all
        // settings calls.
        apiBase.getSettingFreePhone(Utiles.getToken()).enqueue(new Callback<settingMainResponse>() {
            @Override
            public void onResponse(Call<settingMainResponse> call, Response<settingMainResponse> response) {
                if (response.isSuccessful()) {
                    settingMainResponse response1 = response.body();
                    if (response1 != null) {
                        if (response1.getStatus().equalsIgnoreCase("1")) {
                            delegate.onSuccess(response1);
                        } else {
                            delegate.onFailed(HelperApi.getStringErrorFromMessage(response1.getMsg()));
                        }
                    }
                } else delegate.onFailed(HelperApi.SERVER_PARSE_DATA_ERROR);
            }

            @Override
            public void onFailure(Call<settingMainResponse> call, Throwable t) {
                delegate.onFailed(HelperApi.CONNECTION_RECEIVE_DATA_ERROR);
            }
        });
    }

    /**
     * Fetches the smart phone advice settings (smartPhone).
     */
    public void getSettingSmartPhone(final onGetSettingPhone delegate) {
        // Token only, the same as the free phone call, but to its own endpoint.
        apiBase.getSettingSmartPhone(Utiles.getToken()).enqueue(new Callback<settingMainResponse>() {
            @Override
            public void onResponse(Call<settingMainResponse> call, Response<settingMainResponse> response) {
                if (response.isSuccessful()) {
                    settingMainResponse response1 = response.body();
                    if (response1 != null) {
                        if (response1.getStatus().equalsIgnoreCase("1")) {
                            delegate.onSuccess(response1);
                        } else {
                            delegate.onFailed(HelperApi.getStringErrorFromMessage(response1.getMsg()));
                        }
                    }
                } else delegate.onFailed(HelperApi.SERVER_PARSE_DATA_ERROR);
            }

            @Override
            public void onFailure(Call<settingMainResponse> call, Throwable t) {
                delegate.onFailed(HelperApi.CONNECTION_RECEIVE_DATA_ERROR);
            }
        });
    }

    /**
     * Fetches the consultation settings (onc_time): texts and the online consultation hours.
     */
    public void getSettingAdvice(final onGetSettingPhone delegate) {
        // Token only. The consultation hours are read from the returned settings rows by the
        // caller.
        apiBase.getSettingAdvice(Utiles.getToken()).enqueue(new Callback<settingMainResponse>() {
            @Override
            public void onResponse(Call<settingMainResponse> call, Response<settingMainResponse> response) {
                if (response.isSuccessful()) {
                    settingMainResponse response1 = response.body();
                    if (response1 != null) {
                        if (response1.getStatus().equalsIgnoreCase("1")) {
                            delegate.onSuccess(response1);
                        } else {
                            delegate.onFailed(HelperApi.getStringErrorFromMessage(response1.getMsg()));
                        }
                    }
                } else delegate.onFailed(HelperApi.SERVER_PARSE_DATA_ERROR);
            }

            @Override
            public void onFailure(Call<settingMainResponse> call, Throwable t) {
                delegate.onFailed(HelperApi.CONNECTION_RECEIVE_DATA_ERROR);
            }
        });
    }

    /**
     * Fetches the rules page shown from sign-up (daadpors_rules).
     */
    public void getSignUpRules(final onGetSignupRules delegate) {
        // Token only. The answer uses the settings row shape under its own wrapper type.
        apiBase.getSignUpRules(Utiles.getToken()).enqueue(new Callback<signUpRulesMainResponse>() {
            @Override
            public void onResponse(Call<signUpRulesMainResponse> call, Response<signUpRulesMainResponse> response) {
                if (response.isSuccessful()) {
                    signUpRulesMainResponse response1 = response.body();
                    if (response1 != null) {
                        if (response1.getStatus().equalsIgnoreCase("1")) {
                            delegate.onSuccess(response1);
                        } else {
                            delegate.onFailed(HelperApi.getStringErrorFromMessage(response1.getMsg()));
                        }
                    }
                } else delegate.onFailed(HelperApi.SERVER_PARSE_DATA_ERROR);
            }

            @Override
            public void onFailure(Call<signUpRulesMainResponse> call, Throwable t) {
                delegate.onFailed(HelperApi.CONNECTION_RECEIVE_DATA_ERROR);
            }
        });
    }

    /**
     * Fetches the legal addresses and their types. The caller gets the data object itself.
     */
    public void getAllAddress(final onAddress delegate) {
        // Token only. The answer wraps one data object, not a list.
        apiBase.getAddress(Utiles.getToken()).enqueue(new Callback<addressMainResponse>() {
            @Override
            public void onResponse(Call<addressMainResponse> call, Response<addressMainResponse> response) {
                if (response.isSuccessful()) {
                    addressMainResponse response1 = response.body();
                    if (response1 != null) {
                        if (response1.getStatus().equalsIgnoreCase("1")) {
                            // Passes on data as Gson built it; it is null if the server leaves the
                            // key out.
                            delegate.onSuccess(response1.getData());
                        } else {
                            delegate.onFailed(HelperApi.getStringErrorFromMessage(response1.getMsg()));
                        }
                    }
                } else delegate.onFailed(HelperApi.SERVER_PARSE_DATA_ERROR);
            }

            @Override
            public void onFailure(Call<addressMainResponse> call, Throwable t) {
                delegate.onFailed(HelperApi.CONNECTION_RECEIVE_DATA_ERROR);
            }
        });
    }

    /**
     * Fetches the provinces, counties and cities. The time of a successful fetch is kept, since the
     * addresses screen fetches the cities again only after two hours.
     */
    public void getAllCities(final onCity delegate) {
        // Token only; all provinces, counties and cities come back in one answer.
        apiBase.getCities(Utiles.getToken()).enqueue(new Callback<cityMainResponse>() {
            @Override
            public void onResponse(Call<cityMainResponse> call, Response<cityMainResponse> response) {
                if (response.isSuccessful()) {
                    cityMainResponse response1 = response.body();
                    if (response1 != null) {
                        if (response1.getStatus().equalsIgnoreCase("1")) {
                            // Stored as milliseconds since the epoch in text form, before
                            // onSuccess runs, so the caller already sees the new time. A refusal
                            // or a failed call leaves the old time in place.
                            App.sharedPrefs.setLastRefreshTime(String.valueOf(System.currentTimeMillis()));
                            delegate.onSuccess(response1);
                        } else {
                            delegate.onFailed(HelperApi.getStringErrorFromMessage(response1.getMsg()));
                        }
                    }
                } else delegate.onFailed(HelperApi.SERVER_PARSE_DATA_ERROR);
            }

            @Override
            public void onFailure(Call<cityMainResponse> call, Throwable t) {
                delegate.onFailed(HelperApi.CONNECTION_RECEIVE_DATA_ERROR);
            }
        });
    }

    /**
     * Fetches the messages of an offline consultation's chat.
     */
    public void getAllChat(final onChat delegate, String userId, String ofcId) {
        // The user id and the consultation id select the chat; the delegate comes first in this
        // method's parameters but is not sent.
        apiBase.getChatList(Utiles.getToken(), userId, ofcId).enqueue(new Callback<chatMainResponse>() {
            @Override
            public void onResponse(Call<chatMainResponse> call, Response<chatMainResponse> response) {
                if (response.isSuccessful()) {
                    chatMainResponse response1 = response.body();
                    if (response1 != null) {
                        if (response1.getStatus().equalsIgnoreCase("1")) {
                            // The whole answer is passed on, and the messages are read from its
                            // data.
                            delegate.onSuccess(response1);
                        } else {
                            delegate.onFailed(HelperApi.getStringErrorFromMessage(response1.getMsg()));
                        }
                    }
                } else delegate.onFailed(HelperApi.SERVER_PARSE_DATA_ERROR);
            }

            @Override
            public void onFailure(Call<chatMainResponse> call, Throwable t) {
                delegate.onFailed(HelperApi.CONNECTION_RECEIVE_DATA_ERROR);
            }
        });
    }

    /**
     * Fetches the messages of a tracked file's chat.
     */
    public void getAllFFChat(final onChat delegate, String userId, String ffId) {
        // Same flow as getAllChat, but with the tracked file's id and BaseApi's tracked-file chat
        // call.
        apiBase.getChatListFF(Utiles.getToken(), userId, ffId).enqueue(new Callback<chatMainResponse>() {
            @Override
            public void onResponse(Call<chatMainResponse> call, Response<chatMainResponse> response) {
                if (response.isSuccessful()) {
                    chatMainResponse response1 = response.body();
                    if (response1 != null) {
                        if (response1.getStatus().equalsIgnoreCase("1")) {
                            // The answer has the same chat row shape as the consultation chat, so
                            // one listener serves both.
                            delegate.onSuccess(response1);
                        } else {
                            delegate.onFailed(HelperApi.getStringErrorFromMessage(response1.getMsg()));
                        }
                    }
                } else delegate.onFailed(HelperApi.SERVER_PARSE_DATA_ERROR);
            }

            @Override
            public void onFailure(Call<chatMainResponse> call, Throwable t) {
                delegate.onFailed(HelperApi.CONNECTION_RECEIVE_DATA_ERROR);
            }
        });
    }

    /**
     * Fetches the legal websites (lgw).
     */
    public void getWebSiteAddress(final onWebSiteAddress delegate) {
        // Token only; the websites come back as a list in data.
        apiBase.getWebSiteAddress(Utiles.getToken()).enqueue(new Callback<lgwMainResponse>() {
            @Override
            public void onResponse(Call<lgwMainResponse> call, Response<lgwMainResponse> response) {
                if (response.isSuccessful()) {
                    lgwMainResponse response1 = response.body();
                    if (response1 != null) {
                        if (response1.getStatus().equalsIgnoreCase("1")) {
                            // The whole answer is passed on, and its rows are read by the caller.
                            delegate.onSuccess(response1);
                        } else {
                            delegate.onFailed(HelperApi.getStringErrorFromMessage(response1.getMsg()));
                        }
                    }
                } else delegate.onFailed(HelperApi.SERVER_PARSE_DATA_ERROR);
            }

            @Override
            public void onFailure(Call<lgwMainResponse> call, Throwable t) {
                // No answer reached the app, or the body could not be parsed; either way the
                // caller gets the connection constant.
                delegate.onFailed(HelperApi.CONNECTION_RECEIVE_DATA_ERROR);
            }
        });
    }

}

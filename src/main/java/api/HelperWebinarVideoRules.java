/*
 * Wraps asynchronous server requests for webinars, videos, video categories, rules, rule search,
 * news, nokte items and several purchase checks, each reporting back through a small listener
 * interface. Every public method reads the current token from Utiles, builds a call on the shared
 * BaseApi proxy and enqueues it. It returns at once, and the listener hears the outcome later.
 * Each handler treats an HTTP success with a body by testing whether its status equals "1". An
 * HTTP error code and a transport failure each produce a fixed text through onFailed. A successful
 * reply with no body produces no callback. The check methods send a non-"1" status to onMustBuy
 * instead of onFailed, and the instance keeps only the API proxy, so its methods need no calling
 * order.
 */
package api;

import com.ixdenix.App;

import helper.Utiles;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HelperWebinarVideoRules {

    /**
     * Retrofit proxy for BaseApi, created once in the constructor and reused by every request
     * method of this instance.
     */
    private BaseApi apiBase;

    public HelperWebinarVideoRules() {
        // The proxy takes its base address and conversion setup from whatever Retrofit instance
        // App returns at construction time.
        this.apiBase = App.getRetrofit().create(BaseApi.class);
    }

    /**
     * The token is read on each call rather than stored, so a token that changes after this object
     * is built is still the one sent.
     */
    public void getAllWebinar(String userId, onWebinar delegate){
        this.apiBase.getWebinarList(Utiles.getToken(),userId).enqueue(new Callback<HelperAuth.webinarMainResponse>() {
            @Override
            public void onResponse(Call<HelperAuth.webinarMainResponse> call, Response<HelperAuth.webinarMainResponse> response) {
                // isSuccessful is true only for HTTP codes 200 to 299; any other code skips the
                // body and reports a fixed error text.
                if (response.isSuccessful()){
                    HelperAuth.webinarMainResponse response1 = response.body();
                    // A 2xx reply whose body is null calls neither listener method, so the caller
                    // gets no callback at all for that request.
                    if (response1 != null){
                        // Status "1" means success at the application level, and the comparison
                        // ignores case. Any other status, for example "0", is turned into error
                        // text by HelperApi from the msg field.
                        if (response1.getStatus().equalsIgnoreCase("1")){
                            delegate.onSuccess(response1);
                        }
                        else{
                            delegate.onFailed(HelperApi.getStringErrorFromMessage(response1.getMsg()));
                        }
                    }
                }
                else{
                    // This text is used for every non-2xx code, so the listener cannot tell one
                    // HTTP error from another.
                    delegate.onFailed("خطا در پردازش اطلاعات از سرور");
                }
            }

            @Override
            public void onFailure(Call<HelperAuth.webinarMainResponse> call, Throwable t) {
                // Retrofit reaches onFailure when no usable response arrives, such as a dropped
                // connection or a body that cannot be converted. The Throwable is discarded and
                // one fixed connection message is passed instead.
                delegate.onFailed("امکان برقراری ارتباط با سرور وجود ندارد. لطفا بعدا مجدد تلاش کنید.");
            }
        });
    }

    /**
     * Same flow as getAllWebinar, but for the video list of userId, with the listener typed to
     * videoMainResponse.
     */
    public void getAllVideo(String userId, onVideo delegate){
        this.apiBase.getVideoList(Utiles.getToken(),userId).enqueue(new Callback<HelperAuth.videoMainResponse>() {
            @Override
            public void onResponse(Call<HelperAuth.videoMainResponse> call, Response<HelperAuth.videoMainResponse> response) {
                if (response.isSuccessful()){
                    HelperAuth.videoMainResponse response1 = response.body();
                    if (response1 != null){
                        if (response1.getStatus().equalsIgnoreCase("1")){
                            delegate.onSuccess(response1);
                        }
                        else{
                            delegate.onFailed(HelperApi.getStringErrorFromMessage(response1.getMsg()));
                        }
                    }
                }
                else{
                    delegate.onFailed("خطا در پردازش اطلاعات از سرور");
                }
            }

            @Override
            public void onFailure(Call<HelperAuth.videoMainResponse> call, Throwable t) {
                delegate.onFailed("امکان برقراری ارتباط با سرور وجود ندارد. لطفا بعدا مجدد تلاش کنید.");
            }
        });
    }

    /**
     * Takes no user id; only the token goes with this request, and handling matches the list calls
     * above.
     */
    public void getAllVideoCategory(onVideoCategory delegate){
        this.apiBase.getVideoCategoryList(Utiles.getToken()).enqueue(new Callback<HelperAuth.videoCategoryMainResponse>() {
            @Override
            public void onResponse(Call<HelperAuth.videoCategoryMainResponse> call, Response<HelperAuth.videoCategoryMainResponse> response) {
                if (response.isSuccessful()){
                    HelperAuth.videoCategoryMainResponse response1 = response.body();
                    if (response1 != null){
                        if (response1.getStatus().equalsIgnoreCase("1")){
                            delegate.onSuccess(response1);
                        }
                        else{
                            delegate.onFailed(HelperApi.getStringErrorFromMessage(response1.getMsg()));
                        }
                    }
                }
                else{
                    delegate.onFailed("خطا در پردازش اطلاعات از سرور");
                }
            }

            @Override
            public void onFailure(Call<HelperAuth.videoCategoryMainResponse> call, Throwable t) {
                delegate.onFailed("امکان برقراری ارتباط با سرور وجود ندارد. لطفا بعدا مجدد تلاش کنید.");
            }
        });
    }

    /**
     * ruleId is sent with the token, and on success the listener also gets a boolean derived from
     * the reply's msg list.
     */
    public void getAllRules(String ruleId, onRules delegate){
        this.apiBase.getRules(Utiles.getToken(),ruleId).enqueue(new Callback<HelperAuth.rulesMainResponse>() {
            @Override
            public void onResponse(Call<HelperAuth.rulesMainResponse> call, Response<HelperAuth.rulesMainResponse> response) {
                if (response.isSuccessful()){
                    HelperAuth.rulesMainResponse response1 = response.body();
                    if (response1 != null){
                        if (response1.getStatus().equalsIgnoreCase("1")){
                            // isSecond is true only when the first msg entry equals "2", ignoring
                            // case. For example, msg ["2"] gives true and ["1"] gives false. This
                            // branch expects msg to hold at least one entry.
                            delegate.onSuccess(response1 , response1.getMsg().get(0).equalsIgnoreCase("2"));
                        }
                        else{
                            delegate.onFailed(HelperApi.getStringErrorFromMessage(response1.getMsg()));
                        }
                    }
                }
                else{
                    delegate.onFailed("خطا در پردازش اطلاعات از سرور");
                }
            }

            @Override
            public void onFailure(Call<HelperAuth.rulesMainResponse> call, Throwable t) {
                delegate.onFailed("امکان برقراری ارتباط با سرور وجود ندارد. لطفا بعدا مجدد تلاش کنید.");
            }
        });
    }

    /**
     * textSearch is passed to the server as given, and success handling matches the other list
     * calls.
     */
    public void getSearchRules(String textSearch, onSearchRules delegate){
        this.apiBase.getSearchRules(Utiles.getToken(),textSearch).enqueue(new Callback<HelperAuth.rulesSearchMainResponse>() {
            @Override
            public void onResponse(Call<HelperAuth.rulesSearchMainResponse> call, Response<HelperAuth.rulesSearchMainResponse> response) {
                if (response.isSuccessful()){
                    HelperAuth.rulesSearchMainResponse response1 = response.body();
                    if (response1 != null){
                        if (response1.getStatus().equalsIgnoreCase("1")){
                            delegate.onSuccess(response1);
                        }
                        else{
                            // Unlike the other requests, the non-"1" branch hands msg straight to
                            // the listener without HelperApi, so the server's text arrives
                            // unchanged.
                            delegate.onFailed(response1.getMsg());
                        }
                    }
                }
                else{
                    delegate.onFailed("خطا در پردازش اطلاعات از سرور");
                }
            }

            @Override
            public void onFailure(Call<HelperAuth.rulesSearchMainResponse> call, Throwable t) {
                delegate.onFailed("امکان برقراری ارتباط با سرور وجود ندارد. لطفا بعدا مجدد تلاش کنید.");
            }
        });
    }

    public void getAllNews(onNews delegate){
        // The fixed "2" is sent as getNews's second argument on every call. getAllNokte sends a
        // fixed "3" to getNokte the same way.
        this.apiBase.getNews(Utiles.getToken(),"2").enqueue(new Callback<HelperAuth.newsMainResponse>() {
            @Override
            public void onResponse(Call<HelperAuth.newsMainResponse> call, Response<HelperAuth.newsMainResponse> response) {
                if (response.isSuccessful()){
                    HelperAuth.newsMainResponse response1 = response.body();
                    if (response1 != null){
                        if (response1.getStatus().equalsIgnoreCase("1")){
                            delegate.onSuccess(response1);
                        }
                        else{
                            delegate.onFailed(HelperApi.getStringErrorFromMessage(response1.getMsg()));
                        }
                    }
                }
                else{
                    delegate.onFailed("خطا در پردازش اطلاعات از سرور");
                }
            }

            @Override
            public void onFailure(Call<HelperAuth.newsMainResponse> call, Throwable t) {
                delegate.onFailed("امکان برقراری ارتباط با سرور وجود ندارد. لطفا بعدا مجدد تلاش کنید.");
            }
        });
    }

    public void getAllNokte(onNokte delegate){
        this.apiBase.getNokte(Utiles.getToken(),"3").enqueue(new Callback<HelperAuth.nokteMainResponse>() {
            @Override
            public void onResponse(Call<HelperAuth.nokteMainResponse> call, Response<HelperAuth.nokteMainResponse> response) {
                if (response.isSuccessful()){
                    HelperAuth.nokteMainResponse response1 = response.body();
                    if (response1 != null){
                        if (response1.getStatus().equalsIgnoreCase("1")){
                            delegate.onSuccess(response1);
                        }
                        else{
                            delegate.onFailed(HelperApi.getStringErrorFromMessage(response1.getMsg()));
                        }
                    }
                }
                else{
                    delegate.onFailed("خطا در پردازش اطلاعات از سرور");
                }
            }

            @Override
            public void onFailure(Call<HelperAuth.nokteMainResponse> call, Throwable t) {
                delegate.onFailed("امکان برقراری ارتباط با سرور وجود ندارد. لطفا بعدا مجدد تلاش کنید.");
            }
        });
    }

    /**
     * A non-"1" status here is not an error: it goes to onMustBuy with the data field. Only HTTP
     * error codes and transport failures reach onFailed.
     */
    public void checkVideoIsBuy(String vidID, String type, onCheckVideo delegate){
        this.apiBase.getVideoSituation(Utiles.getToken(),vidID,type).enqueue(new Callback<HelperAuth.videoCheckMainResponse>() {
            @Override
            public void onResponse(Call<HelperAuth.videoCheckMainResponse> call, Response<HelperAuth.videoCheckMainResponse> response) {
                if (response.isSuccessful()){
                    HelperAuth.videoCheckMainResponse response1 = response.body();
                    if (response1 != null){
                        if (response1.getStatus().equalsIgnoreCase("1")){
                            // On status "1" the listener's vidSRC parameter receives the msg
                            // converted by HelperApi, not the data field.
                            delegate.onSuccess(HelperApi.getStringErrorFromMessage(response1.getMsg()));
                        }
                        else{
                            delegate.onMustBuy(response1.getData());
                        }
                    }
                }
                else{
                    delegate.onFailed("خطا در پردازش اطلاعات از سرور");
                }
            }

            @Override
            public void onFailure(Call<HelperAuth.videoCheckMainResponse> call, Throwable t) {
                delegate.onFailed("امکان برقراری ارتباط با سرور وجود ندارد. لطفا بعدا مجدد تلاش کنید.");
            }
        });
    }

    /**
     * oncID and type go to getOncSituation, and both branches pass the data field rather than any
     * message text.
     */
    public void checkOncIsBuy(String oncID, String type, onCheckVideo delegate){
        this.apiBase.getOncSituation(Utiles.getToken(),oncID,type).enqueue(new Callback<HelperAuth.oncCheckMainResponse>() {
            @Override
            public void onResponse(Call<HelperAuth.oncCheckMainResponse> call, Response<HelperAuth.oncCheckMainResponse> response) {
                if (response.isSuccessful()){
                    HelperAuth.oncCheckMainResponse response1 = response.body();
                    if (response1 != null){
                        if (response1.getStatus().equalsIgnoreCase("1")){
                            // Unlike checkVideoIsBuy, status "1" hands the data field to
                            // onSuccess. The listener therefore gets the same field on both
                            // outcomes and tells them apart only by which method fires.
                            delegate.onSuccess(response1.getData());
                        }
                        else{
                            delegate.onMustBuy(response1.getData());
                        }
                    }
                }
                else{
                    delegate.onFailed("خطا در پردازش اطلاعات از سرور");
                }
            }

            @Override
            public void onFailure(Call<HelperAuth.oncCheckMainResponse> call, Throwable t) {
                delegate.onFailed("امکان برقراری ارتباط با سرور وجود ندارد. لطفا بعدا مجدد تلاش کنید.");
            }
        });
    }

    /**
     * Sends ofcID and packID to getOfcSituation and reuses oncCheckMainResponse. Status handling
     * matches checkVideoIsBuy: converted msg on "1", data otherwise.
     */
    public void checkOfcIsBuy(String ofcID, String packID, onCheckVideo delegate){
        this.apiBase.getOfcSituation(Utiles.getToken(),ofcID,packID).enqueue(new Callback<HelperAuth.oncCheckMainResponse>() {
            @Override
            public void onResponse(Call<HelperAuth.oncCheckMainResponse> call, Response<HelperAuth.oncCheckMainResponse> response) {
                if (response.isSuccessful()){
                    HelperAuth.oncCheckMainResponse response1 = response.body();
                    if (response1 != null){
                        if (response1.getStatus().equalsIgnoreCase("1")){
                            delegate.onSuccess(HelperApi.getStringErrorFromMessage(response1.getMsg()));
                        }
                        else{
                            delegate.onMustBuy(response1.getData());
                        }
                    }
                }
                else{
                    delegate.onFailed("خطا در پردازش اطلاعات از سرور");
                }
            }

            @Override
            public void onFailure(Call<HelperAuth.oncCheckMainResponse> call, Throwable t) {
                delegate.onFailed("امکان برقراری ارتباط با سرور وجود ندارد. لطفا بعدا مجدد تلاش کنید.");
            }
        });
    }

    /**
     * Only ofcID is sent, and the branch mapping below is the reverse of the other check methods.
     */
    public void checkPackageList(String ofcID, onCheckVideo delegate){
        this.apiBase.getPackageList(Utiles.getToken(),ofcID).enqueue(new Callback<HelperAuth.oncCheckMainResponse>() {
            @Override
            public void onResponse(Call<HelperAuth.oncCheckMainResponse> call, Response<HelperAuth.oncCheckMainResponse> response) {
                if (response.isSuccessful()){
                    HelperAuth.oncCheckMainResponse response1 = response.body();
                    if (response1 != null){
                        if (response1.getStatus().equalsIgnoreCase("1")){
                            // Status "1" sends the data field to onMustBuy, and any other status
                            // sends the converted msg to onSuccess. A listener shared with the
                            // other checks must read these two methods the other way round for
                            // this call.
                            delegate.onMustBuy(response1.getData());
                        }
                        else{
                            delegate.onSuccess(HelperApi.getStringErrorFromMessage(response1.getMsg()));
                        }
                    }
                }
                else{
                    delegate.onFailed("خطا در پردازش اطلاعات از سرور");
                }
            }

            @Override
            public void onFailure(Call<HelperAuth.oncCheckMainResponse> call, Throwable t) {
                delegate.onFailed("امکان برقراری ارتباط با سرور وجود ندارد. لطفا بعدا مجدد تلاش کنید.");
            }
        });
    }

    /**
     * bookID and uerId go to getBookPayment, and the branches match checkVideoIsBuy: converted msg
     * to onSuccess on "1", data to onMustBuy otherwise.
     */
    public void checkBookIsBuy(String bookID, String uerId, onCheckVideo delegate){
        this.apiBase.getBookPayment(Utiles.getToken(),bookID,uerId).enqueue(new Callback<HelperAuth.oncCheckMainResponse>() {
            @Override
            public void onResponse(Call<HelperAuth.oncCheckMainResponse> call, Response<HelperAuth.oncCheckMainResponse> response) {
                if (response.isSuccessful()){
                    HelperAuth.oncCheckMainResponse response1 = response.body();
                    if (response1 != null){
                        if (response1.getStatus().equalsIgnoreCase("1")){
                            delegate.onSuccess(HelperApi.getStringErrorFromMessage(response1.getMsg()));
                        }
                        else{
                            delegate.onMustBuy(response1.getData());
                        }
                    }
                }
                else{
                    delegate.onFailed("خطا در پردازش اطلاعات از سرور");
                }
            }

            @Override
            public void onFailure(Call<HelperAuth.oncCheckMainResponse> call, Throwable t) {
                delegate.onFailed("امکان برقراری ارتباط با سرور وجود ندارد. لطفا بعدا مجدد تلاش کنید.");
            }
        });
    }

    /**
     * Listener for getAllWebinar: at most one method fires per request, and none when a 2xx reply
     * has no body.
     */
    public interface onWebinar{
        void onSuccess(HelperAuth.webinarMainResponse response);
        void onFailed(String msg);
    }

    /**
     * Listener for getAllVideo, with the same at-most-one-callback rule.
     */
    public interface onVideo{
        void onSuccess(HelperAuth.videoMainResponse response);
        void onFailed(String msg);
    }

    /**
     * Listener for getAllVideoCategory, delivered in the same way as the other list listeners.
     */
    public interface onVideoCategory{
        void onSuccess(HelperAuth.videoCategoryMainResponse response);
        void onFailed(String msg);
    }


    /**
     * Listener for getAllRules. isSecond carries the flag taken from the first msg entry of a
     * status "1" reply.
     */
    public interface onRules{
        void onSuccess(HelperAuth.rulesMainResponse response, boolean isSecond);
        void onFailed(String msg);
    }

    /**
     * Listener for getSearchRules. Its failure text comes straight from the server's msg for a
     * non-"1" status, or from the fixed texts for HTTP and connection errors.
     */
    public interface onSearchRules{
        void onSuccess(HelperAuth.rulesSearchMainResponse response);
        void onFailed(String msg);


    }

    /**
     * Listener for getAllNews, filled only when the reply status is "1".
     */
    public interface onNews{
        void onSuccess(HelperAuth.newsMainResponse response);
        void onFailed(String msg);
    }

    /**
     * Listener for getAllNokte, filled only when the reply status is "1".
     */
    public interface onNokte{
        void onSuccess(HelperAuth.nokteMainResponse response);
        void onFailed(String msg);
    }

    /**
     * Shared by all five check methods, and what each parameter holds depends on the caller.
     * checkVideoIsBuy, checkOfcIsBuy and checkBookIsBuy pass converted msg to onSuccess.
     * checkOncIsBuy passes data to onSuccess. checkPackageList sends data to onMustBuy on status
     * "1".
     */
    public interface onCheckVideo{
        void onSuccess(String vidSRC);
        void onMustBuy(String msg);
        /**
         * Called only for non-2xx HTTP codes or transport failures, never for an application
         * status, since every check method routes its status to onSuccess or onMustBuy.
         */
        void onFailed(String msg);
    }
}

/*
 * Wraps three BaseApi list calls (books, jobs, edu) in asynchronous requests that report through
 * small success and failure callback interfaces. Each method reads the token from Utiles and
 * enqueues the call. A 2xx reply whose body has status "1", ignoring case, goes to onSuccess; any
 * other status turns its msg list into one newline-joined message for onFailed. Non-2xx replies
 * and transport failures map to the two fixed HelperApi messages.
 */
package api;

import com.ixdenix.App;

import helper.Utiles;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HelperGuide {

    private BaseApi apiBase;

    /**
     * Builds the BaseApi proxy from the Retrofit instance that App supplies, so each HelperGuide
     * holds its own proxy.
     */
    public HelperGuide() {
        apiBase = App.getRetrofit().create(BaseApi.class);
    }

    /**
     * Each interface receives one callback per request, except when a successful reply carries no
     * body.
     */
    public interface onBook {
        void onSuccess(HelperAuth.bookMainResponse responseMainResponse);

        void onFailed(String errorMessage);
    }

    public interface onJob {
        void onSuccess(HelperAuth.jobMainResponse responseMainResponse);

        void onFailed(String errorMessage);
    }

    public interface onEdu {
        void onSuccess(HelperAuth.eduMainResponse responseMainResponse);

        void onFailed(String errorMessage);
    }


    /**
     * Sends App.IS_FREE_BOOK as the isFree field; the delegate gets the converted bookMainResponse
     * or a message string.
     */
    public void getAllBook(final onBook delegate) {
        apiBase.getBooks(Utiles.getToken(), App.IS_FREE_BOOK).enqueue(new Callback<HelperAuth.bookMainResponse>() {
            @Override
            public void onResponse(Call<HelperAuth.bookMainResponse> call, Response<HelperAuth.bookMainResponse> response) {
                // isSuccessful is true for 2xx codes only; other codes report
                // SERVER_PARSE_DATA_ERROR without reading the error body.
                if (response.isSuccessful()) {
                    HelperAuth.bookMainResponse data = response.body();
                    // A null body, as Retrofit gives for 204 or 205 replies, reaches neither
                    // delegate method.
                    if (data != null) {
                        if (data.getStatus().equalsIgnoreCase("1")) {
                            delegate.onSuccess(data);
                        } else {
                            delegate.onFailed(HelperApi.getStringErrorFromMessage(data.getMsg()));
                        }
                    }
                } else delegate.onFailed(HelperApi.SERVER_PARSE_DATA_ERROR);
            }

            // Retrofit calls onFailure for I/O errors and for bodies its converter cannot parse,
            // so both report CONNECTION_RECEIVE_DATA_ERROR.
            @Override
            public void onFailure(Call<HelperAuth.bookMainResponse> call, Throwable t) {
                delegate.onFailed(HelperApi.CONNECTION_RECEIVE_DATA_ERROR);
            }
        });
    }

    /**
     * Same flow as getAllBook against job_guide, sending only the token.
     */
    public void getAllJob(final onJob delegate) {
        apiBase.getJobs(Utiles.getToken()).enqueue(new Callback<HelperAuth.jobMainResponse>() {
            @Override
            public void onResponse(Call<HelperAuth.jobMainResponse> call, Response<HelperAuth.jobMainResponse> response) {
                if (response.isSuccessful()) {
                    HelperAuth.jobMainResponse data = response.body();
                    if (data != null) {
                        if (data.getStatus().equalsIgnoreCase("1")) {
                            delegate.onSuccess(data);
                        } else {
                            delegate.onFailed(HelperApi.getStringErrorFromMessage(data.getMsg()));
                        }
                    }
                } else delegate.onFailed(HelperApi.SERVER_PARSE_DATA_ERROR);
            }

            @Override
            public void onFailure(Call<HelperAuth.jobMainResponse> call, Throwable t) {
                delegate.onFailed(HelperApi.CONNECTION_RECEIVE_DATA_ERROR);
            }
        });
    }

    /**
     * Same flow again for edu_guide.
     */
    public void getAllEdu(final onEdu delegate) {
        apiBase.getEdus(Utiles.getToken()).enqueue(new Callback<HelperAuth.eduMainResponse>() {
            @Override
            public void onResponse(Call<HelperAuth.eduMainResponse> call, Response<HelperAuth.eduMainResponse> response) {
                if (response.isSuccessful()) {
                    HelperAuth.eduMainResponse data = response.body();
                    if (data != null) {
                        if (data.getStatus().equalsIgnoreCase("1")) {
                            delegate.onSuccess(data);
                        } else {
                            delegate.onFailed(HelperApi.getStringErrorFromMessage(data.getMsg()));
                        }
                    }
                } else delegate.onFailed(HelperApi.SERVER_PARSE_DATA_ERROR);
            }

            @Override
            public void onFailure(Call<HelperAuth.eduMainResponse> call, Throwable t) {
                delegate.onFailed(HelperApi.CONNECTION_RECEIVE_DATA_ERROR);
            }
        });
    }
}

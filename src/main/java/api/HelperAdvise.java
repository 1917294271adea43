/*
 * Sends form submissions with optional file attachments, and fetches per-user record lists,
 * through a Retrofit service created when the object is built. Each submit method wraps the token
 * from Utiles.getToken() and its text fields as form parts. It turns each entry of the shared
 * App.selectedFiles list into an upload part that reports progress, enqueues the call and routes
 * the reply to a caller-supplied listener. The list methods send only the token and user id and
 * pass the parsed reply on. Every reply is judged the same way: an HTTP success whose status is
 * "1" goes to onSuccess, any other status sends the server's message through
 * HelperApi.getStringErrorFromMessage to onFailed, and an unsuccessful HTTP code or a transport
 * failure gives a fixed message.
 */
package api;

import android.webkit.MimeTypeMap;

import com.ixdenix.App;

import api.HelperAuth.authMainResponse;
import api.HelperAuth.authMainResponseOFC;
import api.HelperAuth.chatMainResponse;
import api.HelperAuth.cmpMainResponse;
import api.HelperAuth.cntMainResponse;
import api.HelperAuth.cstMainResponse;
import api.HelperAuth.dfcMainResponse;
import api.HelperAuth.ofcMainResponse;
import api.HelperAuth.oncMainResponse;
import api.HelperAuth.prcMainResponse;
import api.HelperAuth.pttMainResponse;

import dao.entity.ModelFile;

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
 * Holds no state besides the service proxy. Each public method starts one asynchronous request and
 * returns at once, so results only arrive through the listener passed in. Nothing in this class
 * clears App.selectedFiles, so whatever that list holds at call time is what gets attached.
 */
public class HelperAdvise {

    /**
     * Built once per instance from the app-wide Retrofit object, so App.getRetrofit() must already
     * be set up when this class is constructed. Every request in the class goes through this
     * proxy.
     */
    private BaseApi apiBase = App.getRetrofit().create(BaseApi.class);

    /**
     * Listener shared by setConsulationTime, setPracticeTime, setComplaint, setPetition,
     * setDefence and setContract.
     */
    public interface onAdviseDelegate {
        /**
         * Receives the whole parsed reply, and only after its status has matched "1" ignoring
         * case.
         */
        void onSuccess(authMainResponse authResult);
        /**
         * Receives either the server's message as passed through
         * HelperApi.getStringErrorFromMessage or one of two fixed messages for HTTP or transport
         * failure.
         */
        void onFailed(String message);
        /**
         * Called with finish false and per-file numbers while a part uploads. It is called with
         * (0, 0, 0, true) when an upload callback reports finish, so a listener should check
         * finish before reading the numbers.
         */
        void onProgress(int percent, int totalFiles, int fileIndex, boolean finish);
    }

    /**
     * Listener for setOnlineAdvise. It has the same shape as onAdviseDelegateOFCInt, but the two
     * types are not interchangeable at the call sites.
     */
    public interface onAdviseDelegateInt {
        /**
         * The id is the reply's data field parsed with Integer.parseInt, delivered alongside the
         * full reply.
         */
        void onSuccess(authMainResponseOFC authResult,int id);
        void onFailed(String message);
        void onProgress(int percent, int totalFiles, int fileIndex, boolean finish);
    }
    /**
     * Listener for setOfflineAdvise, with the same three callbacks as onAdviseDelegateInt.
     */
    public interface onAdviseDelegateOFCInt {
        /**
         * Like the online variant, the id comes from Integer.parseInt on the reply's data string.
         */
        void onSuccess(authMainResponseOFC authResult,int id);
        void onFailed(String message);
        void onProgress(int percent, int totalFiles, int fileIndex, boolean finish);
    }
    /**
     * Listener for setChatFF and setChat. Success carries no payload, only the signal that the
     * status was "1".
     */
    public interface onChatDelegate {
        void onSuccess();
        void onFailed(String message);
        /**
         * Same progress contract as the other upload listeners: zeros with finish true mark a
         * finished part.
         */
        void onProgress(int percent, int totalFiles, int fileIndex, boolean finish);
    }

    /**
     * Listener for getAdviseOFC. The reply object is handed over as parsed, with no extraction of
     * its contents here.
     */
    public interface onAdviseOFC {
        void onSuccess(ofcMainResponse ofcMainResponse);
        void onCloseAdvise(ofcMainResponse ofcMainResponse);
        void onNoBuy(ofcMainResponse ofcMainResponse);
        void onFailed(String message);
    }
    /**
     * Listener for getAdviseONC. onSuccess takes an oncMainResponse, while onCloseAdvise and
     * onNoBuy are typed with ofcMainResponse.
     */
    public interface onAdviseONC {
        void onSuccess(oncMainResponse oncMainResponse);
        void onCloseAdvise(ofcMainResponse ofcMainResponse);
        void onNoBuy(ofcMainResponse ofcMainResponse);
        void onFailed(String message);
    }
    /**
     * Listener for getAdviseCMP, receiving the parsed list reply or an error text.
     */
    public interface onAdviseCMP {
        void onSuccess(cmpMainResponse cmpMainResponse);
        void onFailed(String message);
    }

    /**
     * Listener for getAdviseCNT, receiving the parsed list reply or an error text.
     */
    public interface onAdviseCNT {
        void onSuccess(cntMainResponse cntMainResponse);
        void onFailed(String message);
    }
    /**
     * Listener for getAdviseCST, receiving the parsed list reply or an error text.
     */
    public interface onAdviseCST {
        void onSuccess(cstMainResponse cstMainResponse);
        void onFailed(String message);
    }
    /**
     * Listener for getAdviseDFC, receiving the parsed list reply or an error text.
     */
    public interface onAdviseDFC {
        void onSuccess(dfcMainResponse dfcMainResponse);
        void onFailed(String message);
    }

    /**
     * Listener for getAdvisePTT, receiving the parsed list reply or an error text.
     */
    public interface onAdvisePTT {
        void onSuccess(pttMainResponse pttMainResponse);
        void onFailed(String message);
    }
    /**
     * Listener for getAdvisePRC, receiving the parsed list reply or an error text.
     */
    public interface onAdvisePRC {
        void onSuccess(prcMainResponse prcMainResponse);
        void onFailed(String message);
    }

    /**
     * Submits one request carrying user id, phone, subject, question and every file in
     * App.selectedFiles, via apiBase.offlineAdvise. On a status of "1" it reports success with an
     * integer id from the reply; otherwise it reports a failure message. Progress for each file
     * part is relayed to the same delegate.
     */
    public void setOfflineAdvise(String userId,
                             String phone,
                             String subject,
                             String question,
                             final onAdviseDelegateOFCInt delegate) {

        // The token is read when the method runs, not when the object is built, so a token changed
        // between calls is picked up.
        RequestBody token = RequestBody.create(MultipartBody.FORM, Utiles.getToken());
        // Each text value becomes its own form-typed body. The parameter order below must match
        // the order apiBase.offlineAdvise declares.
        RequestBody userIdBody = RequestBody.create(MultipartBody.FORM, userId);
        RequestBody phoneBody = RequestBody.create(MultipartBody.FORM, phone);
        RequestBody subjectBody = RequestBody.create(MultipartBody.FORM, subject);
        RequestBody questionBody = RequestBody.create(MultipartBody.FORM, question);
        // Only paths are copied into File objects here. Building a File does not touch the disk,
        // so a missing file shows up only when the part is written.
        List<File> files = new ArrayList<>();
        for (ModelFile selectedPath : App.selectedFiles) {
            files.add(new File(selectedPath.getPath()));
        }
        // One part per selected file. The list is replaced by null when nothing is selected.
        List<MultipartBody.Part> parts = new ArrayList<>();
        if (files.size() > 0) {
            // Index of the file being wrapped, starting at 1 so progress reads as "file 1 of n".
            int count = 1;
            for (File file : files) {
                // The extension is taken from the full path, for example ".../scan.pdf" gives
                // "pdf".
                String extension = MimeTypeMap.getFileExtensionFromUrl(file.getAbsolutePath());
                String mimetype = null;
                // Guards the lookup so the MIME map is queried only when an extension was found.
                if (extension != null) {
                    // An extension the platform map does not know yields null here, and that null
                    // is passed to ProgressRequestBody unchanged.
                    mimetype = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                }
                // Logs the resolved type, which is null for unknown extensions, through the app's
                // logging helper.
                Utiles.LogTest(mimetype + " TYPE");
                // Each part gets the total count and its own 1-based index. With three files the
                // parts are built with (3,1), (3,2) and (3,3), which come back in
                // onProgressUpdate.
                ProgressRequestBody progressRequestBody = new ProgressRequestBody(files.size(), count, file, mimetype, new ProgressRequestBody.UploadCallbacks() {
                    @Override
                    public void onProgressUpdate(int percentage, int totalFile, int currentFile) {
                        // Forwards per-part progress with finish false so the listener can show
                        // percent and file position.
                        delegate.onProgress(percentage, totalFile, currentFile, false);
                    }

                    @Override
                    public void onFinish(boolean finish) {
                        // Only a true flag is forwarded. A false flag produces no callback.
                        if (finish) {
                            delegate.onProgress(0, 0, 0, true);
                        }
                    }
                });
                // Incremented after the body is built, so the next file gets the next index.
                count++;
                // Every file goes under the same field name "file1[]" with its own file name, so
                // the server receives them as an array.
                parts.add(MultipartBody.Part.createFormData("file1[]", file.getName(), progressRequestBody));
            }
        } else {
            // With no selected files a null list is passed instead of an empty one.
            parts = null;
        }
        // Enqueued asynchronously; the method returns before any callback runs, and the callbacks
        // below are the only way results come back.
        apiBase.offlineAdvise(token
                , userIdBody
                , phoneBody
                , subjectBody
                , questionBody
                , parts
        ).enqueue(new Callback<authMainResponseOFC>() {
            @Override
            public void onResponse(Call<authMainResponseOFC> call, Response<authMainResponseOFC> response) {
                // A 2xx code is required before the body is read. Other codes go to the fixed
                // message below.
                if (response.isSuccessful()) {
                    authMainResponseOFC authResult = response.body();
                    if (authResult != null) {
                        // Status is compared to "1" ignoring case. Any other value counts as a
                        // rejection by the server.
                        if (authResult.getStatus().equalsIgnoreCase("1")) {
                            // The reply's data string is parsed to an int and passed with the
                            // reply. For example, a data of "42" delivers id 42.
                            delegate.onSuccess(authResult,Integer.parseInt(authResult.getData()));
                        } else {
                            // The server's msg is converted by HelperApi.getStringErrorFromMessage
                            // before it reaches the listener.
                            delegate.onFailed(HelperApi.getStringErrorFromMessage(authResult.getMsg()));
                        }
                    }
                } else {
                    // Fixed text for a reply that arrived with a non-2xx code.
                    delegate.onFailed("خطا در پردازش اطلاعات از سرور");
                }
            }

            @Override
            public void onFailure(Call<authMainResponseOFC> call, Throwable t) {
                // Fixed text for a request that could not complete, whatever the Throwable was.
                // The Throwable itself is not passed on.
                delegate.onFailed("امکان برقراری ارتباط با سرور وجود ندارد. لطفا بعدا مجدد تلاش کنید.");
            }
        });


    }
    /**
     * Same flow as setOfflineAdvise, but it calls apiBase.onlineAdvise and reports through
     * onAdviseDelegateInt. The id again comes from the reply's data field.
     */
    public void setOnlineAdvise(String userId,
                                 String phone,
                                 String subject,
                                 String question,
                                 final onAdviseDelegateInt delegate) {

        // Token and the four text fields are wrapped the same way as in the offline variant, in
        // the order the service method expects.
        RequestBody token = RequestBody.create(MultipartBody.FORM, Utiles.getToken());
        RequestBody userIdBody = RequestBody.create(MultipartBody.FORM, userId);
        RequestBody phoneBody = RequestBody.create(MultipartBody.FORM, phone);
        RequestBody subjectBody = RequestBody.create(MultipartBody.FORM, subject);
        RequestBody questionBody = RequestBody.create(MultipartBody.FORM, question);
        // Attachments again come from the shared App.selectedFiles list at call time.
        List<File> files = new ArrayList<>();
        for (ModelFile selectedPath : App.selectedFiles) {
            files.add(new File(selectedPath.getPath()));
        }
        List<MultipartBody.Part> parts = new ArrayList<>();
        if (files.size() > 0) {
            int count = 1;
            // Per-file part building matches setOfflineAdvise, except that the MIME type is not
            // logged.
            for (File file : files) {
                String extension = MimeTypeMap.getFileExtensionFromUrl(file.getAbsolutePath());
                String mimetype = null;
                if (extension != null) {
                    mimetype = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                }
                // For two files, the bodies carry (2,1) and (2,2), so the listener sees which of
                // the two is uploading.
                ProgressRequestBody progressRequestBody = new ProgressRequestBody(files.size(), count, file, mimetype, new ProgressRequestBody.UploadCallbacks() {
                    @Override
                    public void onProgressUpdate(int percentage, int totalFile, int currentFile) {
                        delegate.onProgress(percentage, totalFile, currentFile, false);
                    }

                    @Override
                    public void onFinish(boolean finish) {
                        if (finish) {
                            // Zeros with true signal that a part finished, not real progress
                            // values.
                            delegate.onProgress(0, 0, 0, true);
                        }
                    }
                });
                count++;
                // Uses the same "file1[]" field name as the other advice submissions.
                parts.add(MultipartBody.Part.createFormData("file1[]", file.getName(), progressRequestBody));
            }
        } else {
            // Null rather than an empty list when no files are selected.
            parts = null;
        }
        // Asynchronous call; the reply type is authMainResponseOFC, the same as the offline
        // variant.
        apiBase.onlineAdvise(token
                , userIdBody
                , phoneBody
                , subjectBody
                , questionBody
                , parts
        ).enqueue(new Callback<authMainResponseOFC>() {
            @Override
            public void onResponse(Call<authMainResponseOFC> call, Response<authMainResponseOFC> response) {
                if (response.isSuccessful()) {
                    authMainResponseOFC authResult = response.body();
                    if (authResult != null) {
                        if (authResult.getStatus().equalsIgnoreCase("1")) {
                            // The id is parsed from the data field just as in setOfflineAdvise.
                            delegate.onSuccess(authResult,Integer.parseInt(authResult.getData()));
                        } else {
                            delegate.onFailed(HelperApi.getStringErrorFromMessage(authResult.getMsg()));
                        }
                    }
                } else {
                    // Fixed message for a non-2xx reply.
                    delegate.onFailed("خطا در پردازش اطلاعات از سرور");
                }
            }

            @Override
            public void onFailure(Call<authMainResponseOFC> call, Throwable t) {
                // Fixed message when the call fails before a reply is handled.
                delegate.onFailed("امکان برقراری ارتباط با سرور وجود ندارد. لطفا بعدا مجدد تلاش کنید.");
            }
        });


    }



    /**
     * Sends user id, subject and selected files to apiBase.consulation_time. The listener receives
     * the raw authMainResponse on success; no id is extracted.
     */
    public void setConsulationTime(String userId,
                            String subject,
                            final onAdviseDelegate delegate) {

        // Only three text parts here, with no phone or question, matching the consulation_time
        // signature.
        RequestBody token = RequestBody.create(MultipartBody.FORM, Utiles.getToken());
        RequestBody userIdBody = RequestBody.create(MultipartBody.FORM, userId);
        RequestBody subjectBody = RequestBody.create(MultipartBody.FORM, subject);
        // Selected files are collected from App.selectedFiles in list order, which also fixes
        // their 1-based indexes.
        List<File> files = new ArrayList<>();
        for (ModelFile selectedPath : App.selectedFiles) {
            files.add(new File(selectedPath.getPath()));
        }
        // Part building follows the same per-file pattern as the advice methods.
        List<MultipartBody.Part> parts = new ArrayList<>();
        if (files.size() > 0) {
            int count = 1;
            for (File file : files) {
                String extension = MimeTypeMap.getFileExtensionFromUrl(file.getAbsolutePath());
                String mimetype = null;
                if (extension != null) {
                    mimetype = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                }
                // The progress body carries the list size and the current index, so the listener
                // can show "file 2 of 3".
                ProgressRequestBody progressRequestBody = new ProgressRequestBody(files.size(), count, file, mimetype, new ProgressRequestBody.UploadCallbacks() {
                    @Override
                    public void onProgressUpdate(int percentage, int totalFile, int currentFile) {
                        delegate.onProgress(percentage, totalFile, currentFile, false);
                    }

                    @Override
                    public void onFinish(boolean finish) {
                        if (finish) {
                            delegate.onProgress(0, 0, 0, true);
                        }
                    }
                });
                count++;
                // The field name is "file1[]", shared by all the non-chat submissions.
                parts.add(MultipartBody.Part.createFormData("file1[]", file.getName(), progressRequestBody));
            }
        } else {
            // Null replaces the list when nothing is selected.
            parts = null;
        }
        // Enqueued; the reply is an authMainResponse, which is handed over whole on status "1".
        apiBase.consulation_time(token
                , userIdBody
                , subjectBody
                , parts
        ).enqueue(new Callback<authMainResponse>() {
            @Override
            public void onResponse(Call<authMainResponse> call, Response<authMainResponse> response) {
                if (response.isSuccessful()) {
                    authMainResponse authResult = response.body();
                    if (authResult != null) {
                        if (authResult.getStatus().equalsIgnoreCase("1")) {
                            // No id is parsed for this endpoint; the full reply is passed as is.
                            delegate.onSuccess(authResult);
                        } else {
                            // A rejected status passes the server message through the shared error
                            // formatter.
                            delegate.onFailed(HelperApi.getStringErrorFromMessage(authResult.getMsg()));
                        }
                    }
                } else {
                    // Fixed message for a non-2xx reply.
                    delegate.onFailed("خطا در پردازش اطلاعات از سرور");
                }
            }

            @Override
            public void onFailure(Call<authMainResponse> call, Throwable t) {
                // Fixed message for a failed call.
                delegate.onFailed("امکان برقراری ارتباط با سرور وجود ندارد. لطفا بعدا مجدد تلاش کنید.");
            }
        });


    }



    /**
     * Same shape as setConsulationTime, but posts to apiBase.practice_time with user id, subject
     * and selected files.
     */
    public void setPracticeTime(String userId,
                                   String subject,
                                   final onAdviseDelegate delegate) {

        // Token is fetched fresh for this request.
        RequestBody token = RequestBody.create(MultipartBody.FORM, Utiles.getToken());
        RequestBody userIdBody = RequestBody.create(MultipartBody.FORM, userId);
        RequestBody subjectBody = RequestBody.create(MultipartBody.FORM, subject);
        // Attachments come from the shared selection list.
        List<File> files = new ArrayList<>();
        for (ModelFile selectedPath : App.selectedFiles) {
            files.add(new File(selectedPath.getPath()));
        }
        List<MultipartBody.Part> parts = new ArrayList<>();
        if (files.size() > 0) {
            int count = 1;
            for (File file : files) {
                String extension = MimeTypeMap.getFileExtensionFromUrl(file.getAbsolutePath());
                String mimetype = null;
                if (extension != null) {
                    mimetype = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                }
                // Each file is wrapped with the total count and its 1-based index.
                ProgressRequestBody progressRequestBody = new ProgressRequestBody(files.size(), count, file, mimetype, new ProgressRequestBody.UploadCallbacks() {
                    @Override
                    public void onProgressUpdate(int percentage, int totalFile, int currentFile) {
                        delegate.onProgress(percentage, totalFile, currentFile, false);
                    }

                    @Override
                    public void onFinish(boolean finish) {
                        if (finish) {
                            delegate.onProgress(0, 0, 0, true);
                        }
                    }
                });
                count++;
                // All files share the "file1[]" field name.
                parts.add(MultipartBody.Part.createFormData("file1[]", file.getName(), progressRequestBody));
            }
        } else {
            // Null parts when the selection is empty.
            parts = null;
        }
        // Asynchronous; success hands over the authMainResponse without further parsing.
        apiBase.practice_time(token
                , userIdBody
                , subjectBody
                , parts
        ).enqueue(new Callback<authMainResponse>() {
            @Override
            public void onResponse(Call<authMainResponse> call, Response<authMainResponse> response) {
                if (response.isSuccessful()) {
                    authMainResponse authResult = response.body();
                    if (authResult != null) {
                        if (authResult.getStatus().equalsIgnoreCase("1")) {
                            delegate.onSuccess(authResult);
                        } else {
                            delegate.onFailed(HelperApi.getStringErrorFromMessage(authResult.getMsg()));
                        }
                    }
                } else {
                    // Fixed message for a non-2xx code.
                    delegate.onFailed("خطا در پردازش اطلاعات از سرور");
                }
            }

            @Override
            public void onFailure(Call<authMainResponse> call, Throwable t) {
                // Fixed message on transport failure.
                delegate.onFailed("امکان برقراری ارتباط با سرور وجود ندارد. لطفا بعدا مجدد تلاش کنید.");
            }
        });


    }


    /**
     * Posts user id, first name, last name, description and selected files to apiBase.complaint,
     * reporting through onAdviseDelegate.
     */
    public void setComplaint(String userId,
                                String firstName,
                                String lastName,
                                String description,
                                final onAdviseDelegate delegate) {

        // Five text parts in the order the complaint service method declares.
        RequestBody token = RequestBody.create(MultipartBody.FORM, Utiles.getToken());
        RequestBody userIdBody = RequestBody.create(MultipartBody.FORM, userId);
        RequestBody firstNameBody = RequestBody.create(MultipartBody.FORM, firstName);
        RequestBody lastNameBody = RequestBody.create(MultipartBody.FORM, lastName);
        RequestBody descriptionBody = RequestBody.create(MultipartBody.FORM, description);
        // Files are taken from App.selectedFiles at call time.
        List<File> files = new ArrayList<>();
        for (ModelFile selectedPath : App.selectedFiles) {
            files.add(new File(selectedPath.getPath()));
        }
        List<MultipartBody.Part> parts = new ArrayList<>();
        if (files.size() > 0) {
            int count = 1;
            for (File file : files) {
                String extension = MimeTypeMap.getFileExtensionFromUrl(file.getAbsolutePath());
                String mimetype = null;
                if (extension != null) {
                    mimetype = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                }
                // Per-file progress body, with the index advanced after each build.
                ProgressRequestBody progressRequestBody = new ProgressRequestBody(files.size(), count, file, mimetype, new ProgressRequestBody.UploadCallbacks() {
                    @Override
                    public void onProgressUpdate(int percentage, int totalFile, int currentFile) {
                        delegate.onProgress(percentage, totalFile, currentFile, false);
                    }

                    @Override
                    public void onFinish(boolean finish) {
                        if (finish) {
                            delegate.onProgress(0, 0, 0, true);
                        }
                    }
                });
                count++;
                // Same "file1[]" field for every attachment.
                parts.add(MultipartBody.Part.createFormData("file1[]", file.getName(), progressRequestBody));
            }
        } else {
            // Null when no files are selected.
            parts = null;
        }
        // Enqueued; the callbacks below decide between onSuccess and onFailed.
        apiBase.complaint(token
                , userIdBody
                , firstNameBody
                , lastNameBody
                , descriptionBody
                , parts
        ).enqueue(new Callback<authMainResponse>() {
            @Override
            public void onResponse(Call<authMainResponse> call, Response<authMainResponse> response) {
                if (response.isSuccessful()) {
                    authMainResponse authResult = response.body();
                    if (authResult != null) {
                        if (authResult.getStatus().equalsIgnoreCase("1")) {
                            delegate.onSuccess(authResult);
                        } else {
                            delegate.onFailed(HelperApi.getStringErrorFromMessage(authResult.getMsg()));
                        }
                    }
                } else {
                    // Fixed message for a non-2xx code.
                    delegate.onFailed("خطا در پردازش اطلاعات از سرور");
                }
            }

            @Override
            public void onFailure(Call<authMainResponse> call, Throwable t) {
                // Fixed message on transport failure.
                delegate.onFailed("امکان برقراری ارتباط با سرور وجود ندارد. لطفا بعدا مجدد تلاش کنید.");
            }
        });


    }

    /**
     * Identical field set to setComplaint, but the request goes to apiBase.petition.
     */
    public void setPetition(String userId,
                                String firstName,
                                String lastName,
                                String description,
                                final onAdviseDelegate delegate) {

        // Token and name/description fields are wrapped in the order petition expects.
        RequestBody token = RequestBody.create(MultipartBody.FORM, Utiles.getToken());
        RequestBody userIdBody = RequestBody.create(MultipartBody.FORM, userId);
        RequestBody firstNameBody = RequestBody.create(MultipartBody.FORM, firstName);
        RequestBody lastNameBody = RequestBody.create(MultipartBody.FORM, lastName);
        RequestBody descriptionBody = RequestBody.create(MultipartBody.FORM, description);
        // The shared selection list decides the attachments.
        List<File> files = new ArrayList<>();
        for (ModelFile selectedPath : App.selectedFiles) {
            files.add(new File(selectedPath.getPath()));
        }
        List<MultipartBody.Part> parts = new ArrayList<>();
        if (files.size() > 0) {
            int count = 1;
            for (File file : files) {
                String extension = MimeTypeMap.getFileExtensionFromUrl(file.getAbsolutePath());
                String mimetype = null;
                if (extension != null) {
                    mimetype = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                }
                // Progress body for each file, carrying its total and 1-based index.
                ProgressRequestBody progressRequestBody = new ProgressRequestBody(files.size(), count, file, mimetype, new ProgressRequestBody.UploadCallbacks() {
                    @Override
                    public void onProgressUpdate(int percentage, int totalFile, int currentFile) {
                        delegate.onProgress(percentage, totalFile, currentFile, false);
                    }

                    @Override
                    public void onFinish(boolean finish) {
                        if (finish) {
                            delegate.onProgress(0, 0, 0, true);
                        }
                    }
                });
                count++;
                // Attachments are sent under "file1[]".
                parts.add(MultipartBody.Part.createFormData("file1[]", file.getName(), progressRequestBody));
            }
        } else {
            // Null when the selection is empty.
            parts = null;
        }
        // Asynchronous petition request; status "1" means success.
        apiBase.petition(token
                , userIdBody
                , firstNameBody
                , lastNameBody
                , descriptionBody
                , parts
        ).enqueue(new Callback<authMainResponse>() {
            @Override
            public void onResponse(Call<authMainResponse> call, Response<authMainResponse> response) {
                if (response.isSuccessful()) {
                    authMainResponse authResult = response.body();
                    if (authResult != null) {
                        if (authResult.getStatus().equalsIgnoreCase("1")) {
                            delegate.onSuccess(authResult);
                        } else {
                            delegate.onFailed(HelperApi.getStringErrorFromMessage(authResult.getMsg()));
                        }
                    }
                } else {
                    // Fixed message for a non-2xx code.
                    delegate.onFailed("خطا در پردازش اطلاعات از سرور");
                }
            }

            @Override
            public void onFailure(Call<authMainResponse> call, Throwable t) {
                // Fixed message on transport failure.
                delegate.onFailed("امکان برقراری ارتباط با سرور وجود ندارد. لطفا بعدا مجدد تلاش کنید.");
            }
        });


    }

    /**
     * Same field set as setComplaint, sent to apiBase.defence.
     */
    public void setDefence(String userId,
                            String firstName,
                            String lastName,
                            String description,
                            final onAdviseDelegate delegate) {

        // Token plus four text parts, in the order defence declares.
        RequestBody token = RequestBody.create(MultipartBody.FORM, Utiles.getToken());
        RequestBody userIdBody = RequestBody.create(MultipartBody.FORM, userId);
        RequestBody firstNameBody = RequestBody.create(MultipartBody.FORM, firstName);
        RequestBody lastNameBody = RequestBody.create(MultipartBody.FORM, lastName);
        RequestBody descriptionBody = RequestBody.create(MultipartBody.FORM, description);
        // Attachments come from App.selectedFiles.
        List<File> files = new ArrayList<>();
        for (ModelFile selectedPath : App.selectedFiles) {
            files.add(new File(selectedPath.getPath()));
        }
        List<MultipartBody.Part> parts = new ArrayList<>();
        if (files.size() > 0) {
            int count = 1;
            for (File file : files) {
                String extension = MimeTypeMap.getFileExtensionFromUrl(file.getAbsolutePath());
                String mimetype = null;
                if (extension != null) {
                    mimetype = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                }
                // Each file gets a progress-reporting body with its index out of the total.
                ProgressRequestBody progressRequestBody = new ProgressRequestBody(files.size(), count, file, mimetype, new ProgressRequestBody.UploadCallbacks() {
                    @Override
                    public void onProgressUpdate(int percentage, int totalFile, int currentFile) {
                        delegate.onProgress(percentage, totalFile, currentFile, false);
                    }

                    @Override
                    public void onFinish(boolean finish) {
                        if (finish) {
                            delegate.onProgress(0, 0, 0, true);
                        }
                    }
                });
                count++;
                // Files share the "file1[]" field name.
                parts.add(MultipartBody.Part.createFormData("file1[]", file.getName(), progressRequestBody));
            }
        } else {
            // Null parts for an empty selection.
            parts = null;
        }
        // Enqueued; the reply type is authMainResponse.
        apiBase.defence(token
                , userIdBody
                , firstNameBody
                , lastNameBody
                , descriptionBody
                , parts
        ).enqueue(new Callback<authMainResponse>() {
            @Override
            public void onResponse(Call<authMainResponse> call, Response<authMainResponse> response) {
                if (response.isSuccessful()) {
                    authMainResponse authResult = response.body();
                    if (authResult != null) {
                        if (authResult.getStatus().equalsIgnoreCase("1")) {
                            delegate.onSuccess(authResult);
                        } else {
                            delegate.onFailed(HelperApi.getStringErrorFromMessage(authResult.getMsg()));
                        }
                    }
                } else {
                    // Fixed message for a non-2xx code.
                    delegate.onFailed("خطا در پردازش اطلاعات از سرور");
                }
            }

            @Override
            public void onFailure(Call<authMainResponse> call, Throwable t) {
                // Fixed message on transport failure.
                delegate.onFailed("امکان برقراری ارتباط با سرور وجود ندارد. لطفا بعدا مجدد تلاش کنید.");
            }
        });


    }

    /**
     * Same field set as setComplaint, sent to apiBase.contract.
     */
    public void setContract(String userId,
                           String firstName,
                           String lastName,
                           String description,
                           final onAdviseDelegate delegate) {

        // Four text parts plus the token, matching the contract signature order.
        RequestBody token = RequestBody.create(MultipartBody.FORM, Utiles.getToken());
        RequestBody userIdBody = RequestBody.create(MultipartBody.FORM, userId);
        RequestBody firstNameBody = RequestBody.create(MultipartBody.FORM, firstName);
        RequestBody lastNameBody = RequestBody.create(MultipartBody.FORM, lastName);
        RequestBody descriptionBody = RequestBody.create(MultipartBody.FORM, description);
        // Attachments are drawn from the shared selection list.
        List<File> files = new ArrayList<>();
        for (ModelFile selectedPath : App.selectedFiles) {
            files.add(new File(selectedPath.getPath()));
        }
        List<MultipartBody.Part> parts = new ArrayList<>();
        if (files.size() > 0) {
            int count = 1;
            for (File file : files) {
                String extension = MimeTypeMap.getFileExtensionFromUrl(file.getAbsolutePath());
                String mimetype = null;
                if (extension != null) {
                    mimetype = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                }
                // Progress body per file, using the same numbering scheme as above.
                ProgressRequestBody progressRequestBody = new ProgressRequestBody(files.size(), count, file, mimetype, new ProgressRequestBody.UploadCallbacks() {
                    @Override
                    public void onProgressUpdate(int percentage, int totalFile, int currentFile) {
                        delegate.onProgress(percentage, totalFile, currentFile, false);
                    }

                    @Override
                    public void onFinish(boolean finish) {
                        if (finish) {
                            delegate.onProgress(0, 0, 0, true);
                        }
                    }
                });
                count++;
                // Attachments are sent under "file1[]".
                parts.add(MultipartBody.Part.createFormData("file1[]", file.getName(), progressRequestBody));
            }
        } else {
            // Null when nothing is selected.
            parts = null;
        }
        // Asynchronous contract submission with the shared reply handling.
        apiBase.contract(token
                , userIdBody
                , firstNameBody
                , lastNameBody
                , descriptionBody
                , parts
        ).enqueue(new Callback<authMainResponse>() {
            @Override
            public void onResponse(Call<authMainResponse> call, Response<authMainResponse> response) {
                if (response.isSuccessful()) {
                    authMainResponse authResult = response.body();
                    if (authResult != null) {
                        if (authResult.getStatus().equalsIgnoreCase("1")) {
                            delegate.onSuccess(authResult);
                        } else {
                            delegate.onFailed(HelperApi.getStringErrorFromMessage(authResult.getMsg()));
                        }
                    }
                } else {
                    // Fixed message for a non-2xx code.
                    delegate.onFailed("خطا در پردازش اطلاعات از سرور");
                }
            }

            @Override
            public void onFailure(Call<authMainResponse> call, Throwable t) {
                // Fixed message on transport failure.
                delegate.onFailed("امکان برقراری ارتباط با سرور وجود ندارد. لطفا بعدا مجدد تلاش کنید.");
            }
        });


    }


    /**
     * Sends a chat message with user id, the ffId value and at most one attachment via
     * apiBase.setChatFF. Success is reported without data through onChatDelegate.
     */
    public void setChatFF(String userId,
                                String ffId,
                                String message,
                                final onChatDelegate delegate) {

        // Token, user id, ffId and message text each become a form body.
        RequestBody token = RequestBody.create(MultipartBody.FORM, Utiles.getToken());
        RequestBody userIdBody = RequestBody.create(MultipartBody.FORM, userId);
        RequestBody ffIdBody = RequestBody.create(MultipartBody.FORM, ffId);
        RequestBody messageBody = RequestBody.create(MultipartBody.FORM, message);
        // All selected files are wrapped, but the service call below takes a single part.
        List<File> files = new ArrayList<>();
        for (ModelFile selectedPath : App.selectedFiles) {
            files.add(new File(selectedPath.getPath()));
        }
        List<MultipartBody.Part> parts = new ArrayList<>();
        if (files.size() > 0) {
            int count = 1;
            for (File file : files) {
                String extension = MimeTypeMap.getFileExtensionFromUrl(file.getAbsolutePath());
                String mimetype = null;
                if (extension != null) {
                    mimetype = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                }
                // Progress numbering still counts every selected file, so with two files the first
                // part reports index 1 of total 2.
                ProgressRequestBody progressRequestBody = new ProgressRequestBody(files.size(), count, file, mimetype, new ProgressRequestBody.UploadCallbacks() {
                    @Override
                    public void onProgressUpdate(int percentage, int totalFile, int currentFile) {
                        delegate.onProgress(percentage, totalFile, currentFile, false);
                    }

                    @Override
                    public void onFinish(boolean finish) {
                        if (finish) {
                            delegate.onProgress(0, 0, 0, true);
                        }
                    }
                });
                count++;
                // Chat parts use the field name "file[]", not the "file1[]" used by the submission
                // methods.
                parts.add(MultipartBody.Part.createFormData("file[]", file.getName(), progressRequestBody));
            }
        } else {
            // Null when the selection is empty, which leaves part null below.
            parts = null;
        }
        // The single attachment passed to the service; it stays null when there are no parts.
        MultipartBody.Part part=null;

        // Only the first built part is taken, so with three selected files only the first one goes
        // to the server.
        if(parts!=null&&parts.size()>0){
            part=parts.get(0);
        }
        // Enqueued with the one optional part; the reply type is chatMainResponse.
        apiBase.setChatFF(token
                , userIdBody
                , ffIdBody
                , messageBody
                ,part

        ).enqueue(new Callback<chatMainResponse>() {
            @Override
            public void onResponse(Call<chatMainResponse> call, Response<chatMainResponse> response) {
                if (response.isSuccessful()) {
                    chatMainResponse authResult = response.body();
                    if (authResult != null) {
                        if (authResult.getStatus().equalsIgnoreCase("1")) {
                            // Success carries no payload; the parsed reply is not passed on.
                            delegate.onSuccess();
                        } else {
                            delegate.onFailed(HelperApi.getStringErrorFromMessage(authResult.getMsg()));
                        }
                    }
                } else {
                    // Fixed message for a non-2xx code.
                    delegate.onFailed("خطا در پردازش اطلاعات از سرور");
                }
            }

            @Override
            public void onFailure(Call<chatMainResponse> call, Throwable t) {
                // Fixed message on transport failure.
                delegate.onFailed("امکان برقراری ارتباط با سرور وجود ندارد. لطفا بعدا مجدد تلاش کنید.");
            }
        });


    }
    /**
     * Same as setChatFF but sends ofcId and calls apiBase.setChat, again with at most one
     * attachment.
     */
    public void setChat(String userId,
                                String ofcId,
                                String message,
                                final onChatDelegate delegate) {

        // Four form bodies, in the order setChat declares.
        RequestBody token = RequestBody.create(MultipartBody.FORM, Utiles.getToken());
        RequestBody userIdBody = RequestBody.create(MultipartBody.FORM, userId);
        RequestBody ofcIdBody = RequestBody.create(MultipartBody.FORM, ofcId);
        RequestBody messageBody = RequestBody.create(MultipartBody.FORM, message);
        // All selected files are turned into parts before only one is picked.
        List<File> files = new ArrayList<>();
        for (ModelFile selectedPath : App.selectedFiles) {
            files.add(new File(selectedPath.getPath()));
        }
        List<MultipartBody.Part> parts = new ArrayList<>();
        if (files.size() > 0) {
            int count = 1;
            for (File file : files) {
                String extension = MimeTypeMap.getFileExtensionFromUrl(file.getAbsolutePath());
                String mimetype = null;
                if (extension != null) {
                    mimetype = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                }
                // Each body is numbered against the full selection size.
                ProgressRequestBody progressRequestBody = new ProgressRequestBody(files.size(), count, file, mimetype, new ProgressRequestBody.UploadCallbacks() {
                    @Override
                    public void onProgressUpdate(int percentage, int totalFile, int currentFile) {
                        delegate.onProgress(percentage, totalFile, currentFile, false);
                    }

                    @Override
                    public void onFinish(boolean finish) {
                        if (finish) {
                            delegate.onProgress(0, 0, 0, true);
                        }
                    }
                });
                count++;
                // Uses the chat field name "file[]".
                parts.add(MultipartBody.Part.createFormData("file[]", file.getName(), progressRequestBody));
            }
        } else {
            parts = null;
        }
        // Holds the one part sent, or null when nothing is selected.
        MultipartBody.Part part=null;

        // The first part wins; any later parts are built but not sent.
        if(parts!=null&&parts.size()>0){
            part=parts.get(0);
        }
        // Asynchronous chat send; status "1" triggers the empty onSuccess.
        apiBase.setChat(token
                , userIdBody
                , ofcIdBody
                , messageBody
                ,part

        ).enqueue(new Callback<chatMainResponse>() {
            @Override
            public void onResponse(Call<chatMainResponse> call, Response<chatMainResponse> response) {
                if (response.isSuccessful()) {
                    chatMainResponse authResult = response.body();
                    if (authResult != null) {
                        if (authResult.getStatus().equalsIgnoreCase("1")) {
                            delegate.onSuccess();
                        } else {
                            delegate.onFailed(HelperApi.getStringErrorFromMessage(authResult.getMsg()));
                        }
                    }
                } else {
                    // Fixed message for a non-2xx code.
                    delegate.onFailed("خطا در پردازش اطلاعات از سرور");
                }
            }

            @Override
            public void onFailure(Call<chatMainResponse> call, Throwable t) {
                // Fixed message on transport failure.
                delegate.onFailed("امکان برقراری ارتباط با سرور وجود ندارد. لطفا بعدا مجدد تلاش کنید.");
            }
        });


    }





    /**
     * Fetches the offline-advice list for a user with a plain GET-style call of token and user id;
     * no files or progress are involved.
     */
    public void getAdviseOFC(String userId,
                             final onAdviseOFC onAdviseOFC) {
        // The raw token string is passed here, unlike the submit methods, which wrap it in a
        // RequestBody.
        apiBase.getOfflineAdviseList(Utiles.getToken(),userId).enqueue(new Callback<ofcMainResponse>() {
            @Override
            public void onResponse(Call<ofcMainResponse> call, Response<ofcMainResponse> response) {
                if (response.isSuccessful()) {
                    ofcMainResponse authResult = response.body();
                    if (authResult != null) {
                        // Status "1" hands the whole reply to onSuccess; onCloseAdvise and onNoBuy
                        // are not called by this method.
                        if (authResult.getStatus().equalsIgnoreCase("1")) {
                            onAdviseOFC.onSuccess(authResult);
                        } else {
                            onAdviseOFC.onFailed(HelperApi.getStringErrorFromMessage(authResult.getMsg()));
                        }
                    }
                } else {
                    // Fixed message for a non-2xx code.
                    onAdviseOFC.onFailed("خطا در پردازش اطلاعات از سرور");
                }
            }

            @Override
            public void onFailure(Call<ofcMainResponse> call, Throwable t) {
                // Fixed message on transport failure.
                onAdviseOFC.onFailed("امکان برقراری ارتباط با سرور وجود ندارد. لطفا بعدا مجدد تلاش کنید.");
            }
        });
    }


    /**
     * Fetches the online-advice list using the token and user id.
     */
    public void getAdviseONC(String userId,final onAdviseONC onAdviseONC) {
        // The reply is parsed as oncMainResponse and passed whole on success.
        apiBase.getOnlineAdviseList(Utiles.getToken(),userId).enqueue(new Callback<oncMainResponse>() {
            @Override
            public void onResponse(Call<oncMainResponse> call, Response<oncMainResponse> response) {
                if (response.isSuccessful()) {
                    oncMainResponse authResult = response.body();
                    if (authResult != null) {
                        if (authResult.getStatus().equalsIgnoreCase("1")) {
                            onAdviseONC.onSuccess(authResult);
                        } else {
                            onAdviseONC.onFailed(HelperApi.getStringErrorFromMessage(authResult.getMsg()));
                        }
                    }
                } else {
                    // Fixed message for a non-2xx code.
                    onAdviseONC.onFailed("خطا در پردازش اطلاعات از سرور");
                }
            }

            @Override
            public void onFailure(Call<oncMainResponse> call, Throwable t) {
                // Fixed message on transport failure.
                onAdviseONC.onFailed("امکان برقراری ارتباط با سرور وجود ندارد. لطفا بعدا مجدد تلاش کنید.");
            }
        });
    }

    /**
     * Fetches the complaint list with the same status handling as the other list calls.
     */
    public void getAdviseCMP(String userId,final onAdviseCMP onAdviseCMP) {
        apiBase.getComplaintList(Utiles.getToken(),userId).enqueue(new Callback<cmpMainResponse>() {
            @Override
            public void onResponse(Call<cmpMainResponse> call, Response<cmpMainResponse> response) {
                if (response.isSuccessful()) {
                    cmpMainResponse authResult = response.body();
                    if (authResult != null) {
                        // Status "1" forwards the parsed reply unchanged.
                        if (authResult.getStatus().equalsIgnoreCase("1")) {
                            onAdviseCMP.onSuccess(authResult);
                        } else {
                            onAdviseCMP.onFailed(HelperApi.getStringErrorFromMessage(authResult.getMsg()));
                        }
                    }
                } else {
                    // Fixed message for a non-2xx code.
                    onAdviseCMP.onFailed("خطا در پردازش اطلاعات از سرور");
                }
            }

            @Override
            public void onFailure(Call<cmpMainResponse> call, Throwable t) {
                // Fixed message on transport failure.
                onAdviseCMP.onFailed("امکان برقراری ارتباط با سرور وجود ندارد. لطفا بعدا مجدد تلاش کنید.");
            }
        });
    }

    /**
     * Fetches the contract list for the user.
     */
    public void getAdviseCNT(String userId,final onAdviseCNT onAdviseCNT) {
        apiBase.getContractList(Utiles.getToken(),userId).enqueue(new Callback<cntMainResponse>() {
            @Override
            public void onResponse(Call<cntMainResponse> call, Response<cntMainResponse> response) {
                if (response.isSuccessful()) {
                    cntMainResponse authResult = response.body();
                    if (authResult != null) {
                        // The reply is forwarded as is on status "1".
                        if (authResult.getStatus().equalsIgnoreCase("1")) {
                            onAdviseCNT.onSuccess(authResult);
                        } else {
                            onAdviseCNT.onFailed(HelperApi.getStringErrorFromMessage(authResult.getMsg()));
                        }
                    }
                } else {
                    // Fixed message for a non-2xx code.
                    onAdviseCNT.onFailed("خطا در پردازش اطلاعات از سرور");
                }
            }

            @Override
            public void onFailure(Call<cntMainResponse> call, Throwable t) {
                // Fixed message on transport failure.
                onAdviseCNT.onFailed("امکان برقراری ارتباط با سرور وجود ندارد. لطفا بعدا مجدد تلاش کنید.");
            }
        });
    }

    /**
     * Fetches the consultation list via getConsulationList, the read side of setConsulationTime.
     */
    public void getAdviseCST(String userId,final onAdviseCST onAdviseCST) {
        apiBase.getConsulationList(Utiles.getToken(),userId).enqueue(new Callback<cstMainResponse>() {
            @Override
            public void onResponse(Call<cstMainResponse> call, Response<cstMainResponse> response) {
                if (response.isSuccessful()) {
                    cstMainResponse authResult = response.body();
                    if (authResult != null) {
                        // Status "1" hands the cstMainResponse to the listener.
                        if (authResult.getStatus().equalsIgnoreCase("1")) {
                            onAdviseCST.onSuccess(authResult);
                        } else {
                            onAdviseCST.onFailed(HelperApi.getStringErrorFromMessage(authResult.getMsg()));
                        }
                    }
                } else {
                    // Fixed message for a non-2xx code.
                    onAdviseCST.onFailed("خطا در پردازش اطلاعات از سرور");
                }
            }

            @Override
            public void onFailure(Call<cstMainResponse> call, Throwable t) {
                // Fixed message on transport failure.
                onAdviseCST.onFailed("امکان برقراری ارتباط با سرور وجود ندارد. لطفا بعدا مجدد تلاش کنید.");
            }
        });
    }


    /**
     * Fetches the defence list for the user.
     */
    public void getAdviseDFC(String userId,final onAdviseDFC onAdviseDFC) {
        apiBase.getDefenceList(Utiles.getToken(),userId).enqueue(new Callback<dfcMainResponse>() {
            @Override
            public void onResponse(Call<dfcMainResponse> call, Response<dfcMainResponse> response) {
                if (response.isSuccessful()) {
                    dfcMainResponse authResult = response.body();
                    if (authResult != null) {
                        // The parsed reply is forwarded on status "1".
                        if (authResult.getStatus().equalsIgnoreCase("1")) {
                            onAdviseDFC.onSuccess(authResult);
                        } else {
                            onAdviseDFC.onFailed(HelperApi.getStringErrorFromMessage(authResult.getMsg()));
                        }
                    }
                } else {
                    // Fixed message for a non-2xx code.
                    onAdviseDFC.onFailed("خطا در پردازش اطلاعات از سرور");
                }
            }

            @Override
            public void onFailure(Call<dfcMainResponse> call, Throwable t) {
                // Fixed message on transport failure.
                onAdviseDFC.onFailed("امکان برقراری ارتباط با سرور وجود ندارد. لطفا بعدا مجدد تلاش کنید.");
            }
        });
    }

    /**
     * Fetches the practice-time list, the read side of setPracticeTime.
     */
    public void getAdvisePRC(String userId,final onAdvisePRC onAdvisePRC) {
        apiBase.getPracticeTimeList(Utiles.getToken(),userId).enqueue(new Callback<prcMainResponse>() {
            @Override
            public void onResponse(Call<prcMainResponse> call, Response<prcMainResponse> response) {
                if (response.isSuccessful()) {
                    prcMainResponse authResult = response.body();
                    if (authResult != null) {
                        // The prcMainResponse is forwarded whole on status "1".
                        if (authResult.getStatus().equalsIgnoreCase("1")) {
                            onAdvisePRC.onSuccess(authResult);
                        } else {
                            onAdvisePRC.onFailed(HelperApi.getStringErrorFromMessage(authResult.getMsg()));
                        }
                    }
                } else {
                    // Fixed message for a non-2xx code.
                    onAdvisePRC.onFailed("خطا در پردازش اطلاعات از سرور");
                }
            }

            @Override
            public void onFailure(Call<prcMainResponse> call, Throwable t) {
                // Fixed message on transport failure.
                onAdvisePRC.onFailed("امکان برقراری ارتباط با سرور وجود ندارد. لطفا بعدا مجدد تلاش کنید.");
            }
        });
    }

    /**
     * Fetches the petition list for the user.
     */
    public void getAdvisePTT(String userId,final onAdvisePTT onAdvisePTT) {
        apiBase.getPetitionList(Utiles.getToken(),userId).enqueue(new Callback<pttMainResponse>() {
            @Override
            public void onResponse(Call<pttMainResponse> call, Response<pttMainResponse> response) {
                if (response.isSuccessful()) {
                    pttMainResponse authResult = response.body();
                    if (authResult != null) {
                        // The pttMainResponse is passed on unchanged on status "1".
                        if (authResult.getStatus().equalsIgnoreCase("1")) {
                            onAdvisePTT.onSuccess(authResult);
                        } else {
                            onAdvisePTT.onFailed(HelperApi.getStringErrorFromMessage(authResult.getMsg()));
                        }
                    }
                } else {
                    // Fixed message for a non-2xx code.
                    onAdvisePTT.onFailed("خطا در پردازش اطلاعات از سرور");
                }
            }

            @Override
            public void onFailure(Call<pttMainResponse> call, Throwable t) {
                // Fixed message on transport failure.
                onAdvisePTT.onFailed("امکان برقراری ارتباط با سرور وجود ندارد. لطفا بعدا مجدد تلاش کنید.");
            }
        });
    }



}

/*
 * Shared failure text and message joining for the request helpers.
 */
package api;

import java.util.ArrayList;

public class HelperApi {

    public static final String SERVER_PARSE_DATA_ERROR = "خطا در پردازش اطلاعات از سرور";
    public static final String CONNECTION_RECEIVE_DATA_ERROR = "امکان برقراری ارتباط با سرور وجود ندارد. لطفا بعدا مجدد تلاش کنید.";


    /**
     * Joins entries with a newline between each pair and none trailing, so [a, b] becomes a,
     * newline, b; a null list throws.
     */
    public static String getStringErrorFromMessage(ArrayList<String> messageError) {
        StringBuilder error = new StringBuilder();
        for (int i = 0; i < messageError.size(); i++) {
            error.append(messageError.get(i));
            if (i < messageError.size() - 1) error.append("\n");
        }
        return error.toString();
    }
}

/*
 * Persists user profile data and settings in the private "Prefs" SharedPreferences file through
 * paired setters and getters. Each setter writes one key with apply(), which queues the disk write
 * asynchronously, and each getter fetches the preferences again through getPreferences. Profile
 * getters default to empty strings, sound defaults to true, the last refresh time to "0", and font
 * size to a default button's text size. getUserCode prefers the in-memory App.USER_TEMP_CODE over
 * the stored value.
 */
package helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Button;

import com.ixdenix.App;

public class SharedPrefs {

    SharedPreferences preferences;
    Context context;

    public SharedPrefs(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("Prefs", Context.MODE_PRIVATE);
    }

    public SharedPreferences getPreferences() {
        // The platform caches one SharedPreferences instance per file name, so fetching it again
        // each call returns the same object.
        preferences = context.getSharedPreferences("Prefs", Context.MODE_PRIVATE);
        return preferences;
    }

    public void setUserFname(String value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("fname", value);
        editor.apply();

    }

    public void setLastRefreshTime(String value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("lastRefreshTime", value);
        editor.apply();

    }

    public void setFontSize(float size) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putFloat("size", size);
        editor.apply();

    }

    public void setUserLname(String value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("lname", value);
        editor.apply();

    }

    public void setSound(boolean hasSound) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean("sound", hasSound);
        editor.apply();

    }

    public void setUserEmail(String value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("email", value);
        editor.apply();

    }

    public void setNationalCode(String value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("nationalCode", value);
        editor.apply();

    }

    public void setUserCode(String value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("userCode", value);
        editor.apply();
    }

    public void setUserSecCode(String value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("secCode", value);
        editor.apply();
    }

    /**
     * A non-empty App.USER_TEMP_CODE, set after sign-up, is returned first. Otherwise the stored
     * "userCode" is returned, with App.USER_TEMP_CODE as the default, so an empty temp code and no
     * stored value give an empty result. App.USER_TEMP_CODE must not be null.
     */
    public String getUserCode() {

        if (App.USER_TEMP_CODE.length() > 0)
            return App.USER_TEMP_CODE;
        else
            return getPreferences().getString("userCode", App.USER_TEMP_CODE);
    }

    public String getUserSecCode() {
        return getPreferences().getString("secCode", "");
    }

    public boolean getSound() {
        // Sound counts as on until setSound stores a value.
        return getPreferences().getBoolean("sound", true);
    }

    public String getLastRefreshTime() {
        return getPreferences().getString("lastRefreshTime", "0");
    }

    /**
     * The default is a platform Button's text size converted from pixels to sp; for example, 42px
     * at scaledDensity 3.0 gives 14. The Button is created on App.context on every call, even when
     * a size is already stored.
     */
    public float getFontSize() {
        Button btn = new Button(App.context);
        float size=btn.getTextSize()/App.context.getResources().getDisplayMetrics().scaledDensity;

        return getPreferences().getFloat("size", size);
    }

    public String getUserFname() {
        return getPreferences().getString("fname", "");
    }

    public String getUserLname() {
        return getPreferences().getString("lname", "");
    }

    public String getUserEmail() {
        return getPreferences().getString("email", "");
    }

    public String getNationalCode() {
        return getPreferences().getString("nationalCode", "");
    }

    /**
     * The key is "PhoneNumber" with capitals, unlike the other keys; getPhoneNumber reads the same
     * spelling.
     */
    public void setPhoneNumber(String phoneNumber) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("PhoneNumber", phoneNumber);
        editor.apply();

    }

    public void setAvatar(String avatar) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("avatar", avatar);
        editor.apply();

    }

    public String getPhoneNumber() {
        return getPreferences().getString("PhoneNumber", "");
    }

    public String getAvatar() {
        return getPreferences().getString("avatar", "");
    }


}

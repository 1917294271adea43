package dao.entity;

/**
 * The EventBus event SmsListener posts when an activation SMS arrives; GetActivationCode puts its
 * code in the code field.
 */
public class modelSms {

    /**
     * The digits as found in the SMS, always four, e.g. "1234"; null until set.
     */
    private String code;

    public modelSms() {
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}

/*
 * Carries a user's code, email, nick name and logo. All four are private with only getters, so
 * each stays null when its key is absent.
 */
package com.solmeno.id3.sdk.data.response;

public class UserInfoResponse extends BaseResponse {

    private static final long serialVersionUID = 2591710545679241930L;

    private String userCode;
    private String email;
    private String nickName;
    private String logo;

    public String getEmail() {
        return email;
    }

    public String getLogo() {
        return logo;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserCode() {
        return userCode;
    }
}

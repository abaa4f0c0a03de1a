/*
 * Login result holding a token and a nickname; it is Serializable so it can travel as an Intent
 * extra.
 */
package com.koudai.model;

import java.io.Serializable;

public class UserInfoBean implements Serializable {

    private String token;
    private String nickname;

    public String getToken() {
        return token;
    }

    public String getNickname() {
        return nickname;
    }
}

/*
 * Pairs a client id with its signing key; the public fields can be overwritten after construction.
 */
package com.koudai.model;

public class ClientBean {

    public int client_id;
    public String sign_key;

    public ClientBean(int client_id, String sign_key) {
        this.client_id = client_id;
        this.sign_key = sign_key;
    }
}

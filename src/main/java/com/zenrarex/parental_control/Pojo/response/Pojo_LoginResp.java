/*
 * Gson fills the three fields from the login reply's JSON keys of the same names; a key left out
 * keeps false or null.
 */
package com.zenrarex.parental_control.Pojo.response;

public class Pojo_LoginResp {
    boolean status;
    String g_id;
    String token;

    public boolean getStatus() {
        return status;
    }

    public String getG_id() {
        return g_id;
    }

    public String getToken() {
        return token;
    }
}

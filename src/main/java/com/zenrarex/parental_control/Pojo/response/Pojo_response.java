/*
 * The block call's reply; a missing status reads as false.
 */
package com.zenrarex.parental_control.Pojo.response;

public class Pojo_response {
    boolean status;

    public boolean isStatus() {
        return status;
    }
}

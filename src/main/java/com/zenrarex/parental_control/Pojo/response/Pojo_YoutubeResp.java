/*
 * Gson maps the history reply: a status plus a data array whose items carry video_title. A missing
 * data key leaves getData returning null.
 */
package com.zenrarex.parental_control.Pojo.response;

import java.util.List;

public class Pojo_YoutubeResp {
    boolean status;
    List<Data> data;

    public boolean getStatus() {
        return status;
    }

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        String video_title;

        public String getVideo_title() {
            return video_title;
        }
    }
}

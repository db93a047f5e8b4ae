package com.zenrarex.parental_control.Pojo;

import java.util.List;

/** Body of the block call: the parent's GID and the sites to block, each with its flag. */
public class Pojo_blocksite {
    String g_id;
    List<data> data;

    public Pojo_blocksite(String g_id, List<data> data) {
        this.g_id = g_id;
        this.data = data;
    }

    public static class data {
        String site;
        String flag;

        public data(String site, String flag) {
            this.site = site;
            this.flag = flag;
        }
    }
}

/*
 * Holds a shipment's status, expname, expcode and yjdate as Strings, along with explist, a list of
 * LogisticsAddress steps each giving accepstation and acceptime. explist is null until assigned.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.bean;

import java.util.List;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class LogisticsBean extends BaseBean {

    public String status;
    public String expname;
    public String expcode;
    public String yjdate;
    public List<LogisticsAddress> explist;

    public static class LogisticsAddress extends BaseBean {

        public String accepstation;
        public String acceptime;
    }
}

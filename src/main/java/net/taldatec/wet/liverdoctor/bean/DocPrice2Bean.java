/*
 * Same shape as DocPriceBean, except PRICELIST holds one price entry instead of a list.
 */
package net.taldatec.wet.liverdoctor.bean;

public class DocPrice2Bean extends BaseBean {
	public DocPriceBean.DocPriceList PRICELIST;
	public String SERVICETIME;
}

/*
 * Holds an advert title and URL, exposed only through getters.
 */
package cn.pribetra.app.nursenews.view;

public class Alertwindow {

  private String ad_title;

  public String getAdTitle() {
    return ad_title;
  }

  public String getAdUrl() {
    return ad_url;
  }

  private String ad_url;
}

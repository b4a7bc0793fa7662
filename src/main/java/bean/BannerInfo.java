/*
 * Plain data holder for one banner page, filled field by field.
 */
package bean;

/** One page of the home tab's banner: its picture, its caption and the page it opens. */
public class BannerInfo {
    public String bannerImage;
    public String bannerText;
    public String bannerUrl;
}

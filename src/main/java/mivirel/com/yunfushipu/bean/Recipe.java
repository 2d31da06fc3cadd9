/*
 * Plain bean whose fields all arrive as strings from the server; being Serializable lets a whole
 * recipe ride in an Intent extra, which the test reads back under the key RECIPE.
 */
package mivirel.com.yunfushipu.bean;

import java.io.Serializable;

/**
 * One recipe as the server sends it; process holds the steps as JSON text.
 */
public class Recipe implements Serializable {
    /**
     * The test expects this on the detail screen both as the title and as the recipe name.
     */
    private String name;
    private String pic;
    private String content;
    private String major;
    private String minor;
    private String peoplenum;
    private String cookingtime;
    /**
     * Step list as unparsed JSON text; per the test, a null value gives the detail screen an empty
     * step list rather than an error.
     */
    private String process;
    private String tag;
    /**
     * With adurl this serves ad rows: the test expects a tap on such a row to send adurl out in an
     * ACTION_VIEW intent instead of opening the detail screen.
     */
    private String ad;
    private String adurl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public String getMinor() {
        return minor;
    }

    public void setMinor(String minor) {
        this.minor = minor;
    }

    public String getPeoplenum() {
        return peoplenum;
    }

    public void setPeoplenum(String peoplenum) {
        this.peoplenum = peoplenum;
    }

    public String getCookingtime() {
        return cookingtime;
    }

    public void setCookingtime(String cookingtime) {
        this.cookingtime = cookingtime;
    }

    public String getProcess() {
        return process;
    }

    public void setProcess(String process) {
        this.process = process;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getAd() {
        return ad;
    }

    public void setAd(String ad) {
        this.ad = ad;
    }

    public String getAdurl() {
        return adurl;
    }

    public void setAdurl(String adurl) {
        this.adurl = adurl;
    }
}

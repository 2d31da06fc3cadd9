/*
 * Bean for one step of the JSON in Recipe.process; it stores no index, so the step list numbers
 * rows itself, as 步骤1/2 in the test.
 */
package mivirel.com.yunfushipu.bean;

/**
 * One cooking step of a recipe's process.
 */
public class Step {
    private String pcontent;
    private String pic;

    public String getPcontent() {
        return pcontent;
    }

    public void setPcontent(String pcontent) {
        this.pcontent = pcontent;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}

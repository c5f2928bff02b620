package training;

/**
 * A banner of the training home, as the user study service sends it: its title, and where it
 * leads (type 1 a page of the app, 2 a web page in the app, other a page outside it).
 */
public class Banner {
    public int type;
    public String url;
    public String title;

    public int type() {
        return type;
    }

    public String url() {
        return url;
    }
}

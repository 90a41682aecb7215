/*
 * Plain holder for one grid item, filled from parsed feed rows.
 */
package fav.im;

public class SomeData {
    public String Sid;
    public String Surl;
    public int orig_width;
    public int orig_height;
    public String tup;
}

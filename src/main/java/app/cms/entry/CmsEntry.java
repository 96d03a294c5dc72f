package app.cms.entry;

/**
 * One entry of the CMS configuration: its key, its value text (res), and its status; only status
 * 1 is in force.
 */
public class CmsEntry {
    public String key;
    public String res;
    public int status;
}

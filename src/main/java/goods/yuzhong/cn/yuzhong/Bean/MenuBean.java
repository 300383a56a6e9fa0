/*
 * An immutable menu entry holding the Class to open, a title, an int icon resource and a right
 * code that accept checks.
 */
package goods.yuzhong.cn.yuzhong.Bean;

import java.util.Arrays;

public class MenuBean {
    private Class action;
    private String title;
    private int icon;
    private String code;

    public MenuBean(Class action, String title, int icon, String code) {
        this.action = action;
        this.title = title;
        this.icon = icon;
        this.code = code;
    }

    public Class getAction() {
        return action;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }

    /** True when this entry needs no right, or the comma-separated rights text holds its code. */
    public boolean accept(String rights) {
        if (code == null || code.isEmpty()) {
            return true;
        }
        // split compares whole items, so code "a1" matches "a1,b2" but not "a12". A space after a
        // comma stays in the item and stops the match.
        return rights != null && Arrays.asList(rights.split(",")).contains(code);
    }
}

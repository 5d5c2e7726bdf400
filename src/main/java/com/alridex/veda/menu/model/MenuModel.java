package com.alridex.veda.menu.model;

/** One entry of the menu grid: its icon, name and description as resource ids. */
public class MenuModel {
    private final int icon;
    private final int menuName;
    private final int menuDesc;

    public MenuModel(int icon, int menuName, int menuDesc) {
        this.icon = icon;
        this.menuName = menuName;
        this.menuDesc = menuDesc;
    }

    public int getIcon() {
        return icon;
    }

    public int getMenuName() {
        return menuName;
    }

    public int getMenuDesc() {
        return menuDesc;
    }
}

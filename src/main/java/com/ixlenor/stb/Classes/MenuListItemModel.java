/*
 * Data holder for one menu entry: a label, a title, a type and a list of sub-items. title and type
 * have setters only, so this class never gives them back.
 */
package com.ixlenor.stb.Classes;

import java.util.ArrayList;

public class MenuListItemModel {

    private String menuItem;
    private String title;
    private String type;
    private ArrayList<MenuItemModel> menuItemModelArrayList;

    public String getMenuItem() {
        return menuItem;
    }

    public void setMenuItem(String menuItem) {
        this.menuItem = menuItem;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ArrayList<MenuItemModel> getMenuItemModelArrayList() {
        return menuItemModelArrayList;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes made through the
     * caller's reference show here; if this is never called, the list stays null.
     */
    public void setMenuItemModelArrayList(ArrayList<MenuItemModel> menuItemModelArrayList) {
        this.menuItemModelArrayList = menuItemModelArrayList;
    }
}

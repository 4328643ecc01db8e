// Stand-in for the QuickAction library's ActionItem: one menu entry, an id, a title and an icon
// (the library isn't served in a version the app can use).
package net.londatiga.android;

import android.graphics.drawable.Drawable;

public class ActionItem {

    final int actionId;
    final String title;
    final Drawable icon;

    public ActionItem(int actionId, String title, Drawable icon) {
        this.actionId = actionId;
        this.title = title;
        this.icon = icon;
    }
}

package ir.heydarii.appupdater.pojo;

import java.io.Serializable;

/**
 * Stand-in for the AppUpdater library's store entry (ir.heydarii.appupdater), which no package
 * registry here serves: one store button of AppUpdaterDialog, with its title, icon and the link
 * it opens, and the package name of the app to update. Serializable so the dialog can keep its
 * stores in its arguments. The store and package name are kept as given; the dialog needs only
 * the title, icon and link.
 */
public class UpdaterStoreList implements Serializable {

    private final Store store;
    private final String title;
    private final int iconRes;
    private final String url;
    private final String packageName;

    public UpdaterStoreList(Store store, String title, int iconRes, String url, String packageName) {
        this.store = store;
        this.title = title;
        this.iconRes = iconRes;
        this.url = url;
        this.packageName = packageName;
    }

    public String getTitle() {
        return title;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getUrl() {
        return url;
    }
}

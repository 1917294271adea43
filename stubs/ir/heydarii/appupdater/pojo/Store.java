package ir.heydarii.appupdater.pojo;

/**
 * Stand-in for the AppUpdater library's store names (ir.heydarii.appupdater), which no package
 * registry here serves. Only the store the app offers is listed.
 */
public enum Store {
    GOOGLE_PLAY
}

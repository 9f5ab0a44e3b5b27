package app.model;

/**
 * What one screen hands to the next: the chosen blog and its category title for ListActivity, the
 * query for SearchActivity, and the chosen post for DetailActivity. Intents carry no extras.
 */
public final class AppState {
    /**
     * These static fields outlive any one screen. Each screen reads whatever the last writer left,
     * so set them before starting the next screen.
     */
    public static String blogId = "";
    public static String appTitle = "";
    public static String searchQuery = "";
    public static String title = "";
    public static String imageUrl = "";
    public static String description = "";
    public static String hdLink = "";
    public static String sdLink = "";
}

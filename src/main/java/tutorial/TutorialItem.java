package tutorial;

/**
 * A tutorial row: it opens activityClass, or url when it has no class.
 */
public class TutorialItem
{
    public int icon;
    public String title;
    public String url;
    public Class activityClass;

    public TutorialItem(int icon, String title, String url, Class activityClass)
    {
        this.icon = icon;
        this.title = title;
        this.url = url;
        this.activityClass = activityClass;
    }

    public TutorialItem(int icon, String title, String url)
    {
        this(icon, title, url, null);
    }
}

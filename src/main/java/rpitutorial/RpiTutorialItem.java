package rpitutorial;

/**
 * A board tutorial row. name is shown in the list and title over the page. The row opens
 * activityClass when openActivity is set, else htmlPath: in a browser when it is an external URL,
 * else as a page in the app.
 */
public class RpiTutorialItem
{
    public int icon;
    public String name;
    public String htmlPath;
    public String title;
    public boolean openActivity;
    public Class activityClass;
    boolean externalUrl = false;

    public RpiTutorialItem(int icon, String name, String htmlPath, String title, boolean openActivity)
    {
        this.icon = icon;
        this.name = name;
        this.htmlPath = htmlPath;
        this.title = title;
        this.openActivity = openActivity;
    }

    public RpiTutorialItem setExternalUrl()
    {
        externalUrl = true;
        return this;
    }

    public boolean isExternalUrl()
    {
        return externalUrl;
    }
}
